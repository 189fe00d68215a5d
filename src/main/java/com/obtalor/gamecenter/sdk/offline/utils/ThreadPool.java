/*
 * One shared pool of four threads; the cast exposes the task counts that the tests poll.
 */
package com.obtalor.gamecenter.sdk.offline.utils;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class ThreadPool {
	private static final ThreadPoolExecutor pool = (ThreadPoolExecutor) Executors.newFixedThreadPool(4);

	public static ThreadPoolExecutor getThreadPool() {
		return pool;
	}
}
