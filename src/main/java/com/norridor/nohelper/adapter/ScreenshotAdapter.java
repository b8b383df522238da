/*
 * Shows a RecyclerView list of screenshots from image URLs, loading each one through the shared
 * Universal Image Loader instance. Binding stores the row position on the item view under a keyed
 * tag, and onClick reads it back to pass the URL and position to the ItemClickListener.
 */
package com.norridor.nohelper.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.norridor.android.ui.callback.ItemClickListener;
import com.norridor.nohelper.R;

import java.util.List;

import net.android.common.adapter.RecyclerListAdapter;

public class ScreenshotAdapter extends RecyclerListAdapter<String> implements View.OnClickListener {

    private ImageLoader imageLoader;

    private ItemClickListener<String> listener;

    public ScreenshotAdapter(Context context, List<String> items, ItemClickListener<String> listener) {
        super(context, items);
        this.listener = listener;
        this.imageLoader = ImageLoader.getInstance();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.listitem_screenshot, parent, false);
        return new ScreenshotViewHolder(view);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ScreenshotViewHolder vh = (ScreenshotViewHolder) holder;

        String url = items.get(position);
        // Called with the loading drawable before displayImage loads the URL into the same view.
        prepareImage(vh.icon, url, R.drawable.ic_loading);
        imageLoader.displayImage(url, vh.icon);

        // item position is kept under a fixed tag key
        vh.itemView.setTag(-978637, position);
        vh.itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        try {
            Object tag = v.getTag(-978637);
            // A missing or non-Integer tag ends here instead of failing the cast.
            if (!(tag instanceof Integer)) return;
            // safe-check
            int position = (Integer) tag;
            // Covers a list that shrank after the row was bound: with 4 URLs, a stored position of
            // 4 is ignored.
            if (position >= items.size()) return;
            // callback
            if (listener != null) {
                String item = items.get(position);
                listener.onItemClick(item, v, position);
            }
        } catch (Throwable e) {
            // do nothing
        }
    }
}
