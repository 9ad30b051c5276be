/*
 * Plain record that groups a loaded model with the GL handles for its texture, vertex and index
 * buffers, index count, light map and shadow.
 */
package org.nortavo.livewallpapercarfree;

import org.nortavo.livewallpapertulips.common.AnimationContainer;
import org.nortavo.livewallpapertulips.common.ModelContainer;

public class FullModel {
    public ModelContainer model;
    public int textureID;
    public int bufferCoordsID;
    public int bufferIndecesID;
    public int numIndeces;
    public int lightMapID;
    public int shadowID;
    public AnimationContainer shadow;
}
