package com.renrelor.resource;

import com.renrelor.network.AbstractHttpRequest;
import com.renrelor.network.TransferCallback;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * The Class FileRequest.
 */
public abstract class FileRequest  implements FileCallback{
    
    /** The resource. */
    private Resource resource;
    
    /** The manager. */
    private ResourceManager manager;
    
    /** The status callback. */
    private TransferCallback statusCallback;


    
    /**
     * Instantiates a new file request.
     *
     * @param manager the manager
     * @param r the resource
     * @throws URISyntaxException
     *             if the scheme of the resource URI is neither http nor https.
     */
    public FileRequest(ResourceManager manager, Resource r) throws URISyntaxException {
        this(manager, r, null);
    }

    /**
     * Instantiates a new file request.
     *
     * @param manager the manager
     * @param r the resource
     * @param statusCallback the transfer callback
     * @throws URISyntaxException
     *             if the scheme of the resource URI is neither http nor https.
     */
	public FileRequest(ResourceManager manager, Resource r, TransferCallback statusCallback) throws URISyntaxException {
        // A URI without a scheme gives a null scheme here and fails with NullPointerException, not
        // URISyntaxException.
        String scheme = r.getUri().getScheme();
        // Only http and https are accepted, since the request is sent over HTTP.
        if (!scheme.equals("http") && !scheme.equals("https")) {
            throw new URISyntaxException(r.getUri().toString(), "scheme invilidate fail");
        }

        this.manager = manager;

		this.statusCallback = statusCallback;

		this.resource = r;
	}
    
    /**
     * Gets the status callback.
     *
     * @return the status callback
     */
    public TransferCallback getStatusCallback() {
		return statusCallback;
	}
	
	/**
	 * Creates the request.
	 *
	 * @return the file get request
	 */
	public AbstractHttpRequest<File> createRequest() {
        // Method code 1 is passed through to AbstractHttpRequest; the URI is rebuilt from its
        // string form.
        AbstractHttpRequest<File> request = new DelegatingFileRequest(this, 1, URI.create(resource.getUri().toString()), null);
        if(statusCallback != null) {
            // Set only when provided, so requests without a callback keep the request's default.
            request.setStatusCallback(statusCallback);
        }
		// The parser writes the body into the store picked by the response type and returns the
		// stored file.
		request.setParser(new FileEntityParser(manager, resource));
		return request;
	}
}
