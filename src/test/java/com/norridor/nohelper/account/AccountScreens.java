/*
 * Base for the account screen tests, driven by resource id rather than by text. start binds the
 * poll service for real and launches MainActivity. Then menu opens left-menu pages, and type, tap
 * and tapForToast act on the current fragment's views. logIn and logOut go through the real login
 * and settings pages. idle or await follows each step, because the main looper and network replies
 * are not advanced on their own. sms and user read the stub server's state directly, to check what
 * the server recorded.
 */
package com.norridor.nohelper.account;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norridor.android.user.UserSession;
import com.norridor.nohelper.Await;
import com.norridor.nohelper.PollNoticeService;
import com.norridor.nohelper.R;
import com.norridor.nohelper.WithStubServer;
import com.norridor.nohelper.ui.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The app from its start (the manifest's AppInstance and MainActivity) against the stub server,
 * and a user's hands on it: the left menu, then the pages it opens: type, tap, read.
 */
public abstract class AccountScreens extends WithStubServer {

    protected MainActivity activity;

    /** Starts the app's activity; the poll service that a login starts is bound as Android would. */
    protected void start() {
        Application app = RuntimeEnvironment.getApplication();
        // Binding to PollNoticeService hands back the binder of a service built by Robolectric, so
        // code that binds after login gets a working connection.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PollNoticeService.class),
                Robolectric.buildService(PollNoticeService.class).create().get().onBind(null));
        // Built without an intent, as the launcher would start it.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    /** Taps an entry of the left menu (a user can't tap what doesn't take taps). */
    protected void menu(int id) {
        // The entry is looked up in the menu fragment at R.id.baseMenu; the assert fails the test
        // before an unclickable entry is clicked.
        View entry = activity.getSupportFragmentManager().findFragmentById(R.id.baseMenu).getView().findViewById(id);
        assertTrue(entry.isClickable());
        entry.performClick();
        idle();
    }

    protected String menuText(int id) {
        return ((TextView) activity.getSupportFragmentManager().findFragmentById(R.id.baseMenu).getView()
                .findViewById(id)).getText().toString();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        Await.until(condition);
    }

    protected Fragment page() {
        return activity.getCurrentFragment();
    }

    protected View view(int id) {
        return page().getView().findViewById(id);
    }

    protected String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /**
     * setText fires the view's text watchers as typing would, with no key events or focus
     * involved.
     */
    protected void type(int id, String text) {
        ((TextView) view(id)).setText(text);
    }

    /** A disabled view takes no tap. */
    protected void tap(int id) {
        // The assert fails the test on a disabled view instead of clicking it.
        assertTrue(view(id).isEnabled());
        view(id).performClick();
        idle();
    }

    /** Taps and waits for the toast that answers it. */
    protected String tapForToast(int id) throws InterruptedException {
        // Toasts are counted before the tap, so an older toast's text is never returned; the wait
        // ends at the first newer toast.
        int shown = ShadowToast.shownToastCount();
        tap(id);
        await(() -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Logs in on the login page, opened from the menu's header unless it is the page shown. */
    protected void logIn(String name, String password) throws InterruptedException {
        if (!(page() instanceof LoginFragment)) {
            menu(R.id.layout_user_login);
        }
        type(R.id.edit_login_account, name);
        type(R.id.edt_login_password, password);
        tap(R.id.btn_login);
        UserSession session = UserSession.getInstance(activity);
        // The login counts as done only when the session's open id equals the typed name and its
        // fetched user info carries the session's user id, so the profile request after login has
        // answered too.
        await(() -> name.equals(session.getOpenId()) && session.getUserInfo() != null
                && session.getUserInfo().getId() == session.getUserId());
    }

    /** Logs out in the settings, which then show the login page. */
    protected void logOut() {
        menu(R.id.ly_leftmenu_othersetting);
        // Expects the settings page to be current after the menu tap, since tap looks in the
        // current fragment.
        tap(R.id.tv_logout);
    }

    /** The last SMS that the server sent to the mobile: no SMS goes out here, it stays in the outbox. */
    protected static JsonObject sms(String mobile) {
        JsonObject last = null;
        // Walks the whole outbox and keeps the last match, so with two texts to the same number
        // the later one is returned; null when none matches.
        for (JsonElement sms : server.state().getAsJsonArray("smsOutbox")) {
            if (sms.getAsJsonObject().get("mobile").getAsString().equals(mobile)) {
                last = sms.getAsJsonObject();
            }
        }
        return last;
    }

    protected static JsonObject user(String name) {
        // Returns the first user with that name, or null when none matches.
        for (JsonElement user : server.state().getAsJsonArray("users")) {
            if (user.getAsJsonObject().get("username").getAsString().equals(name)) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }
}
