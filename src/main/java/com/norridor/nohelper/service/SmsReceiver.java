/*
 * Listens for incoming SMS broadcasts, pulls a seven-digit code out of each message body and
 * passes it to an SmsListener. The receiver gets broadcasts only after register has been called
 * with it. unregister skips a null receiver.
 */
package com.norridor.nohelper.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.SmsMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmsReceiver extends BroadcastReceiver {
    private final String pdusKey = "pdus";
    private SmsListener listener;

    public SmsReceiver(SmsListener smsListener) {
        super();
        listener = smsListener;
    }

    /**
     * Returns the first run of exactly seven digits with a non-digit on both sides, or null.
     * Example: the body "code 1234567." matches " 1234567.", and stripping the two border
     * characters gives "1234567". An eight-digit run never matches.
     */
    private String extractCode(String content) {
        // 提取前后为非数字字符的7位数字
        Pattern pattern = Pattern.compile("\\D\\d{7}\\D");
        Matcher matcher = pattern.matcher(content);
        String result = null;
        if (matcher.find() && matcher.groupCount() >= 0) {
            String str = matcher.group(0);
            result = str.substring(1, str.length() - 1);
        }
        return result;
    }

    public static void register(Context context, SmsReceiver receiver) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        context.registerReceiver(receiver, intentFilter);
    }

    public static void unregister(Context context, SmsReceiver receiver) {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("android.provider.Telephony.SMS_RECEIVED".equals(intent.getAction())) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // Each entry in the pdus extra is one raw message part and is decoded on its own,
                // so the listener may be called once for each part that holds a code.
                Object[] messages = (Object[]) bundle.get(pdusKey);
                for (Object message : messages) {
                    SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) message);
                    String content = smsMessage.getMessageBody();
                    String code = extractCode(content);
                    if (code != null && listener != null) {
                        listener.onCodeReceived(code);
                    }
                }
            }
        }
    }
}
