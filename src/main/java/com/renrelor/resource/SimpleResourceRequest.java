/*
 * A FileRequest with no transfer callback, created by ResourceManager.load. On either outcome it
 * calls the optional FileCallback first, then removes resource2 from manager2's pending requests
 * and tells the manager's observers whether the load succeeded through a ResourceEvent.
 */
package com.renrelor.resource;

import android.util.Log;

import com.renrelor.exception.RequestException;
import com.renrelor.network.AbstractHttpRequest;

import java.io.File;
import java.net.URISyntaxException;

/**
 * The Class SimpleResourceRequest.
 */
class SimpleResourceRequest extends FileRequest {
    final ResourceManager manager2;
    final FileCallback callback;
    final Resource resource2;

    /**
     * ResourceManager.load passes itself as both managers and the same resource twice; the super
     * constructor rejects URIs whose scheme is not http or https.
     */
    SimpleResourceRequest(ResourceManager manager2, ResourceManager manager, Resource resource, FileCallback callback,
            Resource resource2) throws URISyntaxException {
        super(manager, resource);
        this.manager2 = manager2;
        this.callback = callback;
        this.resource2 = resource2;
    }

    @Override
    public void onComplete(AbstractHttpRequest request, Object responseObject) {

        // Any response that is not a File makes this cast throw ClassCastException.
        notifySuccess(request, (File) responseObject);
    }

    public void notifySuccess(AbstractHttpRequest<File> request, File responseObject) {
        // Runs before the pending entry is removed, so a load of the same resource inside this
        // callback returns this request.
        if (callback != null) {
            callback.onComplete(request, responseObject);
        }
        // Without the changed flag, notifyObservers would tell no observer; the notify call clears
        // the flag again.
        manager2.setChanged();
        // Clearing the entry lets a later load start a new request instead of reusing this
        // finished one.
        manager2.pendingRequests.remove(resource2);
        manager2.notifyObservers(manager2.new ResourceEvent(resource2, true));
        Log.d("requestResource", responseObject.getPath());
    }

    @Override
    public void onFailure(AbstractHttpRequest<File> request, RequestException exception) {
        if (callback != null) {
            callback.onFailure(request, exception);
        }
        manager2.setChanged();
        manager2.pendingRequests.remove(resource2);
        manager2.notifyObservers(manager2.new ResourceEvent(resource2, false));
        // Logged after all notifications are done; a null message is logged as "null".
        Log.d("requestResource", String.valueOf(exception.getMessage()));
    }


}
