/*
 * Hands out the shared LinkMovementMethod instance, which a TextView needs before clicks on its
 * link spans do anything.
 */
package net.android.common.widget;

import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;

public class LinkMovementProvider {

    /** The movement method that makes links in a TextView's text clickable. */
    public static MovementMethod getMovementMethod() {
        return LinkMovementMethod.getInstance();
    }
}
