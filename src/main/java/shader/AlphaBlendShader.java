package shader;

import android.opengl.GLES20;

import gfx.loader.StringPair;

// Handles
// Uniforms:
// - sTexture
// - sAlpha
public class AlphaBlendShader extends GlassShader {

	// Uniforms.
	public int alphaLocation;
	public int blendColorLocation;

	public AlphaBlendShader(StringPair[] preVertexShader, StringPair[] preFragmentShader) {
		super(preVertexShader, preFragmentShader);
	}

	@Override
	protected void initHandles() {
		super.initHandles();
		// Only the fragment source is replaced; the vertex source set by super.initHandles()
		// stays. Fragments whose sAlpha red channel is below 0.5 are discarded, and output alpha
		// always comes from the alpha uniform, so uBlendColor's alpha has no effect.
		fragmentShader = 
  "precision mediump float;\n" +
  "varying mediump vec2 vTextureCoord;\n" +
  "uniform sampler2D sTexture;\n" +
  "uniform sampler2D sAlpha;\n" +
  "uniform float alpha;\n" +
  "uniform vec4 uBlendColor;\n" +
  UNIFORMS +
  "void main() {\n" +
  " vec4 base = texture2D(sTexture, vTextureCoord);\n" +
  " if(texture2D(sAlpha, vTextureCoord).r < 0.5){ discard; }\n" +
  " gl_FragColor = base;\n" +
  " gl_FragColor *= uBlendColor;\n" +
  " gl_FragColor.a = alpha;\n" + 
  POST_FRAGMENT +
  "}";
	}

	@Override
	protected void onProgramLinked() {
		super.onProgramLinked();

		alphaLocation = GLES20.glGetUniformLocation(program, "alpha");
		
		blendColorLocation = GLES20.glGetUniformLocation(program, "uBlendColor");
		checkGlError("glGetUniformLocation uBlendColor");
	    if (blendColorLocation == -1) {
	        throw new RuntimeException("Could not get attrib location for uBlendColor");
	    }
	}

	
}
