/*
 * Executor that posts each runnable to a MainHandler bound to the main Looper. Runnables therefore
 * run later on the main thread and never inside execute().
 */
package tasks;

import android.os.Handler;
import android.os.Looper;

import handlers.MainHandler;

import java.util.concurrent.Executor;

final class MainThreadExecutor implements Executor {

   public MainThreadExecutor() {}

   @Override
   public final void execute(Runnable runnable) {
      handler.post(runnable);
   }

   /**
    * A field initializer, so it runs when the object is constructed, before the empty constructor
    * body.
    */
   private final Handler handler = new MainHandler(Looper.getMainLooper());
}
