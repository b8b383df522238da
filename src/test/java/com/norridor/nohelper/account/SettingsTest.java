/*
 * Covers the settings screen. Each switch toggles a flag in AppInstance and writes it to the
 * "settings" preferences; logging out ends the session, after which the push switch needs a login.
 * Feedback is checked in the stub server's state, and the about page's update check is driven by
 * editing that state between taps.
 */
package com.norridor.nohelper.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.v4.app.DialogFragment;
import android.widget.RadioGroup;

import com.google.gson.JsonObject;
import com.norridor.android.download.AppDownloader;
import com.norridor.android.user.UserSession;
import com.norridor.nohelper.AppInstance;
import com.norridor.nohelper.R;
import com.norridor.nohelper.dialog.AlertMessageDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Settings: the switches, logging out, feedback and the about page's update check. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AccountScreens {

    @Test
    public void switchesAreKeptAndLogoutEndsTheSession() throws Exception {
        start();
        logIn("player1", "secret1");
        menu(R.id.ly_leftmenu_othersetting);
        AppInstance app = AppInstance.getInstance();
        SharedPreferences settings = activity.getSharedPreferences("settings", 0);
        assertTrue(app.isAutoInstallEnabled());
        assertEquals("已关闭自动安装", tapForToast(R.id.autoInstall));
        assertFalse(app.isAutoInstallEnabled());
        // The default is true, so reading false proves the off value was written rather than
        // simply absent.
        assertFalse(settings.getBoolean("comm_auto_install", true));
        assertEquals("已关闭安装后删除安装包", tapForToast(R.id.autoDeleteApk));
        assertFalse(app.isDeleteApkEnabled());
        assertFalse(settings.getBoolean("deleteApk", true));
        tap(R.id.pushgift);
        assertFalse(app.isPushGiftEnabled());
        assertFalse(settings.getBoolean("pushGift", true));

        assertEquals("已退出登录", tapForToast(R.id.tv_logout));
        assertFalse(UserSession.getInstance(activity).isLoggedIn());
        assertTrue(page() instanceof LoginFragment);
        // The menu's user line goes back to the signed-out prompt.
        assertEquals("登录领取更多礼包", menuText(R.id.tv_user_login));
        menu(R.id.ly_leftmenu_othersetting);
        // Signed out, the push switch refuses with a toast, stays on and opens the login page.
        assertEquals("请先登录", tapForToast(R.id.pushgift));
        assertTrue(app.isPushGiftEnabled());
        assertTrue(page() instanceof LoginFragment);
    }

    @Test
    public void feedbackTypeAndTextReachTheServer() throws Exception {
        start();
        menu(R.id.ly_leftmenu_othersetting);
        tap(R.id.feedback);
        assertEquals("请输入反馈内容", tapForToast(R.id.btn_send));
        // An empty form sends nothing, so the server's feedback list stays empty.
        assertEquals(0, server.state().getAsJsonArray("feedback").size());

        ((RadioGroup) view(R.id.rg_type)).getChildAt(1).performClick();
        type(R.id.edt_shortcomment, "希望多些礼包");
        assertEquals("感谢您的反馈", tapForToast(R.id.btn_send));
        JsonObject feedback = server.state().getAsJsonArray("feedback").get(0).getAsJsonObject();
        // The second radio button (index 1) is sent as type 1.
        assertEquals(1, feedback.get("type").getAsInt());
        assertEquals("希望多些礼包", feedback.get("text").getAsString());
        // After sending, the app returns to settings once the main looper runs.
        idle();
        assertTrue(page() instanceof SettingsFragment);
    }

    @Test
    public void aboutShowsTheVersionAndChecksForUpdates() throws Exception {
        start();
        menu(R.id.ly_leftmenu_othersetting);
        tap(R.id.about);
        assertEquals("当前版本：1.1.0", text(R.id.curVersionTv));
        // With the server's update record as it starts, the first check finds nothing newer.
        assertEquals("已是最新版本", tapForToast(R.id.checkNewVer));

        // Raising the server's versionCode and name between checks makes the next check offer
        // 1.1.1.
        server.state().getAsJsonObject("update").addProperty("versionCode", 111);
        server.state().getAsJsonObject("update").addProperty("versionName", "1.1.1");
        tap(R.id.checkNewVer);
        // The offer is an AlertMessageDialogFragment tagged "update"; its dialog is an AlertDialog
        // whose message names the new version.
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("update") != null);
        DialogFragment offer = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("update");
        assertTrue(offer instanceof AlertMessageDialogFragment);
        assertNotNull(offer.getDialog());
        assertTrue(offer.getDialog().isShowing());
        AlertDialog dialog = (AlertDialog) offer.getDialog();
        assertEquals("新版本1.1.1已发布，是否立即更新？", shadowOf(dialog).getMessage().toString());

        // Its update button downloads the new build like a game.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle() lets the download start; the downloader files it under com.norridor.nohelper.
        idle();
        assertNotNull(AppDownloader.getInstance(activity).getAppInfo("com.norridor.nohelper"));
    }
}
