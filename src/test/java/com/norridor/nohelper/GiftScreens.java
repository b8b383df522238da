/*
 * Helpers for the gift and game screen tests, on top of the server lifecycle of WithStubServer.
 * open starts MainActivity through its fragment intent. view searches the view tree depth first
 * for exact text among shown views. install registers a fake installed package with a launchable
 * main activity in Robolectric's package manager. get reads a server URL as a string.
 */
package com.norridor.nohelper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norridor.nohelper.ui.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The gift and game screens' tests: the app opened on a page against the stub server, its views found by their text. */
public abstract class GiftScreens extends WithStubServer {

    /** Starts the app on page, as MainActivity's fragment intent (a notice, a menu entry) opens it. */
    protected static MainActivity open(Class<? extends Fragment> page, Bundle args) {
        Application app = RuntimeEnvironment.getApplication();
        // setup() takes the activity through create, start and resume, so the page is on screen
        // when it is returned.
        return Robolectric.buildActivity(MainActivity.class, MainActivity.newFragmentIntent(app, page, args))
                .setup().get();
    }

    /** The shown view under root whose text is text, or null. */
    protected static View view(View root, String text) {
        // A hidden root stops the search for its whole subtree, so text on hidden tabs or
        // collapsed sections never matches.
        if (!root.isShown()) {
            return null;
        }
        // The whole text must match exactly; the first match in child order wins.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = view(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view of the dialog shown under tag, or null. */
    protected static View dialog(FragmentActivity activity, String tag) {
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag(tag);
        return dialog != null ? dialog.getView() : null;
    }

    /** Installs the package at this version with its launcher page, as the system's installer does. */
    protected static void install(String packageName, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.installPackage(info);
        // The ".Main" activity with a MAIN and LAUNCHER filter lets a launch intent resolve for
        // the package, so the app can open the installed game.
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        packages.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(main, launcher);
    }

    /** Fetches a URL of the server, as a page's script does. */
    protected static String get(String url) throws Exception {
        // A path starting with "/" is joined to the server's base URL, so "/apk/x.apk" becomes the
        // server URL plus "/apk/x.apk"; any other URL is used as given, and the stream is closed
        // after the whole body is read.
        try (InputStream in = new URL(url.startsWith("/") ? server.getUrl() + url : url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
