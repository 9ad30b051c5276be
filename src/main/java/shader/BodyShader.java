/*
 * Per-vertex lighting program: the vertex shader works out an ambient, diffuse and specular color
 * in view space, and the fragment shader writes that interpolated color. After linking,
 * onProgramLinked fetches one attribute or uniform location per name through the inherited
 * getAttribute and getUniform, and getters expose them to drawing code. The material colors, the
 * Kd, Ks and Ka weights, the specular exponent and the light direction are all uniforms, so
 * callers set them each draw.
 */
package shader;

import gfx.loader.ShaderProgram;
import gfx.loader.StringPair;

public class BodyShader extends ShaderProgram {

	/**
	 * Each location reads 0 until onProgramLinked has run.
	 */
	private int viewProjLocation;
	private int viewLocation;
	private int specularLocation;
	private int diffuseLocation;
	private int ambientLocation;
	private int kdLocation;
	private int ksLocation;
	private int kaLocation;
	private int specularExponentLocation;
	private int lightDirLocation;
	private int vertexLocation;
	private int normalLocation;

	public BodyShader(StringPair[] vertexShaderDefines, StringPair[] fragmentShaderDefines) {
		super(vertexShaderDefines, fragmentShaderDefines);
	}

	public int getViewProjLocation() {
		return viewProjLocation;
	}

	public int getVertexLocation() {
		return vertexLocation;
	}

	@Override
	protected void initHandles() {
		// The light vector is the negated lightDir in view space, and the normal is transformed
		// with w = 0 so translation does not touch it. Reflection is 2(N·L)N − L. The diffuse dot
		// product is not clamped, so faces turned away subtract from ambient, while the specular
		// base is clamped to 0 or more before pow. Example: N·L = 0.5, Kd = 1, diffuse = 1,
		// ambient times Ka = 0.1 gives 0.6 before specular.
		vertexShader = "uniform mat4 view_proj_matrix;\r\n" + "uniform mat4 view_matrix;\r\n" + "uniform vec4 specular;\r\n" + "uniform vec4 diffuse;\r\n" + "uniform vec4 ambient;\r\n" + "uniform float Kd;\r\n" + "uniform float Ks;\r\n" + "uniform float Ka;\r\n" + "uniform float n_specular;\r\n" + "uniform vec4 lightDir;\r\n\r\n" + "attribute vec4 rm_Vertex;\r\n" + "attribute vec3 rm_Normal;\r\n" + "//attribute vec3 rm_TexCoord0;\r\n\r\n" + "varying vec4  vColor;\r\n" + "/*UNIFORMS*/\n\r\n" + "void main(void)\r\n" + "{   \r\n" + "   // Output transformed vertex position:\r\n" + "   gl_Position = view_proj_matrix * rm_Vertex;\r\n\r\n" + "   // Compute the light vector (view space):\r\n" + "   vec3 vecLight = -(view_matrix * lightDir).xyz;\r\n" + "   //vecLight.z    = -vecLight.z;    // notice that we need to flip the z here to let OGL match D3D\r\n\r\n" + "   // Transform vertex position into view space:\r\n" + "   vec3 Pview =  vec3(view_matrix * rm_Vertex);\r\n\r\n" + "   // Transform normal into view space:\r\n" + "   vec3 vecNormal = normalize( vec3(view_matrix * vec4(rm_Normal, 0.0)));\r\n\r\n" + "   // Compute reflection vector (view space):\r\n" + "   vec3 vecReflect = normalize( 2.0 * dot( vecNormal, vecLight ) * vecNormal - vecLight );\r\n\r\n" + "   // Compute view vector (view space):\r\n" + "   vec3 vecView = -normalize(Pview);\r\n\r\n" + "   // Compute diffuse and ambient contribution: \r\n" + "   //vec4 vDiffuse = ambient * Ka + diffuse * Kd * max(-1.0, dot(vecNormal, vecLight));\r\n" + "   vec4 vDiffuse = ambient * Ka + diffuse * Kd * dot(vecNormal, vecLight);\r\n\r\n" + "   // Compute specular term:\r\n" + "   vec4 vSpecular = specular * Ks * pow(max(0.0, dot(vecReflect, vecView)), n_specular);    \r\n\r\n" + "   vColor = vDiffuse + vSpecular;\r\n" + "  /*POST_VERTEX*/;\n}";

		// Lighting is resolved per vertex, so highlights are interpolated across each triangle
		// rather than computed per pixel.
		fragmentShader = "precision mediump float;\r\n\r\n" + "varying vec4  vColor;\r\n" + "/*UNIFORMS*/\n\r\n" + "void main(void)\r\n" + "{\r\n" + "   gl_FragColor = vColor;\r\n" + "  /*POST_FRAGMENT*/;\n}";
	}

	@Override
	protected void onProgramLinked() {
		// Base link handling runs before any location is read.
		super.onProgramLinked();

		// Each name must match a declaration in the vertex source above exactly.
		vertexLocation = getAttribute("rm_Vertex");
		normalLocation = getAttribute("rm_Normal");
		viewProjLocation = getUniform("view_proj_matrix");
		viewLocation = getUniform("view_matrix");
		specularLocation = getUniform("specular");
		diffuseLocation = getUniform("diffuse");
		ambientLocation = getUniform("ambient");
		kdLocation = getUniform("Kd");
		ksLocation = getUniform("Ks");
		kaLocation = getUniform("Ka");
		specularExponentLocation = getUniform("n_specular");
		lightDirLocation = getUniform("lightDir");

	}

	public int getAmbientLocation() {
		return ambientLocation;
	}

	public int getDiffuseLocation() {
		return diffuseLocation;
	}

	public int getKaLocation() {
		return kaLocation;
	}

	public int getKdLocation() {
		return kdLocation;
	}

	public int getKsLocation() {
		return ksLocation;
	}

	public int getLightDirLocation() {
		return lightDirLocation;
	}

	public int getSpecularExponentLocation() {
		return specularExponentLocation;
	}

	public int getNormalLocation() {
		return normalLocation;
	}

	public int getSpecularLocation() {
		return specularLocation;
	}

	public int getViewLocation() {
		return this.viewLocation;
	}

}
