/*
 * Runs a Callable and completes the given TaskCompletionSource with its return value or with
 * whatever it threw.
 */
package tasks;

import java.util.concurrent.Callable;

final class CallableRunnable implements Runnable{  
  
	final Callable callable;  
	final TaskCompletionSource taskSource; 


  	CallableRunnable( TaskCompletionSource taskSource, Callable callable ){  
  		this.taskSource = taskSource; 
		this.callable = callable; 
  	}  
  	
  	@Override
  	public final void run(){  
		try {
			taskSource.setResult(callable.call());
		} catch (Exception ex) {
			taskSource.setException(ex);
		} catch (Throwable t) {
			taskSource.setException(new RuntimeException(t));
		}
	}
}
