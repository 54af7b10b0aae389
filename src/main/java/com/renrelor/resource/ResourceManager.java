package com.renrelor.resource;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.renrelor.cache.BaseCache;
import com.renrelor.cache.CacheableBitmapDrawable;
import com.renrelor.cache.DiskCache;
import com.renrelor.cache.ImageCache;
import com.renrelor.network.AbstractHttpRequest;
import com.renrelor.network.RequestQueue;
import com.renrelor.network.TransferCallback;

import java.io.File;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;
import java.util.Observable;

import org.apache.http.HttpEntity;

/**
 * The Class ResourceManager.
 */
public class ResourceManager extends Observable{
	
	/** The request queue. */
	RequestQueue requestQueue;
	
	/**
	 * Gets the single instance of ResourceManager.
	 *
	 * @return single instance of ResourceManager
	 */
	public static ResourceManager getInstance() {
        // Returns null until ResourceManagerBuilder.build has run once.
        return instance;
    }
	
	/** The instance. */
	static ResourceManager instance;

	/** The context. */
	Context context;

	/** The base cache. */
	BaseCache baseCache;
	
	/**
	 * Instantiates a new resource manager.
	 */
	private ResourceManager(Context c, String cacheName) {
	    // The request queue must be set up before caches are built and requests are enqueued.
	    RequestQueue.init(c);
	    this.context = c;
	    if (cacheName == null) {
	        baseCache = new BaseCache.BaseCacheBuilder().build(c);
	    } else {
	        baseCache = new BaseCache.BaseCacheBuilder().setCacheName(cacheName).build(c);
	    }
		// Keyed by Resource so repeated loads of the same resource share one in-flight request.
		pendingRequests = new HashMap<Resource, AbstractHttpRequest<File>>();
	}
	
	  /**
	   * This constructor leaves baseCache, context and pendingRequests unset, so the disk cache is
	   * built without a base cache.
	   */
	  private ResourceManager(Context c, RequestQueue requestQueue) {
	        initCaches(c);
	        this.requestQueue = requestQueue;
	        if (this.requestQueue == null) {
	            RequestQueue.init(c);
	        }
	    }
	
	/**
	 * Inits the caches.
	 *
	 * @param context the context
	 */
	private void initCaches(Context context) {
		
		// Each cache is created only once, so calling this again does not replace stores already
		// in use.
		if(diskCache == null) diskCache = new DiskCache.DiskCacheBuilder().setBaseCache(baseCache).build();
		if(handlers == null) {
			handlers = new HashMap<String, ResourceStore>();
			// Fallback store for any content type not matched by another key.
			handlers.put("*", new CachedResourceHandler(context, diskCache));
			// Image responses go to the memory cache, which is null unless initMemoryCache ran
			// first, so order matters in build.
			handlers.put("image", new ImageResourceStore(context, memoryCache));
			
		}
		
		requestQueue = RequestQueue.getInstance();
	}

	
	
	private void initMemoryCache() {
		if(memoryCache == null) memoryCache = new ImageCache.ImageCacheBuilder(context).setBaseCache(baseCache).build();
	}
	
   /**
    * Needs the memory cache to be enabled; otherwise memoryCache is null and this throws.
    */
   public void storeBitmap(Resource res, Bitmap bitmap) {
       memoryCache.putBitmap(res.getUri(), bitmap);
     }
   
   /*   stores the stream in the disk cache.
    *   */
	public void storeStream(Resource res, InputStream is) {
		diskCache.put(res.getUri(), is);
	}

	public static final class ResourceManagerBuilder {
		private boolean memoryEnabled;

		/**
		 * Sets the cache name.
		 * 
		 * @param cacheName
		 *            the cache name
		 */
		public ResourceManagerBuilder setCacheName(String cacheName) {
			this.cacheName = cacheName;
			return this;
		}

		private String cacheName;

		/**
		 * Sets the max size of the memory cache.
		 *
		 * @param size
		 *            the size
		 * @return the builder
		 */
		public ResourceManagerBuilder setMaxSize(int size) {
			this.maxSize = size;
			return this;
		}
		
		
		  private int maxSize;
		  
		  private BaseCache baseCache;

		/**
		 * Builds the resource manager, or returns the existing instance.
		 * 
		 * @param context
		 *            the context
		 * @return the resource manager
		 */
		public ResourceManager build(Context context) {
		    // Singleton: once built, later builders' settings are ignored and the first instance
		    // is returned.
		    if(instance != null)
                    return instance;
		    
			ResourceManager mg = new ResourceManager(context, cacheName);
			if (memoryEnabled) {
				// The memory cache must exist before initCaches so the image handler gets a real
				// cache.
				mg.initMemoryCache();
				// Zero or a negative size keeps the cache's default maximum.
				if (maxSize > 0)
					mg.memoryCache.setMaxSize(maxSize);
			}
			mg.initCaches(context);
			 instance = mg;
			 return mg;

		}
		
		  public ResourceManagerBuilder enableMemoryCache() {
	            this.memoryEnabled = true;
	            return this;
	        }

	}
	
