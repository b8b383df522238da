/*
 * Tests the signed-in user's gift codes, opened from the left menu's gift entry. The codes are
 * claimed on the stub server through get calls before the activity starts, so the list comes
 * wholly from the server. The first test walks paging, copying a code for a game that is not
 * installed and for one that is, and deleting after a confirmation. The second checks that a
 * pull-to-refresh without a connection keeps the shown rows. Both wait for the day's login-reward
 * toast before opening the menu, so the later toast checks see only toasts from the gift screen.
 */
package com.norridor.nohelper.fragment.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.norridor.android.user.UserSession;
import com.norridor.nohelper.Await;
import com.norridor.nohelper.GiftScreens;
import com.norridor.nohelper.R;
import com.norridor.nohelper.account.GiftDetailFragment;
import com.norridor.nohelper.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** My gifts, from the left menu: the codes the server keeps for the user, copied, opened, deleted. */
@RunWith(RobolectricTestRunner.class)
public class MineGiftFragmentTest extends GiftScreens {

    @Test
    public void myGiftsPageCopyOpenAndDelete() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        signIn(app, 1002);
        // The claim and mine endpoints take both uid and sid in the query, so the session id is
        // read from UserSession after signing in.
        String sid = UserSession.getInstance(app).getSessionId();
        // Twelve free gifts claimed on their pages: 新手礼包, then the earlier days' (not 第11期, gone).
        for (int id : new int[]{1, 5, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16}) {
            // A reply starting with {"c":0 counts as a successful claim; anything else fails the
            // setup.
            assertTrue(get("/api/gift/claim/?id=" + id + "&uid=1002&sid=" + sid).startsWith("{\"c\":0"));
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Await.until(() -> "每日登录奖励10积分".equals(ShadowToast.getTextOfLatestToast()));
        activity.getSupportFragmentManager().findFragmentById(R.id.baseMenu).getView()
                .findViewById(R.id.ly_leftmenu_gift).performClick();
        Await.until(() -> activity.getCurrentFragment() instanceof MineGiftFragment);
        View screen = activity.getCurrentFragment().getView();
        RecyclerView list = screen.findViewById(android.R.id.list);
        // The first page shows 10 codes. Scrolling to position 9, the last one, loads the other 2,
        // for 12 in all, one per claim.
        Await.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        list.scrollToPosition(9);
        Await.until(() -> list.getAdapter().getItemCount() == 12);
        // Scrolled back to the top, the first claimed row is bound again, and its clickable row is
        // two parents above the matched title.
        list.scrollToPosition(0);
        Await.until(() -> view(list, "星际远征 新手礼包") != null);
        View first = (View) view(list, "星际远征 新手礼包").getParent().getParent();

        // Copied, a game that isn't installed offers its gift page, where the download footer stays hidden.
        first.findViewById(R.id.item_btn_copy).performClick();
        // The code is on the system clipboard as soon as the copy button returns. The
        // not-installed game then gets a dialog tagged downloadF instead of a launch.
        assertEquals("XJ-NEW-01", app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
        Await.until(() -> dialog(activity, "downloadF") != null);
        view(dialog(activity, "downloadF"), "去下载").performClick();
        Await.until(() -> activity.getCurrentFragment() instanceof GiftDetailFragment);
        WebView web = activity.getCurrentFragment().getView().findViewById(R.id.webView);
        assertEquals(server.getUrl() + "/gift/page/?id=1", shadowOf(web).getLastLoadedUrl());
        // The shadow WebView only records the URL, so onPageFinished is called by hand through its
        // client to run the fragment's page-finished handling before the footer is checked.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, activity.getCurrentFragment().getView().findViewById(R.id.appFooter).getVisibility());
        activity.onBackPressed();

        // Copied, an installed game is opened.
        install("com.example.garden", 0);
        Await.until(() -> activity.getCurrentFragment() instanceof MineGiftFragment
                && view(activity.getCurrentFragment().getView(), "梦幻花园 第9期礼包") != null);
        ((View) view(activity.getCurrentFragment().getView(), "梦幻花园 第9期礼包").getParent().getParent())
                .findViewById(R.id.item_btn_copy).performClick();
        // The toast names the copied code, and the next started activity targets the game's
        // package.
        assertEquals("激活码MH-09-01已复制，正在打开游戏", ShadowToast.getTextOfLatestToast());
        assertEquals("com.example.garden", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());

        // A long press asks, then deletes it: the row goes and the server forgets it.
        RecyclerView shown = activity.getCurrentFragment().getView().findViewById(android.R.id.list);
        // The row count is taken before deleting, so the drop by exactly one can be checked.
        Await.until(() -> view(shown, "星际远征 新手礼包") != null);
        int rows = shown.getAdapter().getItemCount();
        View removed = (View) view(shown, "星际远征 新手礼包").getParent().getParent();
        // A long press opens the dialog tagged deleteGift, whose question quotes the row's title.
        removed.performLongClick();
        Await.until(() -> dialog(activity, "deleteGift") != null);
        View ask = dialog(activity, "deleteGift");
        assertTrue(view(ask, "确定删除礼包“星际远征 新手礼包”吗？") != null);
        view(ask, "删除").performClick();
        Await.until(() -> "礼包已删除".equals(ShadowToast.getTextOfLatestToast()));
        // The adapter has one row fewer, and the server's mine list no longer contains the deleted
        // code.
        assertEquals(rows - 1, shown.getAdapter().getItemCount());
        assertFalse(get("/api/gift/mine/?uid=1002&sid=" + sid).contains("XJ-NEW-01"));
        // Tapped or pressed again while it goes, the row does nothing.
        removed.performClick();
        removed.performLongClick();
        // Idling runs anything the clicks posted. Afterwards neither a gift page nor a new delete
        // dialog may exist, so the removed row's stale view stays inert.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getCurrentFragment() instanceof MineGiftFragment);
        assertNull(dialog(activity, "deleteGift"));
    }

    @Test
    public void aFailedPullToRefreshKeepsTheGiftsAndSaysSo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        signIn(app, 1002);
        String sid = UserSession.getInstance(app).getSessionId();
        // One claimed code gives the list a row that the failed refresh must keep.
        assertTrue(get("/api/gift/claim/?id=1&uid=1002&sid=" + sid).startsWith("{\"c\":0"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Await.until(() -> "每日登录奖励10积分".equals(ShadowToast.getTextOfLatestToast()));
        activity.getSupportFragmentManager().findFragmentById(R.id.baseMenu).getView()
                .findViewById(R.id.ly_leftmenu_gift).performClick();
        Await.until(() -> activity.getCurrentFragment() instanceof MineGiftFragment);
        MineGiftFragment mine = (MineGiftFragment) activity.getCurrentFragment();
        RecyclerView list = mine.getView().findViewById(android.R.id.list);
        Await.until(() -> view(list, "星际远征 新手礼包") != null);
        SwipeRefreshLayout pull = mine.getView().findViewById(R.id.ptr_layout);

        // No connection: the pull ends with a word, and the gift shown stays.
        withServerOutOfReach(() -> {
            // The swipe itself is not performed: the spinner is switched on and onRefresh is
            // called directly.
            pull.setRefreshing(true);
            mine.onRefresh();
            Await.until(() -> "数据加载出错，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        });
        // After the error toast the spinner is off again, and the row loaded earlier is still
        // shown.
        assertFalse(pull.isRefreshing());
        assertTrue(view(list, "星际远征 新手礼包") != null);
    }
}
