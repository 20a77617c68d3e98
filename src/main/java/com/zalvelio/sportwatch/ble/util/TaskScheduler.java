package com.zalvelio.sportwatch.ble.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One background thread that runs the blocking request sequences one after another.
 */
public class TaskScheduler {

	public static TaskScheduler instance;

	public ExecutorService executor = Executors.newSingleThreadExecutor();

	public synchronized static TaskScheduler getInstance() {
		if (instance == null) {
			instance = new TaskScheduler();
		}
		return instance;
	}

	public void execute(Runnable task) {
		executor.execute(task);
	}
}
