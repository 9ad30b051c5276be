/*
 * Paces a render loop to a target frame rate. Each sync call blocks until the next frame deadline,
 * first sleeping in 1 ms steps and then yielding, and then moves the deadline forward. All state
 * is static and shared by every caller. Measured sleep and yield durations feed two ten-sample
 * running averages, which decide when to switch from sleeping to yielding and when to return.
 */
package gfx.loader;

public abstract class FrameLimiter {
	private static RunningAverage sleepTimes;
	private static RunningAverage yieldTimes;
	private static long nextFrameTime;
	private static boolean initialized;
	
	static {
		FrameLimiter.sleepTimes = new RunningAverage(10);
		FrameLimiter.yieldTimes = new RunningAverage(10);
		FrameLimiter.initialized = false;
	}
	
	private static long now() {
		return System.nanoTime();
	}
	
	private static void initTimer() {
		FrameLimiter.initialized = true;
		FrameLimiter.sleepTimes.fill(1000000L);
		// Seeds the yield estimates with 1.333 times the cost of two back-to-back nanoTime reads;
		// now() - now() is negative, so it is negated.
		FrameLimiter.yieldTimes.fill((int)(-(now() - now()) * 1.333));
		FrameLimiter.nextFrameTime = now();
		// On Windows, starts a daemon thread that sleeps for Long.MAX_VALUE ms; because it is a
		// daemon, it doesn't keep the process alive.
		if (System.getProperty("os.name").startsWith("Win")) {
			final Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						Thread.sleep(Long.MAX_VALUE);
					} catch (Exception ex) {
					}
				}
			});
			thread.setName("LWJGL Timer");
			thread.setDaemon(true);
			thread.start();
		}
	}
	
	/**
	 * fps is frames per second; zero or less means no limit.
	 */
	public static void sync(final int fps) {
		if (fps <= 0) {
			return;
		}
		if (!FrameLimiter.initialized) {
			initTimer();
		}
		try {
			long after;
			// Sleeps while the time left exceeds the average measured sleep, so an expected
			// oversleep doesn't pass the deadline; with the 1 ms seed it stops about 1 ms early.
			for (long now = now(); FrameLimiter.nextFrameTime - now > FrameLimiter.sleepTimes.average(); now = after) {
				Thread.sleep(1L);
				after = now();
				FrameLimiter.sleepTimes.add(after - now);
			}
			FrameLimiter.sleepTimes.decay();
			long after2;
			for (long now2 = now(); FrameLimiter.nextFrameTime - now2 > FrameLimiter.yieldTimes.average(); now2 = after2) {
				Thread.yield();
				after2 = now();
				FrameLimiter.yieldTimes.add(after2 - now2);
			}
		} catch (InterruptedException ex) {
		}
		// The next deadline is one frame later, for example 16,666,666 ns at 60 fps; if the frame
		// already ran late, it restarts from now instead of letting frames catch up.
		FrameLimiter.nextFrameTime = Math.max(FrameLimiter.nextFrameTime + 1000000000L / fps, now());
	}
	
	private static class RunningAverage {
		private final long[] samples;
		private int index;
		
		public RunningAverage(final int size) {
			this.samples = new long[size];
			this.index = 0;
		}
		
		public void add(final long value) {
			// Ring buffer: writes the oldest slot and wraps the index, so the average covers the
			// ten most recent samples.
			samples[index++ % samples.length] = value;
			index %= samples.length;
		}
		
		public long average() {
			long sum = 0L;
			for (int i = 0; i < samples.length; ++i) {
				sum += samples[i];
			}
			return sum / this.samples.length;
		}
		
		public void decay() {
			// Only averages above 10 ms shrink: each sample drops to 90 percent, so 20 ms becomes
			// 18 ms, letting one long sleep fade from the estimate.
			if (this.average() <= 10000000L) {
				return;
			}
			for (int i = 0; i < samples.length; ++i) {
				this.samples[i] = (long) (this.samples[i] * 0.9f);
			}
		}
		
		public void fill(final long value) {
			// Fills from the current index to the end and leaves index at the length; add then
			// wraps to slot 0.
			while (this.index < samples.length) {
				samples[index++] = value;
			}
		}
	}
}
