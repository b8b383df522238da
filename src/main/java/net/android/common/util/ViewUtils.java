/*
 * Null-tolerant view helper: setVisibility does nothing for a null view, so callers can skip their
 * own null checks.
 */
package net.android.common.util;

import android.view.View;

public class ViewUtils {

    /** Sets the visibility of a view that may be missing from the layout (null). */
    public static void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }
}
