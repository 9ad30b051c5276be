/*
 * Turns a packed texture into a white bolt-and-glow overlay. The green channel is scaled by
 * boltScale and the blue by glowScale, and their sum drives all four output channels, alpha
 * included. The vertex source comes from TextureShader, and only the fragment source is replaced.
 * The two scale locations are fetched after the parent's lookups.
 */
package shader;

import gfx.loader.StringPair;
import app.shader.TextureShader;

public class BoltGlowShader extends TextureShader {
  private int boltScaleLocation, glowScaleLocation;

  public BoltGlowShader() {}
  
  public BoltGlowShader(StringPair[] preVertexShader, StringPair[] preFragmentShader) {
    super(preVertexShader, preFragmentShader);
  }

  @Override
  protected void initHandles() {
    super.initHandles();
    // With base.g 0.8, boltScale 1.0, base.b 0.5 and glowScale 0.4, every channel is 0.8 + 0.2 =
    // 1.0. The texel's red and alpha channels are ignored.
    fragmentShader =
      "precision mediump float;\n" +
      "varying vec2 vTextureCoord;\n" +
      "uniform sampler2D sTexture;\n" +
      "uniform float boltScale;\n" +
      "uniform float glowScale;\n" + 
      UNIFORMS +
      "void main() {\n" +
      "  vec4 base = texture2D(sTexture, vTextureCoord);\n" +
      "  const vec4 boltColor = vec4(1.0, 1.0, 1.0, 1.0);\n" +
      "  gl_FragColor = boltColor * (base.g * boltScale + base.b * glowScale);\n" +
      POST_FRAGMENT +
      "}";
  }

  @Override
  protected void onProgramLinked() {
    super.onProgramLinked();
    
    boltScaleLocation = getUniform("boltScale");
    glowScaleLocation = getUniform("glowScale");
  }

  public int getBoltScaleLocation() {
    return boltScaleLocation;
  }

  public int getGlowScaleLocation() {
    return glowScaleLocation;
  }
}
