/*
 * A FileRequest with a transfer callback, created by ResourceManager.loadWithProgress. On success
 * or failure it first calls the optional FileCallback, then drops resource3 from manager3's
 * pending map and notifies the manager's observers with a ResourceEvent carrying the success flag.
 */
package com.renrelor.resource;

import android.util.Log;

import com.renrelor.exception.RequestException;
import com.renrelor.network.AbstractHttpRequest;
import com.renrelor.network.TransferCallback;

import java.io.File;
import java.net.URISyntaxException;

/**
 * The Class ProgressResourceRequest.
 */
class ProgressResourceRequest extends FileRequest {

    final ResourceManager manager3;
    final FileCallback callback;
    final Resource resource3;

    /**
     * loadWithProgress passes the same manager twice and the same resource twice; the super
     * constructor throws URISyntaxException for a scheme other than http or https.
     */
    ProgressResourceRequest(ResourceManager manager3, ResourceManager manager, Resource resource,
            TransferCallback statusCallback, FileCallback callback, Resource resource3) throws URISyntaxException {
        super(manager, resource, statusCallback);
        this.manager3 = manager3;
        this.callback = callback;
        this.resource3 = resource3;
    }

        @Override
        public void onComplete(AbstractHttpRequest request, Object responseObject) {
            // The response must be a File or the cast throws ClassCastException.
            notifySuccess(request, (File) responseObject);
        }

        public void notifySuccess(AbstractHttpRequest<File> request, File responseObject) {
            if (callback != null) {
                // The listener runs while the resource is still pending, so a load of the same
                // resource from inside this callback gets this request back.
                callback.onComplete(request, responseObject);
            }
            // Observable notifies only when the changed flag is set, and notifyObservers clears
            // it, so this call must come first.
            manager3.setChanged();
            // After removal, the next load of this resource builds and enqueues a new request.
            manager3.pendingRequests.remove(resource3);
            manager3.notifyObservers(manager3.new ResourceEvent(resource3, true));
            Log.d("requestResource", responseObject.getPath());
        }

        @Override
        public void onFailure(AbstractHttpRequest<File> request, RequestException exception) {
            if (callback != null) {
                callback.onFailure(request, exception);
            }

            manager3.setChanged();
            manager3.pendingRequests.remove(resource3);
            manager3.notifyObservers(manager3.new ResourceEvent(resource3, false));
            // A null message is logged as "null".
            Log.d("requestResource", String.valueOf(exception.getMessage()));

        }
}
