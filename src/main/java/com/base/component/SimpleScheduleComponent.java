package com.base.component;

import com.util.print.LogFactory;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

/**
 * Runs tasks on one background thread, in the order they are handed in.
 */
public final class SimpleScheduleComponent {
	private static final ScheduledExecutorService EXECUTOR = Executors.newSingleThreadScheduledExecutor(r -> {
		Thread thread = new Thread(r, "schedule");
		thread.setDaemon(true);
		return thread;
	});

	/** Runs the task soon; its argument carries nothing. */
	public static void schedule(Consumer<Void> task) {
		EXECUTOR.execute(logged(() -> task.accept(null)));
	}

	public static void scheduleAtFixedRate(Runnable task, long periodSeconds) {
		EXECUTOR.scheduleAtFixedRate(logged(task), periodSeconds, periodSeconds, TimeUnit.SECONDS);
	}

	/** A failed run is logged, and a periodic task keeps its later runs. */
	private static Runnable logged(Runnable task) {
		return () -> {
			try {
				task.run();
			} catch (RuntimeException e) {
				LogFactory.error("Scheduled task failed.", e);
			}
		};
	}
}
