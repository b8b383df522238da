/*
 * Service that polls for gift notices while gift pushes are enabled. onCreate prepares the local
 * broadcast manager, the handler and a NoticeReceiver for the UPDATE, START and STOP actions.
 * onStartCommand broadcasts START and begins polling: NoticePollTask runs on a one-thread
 * scheduler and posts results to NoticeHandler, which broadcasts UPDATE. stopPolling queues
 * PollStopTask on that same scheduler. onDestroy stops polling, sends STOP, drops pending results
 * and unregisters the receiver.
 */
package com.norridor.nohelper;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.norridor.nohelper.ui.NoticeReceiver;
import com.norridor.nohelper.ui.task.NoticePollTask;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class PollNoticeService extends Service {

	private final PollBinder binder = new PollBinder(this);

	private LocalBroadcastManager broadcastManager;
	private NoticeReceiver noticeReceiver;
	private NoticeHandler handler;

	private NoticePollTask pollTask;

	/**
	 * Package-private so PollStopTask can cancel the future and shut the executor down.
	 */
	ScheduledExecutorService executor;
	ScheduledFuture pollFuture;

	/**
	 * Registers only while noticeReceiver is null, and onDestroy resets it, so a later UPDATE
	 * registers again. It needs broadcastManager, which onCreate sets.
	 */
	final void registerNoticeReceiver() {
		if (noticeReceiver == null) {
			noticeReceiver = new NoticeReceiver();
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("com.norridor.nohelper.pollNotice.UPDATE");
			intentFilter.addAction("com.norridor.nohelper.pollNotice.START");
			intentFilter.addAction("com.norridor.nohelper.pollNotice.STOP");
			broadcastManager.registerReceiver(noticeReceiver, intentFilter);
		}
	}

	public void startPolling() {
		// Polling runs only when gift pushes are enabled. The first run is after 2 s, then 45 × 60
		// = 2700 s (45 min) pass between the end of one run and the start of the next.
		// One poller per service: a second start (login, the pushGift switch) adds none.
		if (executor == null || executor.isShutdown()) {
			// A new executor replaces one that PollStopTask has shut down, so polling can restart.
			executor = Executors.newScheduledThreadPool(1);
		}
		if (AppInstance.getInstance().isPushGiftEnabled() && (pollFuture == null || pollFuture.isDone())) {
			pollTask = new NoticePollTask(this, handler);
			pollFuture = executor.scheduleWithFixedDelay(pollTask, 2, 45 * 60,
					TimeUnit.SECONDS);
		}
	}

	public void broadcast(Intent intent) {
		if (broadcastManager == null) {
			broadcastManager = LocalBroadcastManager.getInstance(this);
		}
		broadcastManager.sendBroadcast(intent);
	}

	public void stopPolling() {
		if (executor != null && pollFuture != null) {
			// The stop runs 1 s later on the single poll thread, so it waits behind a poll run
			// already in progress. With no poll ever scheduled, nothing is queued.
			executor.schedule(new PollStopTask(this), 1, TimeUnit.SECONDS);
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		broadcastManager = LocalBroadcastManager.getInstance(this);
		handler = new NoticeHandler(this);
		registerNoticeReceiver();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		stopPolling();

		if (broadcastManager != null && handler != null) {
			broadcastManager.sendBroadcast(new Intent("com.norridor.nohelper.pollNotice.STOP"));
			// Pending results are dropped so no UPDATE is sent after teardown.
			handler.removeMessages(1);
		}
		if (broadcastManager != null && noticeReceiver != null) {
			broadcastManager.unregisterReceiver(noticeReceiver);
			noticeReceiver = null;
		}

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		broadcast(new Intent("com.norridor.nohelper.pollNotice.START"));
		startPolling();
		// START_STICKY asks the system to recreate the service after it is killed. The intent is
		// not read here, so a null intent on restart is harmless.
		return START_STICKY;
	}

}
