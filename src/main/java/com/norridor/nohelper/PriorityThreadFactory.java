/*
 * Creates non-daemon threads named "pool-N-thread-M" at one fixed priority. N comes from a counter
 * shared by all factories and is fixed per factory, while M counts the threads each factory makes.
 * Threads join the SecurityManager's group when one is installed, and otherwise the group of the
 * thread that built the factory.
 */
package com.norridor.nohelper;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

class PriorityThreadFactory implements ThreadFactory {

	private static final AtomicInteger poolNumber = new AtomicInteger(1);
	private final ThreadGroup group;
	private final AtomicInteger threadNumber = new AtomicInteger(1);
	private final String namePrefix;
	private final int priority;

	PriorityThreadFactory(int threadPriority) {
		priority = threadPriority;
		SecurityManager securityManager = System.getSecurityManager();
		group = (securityManager != null) ? securityManager.getThreadGroup()
				: Thread.currentThread().getThreadGroup();
		namePrefix = "pool-" + poolNumber.getAndIncrement() + "-thread-";
	}

	@Override
	public Thread newThread(Runnable r) {
		Thread thread = new Thread(group, r, namePrefix
				+ threadNumber.getAndIncrement(), 0);
		if (thread.isDaemon()) {
			// New threads inherit daemon status from their creator, so it is cleared explicitly.
			thread.setDaemon(false);
		}
		// setPriority throws IllegalArgumentException outside 1 to 10. The value 4 from
		// createExecutor sits one below NORM_PRIORITY.
		thread.setPriority(priority);
		return thread;
	}

}
