/*
 * Holds one cached texture entry: either an asset's bytes with a stream over them, or a pixel
 * buffer with its GL format, internal format, width and height. Only setData derives further
 * state; the other accessors just store and return fields.
 */
package gfx.loader;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class TextureData {
	private byte[] data;
	private int format;
	private int height;
	private InputStream stream;
	private ByteBuffer buffer;
	private int width;
	private int internalFormat;
	
	public ByteBuffer getBuffer() {
		return this.buffer;
	}
	
	public int getFormat() {
		return this.format;
	}
	
	public int getInternalFormat() {
		return this.internalFormat;
	}
	
	public int getHeight() {
		return this.height;
	}
	
	public InputStream getStream() {
		return this.stream;
	}
	
	public int getWidth() {
		return this.width;
	}
	
	public void setBuffer(final ByteBuffer buffer) {
		this.buffer = buffer;
	}
	
	public void setData(final byte[] data) {
		this.data = data;
		// Replaces the stream with a new ByteArrayInputStream, whose mark starts at 0, so reset
		// rewinds to the first byte.
		this.stream = new ByteArrayInputStream(data);
	}
	
	public void setFormat(final int format) {
		this.format = format;
	}
	
	public void setInternalFormat(final int internalFormat) {
		this.internalFormat = internalFormat;
	}
	
	public void setHeight(final int height) {
		this.height = height;
	}
	
	public void setWidth(final int width) {
		this.width = width;
	}
}
