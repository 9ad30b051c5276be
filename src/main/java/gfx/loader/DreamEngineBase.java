/*
 * Sets up OpenGL ES 2 and installs the renderer a subclass supplies, so a dream or an activity
 * only has to add the view.
 */
package gfx.loader;

import android.content.Context;
import android.opengl.GLSurfaceView;

/**
 * GL view showing the scene outside a wallpaper, in a dream or an activity.
 */
public abstract class DreamEngineBase extends GLSurfaceView implements ContextProvider {
	protected WallpaperRenderer renderer;

	public DreamEngineBase(final Context context) {
		super(context);
		// This has to come before setRenderer, because GLSurfaceView refuses the change after
		// that.
		setEGLContextClientVersion(2);
		// This runs inside the constructor, so a subclass's own fields are not yet initialized
		// when createRenderer executes.
		renderer = createRenderer(context, this);
		setRenderer(renderer);
	}

	protected abstract WallpaperRenderer createRenderer(Context context, ContextProvider contextProvider);

	/**
	 * Called when the dream starts or stops showing the view.
	 */
	protected void onVisibilityChanged(boolean visible) {
	}
}
