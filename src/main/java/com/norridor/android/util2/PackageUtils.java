/*
 * Checks whether a package is installed and starts its launcher activity.
 */
package com.norridor.android.util2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class PackageUtils {
    public static boolean isAppInstalled(Context context, String packageName) {
        boolean installed = false;
        try {
            // The package counts as installed when this lookup succeeds; NameNotFoundException
            // means it is absent.
            context.getPackageManager().getPackageInfo(packageName, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    public static void launchApp(Context context, String packageName) {
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // Packages without a launch intent are skipped without any error.
        if (launchIntent != null) {
            context.startActivity(launchIntent);
        }
    }
}
