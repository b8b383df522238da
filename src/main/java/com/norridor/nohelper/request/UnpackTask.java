/*
 * In the background, reads the .opk as a zip, writes each entry under a folder named after the
 * file, and keeps the first .apk it meets. On the main thread, it installs that apk.
 */
package com.norridor.nohelper.request;

import android.content.Context;
import android.os.AsyncTask;

import com.norridor.android.entity.OwSimpleAppInfo;

import net.sdk.android.common.base.util.DeviceUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks a downloaded .opk (a zip of the game's apk and its data) into a folder beside it, then
 * hands the apk inside to the installer. The .opk stays the app's file, so a later tap unpacks it
 * again.
 */
public class UnpackTask extends AsyncTask<Void, Void, File> {

    private final Context context;
    private final OwSimpleAppInfo appInfo;

    public UnpackTask(Context context, OwSimpleAppInfo appInfo) {
        this.context = context.getApplicationContext();
        this.appInfo = appInfo;
    }

    @Override
    protected File doInBackground(Void... params) {
        File opk = appInfo.getDestFile();
        // The regex drops a trailing "opk" with an optional dot before it, so game.opk unpacks
        // into a folder named game beside it.
        File folder = new File(opk.getParentFile(), opk.getName().replaceAll("\\.?opk$", ""));
        File apk = null;
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(opk))) {
            byte[] buffer = new byte[8192];
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                File file = new File(folder, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Parent folders are made for each file, since an entry can come before its
                // directory entry or have none.
                file.getParentFile().mkdirs();
                // FileOutputStream truncates, so unpacking again overwrites the files already
                // there.
                try (OutputStream out = new FileOutputStream(file)) {
                    for (int read; (read = zip.read(buffer)) != -1; ) {
                        out.write(buffer, 0, read);
                    }
                }
                // Only the first name ending in .apk, in zip order and matched case-sensitively,
                // is installed; later ones are still unpacked.
                if (apk == null && file.getName().endsWith(".apk")) {
                    apk = file;
                }
            }
        } catch (IOException e) {
            // Any read or write failure means no install, and the files written up to then stay.
            return null;
        }
        return apk;
    }

    @Override
    protected void onPostExecute(File apk) {
        if (apk != null) {
            DeviceUtils.installApk(context, apk.getPath());
        }
    }
}
