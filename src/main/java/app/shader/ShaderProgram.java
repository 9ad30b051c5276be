/*
 * Defines a GPU shader program that can be activated and that reports its matrix,
 * texture-coordinate and vertex locations.
 */
package app.shader;

public interface ShaderProgram {
    void use();
    int getMatrixLocation();
    int getTexCoordLocation();
    int getVertexLocation();
}
