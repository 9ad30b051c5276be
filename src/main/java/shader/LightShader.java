/*
 * Minimal program that transforms positions by uMVPMatrix and paints every fragment opaque black.
 * It has no normals, textures or lighting inputs. After linking it fetches the single attribute
 * and the single matrix uniform into public fields, throwing when either is -1.
 */
package shader;

import android.opengl.GLES20;

import gfx.loader.ShaderProgram;
import gfx.loader.StringPair;

public class LightShader extends ShaderProgram {
	
	/**
	 * Public so drawing code can bind the matrix and position stream directly.
	 */
	public int mvpLocation;
	public int positionLocation;

	public LightShader(StringPair[] vertexShaderDefines, StringPair[] fragmentShaderDefines) {
		super(vertexShaderDefines, fragmentShaderDefines);
	}
	
	@Override
	protected void initHandles() {
		// Position is the only vertex input.
		vertexShader = "uniform highp mat4 uMVPMatrix;\n" +
				"attribute highp vec4 aPosition;\n" +
				"/*UNIFORMS*/\n" +
				"void main() {\n" +
				"  gl_Position = uMVPMatrix * aPosition;\n" +
				"  /*POST_VERTEX*/;\n}\n";
		
		// A constant color with alpha 1, so the output never depends on any uniform value.
		fragmentShader = "precision mediump float;\n" +
				"/*UNIFORMS*/\n" +
				"void main() {\n" +
				"  gl_FragColor = vec4(0.0, 0.0, 0.0, 1.0);\n" +
				"  /*POST_FRAGMENT*/;\n}\n";
	}
	
	@Override
	protected void onProgramLinked() {
		// GL reports -1 for an inactive attribute, so aPosition must feed gl_Position.
		positionLocation = GLES20.glGetAttribLocation(program, "aPosition");
    	checkGlError("glGetAttribLocation aPosition");
    	if (positionLocation == -1) {
    	  throw new RuntimeException("Could not get attrib location for aPosition");
    	}
    	mvpLocation = GLES20.glGetUniformLocation(program, "uMVPMatrix");
    	checkGlError("glGetUniformLocation uMVPMatrix");
    	if (mvpLocation == -1) {
    		throw new RuntimeException("Could not get attrib location for uMVPMatrix");
    	}
	}

}
