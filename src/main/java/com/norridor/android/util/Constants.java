/*
 * Holds shared settings and messages as public static fields that are not final, so any code can
 * reassign them.
 */
package com.norridor.android.util;

public class Constants {

    public static String verifyCodeError = "verifyCode error";

    /**
     * 1 * 60 * 1000 is 60000 milliseconds: one minute, or sixty intervalMillis steps.
     */
    public static int timeoutMillis = 1 * 60 * 1000;
    public static int intervalMillis = 1000;

    public static int stepOne = 1;
    public static int stepTwo = 2;
    public static int stepThree = 3;
    public static int stepFour = 4;

    public static int bindErrorCode = 10008;
    public static String bindedPhoneMessage = "user has bind phone before";
    public static String bindMobileErrorMessage = "bind mobile error";

    public static String noHelperKey = "nohelper";

    public static int TYPE_QUALITY = 1;
    public static int TYPE_RECOMMEND = 2;
}
