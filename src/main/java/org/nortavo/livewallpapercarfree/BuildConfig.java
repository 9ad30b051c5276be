package org.nortavo.livewallpapercarfree;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "org.nortavo.livewallpapercarfree";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "5.4";
  public static final int VERSION_CODE = 54;
}
