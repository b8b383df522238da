/*
 * Receives the notice-polling broadcasts. For an update that carries a Gift_Item_Notice, it sets
 * an alarm that starts UserNoticePullService at the notice's fromTime with the same extras. The
 * start and stop actions do nothing.
 */
package com.norridor.nohelper.ui;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.norridor.nohelper.entity.Gift_Item_Notice;
import com.norridor.nohelper.service.UserNoticePullService;

public class NoticeReceiver extends BroadcastReceiver {

    private void scheduleNotice(Context context, Bundle extras) {
        if (extras.containsKey("notice_broadcast_bundle")) {

            Gift_Item_Notice userNotice = extras.getParcelable("notice_broadcast_bundle");
            if (userNotice != null){
                // Clearing the shared counts restarts the per-app numbering shown in
                // notifications.
                if (UserNoticePullService.notificationCounts != null) {
                    UserNoticePullService.notificationCounts.clear();
                }

                Intent intent = new Intent(context, UserNoticePullService.class);
                intent.putExtras(extras);

                // The fixed request code 1204 with FLAG_UPDATE_CURRENT gives the same
                // PendingIntent each time. A new update therefore replaces the earlier alarm and
                // its extras instead of adding another one.
                PendingIntent pendingIntent = PendingIntent.getService(context, 1204, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC,
                        userNotice.getFromTime(), pendingIntent);
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (intent.getAction()) {
            case "com.norridor.nohelper.pollNotice.UPDATE":
                if (intent.getExtras() != null) {
                    scheduleNotice(context, intent.getExtras());
                }
                break;
            case "com.norridor.nohelper.pollNotice.START":
                break;
            case "com.norridor.nohelper.pollNotice.STOP":
                break;
        }
    }
}
