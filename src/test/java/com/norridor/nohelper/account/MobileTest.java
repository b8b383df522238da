/*
 * Walks the bind-mobile and change-mobile flows from the settings menu. Each number gets a texted
 * code, which the test reads back with sms(number) and then either types in or delivers to the app
 * as an SMS broadcast. Binding checks that the app fills in the code from the SMS by itself;
 * changing checks that the old number is verified before a new one is accepted. The stored user
 * record is checked at the end of each flow.
 */
package com.norridor.nohelper.account;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.norridor.nohelper.R;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Binding a mobile and changing it, each step confirmed with the code that the server texted. */
@RunWith(RobolectricTestRunner.class)
public class MobileTest extends AccountScreens {

    @Test
    public void bindMobileWithTheTextedCode() throws Exception {
        start();
        logIn("player2", "secret2");
        menu(R.id.ly_leftmenu_othersetting);
        tap(R.id.rly_bind_mobile);
        assertEquals("player2", text(R.id.tv_bind_mobile_account));
        type(R.id.edt_bind_mobile_input_mobile, "13800138000");
        // 13800138000 is already player1's mobile, so it is refused with a toast.
        assertEquals("该手机号已经绑定过帐号", tapForToast(R.id.btn_bind_mobile_getsms));
        type(R.id.edt_bind_mobile_input_mobile, "13912345678");
        tap(R.id.btn_bind_mobile_getsms);
        await(() -> page() instanceof BindMobileConfirmFragment);

        String code = sms("13912345678").get("code").getAsString();
        receiveSms(sms("13912345678").get("text").getAsString());
        // The incoming SMS fills the captcha field without any typing.
        assertEquals(code, text(R.id.edt_captcha));
        // Any wrong code will do as long as it differs from the real one: 7654321 is used when the
        // real code is 1234567.
        type(R.id.edt_captcha, code.equals("1234567") ? "7654321" : "1234567");
        assertEquals("验证码错误", tapForToast(R.id.btn_bind_mobile_confirm_button));
        type(R.id.edt_captcha, code);
        tap(R.id.btn_bind_mobile_confirm_button);
        await(() -> page() instanceof BindMobileResultFragment);
        // The number is shown masked, keeping its first three and last four digits.
        assertEquals("已成功绑定手机139****5678", text(R.id.tv_bind_mobile_success));
        assertEquals("13912345678", user("player2").get("mobile").getAsString());
    }

    /** An SMS arrives, as the radio hands it to the app: a GSM SMS-DELIVER PDU in UCS-2. */
    private void receiveSms(String text) {
        // The body is two bytes per character, so a 10-character text gives 20 bytes.
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        // The header is fixed except for its last byte, which is the body's length and must fit in
        // one byte.
        byte[] head = {0, 4, 8, (byte) 0x81, 0x01, (byte) 0x96, 0, 0, 0, 8, 0x52, 0x21, 0x51, 0x21, 0, 0, 0x23,
                (byte) body.length};
        byte[] pdu = new byte[head.length + body.length];
        System.arraycopy(head, 0, pdu, 0, head.length);
        System.arraycopy(body, 0, pdu, head.length, body.length);
        // The PDUs go under "pdus" and the format under "format"; idle() then lets the receiver
        // run before the caller reads the field.
        activity.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{pdu}).putExtra("format", "3gpp"));
        idle();
    }

    @Test
    public void changeTheBoundMobile() throws Exception {
        start();
        logIn("player1", "secret1");
        menu(R.id.ly_leftmenu_othersetting);
        assertEquals("138****8000", text(R.id.tv_user_old_mobile));
        tap(R.id.rly_bind_mobile);
        type(R.id.edt_rebind_mobile_currentmobile, "13800138001");
        // The number typed must equal the bound one before a code is sent.
        assertEquals("与绑定的手机号不一致", tapForToast(R.id.btn_rebind_mobile_old_getsms));
        type(R.id.edt_rebind_mobile_currentmobile, "13800138000");
        tap(R.id.btn_rebind_mobile_old_getsms);
        await(() -> page() instanceof RebindVerifyOldMobileFragment);
        type(R.id.edt_captcha, sms("13800138000").get("code").getAsString());
        tap(R.id.btn_rebind_mobile_old_verify);
        await(() -> page() instanceof RebindNewMobileFragment);

        type(R.id.edt_rebind_mobile_currentmobile, "13700001111");
        tap(R.id.btn_rebind_mobile_new_getsms);
        await(() -> page() instanceof RebindConfirmFragment);
        type(R.id.edt_captcha, sms("13700001111").get("code").getAsString());
        tap(R.id.btn_rebind_mobile_new_confirm);
        await(() -> page() instanceof BindMobileResultFragment);
        assertEquals("已成功绑定手机137****1111", text(R.id.tv_bind_mobile_success));
        assertEquals("13700001111", user("player1").get("mobile").getAsString());
    }
}
