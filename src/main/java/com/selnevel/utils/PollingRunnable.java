/*
 * Drives a TaskQueue from a single loop: it keeps taking the next task and handing it to the
 * queue's executor, and sleeps 200 ms whenever the queue is empty. The loop runs until the thread
 * is interrupted, and then the executor is shut down.
 */
package com.selnevel.utils;

/**
 * 执行任务队列
 * 
 */
final class PollingRunnable implements Runnable
{
	private TaskQueue taskQueue = null;

	private PollingRunnable(TaskQueue parent)
	{
		taskQueue = parent;
	}

	PollingRunnable(TaskQueue parent, byte unused)
	{
		this(parent);
	}

	/**
	 * 轮询执行任务
	 */
	public final void run()
	{
		DebugLog.info("ThreadPoolManager", "开始轮询");
		try
		{
			while (!Thread.currentThread().isInterrupted())
			{
				NamedRunnable nextTask = taskQueue.getNext();
				if (null == nextTask) {
					try {
						Thread.sleep(200);
					} catch (InterruptedException e) {
						// Restores the flag that the exception cleared, so the loop condition sees
						// it and exits.
						Thread.currentThread().interrupt();
					}
				} else {
					taskQueue.executor.execute(nextTask);
				}
			}
		}
		finally
		{
			taskQueue.executor.shutdown();
		}
		DebugLog.info("ThreadPoolManager", "结束轮询");
	}
}
