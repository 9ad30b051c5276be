/*
 * Creates the engine view once the dream is attached to its window, resumes its GL thread while
 * dreaming, pauses it when dreaming stops, and tells the engine about each change.
 */
package gfx.loader;

import android.service.dreams.DreamService;

/**
 * Dream that shows a full screen engine view, running only while dreaming.
 */
public abstract class DreamServiceBase extends DreamService {
	private DreamEngineBase engine;

	protected abstract DreamEngineBase createEngine();

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Passes on whatever isInteractive returns, so an override of isInteractive decides
		// whether touches reach the view.
		setInteractive(isInteractive());
		setFullscreen(true);
		// engine stays null until this line, so onDreamingStarted must follow attachment.
		engine = createEngine();
		setContentView(engine);
	}

	@Override
	public void onDreamingStarted() {
		super.onDreamingStarted();
		engine.onResume();
		engine.onVisibilityChanged(true);
	}

	@Override
	public void onDreamingStopped() {
		engine.onPause();
		engine.onVisibilityChanged(false);
		super.onDreamingStopped();
	}
}
