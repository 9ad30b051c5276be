/*
 * Shares one tracked value among a set of listeners, starting tracking when the first listener
 * arrives and stopping when the last one leaves. Subclasses supply the initial value and the start
 * and stop hooks, and report changes through setState. Every change to the listener set or to the
 * value happens under one lock. addListener calls the new listener at once with the current value,
 * while setState notifies all listeners on the task executor.
 */
package constraints;

import android.content.Context;

import listeners.ConstraintListener;
import logging.Logger;
import tasks.TaskExecutor;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public abstract class ConstraintTracker {
   private static final String TAG = Logger.createTag("ConstraintTracker");
   private final Object lock = new Object();
   /**
    * A LinkedHashSet keeps listeners in the order they were added and ignores duplicates, so a
    * listener added twice is notified once and is detached by one removal.
    */
   private final Set listeners = new LinkedHashSet();
   Object state;
   protected final Context appContext;
   protected final TaskExecutor taskExecutor;

   ConstraintTracker(Context context, TaskExecutor taskExecutor) {
      // Keeps the application context rather than the one passed in, so the tracker does not hold
      // a shorter-lived context.
      this.appContext = context.getApplicationContext();
      this.taskExecutor = taskExecutor;
   }

   public void addListener(ConstraintListener listener) {
      synchronized (this.lock) {
         if (this.listeners.add(listener)) {
            // The first listener starts tracking and fetches the current state.
            if (this.listeners.size() == 1) {
               this.state = this.getInitialState();
               Logger.get().debug(TAG, String.format("%s: initial state = %s", this.getClass().getSimpleName(), this.state));
               this.startTracking();
            }

            // Runs only for a newly added listener; adding one already present neither notifies it
            // again nor restarts tracking.
            listener.onConstraintChanged(this.state);
         }
      }
   }

   public abstract Object getInitialState();

   public void removeListener(ConstraintListener listener) {
      synchronized (this.lock) {
         // Removing a listener that is not registered does nothing; stopTracking runs only when
         // the set becomes empty.
         if (this.listeners.remove(listener) && this.listeners.isEmpty()) {
            this.stopTracking();
         }
      }
   }

   public void setState(Object newState) {
      synchronized (this.lock) {
         Object current = this.state;
         // Identical or equal values, including two nulls, produce no notification.
         if (current == newState || current != null && current.equals(newState)) {
            return;
         }

         this.state = newState;
         // The set is copied under the lock so the executor walks a snapshot, unaffected by later
         // adds or removes.
         final List listenersCopy = new ArrayList(this.listeners);
         this.taskExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
               for (Object listener : listenersCopy) {
                  ((ConstraintListener) listener).onConstraintChanged(ConstraintTracker.this.state);
               }
            }
         });
      }
   }

   public abstract void startTracking();

   public abstract void stopTracking();
}
