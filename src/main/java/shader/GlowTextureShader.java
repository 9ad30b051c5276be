/*
 * Draws a textured mesh with a glow highlight. The vertex stage projects each vertex and passes
 * its texture coordinate plus its eye-space position and normal. The fragment stage adds a grey
 * Blinn-Phong highlight, from a light placed at the eye, onto the texel. initHandles sets both
 * sources. onProgramLinked then resolves the two matrices, three attributes and the sampler
 * against program, throws on any missing one, and stores them in public fields for draw code.
 */
package shader;

import android.opengl.GLES20;

import gfx.loader.StringPair;
import gfx.loader.ShaderProgram;

// Attributes:
// - rm_Vertex
// - rm_TexCoord0
// - rm_Normal
// Uniforms:
// - view_proj_matrix
// - view_matrix
// Uniforms:
// - sTexture
public class GlowTextureShader extends ShaderProgram {
  /**
   * Locations are public fields written by onProgramLinked; there are no getters.
   */
  public int viewProjMatrixLocation;
  public int viewMatrixLocation;
  public int sTextureLocation;
  public int rmVertexLocation;
  public int rmTexCoord0Location;
  public int rmNormalLocation;

  public GlowTextureShader(StringPair[] preVertexShader, StringPair[] preFragmentShader) {
    super(preVertexShader, preFragmentShader);
  }

  @Override
  protected void initHandles() {
    // The normal is transformed with w = 0, so translation is dropped. Because it is multiplied by
    // view_matrix itself, it stays perpendicular to the surface only when that matrix has no
    // non-uniform scale.
    vertexShader =
      "uniform mat4 view_proj_matrix;\n" +
      "uniform mat4 view_matrix;\n" +
      "\n" +
      "attribute vec4 rm_Vertex;\n" +
      "attribute vec2 rm_TexCoord0;\n" +
      "attribute vec3 rm_Normal;\n" +
      "\n" +
      "varying vec2 texCoord;\n" +
      "varying vec3 vPositionES;\n" +
      "varying vec3 vNormalES;\n" +
      UNIFORMS +
      "\n" +
      "void main(void)\n" +
      "{\n" +
      "  gl_Position = view_proj_matrix * rm_Vertex;\n" +
      "  texCoord = rm_TexCoord0;\n" +
      "\n" +
      "  // Transform position and normal to eye space\n" +
      "  vPositionES  = vec3(view_matrix * rm_Vertex);\n" +
      "  vNormalES    = vec3(view_matrix * vec4(rm_Normal, 0.0));\n"+
      POST_VERTEX +
      "}";
    // light_pos is the eye-space origin, so Leye equals Veye and Heye is the view direction, and
    // the highlight peaks where the normal faces the camera. At N·H 0.9, 0.9^7 ≈ 0.478, and times
    // brightness 0.3 that gives about 0.143. This is scaled by the texel alpha and added to all
    // four channels, so transparent texels get no glow.
    fragmentShader =
      "precision mediump float;\n" +
      "uniform sampler2D sTexture;\n" +
      "varying vec2 texCoord;\n" + 
      "varying vec3 vPositionES;\n" +
      "varying vec3 vNormalES;\n" +
      UNIFORMS +
      "\n" +
      "void main(void)\n" +
      "{\n" +
      "  const float falloff = 7.0;\n" +
      "  const float brightness = 0.3;\n" +
      "\n" +
      "  gl_FragColor = texture2D(sTexture, texCoord);\n" +
      " \n" +
      "  const vec4 light_pos = vec4(0.0, 0.0, 0.0, 0.0);\n" +
      "  const vec4 eye_pos = vec4(0.0, 0.0, 0.0, 1.0);\n" +
      " \n" +
      "  vec3 Leye = normalize(light_pos.xyz - vPositionES);\n" +
      "\n" +
      "  vec3 Neye = normalize(vNormalES);\n" +
      "  vec3 Veye = -normalize(vPositionES);\n" +
      "  vec3 Heye = normalize(Leye + Veye);\n" +
      "\n" +
      "  float NdotH = pow(clamp(dot(Neye, Heye), 0.0, 1.0),falloff) * brightness * gl_FragColor.a;\n" +
      "\n" +
      "  gl_FragColor = vec4(NdotH) + gl_FragColor;\n" +
      POST_FRAGMENT +
      "}";
  }

    @Override
    protected void onProgramLinked() {
        // view_matrix is read only by the vertex stage. If it stops being used there, it can be
        // removed at link time and this check will throw.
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

        rmTexCoord0Location = GLES20.glGetAttribLocation(program, "rm_TexCoord0");
        checkGlError("glGetAttribLocation rm_TexCoord0");
        if (rmTexCoord0Location == -1) {
            throw new RuntimeException("Could not get attrib location for rm_TexCoord0");
        }

        // sTexture is resolved last and must stay used in the fragment stage, or the lookup
        // returns -1 and throws.
        sTextureLocation = GLES20.glGetUniformLocation(program, "sTexture");
        checkGlError("glGetUniformLocation sTexture");
        if (sTextureLocation == -1) {
            throw new RuntimeException("Could not get attrib location for sTexture");
        }
    }
}
