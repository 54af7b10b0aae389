/*
 * Adapts a file-producing HTTP request so that its outcome goes back to the FileRequest that built
 * it: an error reaches the owner's onFailure and a delivered File its onComplete, each call
 * passing this request as the first argument.
 */
package com.renrelor.resource;

import com.renrelor.exception.RequestException;
import com.renrelor.network.AbstractHttpRequest;

import java.io.File;
import java.net.URI;
import java.util.List;

import org.apache.http.HttpRequest;

/**
 * Request created by {@link FileRequest#createRequest()}; passes results on to its owner.
 *
 */
class DelegatingFileRequest extends AbstractHttpRequest<File> {
    final FileRequest owner;

    /**
     * The method, URI and headers go straight to the base request; FileRequest.createRequest
     * supplies them.
     */
    DelegatingFileRequest(FileRequest owner, int method, URI uri, List extraHeaders) {
        super(method, uri, extraHeaders);
        this.owner = owner;
    }

    @Override
    public void processReadyRequest(HttpRequest request) {

    }

    @Override
    public void deliverError(RequestException exception) {
        owner.onFailure(this, exception);
    }

    @Override
    public void deliverResponse(File response) {
        owner.onComplete(this, response);
    }
}
