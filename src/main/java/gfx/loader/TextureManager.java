package gfx.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.HashMap;

/**
 * Loads textures into GL and caches them by key. textureIds maps a key to its GL texture name.
 * entries holds asset bytes under the asset path, and decoded pixel buffers under the key plus
 * "-decoded". allocatedBytes is an estimate of uploaded texture memory.
 */
public class TextureManager {
	private HashMap entries;
	private Context context;
	private int maxTextureSize;
	private long allocatedBytes;
	private HashMap textureIds;
	private HashMap handles;
	private boolean ready;
	
	public TextureManager() {
		this.ready = false;
		this.maxTextureSize = 0;
		this.entries = new HashMap();
		this.handles = new HashMap();
		this.textureIds = new HashMap();
		this.allocatedBytes = 0L;
		// Reads the GL maximum texture size, so a GL context must be current on this thread during
		// construction.
		final int[] n = { 0 };
		GLES20.glGetIntegerv(3379, n, 0);
		this.maxTextureSize = n[0];
	}
	
	/**
	 * Reuses the buffer when it holds at least n bytes, otherwise allocates a direct one, which GL
	 * uploads from a Java buffer need.
	 */
	private ByteBuffer ensureBuffer(ByteBuffer buffer, final int n) {
		if (buffer != null && buffer.capacity() >= n) {
			buffer.clear();
		} else {
			buffer = ByteBuffer.allocateDirect(n);
		}
		return buffer;
	}
	
	/**
	 * Reads to the end and closes the stream. An IOException is swallowed and the bytes read so
	 * far are returned.
	 */
	private byte[] readAll(final InputStream inputStream) {
		final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		final byte[] array = new byte[1024];
		try {
			while (true) {
				final int read = inputStream.read(array);
				if (read == -1) {
					break;
				}
				byteArrayOutputStream.write(array, 0, read);
			}
			byteArrayOutputStream.close();
			inputStream.close();
		} catch (final IOException ex) {
		}
		return byteArrayOutputStream.toByteArray();
	}
	
	protected void checkGlError(final String s) {
		int glGetError;
		while ((glGetError = GLES20.glGetError()) != 0) {
			Log.e("OpenGL Resources Loader", s + ": glError " + glGetError);
			// 1286 (invalid framebuffer operation) is only logged
			if (glGetError == 1286) {
				continue;
			}
			throw new RuntimeException(s + ": glError " + glGetError);
		}
	}
	
	/**
	 * Forgets only texture ids and the byte count. Cached bytes and buffers in entries stay, so
	 * later loads reuse them under newly generated GL names.
	 */
	public void clear2() {
		this.textureIds = new HashMap();
		this.allocatedBytes = 0L;
	}
	
	/**
	 * Creates an n by n2 texture, RGBA when b is true and RGB otherwise. A key already loaded
	 * returns its cached id without touching GL.
	 */
	public int loadRawTexture(final String s, final int n, final int n2, final boolean b) {
		if (this.textureIds.containsKey(s)) {
			return (int) this.textureIds.get(s);
		}
		final int[] n3 = { 0 };
		GLES20.glGenTextures(1, n3, 0);
		final int n4 = n3[0];
		GLES20.glBindTexture(3553, n4);
		GLES20.glTexParameterf(3553, 10241, 9729.0f);
		GLES20.glTexParameterf(3553, 10240, 9729.0f);
		GLES20.glTexParameteri(3553, 10242, 33071);
		GLES20.glTexParameteri(3553, 10243, 33071);
		// The suffix keeps decoded buffers apart from the raw asset bytes that openAsset stores in
		// the same map.
		final String string = s + "-decoded";
		if (this.entries.containsKey(string)) {
			final TextureData textureData = (TextureData) this.entries.get(string);
			textureData.getBuffer().position(0);
			GLES20.glTexImage2D(3553, 0, textureData.getInternalFormat(), textureData.getWidth(), textureData.getHeight(), 0, textureData.getFormat(), 5121, textureData.getBuffer());
		} else {
			final TextureData textureData2 = new TextureData();
			// Bytes per row. For example, 64 RGB pixels give 192, so 64 by 32 needs 6144 bytes.
			final int n5 = n * (b ? 4 : 3);
			textureData2.setBuffer(this.ensureBuffer(textureData2.getBuffer(), n5 * n2));
			final int n6 = b ? 6408 : 6407;
			textureData2.getBuffer().flip();
			this.allocatedBytes += n5 * n2;
			this.entries.put(string, textureData2);
			textureData2.getBuffer().position(0);
			textureData2.setFormat(n6);
			textureData2.setInternalFormat(n6);
			textureData2.setWidth(n);
			textureData2.setHeight(n2);
			GLES20.glTexImage2D(3553, 0, n6, n, n2, 0, n6, 5121, textureData2.getBuffer());
			this.checkGlError("create texture");
		}
		this.textureIds.put(s, n4);
		return n4;
	}
	
