/*
 * Gets the list's own record object, not a copy, so later changes show on the same instance.
 */
package com.norridor.android.download;

import com.norridor.android.entity.OwSimpleAppInfo;

/**
 * A download record changed: added, started, paused, failed, finished or removed. The record's
 * app status is already recomputed. Called on the download's own thread or the caller's.
 */
public interface AppStatusListener {

    void onAppStatusChanged(OwSimpleAppInfo appInfo);
}
