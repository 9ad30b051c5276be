/*
 * Replaces GLSurfaceView's hidden EglHelper so a GL thread can start, get a surface and loop
 * without native EGL; the renderer is handed a null GL object, and setup and teardown do nothing.
 */
package org.nortavo.livewallpapercarfree;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.opengles.GL;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Fakes the EGL surface of a GL thread, which has no native EGL under Robolectric.
 */
@Implements(className = "android.opengl.GLSurfaceView$EglHelper", isInAndroidSdk = false)
public class ShadowEglHelper {
    @Implementation
    protected void start() {
    }

    @Implementation
    protected boolean createSurface() {
        return true;
    }

    @Implementation
    protected GL createGL() {
        return null;
    }

    @Implementation
    protected int swap() throws InterruptedException {
        // The 16 ms sleep paces each frame so the render loop does not spin, and returning
        // EGL_SUCCESS keeps the thread from treating the surface as lost.
        Thread.sleep(16);
        return EGL10.EGL_SUCCESS;
    }

    @Implementation
    protected void destroySurface() {
    }

    @Implementation
    protected void finish() {
    }
}
