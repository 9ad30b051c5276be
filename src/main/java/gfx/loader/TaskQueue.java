/*
 * Queues runnables under rising sequence numbers and returns a barrier runnable for each one.
 * Running a barrier removes and runs, in queue order, every task numbered up to its own, so one
 * barrier also runs earlier tasks that haven't run yet. The list lock guards adding and removing,
 * while the tasks themselves run outside it.
 */
package gfx.loader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class TaskQueue {
	private final List<SequencedTask> tasks;
	private long sequence;
	
	TaskQueue() {
		this.tasks = new ArrayList<SequencedTask>();
		this.sequence = 0L;
	}
	
	public Runnable enqueue(final Runnable runnable) {
		synchronized (this.tasks) {
			// Pre-increments, so the first task gets number 1.
			this.tasks.add(new SequencedTask(runnable, this.sequence = 1L + this.sequence));
			return new Barrier(this.sequence);
		}
	}
	
	private static final class SequencedTask implements Runnable {
		private final Runnable task;
		public final long taskSequence;
		
		SequencedTask(final Runnable task, final long taskSequence) {
			this.task = task;
			this.taskSequence = taskSequence;
		}
		
		@Override
		public void run() {
			this.task.run();
		}
	}
	
	private final class Barrier implements Runnable {
		private final long limit;
		
		Barrier(final long limit) {
			this.limit = limit;
		}
		
		// Runs every queued task up to and including this barrier's sequence number.
		@Override
		public void run() {
			final List<Runnable> list = new ArrayList<Runnable>();
			synchronized (tasks) {
				final Iterator<SequencedTask> iterator = tasks.iterator();
				while (iterator.hasNext()) {
					final SequencedTask sequencedTask = iterator.next();
					// Tasks are appended with rising numbers, so the first task past the limit
					// ends the scan. For example, with tasks 1, 2 and 3 queued, barrier 2 runs 1
					// and 2 and leaves 3.
					if (sequencedTask.taskSequence > this.limit) {
						break;
					}
					list.add(sequencedTask);
					iterator.remove();
				}
			}
			// Runs after the lock is released, so other threads can enqueue while these tasks run.
			for (final Runnable run : list) {
				run.run();
			}
		}
	}
}