	/**
	 * Returns a stream over the cached bytes of asset s, rewound to the start. Only the first call
	 * reads the asset. Every call for s returns the same stream object. Returns null on an I/O
	 * error.
	 */
	public InputStream openAsset(final String s) {
		System.currentTimeMillis();
		InputStream stream;
		if (this.entries.containsKey(s)) {
			final TextureData textureData = (TextureData) this.entries.get(s);
			try {
				textureData.getStream().reset();
			} catch (IOException ex) {
			}
			stream = textureData.getStream();
		} else {
			try {
				final InputStream open = this.getContext().getAssets().open(s);
				final TextureData textureData2 = new TextureData();
				textureData2.setData(this.readAll(open));
				this.entries.put(s, textureData2);
				textureData2.getStream().reset();
				stream = textureData2.getStream();
			} catch (IOException ex2) {
				Log.e("OpenGL Resources Loader", "I/O error " + ex2.getMessage());
				ex2.printStackTrace();
				return null;
			}
		}
		return stream;
	}
	
	public Context getContext() {
		return this.context;
	}
	
	public int loadTexture(final String s, final Boolean b) {
		return this.loadBitmapTexture(s, b, -1, -1);
	}
	
	/**
	 * n and n2 are the min and mag filter values, both -1 for the defaults. b picks clamp-to-edge
	 * over repeat wrapping. A cached key returns its old id and ignores these arguments. An asset
	 * that is missing or can't be decoded returns 0, GL's name for no texture.
	 */
	public int loadBitmapTexture(final String s, final Boolean b, final int n, final int n2) {
		if (this.textureIds.containsKey(s)) {
			return (int) this.textureIds.get(s);
		}
		final int[] n3 = { 0 };
		GLES20.glGenTextures(1, n3, 0);
		final int n4 = n3[0];
		GLES20.glBindTexture(3553, n4);
		if (n == -1 && n2 == -1) {
			GLES20.glTexParameterf(3553, 10241, 9728.0f);
			GLES20.glTexParameterf(3553, 10240, 9729.0f);
		} else {
			GLES20.glTexParameterf(3553, 10241, n);
			GLES20.glTexParameterf(3553, 10240, n2);
		}
		if (b) {
			GLES20.glTexParameteri(3553, 10242, 33071);
			GLES20.glTexParameteri(3553, 10243, 33071);
		} else {
			GLES20.glTexParameteri(3553, 10242, 10497);
			GLES20.glTexParameteri(3553, 10243, 10497);
		}
		final InputStream openAsset = this.openAsset(s);
		System.currentTimeMillis();
		Bitmap decodeStream;
		try {
			decodeStream = BitmapFactory.decodeStream(openAsset);
		} finally {
			if (openAsset != null) {
				try {
					// Closing a ByteArrayInputStream has no effect, so the cached stream stays
					// readable for the next openAsset.
					openAsset.close();
				} catch (IOException ex) {
				}
			}
		}
		System.currentTimeMillis();
		if (decodeStream == null) {
			GLES20.glDeleteTextures(1, n3, 0);
			return 0;
		}
		GLUtils.texImage2D(3553, 0, decodeStream, 0);
		// Counts four bytes per pixel whatever the bitmap config. For example, 256 by 256 adds
		// 262144.
		this.allocatedBytes += decodeStream.getWidth() * 4 * decodeStream.getHeight();
		// The pixels are in GL after texImage2D, so the bitmap is freed at once.
		decodeStream.recycle();
		this.textureIds.put(s, n4);
		return n4;
	}
	
	public void setContext(final Context context) {
		this.context = context;
	}
}
