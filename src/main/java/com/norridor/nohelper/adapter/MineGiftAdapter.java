/*
 * Shows the user's gifts as the data rows of the base adapter. The base maps each list position
 * past its headers to a data position. onCreateDataViewHolder then inflates a row through
 * createGiftHolder, and onBindDataViewHolder fills it through bindGift. Each row gets the gift's
 * icon, its name, its key as subtitle and a frame background chosen by data position. The items
 * list belongs to the base class and is read again on every count and bind.
 */
package com.norridor.nohelper.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.norridor.nohelper.R;
import com.norridor.nohelper.adapter.recycler.base.BaseRecyclerAdapter;
import com.norridor.nohelper.entity.ListItem_User_Gift;
import com.norridor.nohelper.page.ItemEventListener;

import java.util.List;

/**
 * List of the user's gifts. Every row uses the same layout and view type.
 */
public class MineGiftAdapter extends BaseRecyclerAdapter<ListItem_User_Gift> {

    ItemEventListener listener;

    private String title;

    /**
     * The list is stored by reference in the base, not copied, so later changes to it show after a
     * notify call.
     */
    public MineGiftAdapter(Context context, List<ListItem_User_Gift> items, String title, ItemEventListener listener) {
        super(context, items);
        this.title = title;
        this.listener = listener;
    }

    @Override
    public int getDataCount() {
        // This counts only the data rows; the base adds its headers to it for getItemCount.
        return items.size();
    }

    @Override
    public int getDataViewType(int position) {
        // All data rows share one view type.
        return 0;
    }

    public GiftViewHolder createGiftHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_local, parent, false);
        // set the view's size, margins, paddings and layout parameters: as high as its content (a
        // RecyclerView now gives a row asking MATCH_PARENT the whole list's height)
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return new GiftViewHolder(this, view);
    }

    @Override
    public void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every data holder comes from createGiftHolder. Header positions
        // never reach here, because the base binds only positions past its headers.
        bindGift((GiftViewHolder) holder, position);
    }

    public void bindGift(GiftViewHolder holder, int position) {
        final ListItem_User_Gift item = items.get(position);

        String icon = item.getIcon();
        // The placeholder replaces whatever image the recycled view last held, until the loader
        // brings this row's icon.
        prepareImage(holder.icon, icon, R.drawable.ic_loading);
        displayImage(icon, holder.icon);

        // The gift name is parsed as HTML, so markup in a name is rendered rather than shown as
        // text.
        holder.titleText.setText(Html.fromHtml(item.getName()));
        holder.subtitleText.setText(item.getKey());

        // The background follows position so the rows read as one framed block: top, middle,
        // bottom. Position 0 is checked first, so a one-item list gets the top frame.
        if(position==0) { // first item
            holder.contentLayout.setBackgroundResource(R.drawable.selector_frame_bg_top);
        } else if(position==getDataCount()-1){ // last item
            // With three items, positions 0, 1 and 2 get the top, middle and bottom frames; with
            // two items they get top and bottom. getDataCount leaves out the headers, which
            // matches the data position passed in here.
            holder.contentLayout.setBackgroundResource(R.drawable.selector_frame_bg_bottom);
        } else { // middle part
            holder.contentLayout.setBackgroundResource(R.drawable.selector_frame_bg_middle_line_bottom);
        }

        // The button text is set on every bind, so recycled rows always show it.
        holder.copyButton.setText(context.getString(R.string.action_copy_and_activate));
    }

    @Override
    public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup viewGroup, int viewType) {
        return createGiftHolder(viewGroup, viewType);
    }
}
