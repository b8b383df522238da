/*
 * Resets a password through the forgotten-password screens: first the account name, then the bound
 * mobile typed in full, then the texted code with a new password. A name without a bound mobile
 * skips straight to the result page, which explains why and can copy a value to the clipboard.
 */
package com.norridor.nohelper.account;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;

import com.norridor.nohelper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A forgotten password, reset with the code texted to the account's mobile. */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest extends AccountScreens {

    @Test
    public void resetWithTheCodeThenLogInWithTheNewPassword() throws Exception {
        start();
        menu(R.id.layout_user_login);
        tap(R.id.tv_forget_password);
        type(R.id.edt_reset_password_username, "player1");
        tap(R.id.btn_reset_password_next);
        await(() -> page() instanceof ResetPasswordMobileFragment);
        // Only the masked number is shown; the full number must be typed to get a code.
        assertEquals("138****8000", text(R.id.tv_reset_password_input_account));
        type(R.id.edt_reset_password_mobile, "13800138000");
        tap(R.id.btn_reset_password_getsms);
        await(() -> page() instanceof ResetPasswordResetFragment);

        type(R.id.edt_reset_password_reset_smscode, sms("13800138000").get("code").getAsString());
        type(R.id.edt_reset_password_reset_password, "12345");
        // A new password must be 6 to 32 characters long, so 5 is refused.
        assertEquals("密码长度应为6-32位", tapForToast(R.id.btn_reset_password_reset_confirm));
        type(R.id.edt_reset_password_reset_password, "newpass1");
        tap(R.id.btn_reset_password_reset_confirm);
        await(() -> page() instanceof ResetPasswordResultFragment);
        assertEquals("密码重置成功", text(R.id.reset_password_notice1));
        // Logging in with the new password proves the reset reached the account.
        logIn("player1", "newpass1");
    }

    @Test
    public void accountWithoutMobileGetsTheNoMobilePage() throws Exception {
        start();
        menu(R.id.layout_user_login);
        tap(R.id.tv_forget_password);
        type(R.id.edt_reset_password_username, "nobody");
        assertEquals("帐号不存在", tapForToast(R.id.btn_reset_password_next));
        type(R.id.edt_reset_password_username, "player2");
        tap(R.id.btn_reset_password_next);
        // With no mobile bound, the mobile step is skipped.
        await(() -> page() instanceof ResetPasswordResultFragment);
        assertEquals("该帐号未绑定手机，无法找回密码", text(R.id.reset_password_notice1));
        // The second notice copies its value when tapped.
        assertEquals("已复制到剪贴板", tapForToast(R.id.reset_password_notice2));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("800012345", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
