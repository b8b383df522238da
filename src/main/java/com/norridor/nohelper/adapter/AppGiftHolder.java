/*
 * Caches the child views of one gift-app row, plus the owning adapter, so AppGiftAdapter looks
 * them up once per inflated row.
 */
package com.norridor.nohelper.adapter;

import android.view.View;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;

class AppGiftHolder {

    View contentLayout;

    TextView nameText;

    TextView giftCountText;

    TextView statusText;

    RoundedImageView iconView;

    final AppGiftAdapter adapter;

    AppGiftHolder(AppGiftAdapter adapter) {
        this.adapter=adapter;
    }

}
