/*
 * Stores the PollNoticeService from the PollBinder in BaseApplication.pollService when binding
 * completes. On an unexpected disconnection it stops the service and clears pollService and
 * serviceIntent, so the next startPollService builds a new intent.
 */
package com.norridor.nohelper;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class PollServiceConnection implements ServiceConnection {

	final BaseApplication application;

	PollServiceConnection(BaseApplication app) {
		application = app;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
		// The cast holds because PollNoticeService.onBind returns a PollBinder in the same
		// process.
		application.pollService = ((PollBinder) binder).getService();
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		if (application.serviceIntent != null && application.pollService != null) {
			application.stopService(application.serviceIntent);
		}
		application.pollService = null;
		application.serviceIntent = null;
	}

}
