package com.mobile.zhichun.free.model;

import java.io.Serializable;

/**
 * A record of an exchanged item, with its barcode.
 */
public class ExchangeRecord implements Serializable {

	private static final long serialVersionUID = 1L;

	private String barcode;
	private ExchangeItem exchangeItem;

	public ExchangeRecord() {
	}

	public String getBarcode() {
		return barcode;
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	public ExchangeItem getExchangeItem() {
		return exchangeItem;
	}

	public void setExchangeItem(ExchangeItem exchangeItem) {
		this.exchangeItem = exchangeItem;
	}
}
