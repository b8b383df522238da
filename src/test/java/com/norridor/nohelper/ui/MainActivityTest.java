package com.norridor.nohelper.ui;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import com.norridor.android.user.UserSession;
import com.norridor.nohelper.Await;
import com.norridor.nohelper.StartApp;
import com.norridor.nohelper.WithStubServer;
import com.norridor.nohelper.entity.json.OwJsonBaseImpl;
import com.norridor.nohelper.gift.ShareRequest;
import com.norridor.nohelper.gift.callback.ResultListener;
import com.norridor.nohelper.network.NetworkError;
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
        List<String> home = List.of("精品游戏", "星际远征", "3个礼包", "抢礼包", "三国群英", "许愿礼包", "推荐游戏", "梦幻花园");
        Await.until(() -> StartApp.texts(screen).containsAll(home));
    }

    @Test
    public void dailyLoginPointsOncePerDay() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        signIn(app, 7);
        PointsManager points = PointsManager.getInstance(app);
        int before = points.getPoints();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Await.until(() -> points.getPoints() == before + 10);
        assertEquals("每日登录奖励10积分", ShadowToast.getTextOfLatestToast());

        // Back on the same day it isn't asked again, and the server grants it only once a day.
        controller.pause().resume();
        List<Integer> codes = new ArrayList<>();
        ShareRequest.create(new ResultListener<OwJsonBaseImpl>() {
            public void onSuccess(OwJsonBaseImpl reply) {
                codes.add(reply.getCode());
            }

            public void onError3(NetworkError e) {
                codes.add(-1);
            }
        }).requestShare(7, UserSession.getInstance(app).getSessionId(), 0);
        Await.until(() -> codes.size() == 1);
        assertEquals(1, (int) codes.get(0));
        assertEquals(before + 10, points.getPoints());
    }
}
