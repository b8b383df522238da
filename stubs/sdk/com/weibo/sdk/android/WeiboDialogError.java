package com.weibo.sdk.android;

/**
 * Plain stand-in for the old Weibo SDK's sign-in page error (com.weibo.sdk.android.WeiboDialogError):
 * only WeiboAuthListener.onError names it.
 */
public class WeiboDialogError extends Throwable {
}
