/*
 * SettingsTest maps stored names such as "bw" here; unknown names give Normal.
 */
package gfx.loader;

/**
 * Color treatments of the rendered scene.
 */
public enum ContrastMode {
    Normal,
    Grayscale,
    Sepia,
    BlackAndWhite,
    LowContrast,
    HighContrast,
    IsolatedColor
}
