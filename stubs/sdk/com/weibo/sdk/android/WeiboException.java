package com.weibo.sdk.android;

/**
 * Plain stand-in for the old Weibo SDK's error (com.weibo.sdk.android.WeiboException): only
 * WeiboAuthListener.onWeiboException names it.
 */
public class WeiboException extends Exception {
}
