/*
 * Registers an account through the register screen. The screen rejects short passwords and
 * passwords with a space, the server rejects a name that is taken, and a valid form logs the new
 * account in and lands on HomeFragment with the partner-app dialog shown. The server's stored user
 * record is checked for the nick and password the form sent.
 */
package com.norridor.nohelper.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.norridor.android.user.UserSession;
import com.norridor.nohelper.R;
import com.norridor.nohelper.dialog.RecommendDialogFragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A new account: the screen's rules, the server's, then the automatic login and the partner app. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends AccountScreens {

    @Test
    public void registerThenLogsInAndRecommendsThePartnerApp() throws Exception {
        start();
        menu(R.id.layout_user_login);
        tap(R.id.tv_register_account);
        type(R.id.edt_register_name, "newbie");
        type(R.id.edt_register_nick, "新人");
        type(R.id.edt_register_password, "12345");
        // Five characters is one short of the minimum of six.
        assertEquals("密码至少6位", tapForToast(R.id.register_btn));
        type(R.id.edt_register_password, "pass 123");
        // The space is what breaks the rule here; at eight characters the length is already long
        // enough.
        assertEquals("密码只能包含字母、数字和符号", tapForToast(R.id.register_btn));
        type(R.id.edt_register_name, "player1");
        type(R.id.edt_register_password, "pass1234");
        assertEquals("帐号名已存在", tapForToast(R.id.register_btn));

        type(R.id.edt_register_name, "newbie");
        // Runs the main-thread tasks due within two seconds, so work left by the rejected attempts
        // is done before the real submission.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        tap(R.id.register_btn);
        // Registered ("注册成功"), then logged in with the same name and password.
        await(() -> "每日登录奖励10积分".equals(ShadowToast.getTextOfLatestToast()));
        UserSession session = UserSession.getInstance(activity);
        await(() -> "newbie".equals(session.getOpenId()) && session.getUserInfo() != null);
        assertEquals("新人", session.getUserInfo().getNick());
        assertEquals("新人", user("newbie").get("nick").getAsString());
        assertEquals("pass1234", user("newbie").get("password").getAsString());

        // The partner app (named by the server's config) isn't installed: it is recommended.
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("ouwan") != null);
        RecommendDialogFragment dialog = (RecommendDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("ouwan");
        assertEquals("[偶玩游戏]", ((TextView) dialog.getView().findViewById(R.id.tv_ouwan_name)).getText().toString());
        assertTrue(dialog.getDialog().isShowing());
        assertTrue(page() instanceof HomeFragment);
        assertEquals("新人", menuText(R.id.tv_user_login));
    }
}
