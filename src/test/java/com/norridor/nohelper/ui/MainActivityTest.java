/*
 * Starts MainActivity under Robolectric against the stub server, either through StartApp.launch or
 * through an ActivityController, and asserts on screen texts, toasts, points and fragments. Tests
 * edit server.state() before a start or a fetch to steer what the app receives. They run the main
 * looper or use Await.until before asserting. withServerOutOfReach runs a block while the server
 * cannot be reached.
 */
package com.norridor.nohelper.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.norridor.android.download.AppDownloader;
import com.norridor.nohelper.Await;
import com.norridor.nohelper.R;
import com.norridor.nohelper.StartApp;
import com.norridor.nohelper.WithStubServer;
import com.norridor.nohelper.account.HomeFragment;
import com.norridor.nohelper.dialog.AlertMessageDialogFragment;
import com.norridor.nohelper.stats.PointsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The app as it starts from the manifest, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends WithStubServer {

    @Test
    public void startShowsHomeFromTheServer() throws Exception {
        View screen = StartApp.launch().getWindow().getDecorView();
        // All eight strings must be on screen at once, so a home that shows only some of the
        // server's sections does not meet the condition below.
        List<String> home = List.of("精品游戏", "星际远征", "3个礼包", "抢礼包", "三国群英", "许愿礼包", "推荐游戏", "梦幻花园");
        Await.until(() -> StartApp.texts(screen).containsAll(home));
    }

    @Test
    public void dailyLoginPointsOncePerDay() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        signIn(app, 7);
        PointsManager points = PointsManager.getInstance(app);
        // The balance is read before this test's activity starts, so the +10 below is measured
        // against whatever the sign-in left.
        int before = points.getPoints();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The condition is an exact equality, so an award of any size other than 10 never
        // satisfies it.
        Await.until(() -> points.getPoints() == before + 10);
        assertEquals("每日登录奖励10积分", ShadowToast.getTextOfLatestToast());

        // A second start on the same day gives no points and no toast.
        controller.pause().stop().destroy();
        // Clearing the toast record here means shownToastCount below counts only toasts from the
        // second start.
        ShadowToast.reset();
        StartApp.launch();
        assertEquals(before + 10, points.getPoints());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void aFailedPullToRefreshKeepsHomeAndSaysSo() throws Exception {
        // setup() takes the activity through create, start, resume and visible, so its first
        // fragment is attached before the texts are read.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        Await.until(() -> StartApp.texts(screen).contains("精品游戏"));
        // The cast relies on home being the current fragment once its "精品游戏" text has shown.
        HomeFragment home = (HomeFragment) activity.getCurrentFragment();
        SwipeRefreshLayout pull = home.getView().findViewById(R.id.ptr_layout);

        // No connection: the pull ends with a word, and the home it had stays.
        withServerOutOfReach(() -> {
            // The spinner is turned on by hand because onRefresh is called directly rather than
            // through a pull gesture; the isRefreshing check after the block then shows that the
            // failure path turned it off.
            pull.setRefreshing(true);
            home.onRefresh();
            Await.until(() -> "数据加载出错，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        });
        // These checks run after the block has returned, with the error toast already seen.
        assertFalse(pull.isRefreshing());
        assertTrue(StartApp.texts(screen).contains("精品游戏"));
    }

    @Test
    public void updateOfferedAtStartStillUpdatesOnceTheScreenTurns() throws Exception {
        // The start-up check is served versionCode 111 and name 1.1.1; after the recreate below it
        // is served 110, which the test's own comment says is nothing newer.
        server.state().getAsJsonObject("update").addProperty("versionCode", 111);
        server.state().getAsJsonObject("update").addProperty("versionName", "1.1.1");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Await.until(() -> controller.get().getSupportFragmentManager().findFragmentByTag("update") != null);

        // Turned, the activity is made again (its own check finds nothing newer by now): the offer
        // shown stays as it was, and its button updates.
        server.state().getAsJsonObject("update").addProperty("versionCode", 110);
        // recreate() saves instance state, destroys the activity and builds a new one from that
        // state, so the fragment manager brings back the offer's dialog fragment.
        controller.recreate();
        // Idling runs the work that the rebuilt activity and restored fragments posted, before
        // their fragments are listed.
        shadowOf(Looper.getMainLooper()).idle();
        List<AlertDialog> offers = new ArrayList<>();
        // Only dialog fragments with a dialog that is showing are counted. Two showing offers, or
        // a restored fragment with no live dialog, would make the size check fail.
        for (Fragment shown : controller.get().getSupportFragmentManager().getFragments()) {
            if (shown instanceof AlertMessageDialogFragment && ((AlertMessageDialogFragment) shown).getDialog() != null
                    && ((AlertMessageDialogFragment) shown).getDialog().isShowing()) {
                offers.add((AlertDialog) ((AlertMessageDialogFragment) shown).getDialog());
            }
        }
        assertEquals(1, offers.size());
        // The restored offer still names 1.1.1, although the server now serves 110.
        assertEquals("新版本1.1.1已发布，是否立即更新？", String.valueOf(shadowOf(offers.get(0)).getMessage()));
        offers.get(0).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A non-null entry for the app's own package in AppDownloader is what shows that the
        // positive button started the update.
        assertNotNull(AppDownloader.getInstance(controller.get()).getAppInfo("com.norridor.nohelper"));
    }
}
