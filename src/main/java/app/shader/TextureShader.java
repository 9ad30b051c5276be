/*
 * Builds a basic textured GLSL program. initHandles fills the inherited vertex and fragment source
 * strings, and after the inherited link step onProgramLinked looks up the matrix, position,
 * texture-coordinate and sampler locations by name and caches them for the getters. Because of the
 * import, ShaderProgram here is the gfx.loader class, not the same-package interface; callers see
 * this type through TexturedShaderProgram.
 */
package app.shader;

import gfx.loader.ShaderProgram;
import gfx.loader.StringPair;

public class TextureShader extends ShaderProgram implements TexturedShaderProgram {

    public TextureShader() {
        super();
    }

    public TextureShader(StringPair[] vertexDefines, StringPair[] fragmentDefines) {
        super(vertexDefines, fragmentDefines);
    }

    /**
     * These stay 0, Java's int default, until onProgramLinked runs, so the getters only give real
     * locations after linking.
     */
    protected int matrixLocation;
    protected int vertexLocation;
    protected int texCoordLocation;
    protected int samplerLocation;

    @Override
    public int getSamplerLocation() {
        return this.samplerLocation;
    }

    @Override
    public int getMatrixLocation() {
        return this.matrixLocation;
    }

    @Override
    public int getTexCoordLocation() {
        return texCoordLocation;
    }

    @Override
    public int getVertexLocation() {
        return vertexLocation;
    }

    @Override
    protected void initHandles() {

        // The marker lines are GLSL comments, so the source compiles as written if they are left
        // in; the ";" after POST_VERTEX then forms an empty statement.
        vertexShader =
                "uniform mat4 view_proj_matrix;\n" +
                        "attribute vec4 rm_Vertex;\n" +
                        "attribute vec2 rm_TexCoord0;\n" +
                        "varying vec2 vTextureCoord;\n" +
                        "/*UNIFORMS*/\n" +
                        "\n" +
                        "void main() {\n" +
                        "  gl_Position = view_proj_matrix * rm_Vertex;\n" +
                        "  vTextureCoord = rm_TexCoord0;\n" +
                        "  /*POST_VERTEX*/" +
                        ";\n" +
                        "}";


        fragmentShader =
                "precision mediump float;\n" +
                        "varying vec2 vTextureCoord;\n" +
                        "uniform sampler2D sTexture;\n" +
                        "/*UNIFORMS*/\n" +
                        "\n" +
                        "void main() {\n" +
                        "  gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
                        "  /*POST_FRAGMENT*/" +
                        ";\n" +
                        "}";
    }

    @Override
    protected void onProgramLinked() {
        // Each name must match the identifier spelled in the shader strings above; renaming one
        // side without the other breaks the lookup.
        this.matrixLocation = getUniform("view_proj_matrix");
        this.vertexLocation = getAttribute("rm_Vertex");
        this.texCoordLocation = getAttribute("rm_TexCoord0");
        this.samplerLocation = getUniform("sTexture");
    }
}
