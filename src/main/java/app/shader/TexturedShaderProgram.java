/*
 * Extends the shader contract with the location of a texture sampler.
 */
package app.shader;

public interface TexturedShaderProgram extends ShaderProgram {
    int getSamplerLocation();
}
