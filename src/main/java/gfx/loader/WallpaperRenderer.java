/*
 * Holds the context, the provider and the resources that subclasses draw with, plus the latest
 * scroll offsets, which callers push in and subclasses read while rendering.
 */
package gfx.loader;

import android.content.Context;
import android.content.res.Resources;
import android.opengl.GLSurfaceView;

/**
 * Base of the scene renderers. It keeps the scroll offsets that the wallpaper hands on.
 */
public abstract class WallpaperRenderer implements GLSurfaceView.Renderer {
	protected final Context context;
	protected final ContextProvider contextProvider;
	/**
	 * Stays null until setResources is called, because the constructor does not set it.
	 */
	protected Resources resources;
	protected float scrollX;
	protected float scrollY;

	public WallpaperRenderer(final Context context, final ContextProvider contextProvider) {
		this.context = context;
		this.contextProvider = contextProvider;
	}

	public void setResources(final Resources resources) {
		this.resources = resources;
	}

	public void onScrollX(final float scrollX) {
		// WallpaperServiceBase passes the engine's xOffset here, which runs from 0 to 1 across the
		// home screen pages.
		this.scrollX = scrollX;
	}

	public void onScrollY(final float scrollY) {
		this.scrollY = scrollY;
	}
}
