/*
 * Creates OpenGL ES 2 textures and caches their names by key, so repeated loads return the same
 * id. Bitmap textures read their asset through openAsset, which keeps the file's bytes in entries
 * keyed by path. Raw textures keep their pixel buffer in the same map under the key plus
 * "-decoded". clear empties only the id map, so later loads make new GL names from the cached
 * bytes and buffers. setContext has to be called before the first asset is read, and the GL calls,
 * including the constructor's size query, need a current GL context on the calling thread.
 */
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

public class TextureManager {
	/**
	 * Shared cache of asset bytes, keyed by path, and raw pixel buffers, keyed by the key plus
	 * "-decoded"; clear leaves it intact.
	 */
	private HashMap<String, TextureData> entries;
	private Context context;
	/**
	 * Largest texture width or height that GL reports, read once in the constructor.
	 */
	private int maxTextureSize;
	/**
	 * Running estimate of uploaded texture bytes, reset by clear.
	 */
	private long allocatedBytes;
	/**
	 * Maps each key to its GL texture name; a hit here skips all GL work.
	 */
	private HashMap<String, Integer> textureIds;
	private HashMap handles;
	private boolean ready;
	
	public TextureManager() {
		this.ready = false;
		this.maxTextureSize = 0;
		this.entries = new HashMap<>();
		this.handles = new HashMap();
		this.textureIds = new HashMap<>();
		this.allocatedBytes = 0L;
		final int[] size = { 0 };
		GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, size, 0);
		this.maxTextureSize = size[0];
	}
	
	/**
	 * Reuses the buffer when it holds at least size bytes, otherwise allocates a direct one, which GL
	 * uploads from a Java buffer need.
	 */
	private ByteBuffer ensureBuffer(ByteBuffer buffer, final int size) {
		if (buffer != null && buffer.capacity() >= size) {
			// clear resets position and limit but leaves the old contents in place.
			buffer.clear();
		} else {
			buffer = ByteBuffer.allocateDirect(size);
		}
		return buffer;
	}
	
	private byte[] readAll(final InputStream inputStream) {
		final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		final byte[] array = new byte[1024];
		try {
			while (true) {
				// Chunked read: an I/O error keeps the bytes read so far, and the input stream is
				// closed at the end.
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
	
	protected void checkGlError(final String operation) {
		int error;
		// GL can hold several error flags, so this keeps reading until GL_NO_ERROR.
		while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
			Log.e("OpenGL Resources Loader", operation + ": glError " + error);
			// An invalid framebuffer operation is only logged
			if (error == GLES20.GL_INVALID_FRAMEBUFFER_OPERATION) {
				continue;
			}
			// Any other error throws at the first one found, leaving later flags unread.
			throw new RuntimeException(operation + ": glError " + error);
		}
	}
	
	public void clear() {
		// Drops only the ids and the byte count; GL textures aren't deleted here, and entries stay
		// cached.
		this.textureIds = new HashMap<>();
		this.allocatedBytes = 0L;
	}
	
	/**
	 * Creates a width by height texture, RGBA when alpha is true and RGB otherwise. A key already
	 * loaded returns its cached id without touching GL.
	 */
	public int loadRawTexture(final String key, final int width, final int height, final boolean alpha) {
		if (this.textureIds.containsKey(key)) {
			return this.textureIds.get(key);
		}
		final int[] names = { 0 };
		GLES20.glGenTextures(1, names, 0);
		final int textureId = names[0];
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
		// The suffix keeps raw buffers apart from asset bytes stored under a path in the same map.
		final String decodedKey = key + "-decoded";
		if (this.entries.containsKey(decodedKey)) {
			final TextureData textureData = this.entries.get(decodedKey);
			// A cached buffer is uploaded with its stored format and size; the width, height and
			// alpha passed in this call are ignored.
			textureData.getBuffer().position(0);
			GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, textureData.getInternalFormat(), textureData.getWidth(), textureData.getHeight(), 0, textureData.getFormat(), GLES20.GL_UNSIGNED_BYTE, textureData.getBuffer());
		} else {
			final TextureData textureData = new TextureData();
			// Pixels take 4 bytes for RGBA and 3 for RGB. For example, width 64 with alpha gives
			// 256 bytes per row, and height 32 makes 8192 bytes.
			final int rowBytes = width * (alpha ? 4 : 3);
			// A new TextureData has no buffer yet, so ensureBuffer allocates a direct one.
			textureData.setBuffer(this.ensureBuffer(textureData.getBuffer(), rowBytes * height));
			final int format = alpha ? GLES20.GL_RGBA : GLES20.GL_RGB;
			textureData.getBuffer().flip();
			this.allocatedBytes += rowBytes * height;
			this.entries.put(decodedKey, textureData);
			textureData.getBuffer().position(0);
			textureData.setFormat(format);
			textureData.setInternalFormat(format);
			textureData.setWidth(width);
			textureData.setHeight(height);
			GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, format, width, height, 0, format, GLES20.GL_UNSIGNED_BYTE, textureData.getBuffer());
			this.checkGlError("create texture");
		}
		// Both branches end here, so later calls for this key return the cached id.
		this.textureIds.put(key, textureId);
		return textureId;
	}
	
	/**
	 * Returns a stream over the cached bytes of the asset at path, rewound to the start. Only the
	 * first call reads the asset. Every call for path returns the same stream object. Returns null
	 * on an I/O error.
	 */
	public InputStream openAsset(final String path) {
		InputStream stream;
		if (this.entries.containsKey(path)) {
			final TextureData textureData = this.entries.get(path);
			try {
				// Rewinds the cached stream to its first byte for the new reader.
				textureData.getStream().reset();
			} catch (IOException ex) {
			}
			stream = textureData.getStream();
		} else {
			try {
				// Needs setContext first; getContext returns whatever was set.
				final InputStream asset = this.getContext().getAssets().open(path);
				final TextureData textureData = new TextureData();
				textureData.setData(this.readAll(asset));
				// Cached by path, so later calls skip reading the asset.
				this.entries.put(path, textureData);
				textureData.getStream().reset();
				stream = textureData.getStream();
			} catch (IOException ex) {
				Log.e("OpenGL Resources Loader", "I/O error " + ex.getMessage());
				ex.printStackTrace();
				return null;
			}
		}
		return stream;
	}
	
	public Context getContext() {
		return this.context;
	}
	
	/**
	 * Same as loadBitmapTexture with -1 and -1, which selects the default filters.
	 */
	public int loadTexture(final String path, final Boolean clamp) {
		return this.loadBitmapTexture(path, clamp, -1, -1);
	}
	
	/**
	 * minFilter and magFilter are the filter values, both -1 for the defaults. clamp picks
	 * clamp-to-edge over repeat wrapping. A cached key returns its old id and ignores these
	 * arguments. An asset that is missing or can't be decoded returns 0, GL's name for no texture.
	 */
	public int loadBitmapTexture(final String path, final Boolean clamp, final int minFilter, final int magFilter) {
		if (this.textureIds.containsKey(path)) {
			return this.textureIds.get(path);
		}
		final int[] names = { 0 };
		GLES20.glGenTextures(1, names, 0);
		final int textureId = names[0];
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
		if (minFilter == -1 && magFilter == -1) {
			// Defaults are nearest filtering for minification and linear for magnification.
			GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
			GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		} else {
			GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, minFilter);
			GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, magFilter);
		}
		// clamp is a Boolean, so a null value fails unboxing with a NullPointerException.
		if (clamp) {
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
		} else {
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_REPEAT);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_REPEAT);
		}
		final InputStream asset = this.openAsset(path);
		Bitmap bitmap;
		try {
			bitmap = BitmapFactory.decodeStream(asset);
		} finally {
			if (asset != null) {
				try {
					// Closing a ByteArrayInputStream has no effect, so the cached stream stays
					// usable for the next openAsset call.
					asset.close();
				} catch (IOException ex) {
				}
			}
		}
		if (bitmap == null) {
			// Frees the unused name; nothing is stored in textureIds, so a later call tries the
			// asset again.
			GLES20.glDeleteTextures(1, names, 0);
			return 0;
		}
		GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
		// Counts 4 bytes per pixel; a 256 by 128 bitmap adds 131072.
		this.allocatedBytes += bitmap.getWidth() * 4 * bitmap.getHeight();
		// GL keeps its own copy after the upload, so the bitmap's pixels can be released now.
		bitmap.recycle();
		this.textureIds.put(path, textureId);
		return textureId;
	}
	
	public void setContext(final Context context) {
		this.context = context;
	}
}
