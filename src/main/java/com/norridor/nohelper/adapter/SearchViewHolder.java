/*
 * Holds one search result row, whose layout contains both a gift section and an app section. The
 * view type chosen in SearchAdapter decides which section stays visible and which views are looked
 * up and wired for clicks. onClick maps the adapter position back to an item index and hands the
 * item to the adapter's listener.
 */
package com.norridor.nohelper.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norridor.nohelper.R;

import com.makeramen.roundedimageview.RoundedImageView;

class SearchViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    final SearchAdapter adapter;

    private View giftLayout;

    private View appLayout;

    RoundedImageView giftIcon;

    TextView giftName;

    TextView openTime;

    TextView remainsText;

    ProgressBar remainsBar;

    TextView actionText;

    TextView appName;

    TextView giftNumber;

    TextView statusText;

    RoundedImageView appIcon;

    public SearchViewHolder(SearchAdapter adapter, View v, int type) {
        super(v);

        this.adapter = adapter;

        giftLayout = v.findViewById(R.id.rly_search_gift);

        appLayout = v.findViewById(R.id.rly_search_app);

        // Type 2 keeps the gift section and 1 the app section. Fields of the hidden section stay
        // null, so a holder must only be bound to items of its own type. Any other type finds no
        // child views and sets no click listeners.
        if (type == 2) {
            appLayout.setVisibility(View.GONE);

            giftIcon = (RoundedImageView) v.findViewById(R.id.iv_gift_appicon);
            giftName = (TextView) v.findViewById(R.id.tv_gift_app_name);
            openTime = (TextView) v.findViewById(R.id.tv_gift_opentime);
            remainsText = (TextView) v.findViewById(R.id.tv_gift_remains);
            remainsBar = (ProgressBar) v.findViewById(R.id.pbar_gift_remains);
            actionText = (TextView) v.findViewById(R.id.tv_gift_action);

            actionText.setOnClickListener(this);
            giftLayout.setOnClickListener(this);
        } else if (type == 1) {
            giftLayout.setVisibility(View.GONE);

            appName = (TextView) v.findViewById(R.id.tv_app_name);
            giftNumber = (TextView) v.findViewById(R.id.tv_gift_number);
            statusText = (TextView) v.findViewById(R.id.tv_gift_status);
            appIcon = (RoundedImageView) v.findViewById(R.id.img_item_icon);

            statusText.setOnClickListener(this);
            appLayout.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // skip the header views
        int position = getAdapterPosition() - adapter.headerViews.size();
        // A row with no position (the list not yet laid out after a change) gets no callback.
        if (position < 0) {
            return;
        }

        // With one header, adapter position 3 becomes items index 2. Both cases forward the same
        // item, and the listener tells a row tap from a button tap by the id of the view it
        // receives.
        switch (v.getId()) {

            case R.id.rly_search_gift:
            case R.id.tv_gift_action:
                // callback

                if (adapter.listener != null) {
                    Object item = adapter.items.get(position);
                    adapter.listener.onItemClick(item, v, position);
                }
                break;

            case R.id.rly_search_app:
            case R.id.tv_gift_status:

                if (adapter.listener != null) {
                    Object item = adapter.items.get(position);
                    adapter.listener.onItemClick(item, v, position);
                }
                break;
        }
    }
}
