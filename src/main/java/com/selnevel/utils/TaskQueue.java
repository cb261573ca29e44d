package com.selnevel.utils;

import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 任务队列：一个轮询线程（PollingRunnable）取出任务，交给最多 maxThreads 个线程执行
 */
public class TaskQueue {
	final ExecutorService executor;
	private final LinkedList<NamedRunnable> tasks = new LinkedList<NamedRunnable>();
	private Thread pollingThread;

	public TaskQueue(int minThreads, int maxThreads) {
		executor = Executors.newFixedThreadPool(Math.max(1, Math.max(minThreads, maxThreads)));
	}

	/** 轮询线程只启动一次 */
	public synchronized void start() {
		if (pollingThread == null) {
			pollingThread = new Thread(new PollingRunnable(this, (byte) 0), "TaskQueue");
			pollingThread.setDaemon(true);
			pollingThread.start();
		}
	}

	public synchronized void add(NamedRunnable task) {
		tasks.add(task);
	}

	/** 下一个任务，没有时为 null */
	synchronized NamedRunnable getNext() {
		return tasks.poll();
	}
}
