/*
 * Completes the owner's source from the task it follows. A cancelled task cancels the source
 * without calling the continuation. Otherwise the source gets the continuation's return value or
 * its exception.
 */
package tasks;

final class ContinuationRunnable implements Runnable {  
	
  	final ContinuationTask owner; 
	final Task task; 
	
	
  	ContinuationRunnable( ContinuationTask owner, Task task ){  
  		this.owner = owner; 
		this.task = task; 
  	}  
  	
  	@Override
  	public final void run(){  
		boolean cancelled = task.isCancelled();
		if(cancelled) {
			ContinuationTask.getSource(owner).cancel();
		} else {
			Object result;
			try { 
				result = ContinuationTask.getContinuation(owner).apply(task);
			} catch (ContinuationException ex) {
				// Unwraps the cause when it is an Exception, so callers see the continuation's own
				// failure.
				if(ex.getCause() instanceof Exception) {
					ContinuationTask.getSource(owner).setException((Exception)ex.getCause());
				} else {
					ContinuationTask.getSource(owner).setException(ex);
				}
				return;
			} catch (Exception ex) {
				ContinuationTask.getSource(owner).setException(ex);
				return;
			}
			// Reached only when apply returns normally; a null result is passed on as it is.
			ContinuationTask.getSource(owner).setResult(result);
		}
	}
}
