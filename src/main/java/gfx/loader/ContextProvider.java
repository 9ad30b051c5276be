/*
 * Declares a single method that supplies an Android Context to callers.
 */
package gfx.loader;

import android.content.Context;

public interface ContextProvider {
	Context getContext();
}
