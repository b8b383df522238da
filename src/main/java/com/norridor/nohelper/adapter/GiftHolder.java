/*
 * Caches one gift row's child views so that an adapter looks them up only once per inflated row.
 */
package com.norridor.nohelper.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class GiftHolder {

    ImageView icon;

    TextView title;

    TextView subtitle;

    TextView progressText;

    ProgressBar progressBar;

    TextView actionButton;

    View contentLayout;

}
