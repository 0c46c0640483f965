/*
 * Runs submitted tasks on a shared background thread pool.
 */
package com.belsarel.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络请求在线程池中执行，结果由各 runnable 通过 Handler 回到主线程
 */
public class ThreadUtil {

	/**
	 * A cached pool creates a thread when none is idle and reuses idle ones, with no upper limit
	 * on thread count.
	 */
	private static final ExecutorService POOL = Executors.newCachedThreadPool();

	public static void execute(Runnable runnable) {
		POOL.execute(runnable);
	}
}
