/*
 * Base adapter over a List: it reports the list's size as the item count and hands view holder
 * creation and binding to two abstract methods. A subclass therefore supplies only the row layout
 * and how a row is filled.
 */
package net.android.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Recycler adapter with one row per item of a list.
 */
public abstract class RecyclerListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Made once from the constructor's context, for subclasses to inflate their rows.
     */
    protected LayoutInflater inflater;
    /**
     * The list is kept by reference, not copied; changes to it show only after the adapter's
     * notify methods are called.
     */
    protected List<T> items;

    public RecyclerListAdapter(Context context, List<T> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    protected abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, which this class leaves at its default of 0 unless
        // a subclass overrides it.
        return onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // position indexes items directly.
        onBindItemViewHolder(holder, position);
    }

    /**
     * Shows the placeholder until the image loader brings the image.
     */
    protected void prepareImage(ImageView view, String url, int placeholderRes) {
        view.setImageResource(placeholderRes);
    }
}
