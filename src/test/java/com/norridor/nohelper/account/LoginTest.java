/*
 * Exercises login through the left menu and the login screen, using the helpers from
 * AccountScreens. It covers password login and its errors, the saved-account popup and
 * autocomplete, Tencent and Weibo login with their results set before the tap, and a session
 * restored after a restart. Each test starts the app with start() and checks both what the screens
 * show and what UserSession, PointsManager and UserAccountManager hold.
 */
package com.norridor.nohelper.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import com.norridor.android.user.UserSession;
import com.norridor.nohelper.R;
import com.norridor.nohelper.dialog.ContentDialogFragment;
import com.norridor.nohelper.fragment.browse.ContentFragment;
import com.norridor.nohelper.fragment.browse.MineGiftFragment;
import com.norridor.nohelper.stats.PointsManager;
import com.tencent.tauth.Tencent;
import com.weibo.sdk.android.Weibo;

import net.quavavel.android.account.UserAccount;
import net.quavavel.android.account.UserAccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Logging in: with a name and password, with saved accounts, with QQ and Weibo, and at start. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AccountScreens {

    @Test
    public void passwordLoginKeepsSessionLoadsProfileAndOpensTheUsersMenu() throws Exception {
        start();
        // Signed out, the gift entry leads to LoginFragment; signed in (below), it leads to
        // MineGiftFragment.
        menu(R.id.ly_leftmenu_gift);
        assertTrue(page() instanceof LoginFragment);
        type(R.id.edit_login_account, "player1");
        type(R.id.edt_login_password, "wrong");
        assertEquals("密码错误", tapForToast(R.id.btn_login));
        // Only the account changes here; the password is still "wrong", so it is the name check
        // that fails.
        type(R.id.edit_login_account, "nobody");
        assertEquals("帐号名不存在", tapForToast(R.id.btn_login));

        logIn("player1", "secret1");
        UserSession session = UserSession.getInstance(activity);
        assertTrue(session.isLoggedIn());
        assertEquals("13800138000", session.getUserInfo().getMobile());
        // The login also loads the profile (the mobile) and the points, not only the session.
        assertEquals(120, PointsManager.getInstance(activity).getPoints());
        assertFalse(page() instanceof LoginFragment);
        assertEquals("玩家一", menuText(R.id.tv_user_login));
        // Once signed in, the menu's user area no longer reacts to taps.
        assertFalse(activity.getSupportFragmentManager().findFragmentById(R.id.baseMenu).getView()
                .findViewById(R.id.layout_user_login).isClickable());
        menu(R.id.ly_leftmenu_gift);
        assertTrue(page() instanceof MineGiftFragment);
        menu(R.id.ly_leftmenu_download);
        assertTrue(page() instanceof ContentFragment);
    }

    @Test
    public void savedAccountsFillTheirPasswordAndCanBeDeleted() throws Exception {
        start();
        logIn("player1", "secret1");
        logOut();
        logIn("player2", "secret2");
        logOut();
        // After two logins and logouts, the form is prefilled with the last account and its saved
        // password.
        assertEquals("player2", text(R.id.edit_login_account));
        assertEquals("secret2", text(R.id.edt_login_password));

        tap(R.id.iv_more_account);
        ListView popup = popupList();
        // The popup has one entry per saved account, and picking one fills both fields.
        assertEquals(2, popup.getCount());
        shadowOf(popup).findItemContainingText("player1").performClick();
        assertEquals("player1", text(R.id.edit_login_account));
        assertEquals("secret1", text(R.id.edt_login_password));

        AutoCompleteTextView field = (AutoCompleteTextView) view(R.id.edit_login_account);
        type(R.id.edit_login_account, "player2");
        // Autocomplete filtering runs off the main thread, so the adapter is polled until only
        // player2 is left.
        await(() -> field.getAdapter().getCount() == 1
                && "player2".equals(((UserAccount) field.getAdapter().getItem(0)).getAccount()));
        field.getAdapter().getView(0, null, null).performClick();
        assertEquals("secret2", text(R.id.edt_login_password));

        tap(R.id.iv_more_account);
        shadowOf(popupList()).findItemContainingText("player2").findViewById(R.id.iv_account_list_delete).performClick();
        // Lets the confirmation dialog's fragment transaction run, so the dialog can be found by
        // its tag.
        idle();
        ContentDialogFragment confirm = (ContentDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("accounts");
        confirm.getView().findViewById(R.id.tv_dialog_content_action_positive).performClick();
        // Deleting player2, the account in the field, empties the field.
        assertEquals("", text(R.id.edit_login_account));
        // The accounts are reloaded from storage, so the check covers what was persisted, not only
        // the popup's list.
        UserAccountManager.getInstance(activity).loadAccounts();
        assertEquals(1, UserAccountManager.getInstance(activity).getLocalAccounts().size());
        assertEquals("player1", UserAccountManager.getInstance(activity).getLocalAccounts().get(0).getAccount());
    }

    /**
     * populateItems makes the popup's list create its row views, which findItemContainingText
     * needs before it can match text.
     */
    private ListView popupList() {
        ListView list = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.lv_popup_list_content);
        shadowOf(list).populateItems();
        return list;
    }

    @Test
    public void qqAndWeiboLogInThroughTheirStandIns() throws Exception {
        start();
        UserSession session = UserSession.getInstance(activity);
        // The result is set before the tap, so the login that the tap starts completes with these
        // values.
        Tencent.setLoginResult("QQ-OPENID", "qq-token", "7776000");
        menu(R.id.layout_user_login);
        tap(R.id.tv_more_login);
        assertEquals(View.VISIBLE, view(R.id.ly_third_login).getVisibility());
        tap(R.id.tv_login_tencent);
        await(() -> session.getUserInfo() != null);
        // Third-party ids are stored with a prefix (qq_ here, wb_ below), and the nick is built
        // from the id.
        assertEquals("qq_QQ-OPENID", session.getOpenId());
        assertEquals("QQ用户QQ-OPENID", menuText(R.id.tv_user_login));

        logOut();
        // logOut left the login screen open, so "more login" is tapped without going through the
        // menu.
        Weibo.setAuthResult("WB-UID", "wb-token", "3600");
        tap(R.id.tv_more_login);
        tap(R.id.tv_login_weibo);
        await(() -> session.getUserInfo() != null);
        assertEquals("wb_WB-UID", session.getOpenId());
        assertEquals("微博用户WB-UID", menuText(R.id.tv_user_login));
    }

    @Test
    public void lastLoginIsRestoredAtStart() throws Exception {
        start();
        logIn("player1", "secret1");
        // Both a password login and a Tencent login must survive a restart.
        restart();
        await(() -> "玩家一".equals(menuText(R.id.tv_user_login)));
        assertEquals("player1", UserSession.getInstance(activity).getOpenId());

        logOut();
        Tencent.setLoginResult("QQ-OPENID", "qq-token", "7776000");
        tap(R.id.tv_more_login);
        tap(R.id.tv_login_tencent);
        await(() -> "qq_QQ-OPENID".equals(UserSession.getInstance(activity).getOpenId()));
        restart();
        await(() -> "QQ用户QQ-OPENID".equals(menuText(R.id.tv_user_login)));
    }

    /** The process ends and the app starts again: only what it stored is left. */
    private void restart() throws ReflectiveOperationException {
        // Process state goes first, then Application.onCreate runs the app's start-up again, then
        // the activity is launched on what was stored.
        freshProcess();
        activity.getApplication().onCreate();
        start();
    }
}
