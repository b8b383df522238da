/*
 * Tests the left menu's award entry. Once InstalledGameCache holds the partner info fetched at
 * startup, tapping tv_ouwan_award shows a dialog tagged award with an install question. Confirming
 * dismisses the dialog and hands com.ouwan.partner to AppDownloader, which must reach INSTALLABLE,
 * the same way a game download does.
 */
package com.norridor.nohelper.gift;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.norridor.android.download.AppDownloader;
import com.norridor.android.entity.AppStatus;
import com.norridor.nohelper.Await;
import com.norridor.nohelper.GiftScreens;
import com.norridor.nohelper.R;
import com.norridor.nohelper.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The left menu's award: the partner app that the server's config names, offered for install. */
@RunWith(RobolectricTestRunner.class)
public class PartnerOfferTest extends GiftScreens {

    @Test
    public void awardOffersThePartnerApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tap is made only after getOuwanInfo is non-null, so the entry acts on config the
        // server has already delivered.
        Await.until(() -> InstalledGameCache.getInstance(app).getOuwanInfo() != null);
        activity.getSupportFragmentManager().findFragmentById(R.id.baseMenu).getView()
                .findViewById(R.id.tv_ouwan_award).performClick();
        Await.until(() -> dialog(activity, "award") != null);
        assertTrue(view(dialog(activity, "award"), "安装偶玩游戏即可赚取积分，现在安装吗？") != null);
        view(dialog(activity, "award"), "安装").performClick();
        // Choosing 安装 removes the dialog. The download is then awaited until AppDownloader has
        // info for the package and its status is INSTALLABLE.
        Await.until(() -> activity.getSupportFragmentManager().findFragmentByTag("award") == null);
        // Installing it downloads it from the server, like a game.
        Await.until(() -> AppDownloader.getInstance(app).getAppInfo("com.ouwan.partner") != null
                && AppDownloader.getInstance(app).getAppInfo("com.ouwan.partner").getAppStatus() == AppStatus.INSTALLABLE);
    }
}
