/*
 * Blends vertex data between an ordered list of keyframes of equal size. addKeyframe copies each
 * keyframe into a float array and, on the first one, sizes the output array and a direct float
 * buffer to match. interpolate maps a progress value from 0 to 1 onto a pair of neighbouring
 * keyframes and writes their blend into that output, which callers read through getVertices or
 * getVertexBuffer. Interpolation needs at least two keyframes.
 */
package gfx.loader;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;

public class MorphAnimator {
   private float[] vertices;
   private FloatBuffer vertexBuffer;
   private final ArrayList<FloatBuffer> keyframes = new ArrayList<>();
   private final ArrayList<float[]> keyframeArrays = new ArrayList<>();

   public void addKeyframe(FloatBuffer keyframe) {
      if (keyframe != null) {
         if (keyframe.capacity() > 0) {
            // Every keyframe must match the first one's capacity, or this throws; a null or empty
            // keyframe is ignored without error.
            if (this.keyframes.size() <= 0 || this.keyframes.get(0).capacity() == keyframe.capacity()) {
               if (this.keyframes.size() == 0) {
                  this.vertices = new float[keyframe.capacity()];
                  // Four bytes per float, in native byte order as OpenGL reads a direct buffer.
                  this.vertexBuffer = ByteBuffer.allocateDirect(this.vertices.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
               }

               this.keyframes.add(keyframe);
               float[] values = new float[keyframe.capacity()];

               // The absolute get(i) leaves the keyframe's position unchanged.
               for(int i = 0; i < keyframe.capacity(); ++i) {
                  values[i] = keyframe.get(i);
               }

               this.keyframeArrays.add(values);
            } else {
               throw new RuntimeException("Keyframe does not have the same polycount as previous one");
            }
         }
      }
   }

   public void update(float progress) {
      this.interpolate(progress, false, false);
   }

   // Each vertex holds five floats: position x, y, z and texture u, v.
   public void interpolate(float progress, boolean fromBuffers, boolean flipV) {
      float clamped = this.clamp(progress, 0.0F, 1.0F);
      // Example: with 5 keyframes and progress 0.6, (5 - 1) * 0.6 = 2.4 gives index 2 and a
      // fraction of 0.4 toward keyframe 3.
      int index = (int)((this.keyframes.size() - 1) * clamped);
      // Progress 1 would give the last index, which has no successor; stepping back one gives
      // fraction 1.0, which yields the last keyframe exactly.
      if (index == this.keyframes.size() - 1) {
         index = this.keyframes.size() - 2;
      }

      int nextIndex = index + 1;
      float fraction = clamped * (this.keyframes.size() - 1) - index;
      FloatBuffer current = this.keyframes.get(index);
      FloatBuffer next = this.keyframes.get(nextIndex);
      float[] currentArray = this.keyframeArrays.get(index);
      float[] nextArray = this.keyframeArrays.get(nextIndex);
      // This path reads the FloatBuffers and always flips V, whatever flipV says: dv equals
      // current.v - next.v, so v moves from 1 - current.v to 1 - next.v.
      if (fromBuffers) {
         for(int vertex = 0; vertex < current.capacity() / 5; ++vertex) {
            int x = vertex * 5;
            float dx = next.get(x) - current.get(x);
            int y = x + 1;
            float dy = next.get(y) - current.get(y);
            int z = x + 2;
            float dz = next.get(z) - current.get(z);
            this.vertices[x] = current.get(x) + dx * fraction;
            this.vertices[y] = current.get(y) + dy * fraction;
            this.vertices[z] = current.get(z) + dz * fraction;
            int u = x + 3;
            float du = next.get(u) - current.get(u);
            int v = x + 4;
            float dv = 1.0F - next.get(v) - (1.0F - current.get(v));
            this.vertices[u] = current.get(u) + du * fraction;
            this.vertices[v] = 1.0F - current.get(v) + dv * fraction;
         }

         ((Buffer)this.vertexBuffer).position(0);
         ((Buffer)this.vertexBuffer.put(this.vertices)).position(0);
      } else {
         float[] target;
         // When the buffer exposes a backing array, the blend is written straight into it and no
         // copy follows; otherwise it goes into vertices and is then copied into the buffer.
         if (this.vertexBuffer.hasArray()) {
            target = this.vertexBuffer.array();
         } else {
            target = this.vertices;
         }

         for(int vertex = 0; vertex < target.length / 5; ++vertex) {
            int x = vertex * 5;
            int y = x + 1;
            int z = x + 2;
            int u = x + 3;
            int v = x + 4;
            float nextX = nextArray[x];
            float currentX = currentArray[x];
            float dy = nextArray[y] - currentArray[y];
            float dz = nextArray[z] - currentArray[z];
            target[x] = currentX + (nextX - currentX) * fraction;
            target[y] = currentArray[y] + dy * fraction;
            target[z] = currentArray[z] + dz * fraction;
            // U and V are taken from the current keyframe without blending; flipV only chooses
            // between v and 1 - v.
            target[u] = currentArray[u];
            if (flipV) {
               target[v] = 1.0F - currentArray[v];
            } else {
               target[v] = currentArray[v];
            }
         }

         if (!this.vertexBuffer.hasArray()) {
            ((Buffer)this.vertexBuffer).position(0);
            ((Buffer)this.vertexBuffer.put(target)).position(0);
         }
      }

   }

   protected float clamp(float value, float min, float max) {
      return Math.max(Math.min(value, max), min);
   }

   public float[] getVertices() {
      return this.vertices;
   }

   public FloatBuffer getVertexBuffer() {
      return this.vertexBuffer;
   }
}
