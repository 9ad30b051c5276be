/*
 * Draws one small textured quad with alpha blending, in an orthographic projection sized to the
 * host's aspect ratio. loadTexture, called directly or through show, builds the vertex buffer and
 * fetches the texture id from the host's cache. It has to run before draw, which reads both.
 */
package gfx.loader;

import android.opengl.GLES20;
import android.opengl.Matrix;

import app.shader.TexturedShaderProgram;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class OverlayRenderer extends ViewBase {
	private final float[] projectionMatrix;
	private FloatBuffer vertexBuffer;
	private int textureId;
	
	public OverlayRenderer(final RenderHost renderHost) {
		super(renderHost);
		this.projectionMatrix = new float[16];
	}
	
	/**
	 * Builds 4 vertices of 5 floats each (x, y, z, u, v), 80 bytes in all: a square 0.09 wide at z
	 * = -5, drawn as a triangle strip.
	 */
	private void uploadQuad() {
		(this.vertexBuffer = ByteBuffer.allocateDirect(80).order(ByteOrder.nativeOrder()).asFloatBuffer()).put(new float[] { -0.045f, -0.045f, -5.0f, 0.0f, 0.0f, 0.045f, -0.045f, -5.0f, 1.0f, 0.0f, -0.045f, 0.045f, -5.0f, 0.0f, 1.0f, 0.045f, 0.045f, -5.0f, 1.0f, 1.0f }).position(0);
	}
	
	public void draw(final TexturedShaderProgram texturedShaderProgram) {
		final float aspectRatio = this.renderer.getAspectRatio();
		// x spans plus or minus the aspect ratio; y spans -1.5 to 0.5, so y = 0 sits three
		// quarters of the way up; z = -5 falls between the near plane at 2 and the far plane at
		// 250.
		Matrix.orthoM(this.projectionMatrix, 0, -aspectRatio, aspectRatio, -1.5f, 0.5f, 2.0f, 250.0f);
		this.renderer.unbindBuffers();
		texturedShaderProgram.use();
		this.renderer.bindTexture(0, this.textureId, texturedShaderProgram.getSamplerLocation());
		// Blending uses source alpha and is switched off again after the draw, so it affects only
		// this quad.
		GLES20.glEnable(GLES20.GL_BLEND);
		GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		this.vertexBuffer.position(0);
		// Stride 20 is 5 floats of 4 bytes each. The pointer comes from the buffer's current
		// position, so position 0 gives positions and position 3 below gives texture coordinates.
		GLES20.glVertexAttribPointer(texturedShaderProgram.getVertexLocation(), 3, GLES20.GL_FLOAT, false, 20, this.vertexBuffer);
		this.vertexBuffer.position(3);
		GLES20.glEnableVertexAttribArray(texturedShaderProgram.getVertexLocation());
		GLES20.glVertexAttribPointer(texturedShaderProgram.getTexCoordLocation(), 2, GLES20.GL_FLOAT, false, 20, this.vertexBuffer);
		GLES20.glEnableVertexAttribArray(texturedShaderProgram.getTexCoordLocation());
		GLES20.glUniformMatrix4fv(texturedShaderProgram.getMatrixLocation(), 1, false, this.projectionMatrix, 0);
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
		GLES20.glDisable(GLES20.GL_BLEND);
		this.renderer.checkGlError("drawOverlay");
	}
	
	public void show() {
		this.loadTexture("textures/settings.png");
	}
	
	public void loadTexture(final String path) {
		this.uploadQuad();
		this.textureId = this.renderer.getTextureCache().loadTexture(path, true);
	}
}
