/*
 * Dot product of the first three components of two float arrays.
 */
package gfx.loader;

public abstract class VectorMath {
   public static float dot(float[] left, float[] right) {
      // Elements past index 2 are ignored; a shorter array throws.
      return left[0] * right[0] + left[1] * right[1] + left[2] * right[2];
   }
}
