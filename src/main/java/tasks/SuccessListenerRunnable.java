/*
 * Delivers a finished task's result to the owner's success listener. The null check and the call
 * both happen under the owner's lock.
 */
package tasks;

final class SuccessListenerRunnable implements Runnable{  
	
  	final OnSuccessTask owner; 
	final Task task; 
	
	
  	SuccessListenerRunnable( OnSuccessTask owner, Task task ){  
  		this.owner = owner; 
		this.task = task; 
  	}  
  	
  	@Override
  	public final void run(){  
		synchronized(OnSuccessTask.getLock(owner)) { 
			if(OnSuccessTask.getListener(owner) != null) { 
				// The result is read when this runnable runs, not when it was created.
				OnSuccessTask.getListener(owner).onSuccess(task.getResult());
			}
		}
	}
}
