/*
 * Caches one gift row's child views; GiftAdapter.getView keeps it in the row's plain tag for
 * recycled rows.
 */
package com.norridor.nohelper.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class GiftItemHolder {

    ImageView icon;

    TextView title;

    TextView subtitle;

    TextView progressText;

    ProgressBar progressBar;

    TextView actionButton;

    View contentLayout;

}
