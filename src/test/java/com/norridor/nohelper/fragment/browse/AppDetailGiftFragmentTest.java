/*
 * Tests the gift area of a game's detail screen, which AppDetailFragment fills with a child
 * fragment in R.id.layout_app_gift_content: game 101 gets a gift list, game 102 gets the wish
 * form. Each test opens MainActivity on the detail screen and waits with Await.until for the child
 * fragment and its view. It then clicks, and checks which fragment becomes current, the latest
 * toast, and what the stub server returns afterwards. The wish test is one ordered story: signed
 * out, signed in, a refused game, an unreachable server, then leaving before the reply. Its later
 * steps reuse the `again` activity, so their order matters.
 */
package com.norridor.nohelper.fragment.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.norridor.nohelper.Await;
import com.norridor.nohelper.GiftScreens;
import com.norridor.nohelper.R;
import com.norridor.nohelper.account.AppDetailFragment;
import com.norridor.nohelper.account.GiftDetailFragment;
import com.norridor.nohelper.account.LoginFragment;
import com.norridor.nohelper.account.WishGiftFragment;
import com.norridor.nohelper.api.ApiUrls;
import com.norridor.nohelper.network.RequestManager;
import com.norridor.nohelper.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/** A game's gifts on its detail page, and the wish form of a game without gifts. */
@RunWith(RobolectricTestRunner.class)
public class AppDetailGiftFragmentTest extends GiftScreens {

