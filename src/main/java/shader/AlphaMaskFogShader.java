/*
 * Adds an alpha mask to fog rendering. The vertex source and fog lookups come from FogShader. The
 * fragment source is replaced so that texels whose sAlpha red channel is below 0.5 are discarded,
 * and the rest are mixed toward fogColor. The sAlpha location is then looked up after the parent's
 * lookups.
 */
package shader;

import android.opengl.GLES20;

import gfx.loader.StringPair;

// Handles
// Attributes:
// - rm_Vertex
// - rm_TexCoord0
// Uniforms:
// - sTexture
// - sAlpha
public class AlphaMaskFogShader extends FogShader {
	private int alphaMaskLocation;
	
	public AlphaMaskFogShader(StringPair[] preVertexShader,
			StringPair[] preFragmentShader) {
		super(preVertexShader, preFragmentShader);
	  }

	  @Override
	  protected void initHandles() {
	    super.initHandles();

	    // The vertex source from FogShader stays, so vTextureCoord and vFogAmount here must match
	    // its varyings by name and type.
	    fragmentShader = 
	      "precision mediump float;\n" +
	      "varying vec2 vTextureCoord;\n" +
	      "uniform sampler2D sTexture;\n" +
	      "uniform sampler2D sAlpha;\n" +
	      "varying float vFogAmount;\n" +
	      "uniform vec4 fogColor;// = vec4(0.51, 0.63, 0.83, 1.0);\n" +
	      UNIFORMS + 
	      "void main() {\n" +
	      "  vec4 base = texture2D(sTexture, vTextureCoord);\n" +
	      "  if(texture2D(sAlpha, vTextureCoord).r < 0.5) { discard; }\n" +
	      "  else { gl_FragColor = mix(base, fogColor, vFogAmount); }\n" +
	      POST_FRAGMENT +
	      "}";
	  }

	  @Override
	  protected void onProgramLinked() {
	    super.onProgramLinked();

	    // Runs after super.onProgramLinked(), so a missing fog uniform or attribute throws before
	    // sAlpha is checked.
	    alphaMaskLocation = GLES20.glGetUniformLocation(program, "sAlpha");
	    checkGlError("glGetUniformLocation sAlpha");
	    if (alphaMaskLocation == -1) {
	      throw new RuntimeException("Could not get uniform location for sAlpha");
	    }
	  }

	  public int getAlphaMaskLocation() {
	    return alphaMaskLocation;
	  }
}
