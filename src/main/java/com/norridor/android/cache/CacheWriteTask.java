package com.norridor.android.cache;

import com.norridor.android.download.AppDownloader;
import com.norridor.android.entity.OwSimpleAppInfo;

/**
 * Carries one app info into a cache write that happens when run is called.
 */
class CacheWriteTask implements Runnable {

    final AppInfoCache owner;
    final OwSimpleAppInfo info;

    CacheWriteTask(AppInfoCache owner, OwSimpleAppInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void run() {
        // An unknown apk URL is fully processed, while a known one is written directly.
        if (AppDownloader.getInstance(owner.context).findByUrl(info.getApkUrl()) == null) {
            owner.processAppInfo(info);
        } else {
            owner.writeAppInfo(owner.getWritableDatabase(), info);
        }
    }
}
