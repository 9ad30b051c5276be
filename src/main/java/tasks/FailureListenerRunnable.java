/*
 * Hands a failed task's exception to the owner's failure listener. The listener check and call
 * happen under the owner's lock.
 */
package tasks;

import common.Preconditions;

final class FailureListenerRunnable implements Runnable{  
	
  	final OnFailureTask owner; 
	final Task task; 
	
	
  	FailureListenerRunnable( OnFailureTask owner, Task task ){  
  		this.owner = owner; 
		this.task = task; 
  	}  
  	
  	@Override
  	public final void run(){  
		synchronized(OnFailureTask.getLock(owner)) { 
			if(OnFailureTask.getListener(owner) != null) { 
				// The exception goes through Preconditions.checkNotNull before the cast, so this
				// runnable expects a task that holds an exception.
				OnFailureTask.getListener(owner).onFailure((Exception)Preconditions.checkNotNull(task.getException()));
			}
		}
	}
}
