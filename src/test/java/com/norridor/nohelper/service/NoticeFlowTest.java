/*
 * Tests the gift-notice flow. Signing in and calling onUserLogin starts PollNoticeService, whose
 * poll schedules an alarm for a notice. The alarm's intent, run through UserNoticePullService,
 * posts a notification on the notice channel, and tapping it opens MainActivity on game 101's
 * detail. A second test logs out and then sends a notice broadcast, which must schedule no alarm.
 * startPollService must follow signIn, because the service is started from the login call.
 */
package com.norridor.nohelper.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.norridor.nohelper.AppInstance;
import com.norridor.nohelper.Await;
import com.norridor.nohelper.PollNoticeService;
import com.norridor.nohelper.WithStubServer;
import com.norridor.nohelper.account.AppDetailFragment;
import com.norridor.nohelper.entity.Gift_Item_Notice;
import com.norridor.nohelper.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A signed-in user's gift notice, from the poll to the notification. */
@RunWith(RobolectricTestRunner.class)
public class NoticeFlowTest extends WithStubServer {

    /**
     * The login starts the poll service. Robolectric runs no service by itself: it is made here,
     * and bound and started as asked.
     */
    private static void startPollService(AppInstance app) {
        // The service is built by hand, and its binder is registered for its component name, so a
        // bind from the app gets this instance.
        PollNoticeService service = Robolectric.buildService(PollNoticeService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PollNoticeService.class),
                service.onBind(null));
        app.onUserLogin();
        // onUserLogin must have asked to start the service. That intent is read back and passed to
        // onStartCommand by hand.
        Intent poll = shadowOf(app).getNextStartedService();
        assertEquals(PollNoticeService.class.getName(), poll.getComponent().getClassName());
        service.onStartCommand(poll, 0, 1);
    }

    @Test
    public void polledNoticeIsPostedAndOpensItsGame() throws Exception {
        AppInstance app = (AppInstance) RuntimeEnvironment.getApplication();
        signIn(app, 8);

        startPollService(app);

        // The first poll, 2 s on, sets an alarm at the notice's time; when due, it posts it.
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        // Waiting with peek leaves the alarm scheduled; getNextScheduledAlarm then takes it.
        Await.until(() -> shadowOf(alarms).peekNextScheduledAlarm() != null);
        // The alarm's PendingIntent holds the intent that the pull service is built and started
        // with.
        Intent due = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        Robolectric.buildService(UserNoticePullService.class, due).create().startCommand(0, 1);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        Await.until(() -> shadowOf(notifications).getAllNotifications().size() == 1);

        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        // The notification goes to the notice channel, and its title names the game and the count
        // of one gift.
        assertEquals("notice", notification.getChannelId());
        assertEquals("星际远征 有1个礼包更新了", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // Tapped, it opens MainActivity on the game's detail.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        // The tap's saved intent is given to a new MainActivity, which must open AppDetailFragment
        // with appId 101.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        Await.until(() -> activity.getCurrentFragment() instanceof AppDetailFragment);
        assertEquals(101, activity.getCurrentFragment().getArguments().getInt("appId"));
    }

    @Test
    public void loggedOutPollServiceTakesNoMoreNotices() {
        AppInstance app = (AppInstance) RuntimeEnvironment.getApplication();
        signIn(app, 8);
        startPollService(app);
        // Idling runs the work posted by the service's start before logout happens.
        shadowOf(Looper.getMainLooper()).idle();

        app.onLogout();
        Gift_Item_Notice notice = new Gift_Item_Notice();
        notice.setId(1);
        // The notice's start time is one minute ahead, in seconds.
        notice.setFromTime(System.currentTimeMillis() / 1000 + 60);
        LocalBroadcastManager.getInstance(app).sendBroadcast(
                new Intent("com.norridor.nohelper.pollNotice.UPDATE").putExtra("notice_broadcast_bundle", notice));
        shadowOf(Looper.getMainLooper()).idle();
        // No alarm is scheduled, so the logged-out service ignored the notice.
        assertNull(shadowOf(app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm());
    }
}
