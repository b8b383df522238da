/*
 * Base adapter that counts, returns and identifies rows from its items list, while subclasses
 * build the row views with inflater. It holds the caller's list itself, so a direct change through
 * the public items field needs a notifyDataSetChanged call, as setItems and clearItems make.
 */
package com.norridor.nohelper.ui.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * List adapter over a list of items. The fields are public because filters outside the adapter
 * hierarchy read and change the items.
 */
public abstract class BaseArrayAdapter<T> extends BaseAdapter {

    public Context context;
    public LayoutInflater inflater;
    public List<T> items;

    public BaseArrayAdapter(Context context, List<T> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        // Expects 0 <= position < getCount(), with a list that is not null.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift when rows are added or removed.
        return position;
    }

    /**
     * The adapter shows this list from now on (the list itself, not a copy).
     */
    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void clearItems() {
        if (items != null) {
            // Empties the list in place, so the caller's list is emptied too.
            items.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Shows the placeholder until loadImage(url, view) brings the image, so that a recycled row
     * never shows the image of the row it showed before.
     */
    public void loadImage(ImageView view, String url, int placeholderRes) {
        view.setImageResource(placeholderRes);
    }

    public void loadImage(String url, ImageView view) {
        ImageLoader.getInstance().displayImage(url, view);
    }
}
