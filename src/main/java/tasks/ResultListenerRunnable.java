package tasks;

final class ResultListenerRunnable implements Runnable{  
	
  	final OnCompleteTask owner; 
	final Task task; 
	
	
  	ResultListenerRunnable( OnCompleteTask owner, Task task ){  
  		this.owner = owner; 
		this.task = task; 
  	}  
  	
  	@Override
  	public final void run(){  
		synchronized(OnCompleteTask.getLock(owner)) { 
			if(OnCompleteTask.getListener(owner) != null) { 
				// Hands the listener the task itself, so a failed or cancelled task reaches it too.
				OnCompleteTask.getListener(owner).onComplete(task);
			}
		}
	}
}
