/*
 * Base for OpenGL ES 2.0 shader programs. Subclasses provide the vertex and fragment sources and
 * optional text replacements, and construction compiles, links and binds the program. initialize
 * runs initHandles, applies the replacements, builds the program with createProgram, makes it
 * current and then calls onProgramLinked. Compile and link failures are logged and leave program
 * as 0; only getAttribute and getUniform throw, on a name the linked program lacks.
 */
package gfx.loader;

import android.opengl.GLES20;
import android.util.Log;

public abstract class ShaderProgram {
   // Markers written into the sources; they are GLSL comments, so a source compiles as is.
   protected static final String UNIFORMS = "/*UNIFORMS*/\n";
   protected static final String POST_VERTEX = "  /*POST_VERTEX*/;\n";
   protected static final String POST_FRAGMENT = "  /*POST_FRAGMENT*/;\n";
   protected static final String PRECISION_MEDIUMP = "precision mediump float;\n";

   protected String fragmentShader;
   protected StringPair[] fragmentDefines;
   protected int program;
   protected String vertexShader;
   protected StringPair[] vertexDefines;

   public ShaderProgram() {
      // initialize runs from the superclass constructor, so subclass overrides execute before the
      // subclass's own field initializers and constructor body.
      this.initialize();
   }

   public ShaderProgram(StringPair[] vertexDefines, StringPair[] fragmentDefines) {
      // The replacement pairs must be stored before initialize, because applyDefines reads them.
      this.vertexDefines = vertexDefines;
      this.fragmentDefines = fragmentDefines;
      this.initialize();
   }

   public void use() {
      GLES20.glUseProgram(this.program);
   }

   protected void checkGlError(String operation) {
      // glGetError returns one recorded flag per call, so the loop drains them all; errors are
      // only logged, never thrown.
      while(true) {
         int error = GLES20.glGetError();
         if (error == GLES20.GL_NO_ERROR) {
            return;
         }

         Log.e("Base Shader", operation + ": glError " + error);
      }
   }

   protected int createProgram(String vertexSource, String fragmentSource) {
      // Any failure returns 0, which is never a valid program name.
      int vertexShaderId = this.compileShader(GLES20.GL_VERTEX_SHADER, vertexSource);
      if (vertexShaderId == 0) {
         return 0;
      } else {
         int fragmentShaderId = this.compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
         if (fragmentShaderId == 0) {
            // Frees the already compiled vertex shader, since no program will own it.
            GLES20.glDeleteShader(vertexShaderId);
            return 0;
         } else {
            int programId = GLES20.glCreateProgram();
            if (programId != 0) {
               GLES20.glAttachShader(programId, vertexShaderId);
               this.checkGlError("glAttachShader");
               GLES20.glAttachShader(programId, fragmentShaderId);
               this.checkGlError("glAttachShader");
               GLES20.glLinkProgram(programId);
               this.checkGlError("glLinkProgram");
               // Only flagged while attached; GL frees them with the program.
               GLES20.glDeleteShader(vertexShaderId);
               GLES20.glDeleteShader(fragmentShaderId);
               int[] status = new int[1];
               GLES20.glGetProgramiv(programId, GLES20.GL_LINK_STATUS, status, 0);
               // On link failure the info log is logged and the program deleted, so callers see 0.
               if (status[0] != GLES20.GL_TRUE) {
                  Log.e("Base Shader", "Could not link program: ");
                  Log.e("Base Shader", GLES20.glGetProgramInfoLog(programId));
                  GLES20.glDeleteProgram(programId);
                  return 0;
               }
            }

            return programId;
         }
      }
   }

   public void delete() {
      GLES20.glDeleteProgram(this.program);
   }

   protected abstract void initHandles();

   protected void onProgramLinked() {
   }

   protected int getAttribute(String name) {
      int location = GLES20.glGetAttribLocation(this.program, name);
      this.checkGlError("glGetAttribLocation " + name);
      // -1 also comes back for a variable the GLSL compiler dropped because it was unused.
      if (location == -1) {
         throw new RuntimeException("Could not get attribute location for " + name);
      } else {
         return location;
      }
   }

   protected int getUniform(String name) {
      int location = GLES20.glGetUniformLocation(this.program, name);
      this.checkGlError("glGetUniformLocation " + name);
      if (location == -1) {
         throw new RuntimeException("Could not get uniform location for " + name);
      } else {
         return location;
      }
   }

   protected void initialize() {
      // initHandles runs first, so the source fields must be set by the time it returns, because
      // applyDefines and createProgram read them next.
      this.initHandles();
      this.applyDefines();
      this.program = this.createProgram(this.vertexShader, this.fragmentShader);
      GLES20.glUseProgram(this.program);
      // The hook runs with the new program bound, the first point at which getAttribute and
      // getUniform can find locations.
      this.onProgramLinked();
   }

   protected int compileShader(int type, String source) {
      int shader = GLES20.glCreateShader(type);
      if (shader != 0) {
         GLES20.glShaderSource(shader, source);
         GLES20.glCompileShader(shader);
         int[] status = new int[1];
         // On failure the info log and source are logged and 0 is returned.
         GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
         if (status[0] == GLES20.GL_FALSE) {
            Log.e("Base Shader", "Could not compile shader " + type + ":");
            Log.e("Base Shader", GLES20.glGetShaderInfoLog(shader));
            Log.e("Base Shader", source);
            GLES20.glDeleteShader(shader);
            shader = 0;
         }
      }

      return shader;
   }

   // Replaces each pair's first text with its second in the shader sources.
   protected void applyDefines() {
      if (this.vertexDefines != null) {
         for(StringPair define : this.vertexDefines) {
            // String.replace changes every occurrence, pair by pair in array order. For example, a
            // pair (UNIFORMS, "uniform float t;\n") puts that declaration where the marker stood.
            this.vertexShader = this.vertexShader.replace(define.first, define.second);
         }
      }

      if (this.fragmentDefines != null) {
         for(StringPair define : this.fragmentDefines) {
            this.fragmentShader = this.fragmentShader.replace(define.first, define.second);
         }
      }

   }
}
