package com.tencent.tauth;

/**
 * Plain stand-in for the Tencent QQ open SDK's error report (com.tencent.tauth.UiError): only
 * IUiListener.onError names it, and its receivers read nothing from it.
 */
public class UiError {
}