    @Test
    public void gameWithGiftsListsThemAndOpensOne() throws Exception {
        MainActivity activity = open(AppDetailFragment.class, AppDetailFragment.newInstance(101, "", false).getArguments());
        // The child fragment is added after the detail loads. Both its type and its view are
        // awaited before findViewById, and the instanceof check keeps a null from giftArea out of
        // the getView call.
        Await.until(() -> giftArea(activity) instanceof AppDetailGiftFragment && giftArea(activity).getView() != null);
        ListView gifts = giftArea(activity).getView().findViewById(android.R.id.list);
        // Today's, tomorrow's, then the six of earlier days.
        Await.until(() -> gifts.getCount() == 8 && view(gifts, "新手礼包") != null);
        assertTrue(view(gifts, "明日礼包") != null);
        // labels scrolls rows 0 to 7 and keeps only the rows that carry a section header. Here
        // exactly three headers appear in the eight rows, one per section.
        assertEquals(List.of(R.drawable.ic_label_gift_today, R.drawable.ic_label_gift_tomorrow,
                R.drawable.ic_label_gift_past), GiftIndexFragmentTest.labels(gifts, 8));
        // labels leaves the list scrolled to row 7, so it is set back to the top. The row is
        // awaited again before it is clicked, because the row view is only present once it is
        // bound on screen.
        gifts.setSelection(0);
        Await.until(() -> view(gifts, "新手礼包") != null);
        ((View) view(gifts, "新手礼包").getParent().getParent()).performClick();
        // The clickable row is two parents above the matched text. Clicking it replaces the detail
        // screen with GiftDetailFragment.
        Await.until(() -> activity.getCurrentFragment() instanceof GiftDetailFragment);
        WebView page = activity.getCurrentFragment().getView().findViewById(R.id.webView);
        // The gift page is loaded from the stub server by gift id, which is 1 for 新手礼包.
        assertEquals(server.getUrl() + "/gift/page/?id=1", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void wishIsCountedOnceTheServerHasIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Game 102 has no gifts, so its gift area holds WishGiftFragment and the button is found
        // in the current fragment's view.
        MainActivity activity = open(AppDetailFragment.class, AppDetailFragment.newInstance(102, "", false).getArguments());
        Await.until(() -> giftArea(activity) instanceof WishGiftFragment && view(activity.getCurrentFragment().getView(), "许愿礼包") != null);
        // Signed out, a wish asks to sign in first.
        view(activity.getCurrentFragment().getView(), "许愿礼包").performClick();
        Await.until(() -> activity.getCurrentFragment() instanceof LoginFragment);

        // The signed-out activity has moved on to LoginFragment, so a fresh activity is opened on
        // the same game after signing in as 1002.
        signIn(app, 1002);
        MainActivity signedIn = open(AppDetailFragment.class, AppDetailFragment.newInstance(102, "", false).getArguments());
        // The day's login reward is answered first, so its toast can't come after the wish's.
        Await.until(() -> "每日登录奖励10积分".equals(ShadowToast.getTextOfLatestToast()));
        Await.until(() -> giftArea(signedIn) instanceof WishGiftFragment && view(signedIn.getCurrentFragment().getView(), "许愿礼包") != null);
        view(signedIn.getCurrentFragment().getView(), "许愿礼包").performClick();
        Await.until(() -> app.getString(R.string.text_feedback_thank).equals(ShadowToast.getTextOfLatestToast()));
        // The count must agree with what the server stored: the displayed 已有3人许愿 and the server's
        // giftRequestCount of 3 are both checked.
        assertTrue(view(giftArea(signedIn).getView(), "已有3人许愿") != null);
        assertTrue(get(ApiUrls.getGameDetailGiftUrl(1, 102)).contains("\"giftRequestCount\":3"));

        // A wish the server refuses (a game it doesn't know) is not kept: the button stays.
        MainActivity other = open(WishGiftFragment.class, WishGiftFragment.newInstance(0, 999).getArguments());
        // newInstance(0, 999) opens the form directly for game 999, with no detail screen around
        // it.
        Await.until(() -> view(other.getCurrentFragment().getView(), "许愿礼包") != null);
        view(other.getCurrentFragment().getView(), "许愿礼包").performClick();
        Await.until(() -> app.getString(R.string.text_feedback_send_err).equals(ShadowToast.getTextOfLatestToast()));
        // A fresh form for the same game still shows the button, so the refused wish was not
        // recorded as made.
        MainActivity again = open(WishGiftFragment.class, WishGiftFragment.newInstance(0, 999).getArguments());
        Await.until(() -> again.getCurrentFragment().getView() != null);
        assertTrue(view(again.getCurrentFragment().getView(), "许愿礼包") != null);

        // With the server out of reach, the wish says it failed.
        ShadowToast.reset();
        // The toast is reset first because the previous step already showed send_err. Without the
        // reset, the wait inside would pass at once on the old toast.
        withServerOutOfReach(() -> {
            view(again.getCurrentFragment().getView(), "许愿礼包").performClick();
            Await.until(() -> app.getString(R.string.text_feedback_send_err).equals(ShadowToast.getTextOfLatestToast()));
        });

        // Left before the server answers, the page takes the answer without harm.
        AtomicBoolean answered = new AtomicBoolean();
        // The queue calls this listener for every finished request, but only the wish's
        // /giftRequest/ call sets the flag.
        RequestManager.getInstance(app).getRequestQueue().addRequestFinishedListener(request -> {
            if (request.getUrl().contains("/giftRequest/")) {
                answered.set(true);
            }
        });
        view(again.getCurrentFragment().getView(), "许愿礼包").performClick();
        // Back is pressed right after the click, so the form is gone before its reply is handled.
        // The wait passes once the reply has finished and the current fragment is no longer the
        // form.
        again.onBackPressed();
        Await.until(() -> answered.get() && !(again.getCurrentFragment() instanceof WishGiftFragment));
    }

    /**
     * Returns the child in the gift container, or null whenever the current fragment is not
     * AppDetailFragment. That lets Await conditions call it at any moment, even mid-navigation.
     */
    private static Fragment giftArea(MainActivity activity) {
        Fragment detail = activity.getCurrentFragment();
        return detail instanceof AppDetailFragment
                ? detail.getChildFragmentManager().findFragmentById(R.id.layout_app_gift_content) : null;
    }
}
