/*
 * Puts a list of header views in front of a subclass's data rows. getItemCount adds the two
 * counts, and getItemViewType and onBindViewHolder shift a position past the headers before
 * calling the subclass. onCreateViewHolder wraps a header's own view when asked for a header view
 * type. Subclasses supply the count, view types, holders and binding for data positions only, and
 * use the image helpers to show a placeholder before loading a URL.
 */
package com.norridor.nohelper.adapter.recycler.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Recycler adapter with header views above the data rows. Subclasses see data positions only:
 * position 0 of getDataViewType and onBindDataViewHolder is the first item after the headers.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<T> items;
    /**
     * The order of this list is the display order. Each header's viewType must differ from the
     * other headers and from every data view type, since onCreateViewHolder picks the first header
     * whose type matches.
     */
    public List<HeaderItem> headerViews = new ArrayList<>();

    public BaseRecyclerAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    public abstract int getDataCount();

    public abstract int getDataViewType(int position);

    public abstract RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position);

    public void addHeader(HeaderItem header) {
        headerViews.add(header);
        // A full notify is needed, since a new header shifts the list position of every data row.
        notifyDataSetChanged();
    }

    /**
     * Hook run after the items changed and before the list is redrawn; the base derives nothing
     * from them.
     */
    public void refreshItems() {
    }

    @Override
    public int getItemCount() {
        return headerViews.size() + getDataCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerViews.size()) {
            // Example: with one header and three items, getItemCount is 4 and position 2 goes to
            // getDataViewType(1).
            return headerViews.get(position).viewType;
        }
        return getDataViewType(position - headerViews.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        for (HeaderItem header : headerViews) {
            if (header.viewType == viewType) {
                // The holder wraps the header's single view, the same instance every time.
                return new RecyclerView.ViewHolder(header.view) {
                };
            }
        }
        return onCreateDataViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header holders need no binding; their views come already filled in.
        if (position >= headerViews.size()) {
            onBindDataViewHolder(holder, position - headerViews.size());
        }
    }

    /**
     * Shows the placeholder until displayImage brings the image.
     */
    public void prepareImage(ImageView view, String url, int placeholderRes) {
        view.setImageResource(placeholderRes);
    }

    public void displayImage(String url, ImageView view) {
        ImageLoader.getInstance().displayImage(url, view);
    }
}
