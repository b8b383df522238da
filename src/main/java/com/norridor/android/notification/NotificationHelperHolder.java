/*
 * Holds the one NotificationHelper, created when this class loads.
 */
package com.norridor.android.notification;

public class NotificationHelperHolder {
	public final static NotificationHelper instance = new NotificationHelper();
}
