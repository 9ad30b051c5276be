package shader;

import android.opengl.GLES20;

import gfx.loader.ShaderProgram;
import gfx.loader.StringPair;

public class AlphaMaskProgram extends ShaderProgram {

	/**
	 * Locations stay 0 until onProgramLinked runs, and -1 is never kept because it throws.
	 */
	public int mvpLocation;
	public int positionLocation;
    public int texCoordLocation;
    public int textureLocation;
    public int alphaLocation;
    
	public AlphaMaskProgram(StringPair[] vertexShaderDefines, StringPair[] fragmentShaderDefines) {
		super(vertexShaderDefines, fragmentShaderDefines);
	}
	
	@Override
	protected void initHandles() {
		// Transforms each vertex by uMVPMatrix and passes its texture coordinate through
		// unchanged.
		vertexShader = "uniform highp mat4 uMVPMatrix;\n" + 
						"attribute highp vec4 aPosition;\n" +
						"attribute highp vec2 aTextureCoord;\n" +
						"varying mediump vec2 vTextureCoord;\n" +
						"/*UNIFORMS*/\n" + 
						"void main() {\n" + 
						"  gl_Position = uMVPMatrix * aPosition;\n" +
    					"  vTextureCoord = aTextureCoord;\n" +
						"  /*POST_VERTEX*/;\n}";
		
		// The mask is binary: a mask red channel below 0.5 drops the fragment, and otherwise the
		// base texel is written unchanged. Example: 0.49 discards, while 0.5 draws the texel as
		// is.
		fragmentShader = "precision mediump float;\n" + 
						"varying mediump vec2 vTextureCoord;\n" +
						"uniform sampler2D sTexture;\n" +
						"uniform sampler2D sAlpha;\n" +
						"/*UNIFORMS*/\n" + 
						"void main() {\n" +
						" vec4 base = texture2D(sTexture, vTextureCoord);\n" + 
						" if(texture2D(sAlpha, vTextureCoord).r < 0.5){ discard; }\n" + 
						" else { gl_FragColor = base; }\n" + 
		  		   		"  /*POST_FRAGMENT*/;\n}";
	} 
	
	@Override
	protected void onProgramLinked() {
		// Runs the base class's link handling before the lookups below.
		super.onProgramLinked();
		
		// GL returns -1 for a name that is not an active uniform, and a uniform the shader never
		// uses can be removed, so each name here must be used in the source.
		mvpLocation = GLES20.glGetUniformLocation(program, "uMVPMatrix");
    	checkGlError("glGetUniformLocation uMVPMatrix");
    	if (mvpLocation == -1) {
    		throw new RuntimeException("Could not get attrib location for uMVPMatrix");
    	}
    	
    	// Attribute lookups follow the same -1 rule, so aPosition and aTextureCoord must both feed
    	// the shader's output.
    	positionLocation = GLES20.glGetAttribLocation(program, "aPosition");
    	checkGlError("glGetAttribLocation aPosition");
    	if (positionLocation == -1) {
    	  throw new RuntimeException("Could not get attrib location for aPosition");
    	}
    	
    	texCoordLocation = GLES20.glGetAttribLocation(program, "aTextureCoord");
        checkGlError("glGetAttribLocation aTextureCoord");
        if (texCoordLocation == -1) {
            throw new RuntimeException("Could not get attrib location for aTextureCoord");
        }
        
        textureLocation = GLES20.glGetUniformLocation(program, "sTexture");
        checkGlError("glGetUniformLocation sTexture");
        if (textureLocation == -1) {
            throw new RuntimeException("Could not get attrib location for sTexture");
        }
        
        // The mask sampler gets its own location, separate from sTexture, so the two textures can
        // be bound to different units.
        alphaLocation = GLES20.glGetUniformLocation(program, "sAlpha");
        checkGlError("glGetUniformLocation sAlpha");
        if (alphaLocation == -1) {
            throw new RuntimeException("Could not get attrib location for sAlpha");
        }
	}
	
}
