/*
 * Renders textured geometry faded toward a fog colour. The vertex stage projects each vertex and
 * derives a 0..1 fog amount from the clip-space position's length, and the fragment stage mixes
 * the texel toward fogColor by that amount. initHandles supplies both sources, and onProgramLinked
 * then resolves each uniform and attribute location against program, throwing if any is missing.
 * AlphaMaskFogShader extends this class, reusing its vertex source and its lookups.
 */
package shader;

import android.opengl.GLES20;

import gfx.loader.StringPair;
import gfx.loader.ShaderProgram;

/**
 * Draws textured geometry blended toward fogColor by clip-space distance; the getters return
 * locations found in onProgramLinked.
 */
public class FogShader extends ShaderProgram {
  /**
   * Each location stays 0 until onProgramLinked assigns it.
   */
  private int viewProjMatrixLocation;
  private int fogDistanceLocation;
  private int fogStartDistanceLocation;
  private int fogColorLocation;
  private int sTextureLocation;
  private int rmVertexLocation;
  private int rmTexCoord0Location;

  public FogShader(StringPair[] preVertexShader, StringPair[] preFragmentShader) {
    super(preVertexShader, preFragmentShader);
  }

  public int getViewProjMatrixLocation() {
    return viewProjMatrixLocation;
  }

  public int getFogDistanceLocation() {
    return fogDistanceLocation;
  }

  public int getFogStartDistanceLocation() {
    return fogStartDistanceLocation;
  }

  public int getFogColorLocation() {
    return fogColorLocation;
  }

  public int getSTextureLocation() {
    return sTextureLocation;
  }

  public int getRmVertexLocation() {
    return rmVertexLocation;
  }

  public int getRmTexCoord0Location() {
    return rmTexCoord0Location;
  }

  @Override
  protected void initHandles() {
    // fogDistance is the span over which fog ramps, not an end point, and it must be non-zero.
    // With fogStartDistance 45 and fogDistance 60, a vertex at length 75 gets (75 - 45) / 60 =
    // 0.5, and full fog begins at 105. length() covers all four clip components, w included.
    vertexShader =
      "uniform mat4 view_proj_matrix;\n" +
      "\n" +
      "attribute vec4 rm_Vertex;\n" +
      "attribute vec2 rm_TexCoord0;\n" +
      "\n" +
      "varying vec2 vTextureCoord;\n" +
      "varying float vFogAmount;\n" +
      "\n" +
      "uniform float fogDistance;// = 60.0;\n" +
      "uniform float fogStartDistance;// = 45.0;\n" +
      UNIFORMS +
      "\n" +
      "void main(){\n" +
      "  gl_Position = view_proj_matrix * rm_Vertex;\n" +
      "  vTextureCoord = rm_TexCoord0;\n" +
      "\n" +
      "  vFogAmount = clamp((length(gl_Position) - fogStartDistance) / fogDistance, 0.0, 1.0);\n" +
      POST_VERTEX +
      "}";

    // The fog amount is computed per vertex and interpolated, so it is only blended here. mix also
    // blends alpha, so with fogColor.a at 1 a transparent texel turns more opaque as fog rises.
    fragmentShader =
      "precision mediump float;\n" +
      "\n" +
      "varying vec2 vTextureCoord;\n" +
      "uniform sampler2D sTexture;\n" +
      "\n" +
      "varying float vFogAmount;\n" +
      "\n" +
      "uniform vec4 fogColor;// = vec4(0.51, 0.63, 0.83, 1.0);\n" +
      UNIFORMS + 
      "\n" +
      "void main() {\n" +
      "  vec4 base = texture2D(sTexture, vTextureCoord);\n" +
      "\n" +
      "  gl_FragColor = mix(base, fogColor, vFogAmount);\n" +
      POST_FRAGMENT +
      "}";
  }

  @Override
  protected void onProgramLinked() {
    // Each lookup checks GL errors and throws on -1. GL returns -1 for a name that is absent or
    // removed at link time because it goes unused, so every input named here must also be used by
    // the sources.
    viewProjMatrixLocation = GLES20.glGetUniformLocation(program, "view_proj_matrix");
    checkGlError("glGetAttribLocation view_proj_matrix");
    if (viewProjMatrixLocation == -1) {
      throw new RuntimeException("Could not get attrib location for view_proj_matrix");
    }

    fogDistanceLocation = GLES20.glGetUniformLocation(program, "fogDistance");
    checkGlError("glGetUniformLocation fogDistance");
    if (fogDistanceLocation == -1) {
      throw new RuntimeException("Could not get uniform location for fogDistance");
    }

    fogStartDistanceLocation = GLES20.glGetUniformLocation(program, "fogStartDistance");
    checkGlError("glGetUniformLocation fogStartDistance");
    if (fogStartDistanceLocation == -1) {
      throw new RuntimeException("Could not get uniform location for fogStartDistance");
    }

    fogColorLocation = GLES20.glGetUniformLocation(program, "fogColor");
    checkGlError("glGetUniformLocation fogColor");
    if (fogColorLocation == -1) {
      throw new RuntimeException("Could not get uniform location for fogColor");
    }

    sTextureLocation = GLES20.glGetUniformLocation(program, "sTexture");
    checkGlError("glGetUniformLocation sTexture");
    if (sTextureLocation == -1) {
      throw new RuntimeException("Could not get uniform location for sTexture");
    }

    // Attributes go through glGetAttribLocation and uniforms through glGetUniformLocation, so this
    // split must follow the qualifiers declared in the sources.
    rmVertexLocation = GLES20.glGetAttribLocation(program, "rm_Vertex");
    checkGlError("glGetAttribLocation rm_Vertex");
    if (rmVertexLocation == -1) {
      throw new RuntimeException("Could not get attrib location for rm_Vertex");
    }

    rmTexCoord0Location = GLES20.glGetAttribLocation(program, "rm_TexCoord0");
    checkGlError("glGetAttribLocation rm_TexCoord0");
    if (rmTexCoord0Location == -1) {
      throw new RuntimeException("Could not get attrib location for rm_TexCoord0");
    }
  }
}
