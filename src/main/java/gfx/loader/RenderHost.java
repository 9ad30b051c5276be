package gfx.loader;

/**
 * What a view needs from the renderer: textures, GL checks, aspect ratio and buffers.
 */
public interface RenderHost {
	void bindTexture(final int p0, final int p1, final int p2);

	void checkGlError(final String p0);

	float getAspectRatio();

	TextureManager getTextureCache();

	void unbindBuffers();
}
