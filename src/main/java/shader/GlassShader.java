/*
 * Texture program whose fragment shader multiplies each sampled texel by a uBlendColor uniform,
 * which tints the texture and scales its alpha. The vertex shader and the other handles come from
 * TextureShader. This class swaps in only the fragment source and adds one uniform lookup after
 * linking.
 */
package shader;

import android.opengl.GLES20;

import app.shader.TextureShader;
import gfx.loader.StringPair;

public class GlassShader extends TextureShader {

	public int blendColorLocation;

	public GlassShader() {
		super();
	}

	public GlassShader(StringPair[] vertexShaderDefines, StringPair[] fragmentShaderDefines) {
		super(vertexShaderDefines, fragmentShaderDefines);
	}

	@Override
	protected void initHandles() {
		// The parent sets up its sources first; only the fragment source is then replaced.
		// Example: a texel of (1,1,1,1) with a blend of (1,1,1,0.3) gives alpha 0.3.
		super.initHandles();

		fragmentShader =
				"precision mediump float;\n" +
						"varying mediump vec2 vTextureCoord;\n" +
						"uniform sampler2D sTexture;\n" +
						"uniform vec4 uBlendColor;\n" +
						"/*UNIFORMS*/\n" +
						"void main() {\n" +
						"  vec4 base = texture2D(sTexture, vTextureCoord);\n" +
						"  gl_FragColor = base;\n" +
						"  gl_FragColor *= uBlendColor;\n" +
						"  /*POST_FRAGMENT*/;\n}\n";
	}

	@Override
	protected void onProgramLinked() {
		// Base link handling, including the parent's lookups, runs before uBlendColor is fetched.
		super.onProgramLinked();
		blendColorLocation = GLES20.glGetUniformLocation(program, "uBlendColor");
		checkGlError("glGetUniformLocation uBlendColor");
		if (blendColorLocation == -1) {
			throw new RuntimeException("Could not get attrib location for uBlendColor");
		}
	}

}
