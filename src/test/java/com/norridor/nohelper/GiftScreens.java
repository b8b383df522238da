package com.norridor.nohelper;

import android.app.Application;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norridor.nohelper.ui.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The gift screens' tests: the app opened on a page against the stub server, its views found by their text. */
public abstract class GiftScreens extends WithStubServer {

    /** Starts the app on page, as MainActivity's fragment intent (a notice, a menu entry) opens it. */
    protected static MainActivity open(Class<? extends Fragment> page, Bundle args) {
        Application app = RuntimeEnvironment.getApplication();
        return Robolectric.buildActivity(MainActivity.class, MainActivity.newFragmentIntent(app, page, args))
                .setup().get();
    }

    /** The shown view under root whose text is text, or null. */
    protected static View view(View root, String text) {
        if (!root.isShown()) {
            return null;
        }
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

    /** Fetches a URL of the server, as a page's script does. */
    protected static String get(String url) throws Exception {
        try (InputStream in = new URL(url.startsWith("/") ? server.getUrl() + url : url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
