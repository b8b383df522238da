/*
 * Static helpers that read facts about the device and the package: the Wi-Fi MAC, the APK's
 * channel code, and the installed version code and name. Each falls back to a fixed value when the
 * lookup fails.
 */
package net.android.common.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;

import com.norridor.android.util2.ChannelUtils;

/**
 * Facts about this device and this install of the app.
 */
public class DeviceUtil {

    /**
     * The Wi-Fi MAC address, or "" when it cannot be read.
     */
    public static String getMacAddress(Context context) {
        try {
            // The Wi-Fi service is taken from the application context, so callers may pass an
            // activity.
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            String mac = wifiManager.getConnectionInfo().getMacAddress();
            return mac != null ? mac : "";
        } catch (Exception e) {
            // Any failure, such as a missing Wi-Fi service or a denied permission, gives the empty
            // string.
            return "";
        }
    }

    /**
     * The channel the APK was built for, 0 if it names none.
     */
    public static int getChannelId(Context context) {
        // A fixed suffix is passed in, and ChannelUtils' result is returned unchanged.
        return ChannelUtils.getChannelCode(context, ".ouwan");
    }

    public static int getVersionCode(Context context) {
        try {
            // The lookup is for this app's own package; NameNotFoundException gives 0.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getVersionName(Context context) {
        try {
            // versionName is whatever the manifest sets and can be null when it sets none; the
            // empty string is only the fallback for a failed lookup.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
