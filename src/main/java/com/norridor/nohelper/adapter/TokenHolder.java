/*
 * Caches a search token row's text view and divider for SearchTokenAdapter's recycled rows.
 */
package com.norridor.nohelper.adapter;

import android.view.View;
import android.widget.TextView;

public class TokenHolder {

    TextView tokenText;
    View divider;

}
