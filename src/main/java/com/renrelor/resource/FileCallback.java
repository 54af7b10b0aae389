package com.renrelor.resource;

import com.renrelor.network.ResponseListener;

import java.io.File;

/**
 * The Interface FileCallback.
 */
public interface FileCallback extends ResponseListener<File> {
	
}
