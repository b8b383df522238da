package com.tencent.connect.auth;

/**
 * Plain stand-in for the Tencent QQ open SDK's session token (com.tencent.connect.auth.QQToken):
 * Tencent.getQQToken() hands one to QQShare's constructor; nothing reads it.
 */
public class QQToken {
}
