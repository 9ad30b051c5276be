/*
 * Shader for a glossy paint look: a broad, soft specular highlight over a near-black base. It uses
 * the same vertex setup and half-vector lighting as the chrome program, with a light fixed in view
 * space and only the two matrices as uniforms. The fragment shader uses falloff 3, scale 4 and
 * base 0.045. onProgramLinked looks up the two matrices and the two attributes directly and throws
 * on -1; the getters read 0 until then.
 */
package shader;

import android.opengl.GLES20;

import gfx.loader.ShaderProgram;
import gfx.loader.StringPair;

public class PaintShader extends ShaderProgram { 
	
	private int viewProjLocation;
	private int viewLocation;
	
	private int vertexLocation;
	private int normalLocation;

	public PaintShader(StringPair[] vertexShaderDefines, StringPair[] fragmentShaderDefines) {
		super(vertexShaderDefines, fragmentShaderDefines);
	}

	public int getViewProjLocation() { return viewProjLocation; }

	public int getVertexLocation() { return vertexLocation; }

	@Override
	protected void initHandles() {
		// Position and normal are passed to the fragment shader in view (eye) space, and the
		// normal uses w = 0 so translation does not affect it.
		vertexShader = "uniform mat4 view_proj_matrix;\n" +
			      "uniform mat4 view_matrix;\n\n" +
			      "attribute vec4 rm_Vertex;\n" +
			      "attribute vec3 rm_Normal;\n\n" +
			      "varying vec3 vPositionES;\n" +
			      "varying vec3 vNormalES;\n" +
			      "/*UNIFORMS*/\n\n" +
			      "void main(void)\n" +
			      "{\n" +
			      "  gl_Position = view_proj_matrix * rm_Vertex;\n\n" +
			      "  vPositionES  = vec3(view_matrix * rm_Vertex);\n" +
			      "  vNormalES    = vec3(view_matrix * vec4(rm_Normal, 0.0));\n" +
			      "  /*POST_VERTEX*/;\n}";
	
			// With the low exponent 3 the highlight spreads wide. Example: N·H = 0.9 gives 0.729 ×
			// 4 = 2.916, then 2.916 × 0.045 + 0.045 ≈ 0.176 per channel; N·H = 1 gives 0.225.
			fragmentShader = "precision mediump float;\n\n" +
			        "varying vec3 vPositionES;\n" +
			        "varying vec3 vNormalES;\n\n" +
			        "const float falloff = 3.0;\n" +
			        "/*UNIFORMS*/\n\n" +
			        "void main(void)\n" +
			        "{\n" +
			        "  //const vec4 light_pos = vec4(0.0, 100.0, 0.0, 1.0);\n" +
			        "  const vec4 light_pos = vec4(0.0, 90.0, 0.0, 0.0);\n" +
			        "  const vec4 eye_pos = vec4(0.0, 0.0, 0.0, 1.0);\n\n" +
			        "  vec3 Leye = normalize(light_pos.xyz - vPositionES);\n" +
			        "  vec3 Neye = normalize(vNormalES);\n" +
			        "  vec3 Veye = -normalize(vPositionES);\n" +
			        "  vec3 Heye = normalize(Leye + Veye);\n" +
			        "  float NdotL = dot(Neye, Leye);\n" +
			        "  vec4 color = vec4(0.045, 0.045, 0.045, 1.0);\n" +
			        "   // Compute N.H\n" +
			        "  float NdotH = pow(clamp(dot(Neye, Heye), 0.0, 1.0), falloff) * 4.0;\n\n" +
			        "  gl_FragColor = vec4(NdotH) * vec4(color.r) + color;\n" +
			        "  //gl_FragColor.a = 0.25 * NdotH + (1.0 - color.r);\n" +
			        "  /*POST_FRAGMENT*/;\n}";
	}
	
	@Override
	protected void onProgramLinked() {
        // A -1 means the uniform is not active in the linked program, so setup stops with an
        // exception.
        viewProjLocation = GLES20.glGetUniformLocation(program, "view_proj_matrix");
        checkGlError("glGetAttribLocation view_proj_matrix");
        if (viewProjLocation == -1) {
            throw new RuntimeException("Could not get attrib location for view_proj_matrix");
        }
        
        viewLocation = GLES20.glGetUniformLocation(program, "view_matrix");
        checkGlError("glGetAttribLocation view_matrix");
        if (viewLocation == -1) {
            throw new RuntimeException("Could not get attrib location for view_matrix");
        }

        // The attribute lookups apply the same -1 test, so rm_Vertex and rm_Normal must both feed
        // the shader.
        vertexLocation = GLES20.glGetAttribLocation(program, "rm_Vertex");
        checkGlError("glGetAttribLocation rm_Vertex");
        if (vertexLocation == -1) {
            throw new RuntimeException("Could not get attrib location for rm_Vertex");
        } 
                
        normalLocation = GLES20.glGetAttribLocation(program, "rm_Normal");
        checkGlError("glGetAttribLocation rm_Normal");
        if (normalLocation == -1) {
            throw new RuntimeException("Could not get attrib location for rm_Normal");
        }
    }

	public int getNormalLocation() {
		return normalLocation;
	}

	public int getViewLocation() {
		return viewLocation;
	}
	
}
