/*
 * Wraps a stream so every byte passing through either read method feeds a CRC32 and a running
 * count. Skipping and marking are turned off, so no byte moves past without being checksummed.
 * Closing this wrapper leaves the wrapped stream open.
 */
package download;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.CRC32;

public class ChecksumInputStream extends FilterInputStream {
	public final CRC32 checksum = new CRC32();
	/**
	 * Reading "abc" leaves this at 3; as an int it wraps past Integer.MAX_VALUE.
	 */
	public int totalBytesRead = 0;
	
	public ChecksumInputStream(InputStream input) {
		super(input);
	}
	
	@Override
	public long skip(long bytesToSkip) throws IOException {
		return 0;
	}
	
	@Override
	public int read() throws IOException {
		int read = super.read();
		if (read != -1) {
			checksum.update(read);
			totalBytesRead++;
		}
		return read;
	}
	
	@Override
	public int read(byte[] buffer, int byteOffset, int byteCount)
			throws IOException {
		final int inSize = super.read(buffer, byteOffset, byteCount);
		// An end-of-stream -1 or a zero-length read changes neither the CRC nor the count.
		if (inSize > 0) {
			checksum.update(buffer, byteOffset, inSize);
			totalBytesRead += inSize;
		}
		return inSize;
	}
	
	@Override
	public boolean markSupported() {
		return false;
	}
	
	@Override
	public synchronized void mark(int readLimit) {
	}
	
	@Override
	public synchronized void reset() throws IOException {
	}
	
	@Override
	public void close() throws IOException {
	}
}
