/*
 * OwSimpleAppInfo.initAppInfoStatus picks one value, and handleOnClick acts on it.
 */
package com.norridor.android.entity;

/**
 * What a download button offers for an app.
 */
public enum AppStatus {
    DOWNLOADABLE, PAUSABLE, RETRYABLE, RESUMABLE, INSTALLABLE, OPENABLE, UPDATABLE, DISABLE
}