	/**
	 * Load.
	 *
	 * @param res the res
	 * @param responseListener the response listener
	 * @return the file get request
	 * @throws URISyntaxException
	 *             if the scheme of the resource URI is neither http nor https.
	 */
	public AbstractHttpRequest<File> load(Resource res, FileCallback responseListener) throws URISyntaxException {
	    AbstractHttpRequest<File> freq;
		// A request already pending is reused and the new listener is not attached, so only the
		// first caller's listener is notified.
		if(pendingRequests.containsKey(res)) {
			freq = pendingRequests.get(res);
		} else {
			// The manager and resource are passed twice: once for the request itself and once for
			// completion bookkeeping.
			freq = new SimpleResourceRequest(this, this, res, responseListener, res).createRequest();
			pendingRequests.put(res, freq);
			requestQueue.enqueue(freq);
		}
		return freq;
	}
	
	/**
	 * Load.
	 *
	 * @param res the res
	 * @param responseListener the response listener
	 * @param callback the transfer callback
	 * @return the file get request
	 * @throws URISyntaxException
	 *             if the scheme of the resource URI is neither http nor https.
	 */
	public AbstractHttpRequest<File> loadWithProgress(Resource res, FileCallback responseListener, TransferCallback callback) throws URISyntaxException {
		AbstractHttpRequest<File> freq;
		if(pendingRequests.containsKey(res)) {
			freq = pendingRequests.get(res);
		} else {
			// As with load, a pending request is returned unchanged and the new progress callback
			// is not attached.
			freq = new ProgressResourceRequest(this, this, res, callback, responseListener, res).createRequest();
			pendingRequests.put(res, freq);
			requestQueue.enqueue(freq);
		}
		return freq;
	}
	
	/**
	 * Cancel.
	 *
	 * @param res the res
	 */
	public void cancel(Resource res) {
		// Cancelling does not remove the entry here; it is cleared when the request reports its
		// failure.
		if(pendingRequests.containsKey(res)) {
		    requestQueue.cancel(pendingRequests.get(res));
		}
	}
	
	/**
	 * Load.
	 *
	 * @param res the res
	 * @return the file get request
	 * @throws URISyntaxException
	 *             if the scheme of the resource URI is neither http nor https.
	 */
	public AbstractHttpRequest<File> load(Resource res) throws URISyntaxException {
		return load(res, (FileCallback)null);
	}

    /**
     * Exists.
     *
     * @param res
     *            the res
     * @return true, if successful
     */
    public boolean exists(Resource res) {
        if (res == null || res.getUri() == null) {
            return false;
        }
        // With a memory cache its contains check is used; otherwise only disk is checked.
        if (this.memoryCache == null) {
            return diskCache.contains(res.getUri());
        } else {
            return memoryCache.contains(res.getUri());
        }
    }

    public boolean existsOnDisk(Resource res) {
        if (res == null || res.getUri() == null) {
            return false;
        }
        return diskCache.contains(res.getUri());
    }

	
	public boolean existsInMemory(Resource res){
	    if (res == null || res.getUri() == null ||  memoryCache == null ) {
	        return false;
	    }

	    // Unlike exists, this checks only decoded bitmaps held in memory.
	    return memoryCache.containsInMemory(res.getUri());
	}

    /**
     * Gets the file.
     *
     * @param res the res
     * @return the file
     */
    public File getFile(Resource res) {
        if (res == null || res.getUri() == null) {
            return null;
        }
        return diskCache.getFile(res.getUri());
    }
	
	/**
	 * Gets the memory bitmap.
	 *
	 * @param res the res
	 * @return the memory bitmap
	 */
	public CacheableBitmapDrawable getMemoryBitmap(Resource res) {
	    if( res == null || res.getUri() == null || memoryCache ==null)
	        return null;
	    return memoryCache.getBitmap(res.getUri());
	}

	/**
	 * Opens Observable's setChanged to this package, whose requests mark the manager changed
	 * before they notify its observers.
	 */
	@Override
	protected synchronized void setChanged() {
		super.setChanged();
	}
	
	  public class ResourceEvent {
	        Resource resource;
	        boolean success;

	        public ResourceEvent(Resource resource, boolean success) {
	            super();
	            this.resource = resource;
	            this.success = success;
	        }

	        public Resource getResource() {
	            return resource;
	        }

	        public boolean isSuccess() {
	            return success;
	        }


	    }

	/** The disk cache. */
	DiskCache diskCache;
	
	/** The pending requests. */
	Map<Resource,AbstractHttpRequest<File>> pendingRequests;
	
	   ImageCache memoryCache;
	
	/** The handlers. */
	Map<String, ResourceStore> handlers;
	
	/**
	 * Select handler.
	 *
	 * @param entity the entity
	 * @return the resource store
	 */
	ResourceStore selectHandler(HttpEntity entity) {
		if(entity.getContentType() == null) {
			return handlers.get("*");
		}
		String s = entity.getContentType().getValue();
		if(TextUtils.isEmpty(s)) {
			return handlers.get("*");
		}
		// Keys are matched as prefixes of the Content-Type, so "image" matches "image/png"; "*"
		// only matches a value starting with "*".
		for(Map.Entry<String, ResourceStore> entry : handlers.entrySet()) {
			if(s.startsWith(entry.getKey())) {
				return entry.getValue();
			}
		}
		// Any type that matches no key falls back to the generic store.
		return handlers.get("*");
	}
}
