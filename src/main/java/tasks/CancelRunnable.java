/*
 * Calls the owner CancelTask's cancel listener, if one is set.
 */
package tasks;

final class CancelRunnable implements Runnable{  
	
  	final CancelTask owner; 
	
	
	CancelRunnable( CancelTask owner ){  
  		this.owner = owner; 
  	}  
  	
  	@Override
  	public final void run(){  
		// The lock covers both the null check and the call, so the listener runs while the owner's
		// lock is held.
		synchronized(CancelTask.getLock(owner)) { 
			if(CancelTask.getListener(owner) != null) { 
				CancelTask.getListener(owner).onCancel();
			}
		}
	}
}
