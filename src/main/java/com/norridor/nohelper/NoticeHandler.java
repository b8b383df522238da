/*
 * Turns message 1, carrying a Bundle in obj, into a local UPDATE broadcast sent through
 * PollNoticeService, on the thread whose Looper the handler was created on.
 */
package com.norridor.nohelper;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class NoticeHandler extends Handler {

	private final WeakReference<PollNoticeService> serviceRef;// 防止内存泄漏

	NoticeHandler(PollNoticeService service) {
		serviceRef = new WeakReference<PollNoticeService>(service);
	}

	// main UI-thread
	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
			case 1: {
				Intent intent = new Intent();
				intent.setAction("com.norridor.nohelper.pollNotice.UPDATE");
				// obj must be a Bundle, or the cast throws.
				intent.putExtras((Bundle) msg.obj);
				PollNoticeService service = serviceRef.get();
				// Once the service has been collected, the result is dropped. The receiver is
				// re-registered first because onDestroy unregisters it.
				if (service != null) {
					service.registerNoticeReceiver();
					service.broadcast(intent);
				}
				break;
			}
			default:
				super.handleMessage(msg);
		}
	}

}
