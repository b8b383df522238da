package com.norridor.nohelper.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

import com.norridor.android.callback.Callback;
import com.norridor.android.download.AppInfoLookup;
import com.norridor.android.entity.AppDownloadTaskVo;
import com.norridor.nohelper.Await;
import com.norridor.nohelper.WithStubServer;

import net.b.a.a.a.task.AsyncExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The update check as the About page runs it, against the server's newest build. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTaskTest extends WithStubServer {

    @Test
    public void newerBuildIsOfferedAndDownloadedLikeAGame() throws Exception {
        synchronized (server.state()) {
            server.state().getAsJsonObject("update").addProperty("versionCode", 111);
            server.state().getAsJsonObject("update").addProperty("versionName", "1.2.0");
        }
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<AppDownloadTaskVo> results = new ArrayList<>();
        AsyncExecutor.execute(new UpdateCheckTask(activity, new Callback<AppDownloadTaskVo>() {
            public void onStatus(int status) {
                throw new AssertionError(status);
            }

            public void onResult(AppDownloadTaskVo update) {
                results.add(update);
            }
        }));
        Await.until(() -> results.size() == 1);
        assertNotNull(results.get(0));
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("新版本1.2.0已发布，是否立即更新？", shadowOf(dialog).getMessage().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(AppInfoLookup.getInstance(activity).getAppInfo("com.norridor.nohelper"));
    }
}
