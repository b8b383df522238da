/*
 * launch resolves the manifest's launcher activity, builds it with Robolectric and returns only
 * once its on-screen texts have stayed unchanged for a second, which the game and gift tests reuse
 * to open the app. texts walks the view tree depth first and collects the non-empty texts of shown
 * text views. The start method chains both, then draws the settled screen into a bitmap in native
 * graphics mode.
 */
package com.norridor.nohelper;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (README), not a test (its name keeps it out of the test run): starts the stub
 * server and the app under Robolectric, the application and the launcher activity from the
 * manifest pointed at that server, then prints the texts on screen and writes the screen to
 * target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends WithStubServer {

    /** Starts the manifest's launcher activity and waits until its screen stops changing. */
    public static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class is loaded by name from the resolved component, so whichever activity the
        // manifest marks as launcher is the one built.
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        View screen = activity.getWindow().getDecorView();
        List<String> shown = texts(screen);
        // Every change in the shown texts restarts the one-second clock, so a screen still taking
        // in replies keeps the loop going, checked every 50 ms.
        for (long still = System.currentTimeMillis(); System.currentTimeMillis() - still < 1000; ) {
            Await.until(() -> true);
            Thread.sleep(50);
            if (!texts(screen).equals(shown)) {
                shown = texts(screen);
                still = System.currentTimeMillis();
            }
        }
        return activity;
    }

    /** The texts of the shown text views under view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A hidden view adds nothing, and neither do its children; empty texts are skipped as
        // well.
        if (!view.isShown()) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    @Test
    public void start() throws Exception {
        System.out.println("Stub server: " + server.getUrl());
        View screen = launch().getWindow().getDecorView();
        System.out.println("On screen:");
        for (String text : texts(screen)) {
            System.out.println("  " + text);
        }
        // The bitmap takes the decor view's laid-out size; native graphics mode makes draw produce
        // real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory must exist, or opening the file fails.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: target/start-screen.png");
    }
}
