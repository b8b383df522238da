/*
 * Keeps the row's screenshot ImageView, found once at creation so each bind reuses it without
 * another lookup.
 */
package com.norridor.nohelper.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.norridor.nohelper.R;

class ScreenshotViewHolder extends RecyclerView.ViewHolder {
    public ImageView icon;

    public ScreenshotViewHolder(View v) {
        super(v);
        icon = (ImageView) v.findViewById(R.id.iv_screenshot);
    }
}
