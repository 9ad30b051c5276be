/*
 * Loads a model asset as raw little-endian floats into a direct FloatBuffer and derives the vertex
 * count from the per-vertex stride. Any failure while reading or wrapping is logged with the path
 * and leaves vertices null.
 */
package gfx.loader;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class ModelContainer {
	private FloatBuffer vertices;
	private int vertexCount;
	
	public ModelContainer(final Context context, final String path, final boolean withNormals) {
		InputStream asset = null;
		try {
			// An open failure is swallowed and asset stays null; the read below then throws, and
			// the outer catch logs it.
			asset = context.getAssets().open(path);
		} catch (IOException ex) {
		}
		try {
			final byte[] bytes = this.readBytes(asset);
			// Direct storage in little-endian order, so the asset's floats are read as
			// little-endian and GL can use the buffer.
			final ByteBuffer buffer = ByteBuffer.allocateDirect(bytes.length).order(ByteOrder.LITTLE_ENDIAN);
			// Rewinds after the put, since asFloatBuffer starts at the current position; without
			// this the float view would be empty.
			buffer.put(bytes).position(0);
			if (asset != null) {
				try {
					asset.close();
				} catch (IOException ex2) {
				}
			}
			this.vertices = buffer.asFloatBuffer();
			// With normals there are 8 floats per vertex, otherwise 5. For example, 960 bytes are
			// 240 floats, giving 30 or 48 vertices. A trailing partial vertex is dropped.
			if (withNormals) {
				this.vertexCount = this.vertices.capacity() / 8;
			} else {
				this.vertexCount = this.vertices.capacity() / 5;
			}
		} catch (Exception ex) {
			Log.e("ModelContainer", "Failed to load model: " + path);
			Log.e("ModelContainer", ex.getMessage());
		}
	}
	
	private byte[] readBytes(final InputStream inputStream) {
		final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		final byte[] array = new byte[1024];
		try {
			while (true) {
				// Reads in 1 KB chunks until end of stream; an I/O error returns the bytes read so
				// far.
				final int read = inputStream.read(array);
				if (read == -1) {
					break;
				}
				byteArrayOutputStream.write(array, 0, read);
			}
			byteArrayOutputStream.close();
			inputStream.close();
		} catch (IOException ex) {
		}
		return byteArrayOutputStream.toByteArray();
	}
	
	public FloatBuffer getVertices() {
		return this.vertices;
	}
}
