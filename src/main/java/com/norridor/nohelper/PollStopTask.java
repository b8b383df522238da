/*
 * Runs on the poll executor itself, cancelling the scheduled poll, interrupting it if it is
 * running, and then shutting the executor down so nothing further runs.
 */
package com.norridor.nohelper;

class PollStopTask implements Runnable {

	final PollNoticeService service;

	PollStopTask(PollNoticeService service) {
		this.service = service;

	}

	@Override
	public void run() {
		if (service.pollFuture != null) {
			service.pollFuture.cancel(true);
		}
		// Assumes executor is non-null; stopPolling checks this before queuing the task.
		service.executor.shutdownNow();
	}

}
