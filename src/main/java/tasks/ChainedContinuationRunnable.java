/*
 * Applies the owner's continuation to the finished task to get a follow-on Task. It then registers
 * the owner as that task's success, failure and completion listener on FrameBuffer.executor. The
 * owner is completed through those listeners.
 */
package tasks;

final class ChainedContinuationRunnable implements Runnable {  
	
  	final ChainedTask owner; 
	final Task task; 
	
  	ChainedContinuationRunnable( ChainedTask owner, Task task ){  
  		this.owner = owner; 
		this.task = task; 
  	}  
  	
  	@Override
  	public final void run(){  
  		Task nextTask;
		try {
			nextTask = (Task) ChainedTask.getContinuation(owner).apply(task);
		} catch (ContinuationException ex) {
			if(ex.getCause() instanceof Exception) {
				ChainedTask.getSource(owner).setException((Exception)ex.getCause());
			} else {
				ChainedTask.getSource(owner).setException(ex);
			}			
			return;
		} catch (Exception ex) {
			ChainedTask.getSource(owner).setException(ex);			
			return;
		}
		// A null from the continuation fails the owner with a NullPointerException, since there is
		// nothing to listen to.
		if(nextTask == null) { 
			owner.setException(new NullPointerException("Continuation returned null"));
		} else {
	        nextTask.addOnSuccessListener(FrameBuffer.executor, owner);
	        nextTask.addOnFailureListener(FrameBuffer.executor, owner);
	        nextTask.addOnCompleteListener(FrameBuffer.executor, owner);  			
		}
	}
}
