/*
 * Hides the soft keyboard: hideSoftInput passes the activity's decor view to hideKeyboard, which
 * asks the input method service to hide input for that view's window token.
 */
package net.android.common.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    /** Hides the soft keyboard from the activity's window, whichever view has the focus. */
    public static void hideSoftInput(Activity activity) {
        // The decor view has the same window token as every other view in the window, so no
        // focused view has to be found first.
        hideKeyboard(activity, activity.getWindow().getDecorView());
    }

    /** Hides the soft keyboard from the window that holds the view. */
    public static void hideKeyboard(Context context, View view) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
