/*
 * Posts notifications through the system NotificationManager, reached through the shared instance
 * that NotificationHelperHolder creates when it loads.
 */
package com.norridor.android.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.util.SparseIntArray;

/**
 * 显示通知辅助类
 */
public class NotificationHelper {
	private final Object lock = new Object();
	private volatile boolean enabled = true;
	private SparseIntArray notificationIds = new SparseIntArray();

	public static NotificationHelper getInstance() {
		return NotificationHelperHolder.instance;
	}

	public void showNotification(Context context, Notification notification, int id) {
		if (context == null || notification == null) {
			return;
		}
		final Context appContext = context.getApplicationContext();
		if (enabled) {
			NotificationManager nManager = (NotificationManager) appContext
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// An id of -1 is replaced by the current time cast to int, so each such call gets its
			// own slot instead of replacing an earlier notification.
			if (id == -1) {
				//如果id 为-1，使用唯一的id
				id = (int)System.currentTimeMillis();
			}
			try {
				// Cancelling first removes any notification already showing under this id before
				// the new one is posted.
				nManager.cancel(id);
				nManager.notify(id, notification);
			} catch (SecurityException e) {
				// On SecurityException the defaults are narrowed to lights and sound, dropping any
				// other default such as vibration, and the post is retried once; a second failure
				// propagates to the caller.
				notification.defaults = Notification.DEFAULT_LIGHTS | Notification.DEFAULT_SOUND;
				nManager.notify(id, notification);
			}
		}
	}
}
