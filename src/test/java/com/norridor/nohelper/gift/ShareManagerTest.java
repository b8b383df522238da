/*
 * Tests sharing from a gift page. User 1001 signs in, the gift list opens, and a gift page is
 * shown. The test then calls the JsBridge registered under no_helper directly, while separately
 * checking that the served page carries the share button's onclick. Each showShareDialog call
 * shows a GridDialogFragment that grid finds. PointsManager's total shows the share reward is paid
 * once a day: 130 after login, 140 after the first share, still 140 after the later ones.
 */
package com.norridor.nohelper.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.norridor.nohelper.Await;
import com.norridor.nohelper.GiftScreens;
import com.norridor.nohelper.R;
import com.norridor.nohelper.account.GiftDetailFragment;
import com.norridor.nohelper.dialog.GridDialogFragment;
import com.norridor.nohelper.fragment.browse.GiftIndexFragment;
import com.norridor.nohelper.js.JsBridge;
import com.norridor.nohelper.stats.PointsManager;
import com.norridor.nohelper.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Sharing a gift page from its script: the platforms' grid, QQ, the system chooser, WeChat, and the day's reward. */
@RunWith(RobolectricTestRunner.class)
public class ShareManagerTest extends GiftScreens {

    @Test
    public void shareOffersPlatformsAndRewardsOnceADay() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        signIn(app, 1001);
        // The gift list is opened with no arguments.
        MainActivity activity = open(GiftIndexFragment.class, null);
        // 120 points, and the day's login reward as the app starts.
        Await.until(() -> PointsManager.getInstance(app).getPoints() == 130);
        ListView list = activity.findViewById(android.R.id.list);
        Await.until(() -> view(list, "新手礼包") != null);
        ((View) view(list, "新手礼包").getParent().getParent()).performClick();
        Await.until(() -> activity.getCurrentFragment() instanceof GiftDetailFragment);
        WebView web = activity.getCurrentFragment().getView().findViewById(R.id.webView);
        // The object is the one the fragment added to the WebView under no_helper, so calling it
        // runs the same code the page's script would reach.
        JsBridge page = (JsBridge) shadowOf(web).getJavascriptInterface("no_helper");
        String url = shadowOf(web).getLastLoadedUrl();
        // The page's markup, fetched again from the stub server, must contain the share button's
        // onclick.
        assertTrue(get(url).contains("onclick=\"app.showShareDialog()\""));

        // QQ friends: the share goes out, and the day's share reward comes with it.
        page.showShareDialog();
        View grid = grid(activity);
        // All six labels, the title and five platforms, must be present in the one grid.
        assertTrue(List.of("分享到", "微信好友", "朋友圈", "QQ好友", "QQ空间", "更多").stream().allMatch(name -> view(grid, name) != null));
        ((View) view(grid, "QQ好友").getParent()).performClick();
        // 130 plus the day's 10 share points gives 140. Both toasts are checked with showedToast,
        // because either may be the latest.
        Await.until(() -> PointsManager.getInstance(app).getPoints() == 140);
        Await.until(() -> ShadowToast.showedToast("分享成功"));
        assertTrue(ShadowToast.showedToast("分享成功，奖励10积分"));

        // More: the system's chooser with the page's link; the reward isn't given twice a day.
        page.showShareDialog();
        ((View) view(grid(activity), "更多").getParent()).performClick();
        // getNextStartedActivity takes the chooser that 更多 started. Its EXTRA_INTENT is the send
        // intent, whose subject is the gift's game name.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("星际远征", send.getStringExtra(Intent.EXTRA_SUBJECT));
        Await.until(() -> "今天的分享奖励已领取".equals(ShadowToast.getTextOfLatestToast()));
        // The second share of the day leaves the total at 140, and the toast says the reward was
        // already taken.
        assertEquals(140, PointsManager.getInstance(app).getPoints());

        // WeChat through its SDK: not installed here, so its platform says so, and sends nothing.
        page.showShareDialog();
        // Merely building the grid already toasts 请先安装微信, before any click, since WeChat is not
        // installed.
        View wechat = (View) view(grid(activity), "微信好友").getParent();
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        wechat.performClick();
        // Clicking the WeChat entry sends nothing that earns points; the total stays at 140.
        assertEquals(140, PointsManager.getInstance(app).getPoints());
    }

    /** The share grid, once shown. */
    private static View grid(MainActivity activity) throws InterruptedException {
        // The wait only learns that the grid exists, so it is looked up again to be returned.
        Await.until(() -> shownGrid(activity) != null);
        return shownGrid(activity);
    }

    private static View shownGrid(MainActivity activity) {
        for (Fragment shown : activity.getSupportFragmentManager().getFragments()) {
            // Several fragments can be attached at once. Only a GridDialogFragment whose view
            // exists and shows 更多 matches, so a grid not yet laid out is skipped.
            if (shown instanceof GridDialogFragment && shown.getView() != null && view(shown.getView(), "更多") != null) {
                return shown.getView();
            }
        }
        return null;
    }
}
