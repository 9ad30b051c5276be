/*
 * Draws textured geometry with the same fog blend as FogShader, but the vertex stage first bends
 * the mesh upward on both sides of x = 0 with smoothstep ramps: p1 sets the ramp for positive x
 * and p2 for the rest. It extends ShaderProgram directly, repeating the fog code and keeping its
 * own locations. onProgramLinked resolves all nine locations through getUniform and getAttribute,
 * and the getters hand them to draw code.
 */
package shader;

import gfx.loader.StringPair;
import gfx.loader.ShaderProgram;

public class FogWaveShader extends ShaderProgram {
  private int viewProjMatrixLocation;
  private int fogDistanceLocation;
  private int fogStartDistanceLocation;
  private int fogColorLocation;
  private int sTextureLocation;
  private int rmVertexLocation;
  private int rmTexCoord0Location;
  /**
   * p2 mirrors p1 for x <= 0. With p2 = (4, -1), a vertex at x = -2 drops by 0.5, since
   * smoothstep(0, 4, 2) = 0.5. A vertex at x = 0 takes this branch and gets no lift.
   */
  private int p1Location;
  private int p2Location;

  public FogWaveShader(StringPair[] preVertexShader, StringPair[] preFragmentShader) {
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
    // For x > 0, y is raised by p1.y times a smooth 0..1 ramp over x in 0..p1.x, so p1.x must be
    // positive; with p1 = (10, 2), x = 5 lifts y by 1 and x >= 10 by 2. Vertices at x <= 0 use p2
    // the same way over -x, so p2.x must be positive too.
    // rm_Vertex.w is replaced by 1.0, and fog uses the bent position.
    vertexShader =
      "uniform mat4 view_proj_matrix;\n" +
      "attribute vec4 rm_Vertex;\n" +
      "attribute vec2 rm_TexCoord0;\n" +
      "\n" +
      "varying vec2 vTextureCoord;\n" +
      "varying float vFogAmount;\n" +
      "\n" +
      "uniform float fogDistance;\n" +
      "uniform float fogStartDistance;\n" +
      "\n" +
      "uniform vec2 p1;\n" +
      "uniform vec2 p2;\n" +
      UNIFORMS +
      "\n" +
      "void main(void)\n" +
      "{\n" +
      "  vec3 position = rm_Vertex.xyz;\n" +
      " \n" +
      "  if(position.x > 0.0) {\n" +
      "     position.y += smoothstep(0.0, p1.x, position.x) * p1.y;\n" +
      "  }\n" +
      "  else {\n" +
      "     position.y += smoothstep(0.0, p2.x, -position.x) * p2.y;\n" +
      "  }\n" +
      " \n" +
      "  gl_Position = view_proj_matrix * vec4(position, 1.0);\n" +
      "\n" +
      "  //texCoord = vec2(rm_TexCoord0.x - fTime0_X * 2.0, rm_TexCoord0.y);\n" +
      "  vTextureCoord = rm_TexCoord0;\n" +
      "\n" +
      "  vFogAmount = clamp((length(gl_Position) - fogStartDistance) / fogDistance, 0.0, 1.0);\n" +
      POST_VERTEX +
      "}";

    // Same as FogShader's fragment source, so the colour mix and the alpha blending behave the
    // same.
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

  /**
   * Lookups use the helper methods instead of inline -1 checks. The names must match the sources,
   * since p1 and p2 exist only in the vertex stage.
   */
  @Override
  protected void onProgramLinked() {
    viewProjMatrixLocation = getUniform("view_proj_matrix");
    fogDistanceLocation = getUniform("fogDistance");
    fogStartDistanceLocation = getUniform("fogStartDistance");
    fogColorLocation = getUniform("fogColor");
    sTextureLocation = getUniform("sTexture");
    rmVertexLocation = getAttribute("rm_Vertex");
    rmTexCoord0Location = getAttribute("rm_TexCoord0");
    p1Location = getUniform("p1");
    p2Location = getUniform("p2");
  }

  public int getP1Location() {
    return p1Location;
  }

  public int getP2Location() {
    return p2Location;
  }
}
