/*
 * Base for views, holding in a final field the render host they draw through.
 */
package gfx.loader;

public abstract class ViewBase {
	protected final RenderHost renderer;
	
	public ViewBase(final RenderHost renderer) {
		this.renderer = renderer;
	}
}
