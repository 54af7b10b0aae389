/*
 * Keeps resources in an ImageCache keyed by the resource URI. Streams are written into the cache
 * and read back as a BitmapDrawable, a File or a new FileInputStream, and entries are removed by
 * URI. The progress store wraps the stream so that reads report progress before the cache consumes
 * them. The Context argument is not kept.
 */
package com.renrelor.resource;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;

import com.renrelor.cache.ImageCache;
import com.renrelor.network.TransferCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The Class ImageResourceStore.
 */
public class ImageResourceStore implements ResourceStore {

	/**
	 * Package-visible; every method delegates to this cache using the resource's URI as key.
	 */
	ImageCache imageCache;

	/**
	 * Instantiates a new image resource store.
	 */
	public ImageResourceStore(Context context, ImageCache imageCache) {
		this.imageCache = imageCache;
	}

	/* (non-Javadoc)
	 * @see com.renrelor.resource.ResourceStore#exists(com.renrelor.resource.Resource)
	 */
	@Override
	public boolean exists(Resource res) {
		// Looks only at the URI; two Resource objects with equal URIs count as the same entry.
		return imageCache.contains(res.getUri());
        }

        /* (non-Javadoc)
         * @see com.renrelor.resource.ResourceStore#get(com.renrelor.resource.Resource)
         */
        @Override
        public Object get(Resource res) {
            return getBitmapDrawable(res);
        }

        public BitmapDrawable getBitmapDrawable(Resource res) {
            return imageCache.getBitmap(res.getUri());
        }

    /* (non-Javadoc)
     * @see com.renrelor.resource.ResourceStore#getFile(com.renrelor.resource.Resource)
     */
	@Override
	public File getFile(Resource res) {
		// Null means the cache holds no file for this URI.
		File f = imageCache.getFile(res.getUri());
		if(f == null)
			return null;
		else return f;		
	}

	/* (non-Javadoc)
	 * @see com.renrelor.resource.ResourceStore#getInputStream(com.renrelor.resource.Resource)
	 */
	@Override
	public InputStream getInputStream(Resource res) throws IOException {
		File f = imageCache.getFile(res.getUri());
		// The caller owns the returned stream and must close it; null means no file is cached.
		return f != null ? new FileInputStream(f) : null;
	}

	/* (non-Javadoc)
	 * @see com.renrelor.resource.ResourceStore#remove(com.renrelor.resource.Resource)
	 */
	@Override
	public void remove(Resource res) {
		imageCache.remove(res.getUri());

	}

	/* (non-Javadoc)
	 * @see com.renrelor.resource.ResourceStore#store(com.renrelor.resource.Resource, java.io.InputStream)
	 */
	@Override
	public void store(Resource res, InputStream stream) throws IOException {
		imageCache.put(res.getUri(), stream);

	}

	@Override
	public void store(Resource res, InputStream stream, long totalSize,
			TransferCallback callback) throws IOException {
		// ProgressInputStream throws IOException when the stream is null, and on every read it
		// adds to its running total and passes the status to the callback when one is set.
		store(res, new ProgressInputStream(stream, totalSize, callback));

	}

	/* (non-Javadoc)
	 * @see com.renrelor.resource.ResourceStore#cleanup()
	 */
	@Override
	public void cleanup() {
	}

}
