/*
 * Drives a gift's detail page from the gift index: it picks the row titled 花园礼包, opens
 * GiftDetailFragment, fetches the page's HTML again from the stub server, and replays the page's
 * script by calling the JsBridge the WebView exposes. Each replayed step is first matched against
 * the script's own text (the setGiftInfo call, the login guard, the claim URL), so the test
 * follows what the page really does. Later steps rely on earlier ones: the download uses the gift
 * info, and the claim URL needs the user id and session that signIn provides.
 */
package com.norridor.nohelper.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.norridor.android.download.AppDownloader;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norridor.nohelper.Await;
import com.norridor.nohelper.GiftScreens;
import com.norridor.nohelper.R;
import com.norridor.nohelper.fragment.browse.GiftIndexFragment;
import com.norridor.nohelper.fragment.browse.MineGiftFragment;
import com.norridor.nohelper.js.JsBridge;
import com.norridor.nohelper.service.MessageCenter;
import com.norridor.nohelper.stats.PointsManager;
import com.norridor.nohelper.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A gift's page: served by the stub server; its script (which the WebView here can't run) is
 * followed step by step through the app's no_helper bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftDetailFragmentTest extends GiftScreens {

    @Test
    public void pageClaimsKeepsAndCopiesACode() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity activity = open(GiftIndexFragment.class, null);
        ListView list = activity.findViewById(android.R.id.list);
        // 16 rows means the index's first load has been bound to the list.
        Await.until(() -> list.getCount() == 16);
        // ListView builds views only for rows on screen, so the list is moved to row 3 before the
        // title text can be found.
        list.setSelection(3);
        Await.until(() -> view(list, "花园礼包") != null);
        ((View) view(list, "花园礼包").getParent().getParent()).performClick();
        Await.until(() -> activity.getCurrentFragment() instanceof GiftDetailFragment);
        View screen = activity.getCurrentFragment().getView();
        WebView web = screen.findViewById(R.id.webView);
        // This is the object the page's script would call; the test calls its methods directly.
        JsBridge bridge = (JsBridge) shadowOf(web).getJavascriptInterface("no_helper");
        // The shadow keeps the loaded URL but runs nothing, so the HTML is fetched again to read
        // the script.
        String html = get(shadowOf(web).getLastLoadedUrl());

        // The script hands the gift to the app; the loaded page shows the download footer.
        Matcher info = Pattern.compile("app\\.setGiftInfo\\((.*)\\);").matcher(html);
        // The greedy group runs to the last ');' on the matched line, so the call must be written
        // on one line.
        assertTrue(info.find());
        // Wrapping the argument list in brackets turns it into a JSON array: arguments "a", 5
        // become ["a", 5], which are read by position below.
        JsonArray a = JsonParser.parseString("[" + info.group(1) + "]").getAsJsonArray();
        // The eleven values go in the bridge method's order; element 5 is also the key the
        // downloader files the game under.
        bridge.setGiftInfo(a.get(0).getAsString(), a.get(1).getAsString(), a.get(2).getAsInt(), a.get(3).getAsInt(),
                a.get(4).getAsString(), a.get(5).getAsString(), a.get(6).getAsString(), a.get(7).getAsString(),
                a.get(8).getAsInt(), a.get(9).getAsString(), a.get(10).getAsLong());
        // The shadow fires no client callbacks itself, so the finish is sent by hand, after the
        // script's setGiftInfo.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        Await.until(() -> "梦幻花园".equals(String.valueOf(activity.getTitle())));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.appFooter).getVisibility());
        // Its download button fetches the game: the download finishes and offers to install it.
        screen.findViewById(R.id.dbtn_gift_detail).performClick();
        Await.until(() -> view(screen, "安装") != null);
        assertTrue(AppDownloader.getInstance(app).getAppInfo(a.get(5).getAsString()) != null);

        // Signed out, its claim button asks the app to sign in.
        assertTrue(html.contains("if (!app.isLogin()) { app.nativeLogin(); return; }"));
        if (!bridge.isLogin()) {
            bridge.nativeLogin();
        }
        Await.until(() -> activity.getCurrentFragment() instanceof LoginFragment);
        activity.onBackPressed();
        Await.until(() -> activity.getCurrentFragment() instanceof GiftDetailFragment);

        // Signed in, it claims a code: kept (and announced), the page's 5 points paid, the code copied.
        signIn(app, 1001);
        // Signing in loads 120 points; the claim below must bring them down to 115.
        Await.until(() -> PointsManager.getInstance(app).getPoints() == 120);
        List<Object> told = new ArrayList<>();
        // The observer is registered before the claim so that the notice announcing the kept code
        // is caught as the first entry.
        MessageCenter.getInstance(app).addObserver((o, data) -> told.add(data));
        assertTrue(html.contains("/api/gift/claim/?id=2&uid=' + app.getUserId() + '&sid=' + encodeURIComponent(app.getUserSession())"));
        // The URL is built like the script's, with the bridge's user id and encoded session; gift
        // id 2 is also the key the code is later stored under.
        String claim = "/api/gift/claim/?id=2&uid=" + bridge.getUserId() + "&sid=" + URLEncoder.encode(bridge.getUserSession(), "UTF-8");
        JsonObject reply = JsonParser.parseString(get(claim)).getAsJsonObject();
        assertEquals(0, reply.get("c").getAsInt());
        String key = reply.getAsJsonObject("d").get("key").getAsString();
        // The reply's points are paid: 120 − 5 leaves 115.
        assertTrue(bridge.saveGiftKey(key, reply.getAsJsonObject("d").get("points").getAsInt()));
        assertTrue(bridge.copyKeyToClipboard(key));
        Await.until(() -> "激活码已复制到剪贴板".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("MH-GD-01", key);
        assertEquals(key, app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(115, PointsManager.getInstance(app).getPoints());
        // The "gifts" preferences map the gift id "2" to its code.
        assertEquals(key, app.getSharedPreferences("gifts", 0).getString("2", null));
        assertEquals(key, ((com.norridor.nohelper.entity.GiftInfo) told.get(0)).getKey());
        // The server keeps it as the user's: asked again, it answers the same code (c 1).
        assertEquals(1, JsonParser.parseString(get(claim)).getAsJsonObject().get("c").getAsInt());

        // The action bar's "mine" opens the user's gifts.
        shadowOf(activity).getOptionsMenu().findItem(R.id.menu_mine).getActionView().performClick();
        // The action bar's mine item uses an action view, so that view gets the click rather than
        // the menu item.
        Await.until(() -> activity.getCurrentFragment() instanceof MineGiftFragment);
    }
}
