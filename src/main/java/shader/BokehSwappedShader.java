package shader;

import gfx.loader.StringPair;

// Same as BokehShader, but samples the bokeh texture with x and y swapped.
public class BokehSwappedShader extends BokehShader {

	public BokehSwappedShader(StringPair[] preVertexShader,
			StringPair[] preFragmentShader) {
		super(preVertexShader, preFragmentShader);
	}

	@Override
	protected void initHandles() {
		super.initHandles();
	    // super.initHandles() sets both sources; only the fragment source is replaced. Coordinates
	    // are (y / height, x / width): at 1280x720, pixel (320, 360) samples (0.5, 0.25).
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
	    	      "   vec4 base = texture2D(sBokeh, vec2(gl_FragCoord.y / viewportDimensions.y,gl_FragCoord.x / viewportDimensions.x));\r\n" +
	    	      "   //gl_FragColor = vColor;\r\n" +
	    	      "   gl_FragColor = vColor + base * vBokeh;\r\n" +
	    	      "   //gl_FragColor = vBokeh;\r\n" +
			      POST_FRAGMENT +
	    	      "}";
	}

}
