/*
 * Converts text sizes: 36 px with a scaledDensity of 2.0 gives 18 sp.
 */
package com.norridor.nohelper.util;

import android.content.Context;

public class DisplayUtils {

    /** Converts pixels to scaled pixels (sp), the unit TextView.setTextSize(float) takes. */
    public static float pxToSp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }
}
