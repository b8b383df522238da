/*
 * Callback through which SmsReceiver hands over each verification code it extracts.
 */
package com.norridor.nohelper.service;

public interface SmsListener {
    /**
     * 获取到短信验证码时回调
     *
     * @param code 验证码
     */
    void onCodeReceived(String code);
}
