/*
 * Static helpers that read the device's identifiers and hand an APK to the system installer; none
 * of them keeps state.
 */
package net.sdk.android.common.base.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.telephony.TelephonyManager;

import java.io.File;

public class DeviceUtils {

    /** Authority of the app's FileProvider (manifest), which hands files to other apps. */
    private static final String FILE_PROVIDER = ".fileprovider";

    /** The device id; needs READ_PHONE_STATE, and newer systems refuse it to apps (SecurityException). */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        // Read from the secure settings; it needs no runtime permission.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** Opens the system installer on the APK, shared through the app's FileProvider. */
    public static void installApk(Context context, String filePath) {
        // The authority is the package name plus FILE_PROVIDER, for example
        // com.example.game.fileprovider. It must match the provider in the manifest, or
        // getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + FILE_PROVIDER, new File(filePath));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets a non-Activity context start the installer, and the read grant lets the
        // installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
