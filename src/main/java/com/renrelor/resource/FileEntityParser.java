/*
 * Turns an HTTP response body into a File. It stores the body in the ResourceStore that the
 * manager picks from the entity's content type, then returns that store's file for the resource.
 * The gzip variants wrap the content in a GZIPInputStream first. The variants that take a
 * ResponseParser report progress when the parser is also a TransferCallback, and call
 * consumeContent on the entity after storing. The variants without a parser never call it.
 */
package com.renrelor.resource;

import com.renrelor.exception.InternalException;
import com.renrelor.exception.ParseException;
import com.renrelor.network.EntityParsers;
import com.renrelor.network.ResponseParser;
import com.renrelor.network.TransferCallback;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

/**
 * The Class FileEntityParser.
 */
public class FileEntityParser implements EntityParsers.EntityParser {
    
    /** The resource. */
    private Resource resource;
    
    /** The manager. */
    private ResourceManager manager;


    @Override
    public Object parse(HttpEntity entity) throws IOException, ParseException, InternalException {
        return parseFile(entity);
    }

    @Override
    public void handleHeaders(Header[] headers) {

    }

    @Override
    public Object parse(HttpEntity entity, ResponseParser responseParser) throws IOException, ParseException, InternalException {
        return parseFile(entity, responseParser);
    }

    @Override
    public Object parseGzip(HttpEntity entity) throws IOException, ParseException, InternalException {
        return parseGzipFile(entity);
    }

    @Override
    public Object parseGzip(HttpEntity entity, ResponseParser responseParser) throws IOException, ParseException, InternalException {
        return parseGzipFile(entity, responseParser);
    }


	/**
	 * Instantiates a new file entity parser.
	 *
	 * @param manager the manager
	 * @param res the res
	 */
	public FileEntityParser(ResourceManager manager, Resource res) {
		this.resource = res;
		this.manager = manager;
	}
	
	/**
	 * Store and get file.
	 *
	 * @param handler the handler
	 * @param is the is
	 * @return the file
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	private File storeAndGetFile(ResourceStore handler, InputStream is) throws IOException {
		// The store must finish writing before getFile, because the file is looked up from what
		// was just stored; a store such as ImageResourceStore may still return null.
		handler.store(resource, is);
		return handler.getFile(resource);
	}
	
	private File storeAndGetFile(ResourceStore handler, InputStream is, long totalSize, TransferCallback callback) throws IOException {
		handler.store(resource, is, totalSize, callback);
		return handler.getFile(resource);
	}

	public File parseFile(HttpEntity entity) throws IOException, ParseException {
		return storeAndGetFile(manager.selectHandler(entity), entity.getContent());
	}

	public File parseFile(HttpEntity entity, ResponseParser<?> responseParser)
			throws IOException, ParseException {
		File f;
		if(responseParser instanceof TransferCallback) {
			// The entity's content length becomes the expected total for progress reports;
			// HttpEntity gives a negative length when it is unknown.
			f = storeAndGetFile(manager.selectHandler(entity), entity.getContent(), entity.getContentLength(), (TransferCallback) responseParser);
		}else
			f = storeAndGetFile(manager.selectHandler(entity), entity.getContent());
		// Runs only after storing succeeds; if store throws, the entity is left unconsumed.
		entity.consumeContent();
		return f;
	}

	public File parseGzipFile(HttpEntity entity) throws IOException,
			ParseException, InternalException {
		return storeAndGetFile(manager.selectHandler(entity), new GZIPInputStream(entity.getContent()));
	}

	public File parseGzipFile(HttpEntity entity, ResponseParser<?> responseParser)
			throws IOException, ParseException, InternalException {
		File f;
		if(responseParser instanceof TransferCallback) {
			// The total passed here is the entity's length as sent, before decompression, while
			// the store counts bytes read from the decompressing stream.
			f = storeAndGetFile(manager.selectHandler(entity), new GZIPInputStream(entity.getContent()), entity.getContentLength(), (TransferCallback) responseParser);
		}else
			f = storeAndGetFile(manager.selectHandler(entity), new GZIPInputStream(entity.getContent()));
		entity.consumeContent();
		return f;
	}

}
