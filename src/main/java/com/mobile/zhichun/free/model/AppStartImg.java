package com.mobile.zhichun.free.model;

import java.io.Serializable;

/**
 * One splash image entry. MainActivity only checks that the start-image array parses
 * and how long it is, then keeps the raw JSON text; no property is read from it.
 */
public class AppStartImg implements Serializable {

	private static final long serialVersionUID = 1L;

	public AppStartImg() {
	}
}
