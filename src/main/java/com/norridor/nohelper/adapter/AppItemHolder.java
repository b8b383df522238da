/*
 * RecyclerView holder for one gift-app row. Its constructor looks up the name, gift count, status
 * and icon views once, and makes an AppItemClickListener built from this holder and the adapter
 * handle clicks on the whole row.
 */
package com.norridor.nohelper.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norridor.nohelper.R;

import com.makeramen.roundedimageview.RoundedImageView;

class AppItemHolder extends RecyclerView.ViewHolder {

    TextView nameText;

    TextView giftCountText;

    TextView statusText;

    ImageView iconImage;

    private View contentLayout;

    final AppRecyclerAdapter adapter;

    public AppItemHolder(AppRecyclerAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        contentLayout = itemView.findViewById(R.id.layout_content);
        nameText = (TextView) itemView.findViewById(R.id.tv_app_name);
        giftCountText = (TextView) itemView.findViewById(R.id.tv_gift_number);
        statusText = (TextView) itemView.findViewById(R.id.tv_gift_status);
        // The icon view is found as a RoundedImageView but kept in an ImageView field, which is
        // the type bindHolder works with.
        iconImage = (RoundedImageView) itemView.findViewById(R.id.img_item_icon);

        itemView.setOnClickListener(new AppItemClickListener(this, adapter));
    }
}
