/*
 * Loads numbered keyframe files into ModelContainer objects, feeds their vertices to a
 * MorphAnimator, and then passes interpolation requests and vertex reads through to it. Loading
 * ends by evaluating progress 0, so the output holds the first frame before any call to
 * setInterpolation.
 */
package gfx.loader;

import android.content.Context;

import java.nio.FloatBuffer;

public class MorphController {
   private ModelContainer[] frames;
   private final MorphAnimator animator = new MorphAnimator();

   public void setInterpolation(float progress, Boolean fromBuffers, Boolean flipV) {
      // The Boolean arguments are unboxed here, so passing null throws a NullPointerException.
      this.animator.interpolate(progress, fromBuffers, flipV);
   }

   public float[] getVertices() {
      return this.animator.getVertices();
   }

   public FloatBuffer getVertexBuffer() {
      return this.animator.getVertexBuffer();
   }

   public void loadFrames(Context context, Boolean withNormals, String prefix, int count) {
      this.loadFramesWithLoop(context, withNormals, prefix, count, false);
   }

   public void loadFramesWithLoop(Context context, Boolean withNormals, String prefix, int count, boolean loop) {
      this.frames = new ModelContainer[count];

      // Example: prefix "walk" with count 3 loads walk1.bin, walk2.bin and walk3.bin. With loop
      // set, the third keyframe is frame 0 again, and frames[2] stays null.
      for(int i = 0; i < count; ++i) {
         // When looping, the last keyframe repeats the first one.
         if (loop && i + 1 == count) {
            this.animator.addKeyframe(this.frames[0].getVertices());
         } else {
            StringBuilder name = new StringBuilder();
            name.append(prefix);
            name.append(i + 1);
            name.append(".bin");
            this.frames[i] = new ModelContainer(context, name.toString(), withNormals);
            this.animator.addKeyframe(this.frames[i].getVertices());
         }
      }

      this.animator.update(0.0F);
   }
}
