package com.renrelor.resource;

import com.renrelor.network.TransferCallback;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * The Interface ResourceStore.
 *
 * @param <T> the generic type
 */
public interface ResourceStore<T> {
	
	/**
	 * Store.
	 *
	 * @param res the res
	 * @param is the is
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	public void store(Resource res, InputStream is) throws IOException;
	
	/**
	 * Store with status.
	 *
	 * @param res the res
	 * @param is the is
	 * @param totalSize the total size
	 * @param callback the transfer callback
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	public void store(Resource res, InputStream is, long totalSize, TransferCallback callback) throws IOException;
	
	/**
	 * Exists.
	 *
	 * @param res the res
	 * @return true, if successful
	 */
	public boolean exists(Resource res);
	
	/**
	 * Gets the.
	 *
	 * @param res the res
	 * @return the t
	 */
	public T get(Resource res);
	
	/**
	 * Gets the file.
	 *
	 * @param res the res
	 * @return the file
	 */
	public File getFile(Resource res);
	
	/**
	 * Gets the input stream.
	 *
	 * @param res the res
	 * @return the input stream
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	public InputStream getInputStream(Resource res) throws IOException;
	
	/**
	 * Removes the.
	 *
	 * @param res the res
	 */
	public void remove(Resource res);
	
	/**
	 * Cleanup.
	 */
	public void cleanup();

}
