/*
 * Feeds ListItem_App entries to a RecyclerView through BaseRecyclerAdapter's data hooks.
 * getDataCount and getDataViewType describe the data, onCreateDataViewHolder goes through
 * createHolder to inflate a row into an AppItemHolder, and onBindDataViewHolder casts that holder
 * back and fills it in bindHolder. Every data row reports view type 0, so all rows share one
 * layout and one holder class.
 */
package com.norridor.nohelper.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.norridor.nohelper.R;
import com.norridor.nohelper.entity.ListItem_App;
import com.norridor.nohelper.page.ItemEventListener;
import com.norridor.nohelper.adapter.recycler.base.BaseRecyclerAdapter;

import java.util.List;

public class AppRecyclerAdapter extends BaseRecyclerAdapter<ListItem_App> {

    ItemEventListener listener;

    public AppRecyclerAdapter(Context context, List<ListItem_App> items, ItemEventListener listener) {
        super(context, items);
        this.listener = listener;
    }

    @Override
    public int getDataCount() {
        return items.size();
    }

    @Override
    public int getDataViewType(int position) {
        // A single view type is enough because every row uses the same layout and holder.
        return 0;
    }

    public AppItemHolder createHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_gift_app, parent, false);
        // The inflated params are replaced so the item matches the parent's width.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        return new AppItemHolder(this, view);
    }

    @Override
    public void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateDataViewHolder only ever returns an AppItemHolder.
        bindHolder((AppItemHolder) holder, position);
    }

    public void bindHolder(AppItemHolder holder, final int position) {

        ListItem_App app = items.get(position);
        String icon = app.getAppIcon();
        prepareImage(holder.iconImage, icon, R.drawable.ic_loading);
        displayImage(icon, holder.iconImage);
        holder.nameText.setText(items.get(position).getAppName());

        holder.giftCountText.setText(String.format
                (context.getString(R.string.text_gift_total), items.get(position).getGiftCount()));
        // A positive gift count gives the blue grab button, and zero or less gives the orange wish
        // button. Both branches set text and background, so a recycled holder never shows the
        // state of the app it showed before.
        if (app.getGiftCount() > 0) {
            holder.statusText.setText(context.getString(R.string.text_grab_gift));
            holder.statusText.setBackgroundResource(R.drawable.selector_btn_blue);
        } else {
            holder.statusText.setText(context.getString(R.string.text_wish_gift));
            holder.statusText.setBackgroundResource(R.drawable.selector_btn_orange);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

}
