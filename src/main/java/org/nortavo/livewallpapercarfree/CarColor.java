/*
 * Holds one car paint scheme, three RGBA colours and a brightness factor, and uploads them as
 * uniforms of a RunningCarShader. setColor acts on the GL program currently in use, so it belongs
 * on the GL thread after that shader is bound.
 */
package org.nortavo.livewallpapercarfree;

import android.opengl.GLES20;

import org.nortavo.livewallpapertulips.common.car.shaders.RunningCarShader;

public class CarColor {
	
	private float[] paintColor0;
    private float[] paintColor2;
    private float[] paintColorMid;
    private float brightnessFactor;

	public CarColor(float[] paintColor0, float[] paintColor2, float[] paintColorMid, float brightnessFactor) {
		super();
		this.paintColor0 = paintColor0;
		this.paintColor2 = paintColor2;
		this.paintColorMid = paintColorMid;
		this.brightnessFactor = brightnessFactor;
	}

	/**
	 * Reads elements 0 to 3 of each array, so every colour needs at least four entries.
	 */
	public void setColor(RunningCarShader carShader) {
		GLES20.glUniform4f(carShader.paintColor0, paintColor0[0], paintColor0[1], paintColor0[2], paintColor0[3]);
		GLES20.glUniform4f(carShader.paintColor2, paintColor2[0], paintColor2[1], paintColor2[2], paintColor2[3]);
		GLES20.glUniform4f(carShader.paintColorMid, paintColorMid[0], paintColorMid[1], paintColorMid[2], paintColorMid[3]);
		GLES20.glUniform1f(carShader.brightnessFactor, brightnessFactor);
	}
}
