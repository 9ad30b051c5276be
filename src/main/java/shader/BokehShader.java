/*
 * Lights a mesh per vertex with ambient, unclamped diffuse and specular terms, then adds a
 * screen-space texture scaled by the specular falloff. initHandles sets both sources itself and
 * never calls the parent's. onProgramLinked runs the parent's version first, then fetches sBokeh
 * and viewportDimensions through getUniform. The fragment stage divides gl_FragCoord by
 * viewportDimensions to turn each pixel into 0..1 texture coordinates, so that uniform must hold
 * the viewport size in pixels.
 */
package shader;

import gfx.loader.StringPair;

public class BokehShader extends BodyShader {
	/**
	 * Sampler location for the screen-space texture, which is read at the current pixel's position
	 * rather than at a mesh coordinate.
	 */
	private int sBokehLocation;
	/**
	 * Location of a vec2 holding viewport width and height in pixels. For a 1280x720 viewport,
	 * pixel (640, 180) samples (0.5, 0.25).
	 */
	private int viewportDimensionsLocation;

	public BokehShader(StringPair[] preVertexShader,
			StringPair[] preFragmentShader) {
		super(preVertexShader, preFragmentShader);
	}

	public int getSBokehLocation() {
		return sBokehLocation;
	}
	
	@Override
	protected void initHandles() {
		// Vertex and fragment sources are both set here without calling super.initHandles(). The
		// diffuse dot product is not clamped, so faces turned from the light fall below the
		// ambient term. vBokeh is the specular falloff without Ks or the specular colour.
		vertexShader =
			      "uniform mat4 view_proj_matrix;\r\n" +
			      "uniform mat4 view_matrix;\r\n" +
			      "uniform vec4 specular;\r\n" +
			      "uniform vec4 diffuse;\r\n" +
			      "uniform vec4 ambient;\r\n" +
			      "uniform float Kd;\r\n" +
			      "uniform float Ks;\r\n" +
			      "uniform float Ka;\r\n" +
			      "uniform float n_specular;\r\n" +
			      "uniform vec4 lightDir;\r\n" +
			      "varying float vBokeh;\r\n" +
			      "\r\n" +
			      "attribute vec4 rm_Vertex;\r\n" +
			      "attribute vec3 rm_Normal;\r\n" +
			      "//attribute vec3 rm_TexCoord0;\r\n" +
			      "\r\n" +
			      "varying vec4  vColor;\r\n" +
			      UNIFORMS +
			      "\r\n" +
			      "void main(void)\r\n" +
			      "{   \r\n" +
			      "   // Output transformed vertex position:\r\n" +
			      "   gl_Position = view_proj_matrix * rm_Vertex;\r\n" +
			      "\r\n" +
			      "   // Compute the light vector (view space):\r\n" +
			      "   vec3 vecLight = -(view_matrix * lightDir).xyz;\r\n" +
			      "   //vecLight.z    = -vecLight.z;    // notice that we need to flip the z here to let OGL match D3D\r\n" +
			      "\r\n" +
			      "   // Transform vertex position into view space:\r\n" +
			      "   vec3 Pview =  vec3(view_matrix * rm_Vertex);\r\n" +
			      "\r\n" +
			      "   // Transform normal into view space:\r\n" +
			      "   vec3 vecNormal = normalize( vec3(view_matrix * vec4(rm_Normal, 0.0)));\r\n" +
			      "\r\n" +
			      "   // Compute reflection vector (view space):\r\n" +
			      "   vec3 vecReflect = normalize( 2.0 * dot( vecNormal, vecLight ) * vecNormal - vecLight );\r\n" +
			      "\r\n" +
			      "   // Compute view vector (view space):\r\n" +
			      "   vec3 vecView = -normalize(Pview);\r\n" +
			      "\r\n" +
			      "   // Compute diffuse and ambient contribution: \r\n" +
			      "   //vec4 vDiffuse = ambient * Ka + diffuse * Kd * max(-1.0, dot(vecNormal, vecLight));\r\n" +
			      "   vec4 vDiffuse = ambient * Ka + diffuse * Kd * dot(vecNormal, vecLight);\r\n" +
			      "\r\n" +
			      "   // Compute specular term:\r\n" +
			      "   vec4 vSpecular = specular * Ks * pow(max(0.0, dot(vecReflect, vecView)), n_specular);    \r\n" +
			      "\r\n" +
			      "   vColor = vDiffuse + vSpecular;\r\n" +
			      "   vBokeh = pow(max(0.0, dot(vecReflect, vecView)), n_specular + 0.0);\r\n" +
			      POST_VERTEX +
			      "}";

			    
			    // base is added scaled by vBokeh, so where the reflection points away from the
			    // viewer, vBokeh is 0 and only vColor shows. With n_specular 8 and a reflect-view
			    // dot of 0.5, vBokeh is 0.5^8 ≈ 0.0039.
			    fragmentShader = 
			      PRECISION_MEDIUMP +
			      "varying vec4  vColor;\r\n" +
			      "\r\n" +
			      "uniform sampler2D sBokeh;\r\n" +
			      "uniform vec2 viewportDimensions;\r\n" +
			      "\r\n" +
			      "varying float vBokeh;\r\n" +
			      UNIFORMS + 
			      "\r\n" +
			      "void main(void)\r\n" +
			      "{\r\n" +
			      "   vec4 base = texture2D(sBokeh, vec2(gl_FragCoord.x / viewportDimensions.x, gl_FragCoord.y / viewportDimensions.y));\r\n" +
			      "   //gl_FragColor = vColor;\r\n" +
			      "   gl_FragColor = vColor + base * vBokeh;\r\n" +
			      "   //gl_FragColor = vBokeh;\r\n" +
			      POST_FRAGMENT +
			      "}";
	}

	@Override
	protected void onProgramLinked() {
		super.onProgramLinked();

	    // BokehSwappedShader inherits this method, so any replacement fragment source must keep
	    // sBokeh and viewportDimensions declared and used under these names.
	    sBokehLocation = getUniform("sBokeh");
	    viewportDimensionsLocation = getUniform("viewportDimensions");
	}

	/**
	 * Returns the value stored by onProgramLinked; before then it holds the int default 0.
	 */
	public int getViewportDimensionsLocation() {
		return viewportDimensionsLocation;
	}

}
