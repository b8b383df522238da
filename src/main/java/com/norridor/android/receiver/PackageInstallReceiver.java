/*
 * Reacts to package-change broadcasts, taking the package name from the intent's package URI. When
 * a package the downloader knows is added, it removes the stored APK record, may delete the
 * downloaded APK and toast the space saved, and then reports an install event. An exception in
 * that block is swallowed by its inner catch, which skips the block's later steps. Whatever the
 * action, a PackageRemoveTask for the package is then posted to the main looper after 500 ms.
 */
package com.norridor.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.norridor.android.entity.OwSimpleAppInfo;
import com.norridor.android.manager.ApkFileHelper;
import com.norridor.android.download.AppDownloader;
import com.norridor.android.util2.AppUtils;
import com.norridor.nohelper.AppInstance;
import com.norridor.nohelper.R;
import com.norridor.nohelper.stats.ActionType;
import com.norridor.nohelper.stats.RequestSender;
import com.norridor.nohelper.util.ToastHelper;

import java.io.File;

public class PackageInstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String action = intent.getAction();
            // An exception here or in the lookup below skips the PackageRemoveTask at the end,
            // because only the outer catch handles it.
            String pkgName = intent.getData().getSchemeSpecificPart().trim();
            //安装监听
            if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
                // Null when the downloader holds no info for this package, in which case only the
                // delayed task runs.
                OwSimpleAppInfo info = AppDownloader.getInstance(context).getAppInfo(pkgName);
                if (info != null) {
                    try {
                        ApkFileHelper.removeApkRecord(context, info.getApkUrl());
                        // Deleting the APK depends on this setting, while the record removal above
                        // and the install report below happen either way.
                        if (AppInstance.getInstance().isDeleteApkEnabled()) {
                            //重新初始化状态
                            info.initAppInfoStatus(context);
                            File file = info.getDestFile();
                            if (file != null && file.exists()) {
                                // The message is built before deleting because File.length()
                                // returns 0 once the file is gone, so the toast shows the real
                                // size freed.
                                String successMsg = context.getString(R.string.toast_package_delete_save, info.getAppName(), AppUtils.formatFileSize(file.length()));
                                // The toast and the second status refresh happen only if the
                                // delete succeeded.
                                if (file.delete()) {
                                    ToastHelper.show(successMsg);
                                    //重新初始化状态
                                    info.initAppInfoStatus(context);
                                }
                            }
                        }
                        //上报
                        RequestSender.getInstance().reportEvent(info.getAppId(), ActionType.INSTALL);
                    } catch (Throwable e) {
                    }
                }
            }

            if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
            }

            //延迟一段时间再删除
            new Handler(Looper.getMainLooper()).postDelayed(new PackageRemoveTask(this, pkgName), 500L);
        } catch (Throwable e) {
        }
    }

}
