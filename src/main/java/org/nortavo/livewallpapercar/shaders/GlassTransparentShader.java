/*
 * Supplies GLSL source for a grey glass material with a sharp specular highlight, and looks up
 * where its two matrices and two vertex inputs live in the linked program. The vertex stage moves
 * positions and normals into eye space. The fragment stage then derives both brightness and
 * opacity from one specular term, so the surface is mostly transparent and turns brighter and more
 * opaque near highlights. The location lookups read programID, so they only work once the program
 * built from this source has been linked.
 */
package org.nortavo.livewallpapercar.shaders;

import android.opengl.GLES20;

import org.nortavo.livewallpapertulips.common.BaseShader;

public class GlassTransparentShader extends BaseShader {

    // uniforms
    private int view_proj_matrix;
    /**
     * Locations start at 0 and are filled by fillUniformsAttributes; callers read them through the
     * getters to upload matrices and bind vertex arrays.
     */
    private int view_matrix;

    // attributes
    private int rm_Vertex;
    private int rm_Normal;

    /**
     * Fills both shader sources; nothing is compiled here.
     */
    @Override
    protected void fillCode(){
        // The normal is given w = 0.0 so the view matrix rotates it without translating it;
        // eye-space values let the fragment stage treat the camera as the origin.
        vertexShaderCode = "" +
            "uniform mat4 view_proj_matrix;\n" +
            "uniform mat4 view_matrix;\n" +
            "\n" +
            "attribute vec4 rm_Vertex;\n" +
            "attribute vec3 rm_Normal;\n" +
            "\n" +
            "varying vec3 vPositionES;\n" +
            "varying vec3 vNormalES;\n" +
            "\n" +
            "void main(void)\n" +
            "{\n" +
            "  gl_Position = view_proj_matrix * rm_Vertex;\n" +
            "\n" +
            "  vPositionES  = vec3(view_matrix * rm_Vertex);\n" +
            "  vNormalES    = vec3(view_matrix * vec4(rm_Normal, 0.0));\n" +
            "}";


        // Outside highlights the output is grey 0.6896 with alpha 1 - 0.6896 = 0.3104. When N·H =
        // 0.9, 0.9^25 * 10 ≈ 0.72, so alpha ≈ 0.49. When N·H = 1 the term is 10, and both colour
        // and alpha exceed 1.
        fragmentShaderCode = "" +
            "precision mediump float;\n" +
            "\n" +
            "varying vec3 vPositionES;\n" +
            "varying vec3 vNormalES;\n" +
            "\n" +
            "const float falloff = 25.0;\n" +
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
            "}";
    }

    @Override
    protected void fillUniformsAttributes() {
        this.view_proj_matrix = GLES20.glGetUniformLocation(programID, "view_proj_matrix");
        checkGlError("glGetAttribLocation view_proj_matrix");
        // -1 means the name is not an active uniform in the linked program, which includes a
        // uniform the GLSL compiler dropped as unused.
        if (this.view_proj_matrix == -1)
            throw new RuntimeException("Could not get attrib location for view_proj_matrix");

        this.view_matrix = GLES20.glGetUniformLocation(programID, "view_matrix");
        checkGlError("glGetAttribLocation view_matrix");
        if (this.view_matrix == -1)
            throw new RuntimeException("Could not get attrib location for view_matrix");

        this.rm_Vertex = GLES20.glGetAttribLocation(programID, "rm_Vertex");
        checkGlError("glGetAttribLocation rm_Vertex");
        if (this.rm_Vertex == -1)
            throw new RuntimeException("Could not get attrib location for rm_Vertex");

        this.rm_Normal = GLES20.glGetAttribLocation(programID, "rm_Normal");
        checkGlError("glGetAttribLocation rm_Normal");
        if (this.rm_Normal == -1)
            throw new RuntimeException("Could not get attrib location for rm_Normal");
    }

    /**
     * Returns -1 never, since fillUniformsAttributes throws on that value.
     */
    public int getView_proj_matrix() {
        return view_proj_matrix;
    }

    public int getView_matrix() {
        return view_matrix;
    }

    public int getRm_Vertex() {
        return rm_Vertex;
    }

    public int getRm_Normal() {
        return rm_Normal;
    }
}
