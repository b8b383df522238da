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

    private void scheduleNotice(Context paramContext, Bundle paramBundle) {
        if (paramBundle.containsKey("notice_broadcast_bundle")) {

            Gift_Item_Notice userNotice = paramBundle.getParcelable("notice_broadcast_bundle");
            if (userNotice != null){
                if (UserNoticePullService.notificationCounts != null) {
                    UserNoticePullService.notificationCounts.clear();
                }

                Intent intent = new Intent(paramContext, UserNoticePullService.class);
                intent.putExtras(paramBundle);

                PendingIntent pendingIntent = PendingIntent.getService(paramContext, 1204, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                ((AlarmManager) paramContext.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC,
                        userNotice.getFromTime(), pendingIntent);
            }
        }
    }

    @Override
    public void onReceive(Context paramContext, Intent paramIntent) {
        switch (paramIntent.getAction()) {
            case "com.norridor.nohelper.pollNotice.UPDATE":
                if (paramIntent.getExtras() != null) {
                    scheduleNotice(paramContext, paramIntent.getExtras());
                }
                break;
            case "com.norridor.nohelper.pollNotice.START":
                break;
            case "com.norridor.nohelper.pollNotice.STOP":
                break;
        }
    }
}
