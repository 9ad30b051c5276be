/*
 * Each engine builds one GLSurfaceView bound to its wallpaper surface, asks the subclass for a
 * renderer, and forwards visibility and horizontal scroll to them. Calls must follow the engine
 * lifecycle: onCreate sets up the view and the preference listener that queueEvent and the other
 * callbacks rely on, and onDestroy undoes both. getContext returns the service itself to meet the
 * ContextProvider interface.
 */
package gfx.loader;

import android.content.Context;
import android.content.SharedPreferences;
import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/**
 * Wallpaper service whose engines draw with a GL renderer on the wallpaper surface.
 */
public abstract class WallpaperServiceBase extends WallpaperService implements ContextProvider {

	@Override
	public Context getContext() {
		return this;
	}

	/**
	 * Hosts a GL view on the engine's surface and listens to the preferences while it lives.
	 */
	public abstract class WallpaperEngineBase extends Engine implements SharedPreferences.OnSharedPreferenceChangeListener {
		protected final SharedPreferences preferences;
		protected WallpaperRenderer renderer;
		private EngineView view;

		public WallpaperEngineBase(final SharedPreferences preferences) {
			this.preferences = preferences;
		}

		protected abstract WallpaperRenderer createRenderer();

		protected abstract void openPreferences();

		protected void onRendererReady() {
		}

		/**
		 * Runs the event on the GL thread.
		 */
		protected void queueEvent(final Runnable event) {
			// view is null before onCreate, so this is only valid once the engine has been
			// created.
			view.queueEvent(event);
		}

		@Override
		public void onCreate(final SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			setTouchEventsEnabled(true);
			view = new EngineView();
			// Must come before setRenderer, which GLSurfaceView will not allow to be followed by a
			// version change.
			view.setEGLContextClientVersion(2);
			renderer = createRenderer();
			view.setRenderer(renderer);
			// Runs after setRenderer, so the hook can already use renderer and queueEvent.
			onRendererReady();
			preferences.registerOnSharedPreferenceChangeListener(this);
		}

		@Override
		public void onVisibilityChanged(final boolean visible) {
			super.onVisibilityChanged(visible);
			if (visible) {
				// Resuming and pausing the view starts and stops its GL thread's drawing with the
				// wallpaper's visibility.
				view.onResume();
			} else {
				view.onPause();
			}
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
			super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
			// Only the horizontal offset is forwarded here; scrollY is not touched by this method.
			renderer.onScrollX(xOffset);
		}

		@Override
		public void onDestroy() {
			// Unregistering first means no preference change reaches the engine after its view has
			// been torn down.
			preferences.unregisterOnSharedPreferenceChangeListener(this);
			view.onDestroy();
			super.onDestroy();
		}

		/**
		 * A GL view drawing on the engine's surface holder instead of a window of its own.
		 */
		private class EngineView extends GLSurfaceView {
			EngineView() {
				super(WallpaperServiceBase.this);
			}

			@Override
			public SurfaceHolder getHolder() {
				// GLSurfaceView registers itself on getHolder() and draws into what it returns, so
				// handing back the engine's holder puts the frames on the wallpaper surface.
				return getSurfaceHolder();
			}

			void onDestroy() {
				// GLSurfaceView ends its GL thread when detached from a window, and this call
				// triggers that without any window being involved.
				super.onDetachedFromWindow();
			}
		}
	}
}
