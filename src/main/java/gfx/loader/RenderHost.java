/*
 * Services a renderer gives its views: texture binding, GL error checks, aspect ratio, texture
 * cache and buffer unbinding.
 */
package gfx.loader;

public interface RenderHost {
	void bindTexture(final int unit, final int textureId, final int samplerLocation);

	void checkGlError(final String operation);

	float getAspectRatio();

	TextureManager getTextureCache();

	void unbindBuffers();
}
