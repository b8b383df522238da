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
        // A record whose apk URL the downloader no longer knows is deleted, a known one is written.
        if (AppDownloader.getInstance(owner.context).findByUrl(info.getApkUrl()) == null) {
            owner.deleteAppInfo(info);
        } else {
            owner.writeAppInfo(owner.getWritableDatabase(), info);
        }
    }
}
