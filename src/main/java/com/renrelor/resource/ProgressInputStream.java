package com.renrelor.resource;

import com.renrelor.network.TransferCallback;
import com.renrelor.network.TransferCallback.TransferStatus;

import java.io.IOException;
import java.io.InputStream;

/**
 * The Class ProgressInputStream.
 */
public class ProgressInputStream extends InputStream {
	
	/** The stream. */
	InputStream stream;
	
	/** The length. */
	long length;
	
	/** The status. */
	TransferStatus status;
	
	/** The callback. */
	TransferCallback callback;
	
	/**
	 * Instantiates a new progress input stream.
	 *
	 * @param is the is
	 * @param totalSize the total size
	 * @param callback the transfer callback
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	public ProgressInputStream(InputStream is, long totalSize, TransferCallback callback) throws IOException {
		// A null source fails at construction so the read methods never need a null check.
		if(is == null) {
			throw new IOException();
		}
		this.length = totalSize;
		this.callback = callback;
		// Progress starts from zero with the declared total, which may be -1 when the length is
		// unknown.
		status = new TransferStatus(totalSize);
		stream = is;
	}
	

	/* (non-Javadoc)
	 * @see java.io.InputStream#available()
	 */
	@Override
	public int available() throws IOException {
		return stream.available();
	}

	/* (non-Javadoc)
	 * @see java.io.InputStream#close()
	 */
	@Override
	public void close() throws IOException {
		stream.close();
	}

	/* (non-Javadoc)
	 * @see java.io.InputStream#mark(int)
	 */
	@Override
	public void mark(int readlimit) {
		stream.mark(readlimit);
	}

	/* (non-Javadoc)
	 * @see java.io.InputStream#markSupported()
	 */
	@Override
	public boolean markSupported() {
		return stream.markSupported();
	}

	/* (non-Javadoc)
	 * @see java.io.InputStream#read(byte[])
	 */
	@Override
	public int read(byte[] buffer) throws IOException {
		int len = stream.read(buffer);
		// At end of stream len is -1 and is passed on as is, so progress is adjusted by -1 on the
		// final read.
		status.addProgress(len);
		if(callback != null) {
			callback.statusCallback(status);
		}
		return len;
	}

	/* (non-Javadoc)
	 * @see java.io.InputStream#read(byte[], int, int)
	 */
	@Override
	public int read(byte[] buffer, int offset, int count) throws IOException {
		int len = stream.read(buffer, offset, count);
		status.addProgress(len);
		if(callback != null) {
			callback.statusCallback(status);
		}
		return len;
	}

	/* (non-Javadoc)
	 * @see java.io.InputStream#reset()
	 */
	@Override
	public synchronized void reset() throws IOException {
		stream.reset();
		// After a reset the counted progress no longer matches the position, so the status
		// restarts from zero at the full length.
		status = new TransferStatus(length);
		if(callback != null) {
			callback.statusCallback(status);
		}
	}

	/* (non-Javadoc)
	 * @see java.io.InputStream#skip(long)
	 */
	@Override
	public long skip(long byteCount) throws IOException {
		// Skipped bytes are not counted as progress.
		return stream.skip(byteCount);
	}

	/* (non-Javadoc)
	 * @see java.io.InputStream#read()
	 */
	@Override
	public int read() throws IOException {
		int b = stream.read();
		// Counts one byte even when read returns -1 at end of stream.
		status.addProgress(1L);
		if(callback != null) {
			callback.statusCallback(status);
		}
		return b;
	}
}
