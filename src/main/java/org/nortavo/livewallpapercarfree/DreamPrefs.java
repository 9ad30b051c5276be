/*
 * Uses the same settings screen as Prefs, but getPreferencesResource returns a different resource
 * id, so onCreate inflates another preference layout.
 */
package org.nortavo.livewallpapercarfree;

public class DreamPrefs extends Prefs {
    @Override
    protected int getPreferencesResource() {
        return 2132082689;
    }
}
