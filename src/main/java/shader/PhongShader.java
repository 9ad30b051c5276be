/*
 * Shades a mesh without a texture in a fixed grey, adding a sharp highlight whose strength also
 * raises alpha. The vertex stage projects vertices and passes their eye-space position and normal.
 * The fragment stage computes a Blinn-Phong term against a fixed light. initHandles sets both
 * sources, onProgramLinked resolves the two matrices and two attributes against program and throws
 * on any missing one, and the getters return them.
 */
package shader;

import android.opengl.GLES20;

import gfx.loader.StringPair;
import gfx.loader.ShaderProgram;

public class PhongShader extends ShaderProgram {
  private int viewProjMatrixLocation;
  private int viewMatrixLocation;
  private int rmVertexLocation;
  private int rmNormalLocation;

  public PhongShader(StringPair[] preVertexShader, StringPair[] preFragmentShader) {
    super(preVertexShader, preFragmentShader);
  }

  public int getViewProjMatrixLocation() {
    return viewProjMatrixLocation;
  }

  public int getRmVertexLocation() {
    return rmVertexLocation;
  }

  @Override
  protected void initHandles() {
    vertexShader =
      "uniform mat4 view_proj_matrix;\n" +
      "uniform mat4 view_matrix;\n" +
      "\n" +
      "attribute vec4 rm_Vertex;\n" +
      "attribute vec3 rm_Normal;\n" +
      "\n" +
      "varying vec3 vPositionES;\n" +
      "varying vec3 vNormalES;\n" +
      UNIFORMS +
      "\n" +
      "void main(void)\n" +
      "{\n" +
      "  gl_Position = view_proj_matrix * rm_Vertex;\n" +
      "\n" +
      "  vPositionES  = vec3(view_matrix * rm_Vertex);\n" +
      "  vNormalES    = vec3(view_matrix * vec4(rm_Normal, 0.0));\n"+
      POST_VERTEX +
      "}";
    // light_pos is given in eye space, 90 units up the y axis, so the light moves with the camera.
    // With N·H 0.95, 0.95^25 ≈ 0.277 and times 10 gives 2.77, so each colour channel is 2.77 ×
    // 0.6896 + 0.6896 ≈ 2.60. Alpha is 0.25 × 2.77 + (1 - 0.6896) ≈ 1.0, and it falls to 0.3104
    // where there is no highlight.
    fragmentShader =
    		"precision mediump float;\n" +
    		"\n" +
    		"varying vec3 vPositionES;\n" +
    		"varying vec3 vNormalES;\n" +
    		"\n" +
    		"const float falloff = 25.0;\n" +
    		UNIFORMS +
    		"\n" +
    		"void main(void)\n" +
    		"{\n" +
    		  "  //const vec4 light_pos = vec4(0.0, 100.0, 0.0, 1.0);\n" +
    		  "  const vec4 light_pos = vec4(0.0, 90.0, 0.0, 0.0);\n" +
    		  "  const vec4 eye_pos = vec4(0.0, 0.0, 0.0, 1.0);\n" +
    		  "\n" +
    		  "  vec3 Leye = normalize(light_pos.xyz - vPositionES);\n" +
    		  "  vec3 Neye = normalize(vNormalES);\n" +
    		  "  vec3 Veye = -normalize(vPositionES);\n" +
    		  "  vec3 Heye = normalize(Leye + Veye);\n" +
    		  "  float NdotL = dot(Neye, Leye);\n" +
    		  "  vec4 color = vec4(0.6896, 0.6896, 0.6896, 1.0);\n" +
    		   "   // Compute N.H\n" +
    		  "  float NdotH = pow(clamp(dot(Neye, Heye), 0.0, 1.0), falloff) * 10.0;\n" +
    		  "\n" +
    		  "  gl_FragColor = vec4(NdotH) * vec4(color.r) + color;\n" +
    		  "  //gl_FragColor.a = NdotH + (1.0 - color.r);\n" +
              "  //gl_FragColor = vec4(NdotH);\n" +
    		  "  gl_FragColor.a = 0.25 * NdotH + (1.0 - color.r);\n" +
    		  POST_FRAGMENT +
    		"}";
  }

  @Override
  protected void onProgramLinked() {
    // Each lookup checks GL errors and throws on -1. view_matrix and rm_Normal are used only to
    // build the eye-space varyings, so both must keep feeding the fragment output to survive
    // linking.
    viewProjMatrixLocation = GLES20.glGetUniformLocation(program, "view_proj_matrix");
    checkGlError("glGetAttribLocation view_proj_matrix");
    if (viewProjMatrixLocation == -1) {
      throw new RuntimeException("Could not get attrib location for view_proj_matrix");
    }

    viewMatrixLocation = GLES20.glGetUniformLocation(program, "view_matrix");
    checkGlError("glGetAttribLocation view_matrix");
    if (viewMatrixLocation == -1) {
      throw new RuntimeException("Could not get attrib location for view_matrix");
    }

    rmVertexLocation = GLES20.glGetAttribLocation(program, "rm_Vertex");
    checkGlError("glGetAttribLocation rm_Vertex");
    if (rmVertexLocation == -1) {
      throw new RuntimeException("Could not get attrib location for rm_Vertex");
    }
    
    rmNormalLocation = GLES20.glGetAttribLocation(program, "rm_Normal");
    checkGlError("glGetAttribLocation rm_Normal");
    if (rmNormalLocation == -1) {
      throw new RuntimeException("Could not get attrib location for rm_Normal");
    }
  }

	/**
	 * Returns the normal attribute location stored by onProgramLinked, or 0 before linking.
	 */
	public int getRmNormalLocation() {
		return rmNormalLocation;
	}

	public int getViewMatrixLocation() {
		return viewMatrixLocation;
	}
}
