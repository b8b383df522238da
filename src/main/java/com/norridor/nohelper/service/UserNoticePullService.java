/*
 * Background service that shows a gift notification for one scheduled notice and then chains an
 * alarm for the next one. An alarm delivers an intent that carries a Gift_Item_Notice, and
 * onHandleIntent passes it to handleNoticeBundle. That method shows the notice, removes it from
 * the app-wide notice list and schedules the new head of the list to start this service again at
 * its fromTime. The static notificationCounts map keeps a running count per app id that numbers
 * repeat notifications; NoticeReceiver clears it.
 */
package com.norridor.nohelper.service;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.norridor.android.notification.NotificationHelper;
import com.norridor.nohelper.AppInstance;
import com.norridor.nohelper.R;
import com.norridor.nohelper.entity.Gift_Item_Notice;
import com.norridor.nohelper.ui.MainActivity;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.kit.android.base.core.network.NetworkUtils;

public class UserNoticePullService extends IntentService {
    /**
     * Maps an app id to how many notifications were built for that app since the last clear. It is
     * created lazily and is also read and cleared from NoticeReceiver.
     */
    public static ConcurrentHashMap<Integer, Integer> notificationCounts = null;

    public UserNoticePullService() {
        super(UserNoticePullService.class.getSimpleName());
    }

    /**
     * Returns null when the count cannot be raised, which happens only for id -1. The id is the
     * request code, so each app keeps its own PendingIntent, and FLAG_UPDATE_CURRENT replaces its
     * extras with the latest notice.
     */
    private Notification buildNotification(int noticeId, Intent intent, String title, String icon) {
        PendingIntent pendingIntent = PendingIntent.getActivity(this, noticeId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        int newNoticeCount = incrementNoticeCount(noticeId);
        if (newNoticeCount <= 0) {
            return null;
        }
        String noticeContent = title + " " + "有" + newNoticeCount + "个礼包更新了";
        String noticeTips = title + "有最新礼包了,赶快领取吧!";
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "notice");
        builder.setContentIntent(pendingIntent);
        builder.setContentTitle(noticeContent);
        builder.setTicker(noticeTips);
        builder.setContentText("立即领取");
        builder.setSmallIcon(R.drawable.ic_stat_notify);
        // loadImageSync blocks, which works here because IntentService runs onHandleIntent on a
        // worker thread.
        builder.setLargeIcon(ImageLoader.getInstance().loadImageSync(icon));
        builder.setDefaults(Notification.DEFAULT_ALL);
        builder.setAutoCancel(true);
        return builder.build();
    }

    /**
     * Example: the first call for id 5 stores 1 and returns 1, and the next call returns 2. Id -1
     * is never counted and yields -1.
     */
    private synchronized int incrementNoticeCount(int noticeId) {
        if (notificationCounts == null) {
            notificationCounts = new ConcurrentHashMap<>();
        }
        if (noticeId != -1) {
            Set<Map.Entry<Integer, Integer>> sets = notificationCounts.entrySet();
            for (Map.Entry<Integer, Integer> entry : sets) {
                if (!(entry.getKey() instanceof Integer) || entry.getKey() != noticeId
                        || !(entry.getValue() instanceof Integer)) {
                    continue;
                }
                int count = entry.getValue();
                int value = count + 1;
                entry.setValue(value);
                return value;
            }
            notificationCounts.put(noticeId, 1);
            return 1;
        }
        return -1;
    }

    private void scheduleAlarm(int requestCode, Intent intent, long triggerTime) {
        PendingIntent pendingIntent = PendingIntent.getService(AppInstance.getInstance(), requestCode,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // RTC fires at the given wall-clock time without waking the device.
        alarmManager.set(AlarmManager.RTC, triggerTime, pendingIntent);
    }

    private void handleNoticeBundle(Bundle noticeBundle) {
        Gift_Item_Notice userNotice = noticeBundle.getParcelable("notice_broadcast_bundle");
        showNotification(userNotice);
        // The shown notice is removed before the head of the list is read, so the next alarm is
        // set for the notice that follows it.
        removeNotice(userNotice);
        List<Gift_Item_Notice> notices = AppInstance.getInstance().getGiftNotices();
        if (notices.size() > 0) {
            Gift_Item_Notice userNoticeRescheduled = notices.get(0);
            Intent nextIntent = new Intent(getApplicationContext(), getClass());
            Bundle nextBundle = new Bundle();
            nextBundle.putParcelable("notice_broadcast_bundle", userNoticeRescheduled);
            nextIntent.putExtras(nextBundle);
            // The alarm uses the shown notice's id as its request code, not the fixed 1204 used by
            // NoticeReceiver.
            scheduleAlarm(userNotice.getId(), nextIntent, userNoticeRescheduled.getFromTime());
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // From Android 8 a notification shows only in a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id matches the one passed to NotificationCompat.Builder.
            getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel("notice",
                    getString(R.string.notice_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            // If there is no network or no notice extra, nothing is shown and no next alarm is
            // set. Any exception is swallowed.
            boolean connected = NetworkUtils.isNetworkAvailable(this);
            if (connected && intent != null && intent.getExtras() != null) {
                if (intent.getExtras().getParcelable("notice_broadcast_bundle") != null) {
                    handleNoticeBundle(intent.getExtras());
                }
            }
        } catch (Exception e) {}
    }

    private void removeNotice(Gift_Item_Notice notice) {
        List<Gift_Item_Notice> notices = AppInstance.getInstance().getGiftNotices();
        if (notices != null && notices.size() > 0) {
            Iterator<Gift_Item_Notice> iterator = notices.iterator();
            for (Gift_Item_Notice userNotice; iterator.hasNext(); ) {
                userNotice = iterator.next();
                if (notice.getId() == userNotice.getId()) {
                    // Removing through the list rather than the iterator works only because the
                    // loop breaks right after.
                    notices.remove(userNotice);
                    break;
                }
            }
        }
    }

    private void showNotification(Gift_Item_Notice notice) {
        // Type 0 makes MainActivity.handleIntent open the app detail page for the attached notice
        // when the notification is tapped.
        Intent intent = MainActivity.newNoticeIntent(UserNoticePullService.this, 0, notice.getFromTime());
        Bundle bundle = new Bundle();
        bundle.putParcelable("notice_broadcast_bundle", notice);
        intent.putExtras(bundle);
        Notification notification = buildNotification(notice.getAppId(), intent, notice.getAppName(),
                notice.getIcon());
        // The app id keys both the count and the id given to NotificationHelper.
        NotificationHelper.getInstance().showNotification(this, notification, notice.getAppId());
    }
}
