/*
 * Gives user-facing text for an error: the caller's message if it has any characters, otherwise a
 * fixed Chinese message chosen by the numeric code.
 */
package net.quavavel.android;

import android.text.TextUtils;

public class ErrorMessages {
    public static String getErrorMessage(int code, String message) {
        // TextUtils.isEmpty is true only for null or a zero-length string, so a message of only
        // spaces is returned as it is.
        if (TextUtils.isEmpty(message)) {
            switch (code) {
                case -8:
                    return "网络连接错误";
                case -7:
                    return "账户未登录";
                case -6:
                    return "运行错误";
                case -4:
                    return "加载so库失败";
                case -2:
                    return "未知初始化错误";
                // Some codes share text: -1 and 10 both mean a parameter error, and 250, 254, 256
                // and 257 all mean an internal error.
                case -1:
                    return "参数错误";
                case 10:
                    return "参数错误";
                case 15:
                    return "网络错误";
                case 107:
                    return "解密错误";
                case 110:
                    return "AppKey不合法";
                case 112:
                    return "请求数据被非法修改";
                case 250:
                    return "内部错误";
                case 251:
                    return "帐号名已存在";
                case 252:
                    return "帐号名不存在";
                case 253:
                    return "密码错误";
                case 254:
                    return "内部错误";
                case 255:
                    return "登录态失效，请重新登录";
                // 256 falls through to 257's return, so both give the same text.
                case 256:
                case 257:
                    return "内部错误";
                case 259:
                    return "游客帐号已经绑定,请重新使用绑定帐号登录";
                case 260:
                    return "密码过于简单";
                case 271:
                    return "昵称已存在";
                case 272:
                    return "密码不合法";
                case 301:
                    return "帐号名不合法";
                case 310:
                    return "游戏app key不存在";
                case 311:
                    return "尚未开通偶玩业务";
                // Codes not listed get the prefix plus the number, so 999 gives "错误码:999".
                default:
                    return "错误码:" + code;
            }
        }
        return message;
    }
}
