/*
 * Holds the views of one gift row in MineGiftAdapter. It turns taps on the copy button or the row
 * content, and long presses on the content, into listener callbacks that carry the gift at the
 * row's adapter position. All view lookups and listener wiring happen once in the constructor, so
 * binding only has to fill in data.
 */
package com.norridor.nohelper.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norridor.nohelper.R;
import com.norridor.nohelper.entity.ListItem_User_Gift;

class GiftViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

    final MineGiftAdapter adapter;

    ImageView icon;

    TextView titleText;

    TextView subtitleText;

    TextView copyButton;

    LinearLayout contentLayout;

    public GiftViewHolder(MineGiftAdapter adapter, View v) {
        super(v);

        this.adapter = adapter;

        icon = (ImageView) v.findViewById(R.id.game_roundiv_icon);

        titleText = (TextView) v.findViewById(R.id.item_title);

        subtitleText = (TextView) v.findViewById(R.id.item_subtitle);

        copyButton = (TextView) v.findViewById(R.id.item_btn_copy);

        contentLayout = (LinearLayout) v.findViewById(R.id.layout_item_local_content);

        copyButton.setOnClickListener(this);
        // The copy button and the content area share onClick; the listener tells them apart by the
        // view it is given.
        contentLayout.setOnClickListener(this);
        contentLayout.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The position is used as the items index as is, with no header offset; a row being
        // removed or rebound has none.
        int position = getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        ListItem_User_Gift gift = adapter.items.get(position);
        // callback
        if (adapter.listener != null) {
            adapter.listener.onItemClick(gift, v, getAdapterPosition());
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true marks the long press as handled, so a row with no position still swallows
        // it, while a missing listener returns false and leaves the press unhandled.
        int position = getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return true;
        }
        ListItem_User_Gift gift = adapter.items.get(position);
        // callback
        if (adapter.listener != null) {
            adapter.listener.onItemLongClick(gift, v, getAdapterPosition());
            return true;
        }
        return false;
    }
}
