/*
 * Shows search results in a RecyclerView, each row either a gift or an app, built on
 * BaseRecyclerAdapter's data hooks. setItems loads the list and fixes one view type for every row,
 * so SearchViewHolder builds only the matching half of the shared layout. bindSearchItem then
 * picks bindGift or bindApp from each item's class. Button text, colour and enabled state follow
 * the item's amount or status, and the holder forwards every row or button tap to the listener.
 */
package com.norridor.nohelper.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norridor.nohelper.R;
import com.norridor.nohelper.adapter.recycler.base.BaseRecyclerAdapter;
import com.norridor.nohelper.entity.search.ListItem_Search_App;
import com.norridor.nohelper.entity.search.ListItem_Search_Gift;
import com.norridor.nohelper.page.ItemEventListener;

import java.util.List;

/**
 * @description: 搜索结果列表
 */
public class SearchAdapter extends BaseRecyclerAdapter<Object> {
    /**
     * Package-visible so SearchViewHolder can forward clicks to it.
     */
    ItemEventListener listener;

    /**
     * Both colours are resolved once in the constructor rather than on every bind.
     */
    private int blueColor;

    private int subtitleColor;

    private int itemCount;

    /**
     * Set by setItems and returned by getDataViewType for every position, so all rows share one
     * view type.
     */
    private int itemType;

    public SearchAdapter(Context context, List<Object> items, ItemEventListener listener) {
        super(context, items);
        Resources r = context.getResources();
        blueColor = r.getColor(R.color.common_blue_light);
        subtitleColor = r.getColor(R.color.common_subtitle_light);
        this.listener = listener;
    }

    private void bindAppButton(int position, ListItem_Search_App item, TextView actionText) {
        actionText.setTag(-978637, position);
        // An app with an amount above 0 gets the blue grab button; at 0 or below it gets the
        // orange wish button.
        if (item.getAmount() > 0) {
            actionText.setText(context.getString(R.string.text_grab_gift));
            actionText.setBackgroundResource(R.drawable.selector_btn_blue);
        } else {
            actionText.setText(context.getString(R.string.text_wish_gift));
            actionText.setBackgroundResource(R.drawable.selector_btn_orange);
        }
    }

    private void setButtonStyle(TextView actionText, String text, int status) {
        actionText.setText(text);
        // Status 5 gives an enabled orange button, 2 and 3 a grey disabled one, and any other
        // value an enabled blue one. Enabled is set in every case because a recycled button keeps
        // its last state.
        switch (status) {
            case 5:
                actionText.setBackgroundResource(R.drawable.selector_btn_orange);
                actionText.setEnabled(true);
                break;
            case 2:
            case 3:
                actionText.setBackgroundResource(R.drawable.selector_btn_grey);
                actionText.setEnabled(false);
                break;
            default:
                actionText.setBackgroundResource(R.drawable.selector_btn_blue);
                actionText.setEnabled(true);
                break;
        }
    }

    private void bindApp(SearchViewHolder holder, ListItem_Search_App item, int position) {
        holder.appName.setText(item.getName());
        holder.giftNumber.setText(String.format(context.getString(R.string.text_gift_total), item.getAmount()));

        String icon = item.getIcon();
        prepareImage(holder.appIcon, icon, R.drawable.ic_loading);
        displayImage(icon, holder.appIcon);
        bindAppButton(position, item, holder.statusText);
    }

    private void bindGift(SearchViewHolder holder, ListItem_Search_Gift item) {
        String icon = item.getIcon();
        prepareImage(holder.giftIcon, icon, R.drawable.ic_loading);
        displayImage(icon, holder.giftIcon);

        int status = item.getStatus();

        // Below API 14 the spanned line is set as a plain string, dropping its styling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            holder.giftName.setText(item.getSpannedFirstLine());
        } else {
            holder.giftName.setText(item.getSpannedFirstLine().toString());
        }

        int remains = item.getRestPercentage();
        int taken = item.getTaken();
        // Both branches set the bar's visibility and the text colour, since a reused holder would
        // otherwise keep the previous gift's look.
        switch (status) {
            case 5:
                holder.openTime.setText(context.getString(R.string.gift_reget, taken));
                holder.remainsText.setTextColor(subtitleColor);
                holder.remainsBar.setVisibility(View.GONE);
                holder.remainsText.setTextColor(subtitleColor);
                holder.remainsText.setText(item.getDescription());
                break;
            default:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    holder.openTime.setText(item.getSpannedSecondLine());
                } else {
                    holder.openTime.setText(item.getSpannedSecondLine().toString());
                }
                holder.remainsText.setText(context.getString(R.string.gift_remain, remains));
                holder.remainsBar.setVisibility(View.VISIBLE);
                holder.remainsBar.setProgress(remains);
                holder.remainsText.setTextColor(blueColor);
                break;
        }
        setButtonStyle(holder.actionText, item.getLabel(), item.getStatus());
    }

    @Override
    public int getDataCount() {
        // A null list counts as 0 rows.
        itemCount = items != null ? items.size() : 0;
        return itemCount;
    }

    @Override
    public int getDataViewType(int position) {
        return itemType;
    }

    public SearchViewHolder createSearchHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent's context and not attached here (attachToRoot false), since
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_search_complex, parent, false);
        // set the view's size, margins, paddings and layout parameters: a row as high as its content
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return new SearchViewHolder(this, view, viewType);
    }

    @Override
    public void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSearchItem((SearchViewHolder) holder, position);
    }

    public void bindSearchItem(SearchViewHolder holder, int position) {
        Object item = items.get(position);
        if (item instanceof ListItem_Search_Gift) {
            bindGift(holder, (ListItem_Search_Gift) item);
        } else if (item instanceof ListItem_Search_App) {
            bindApp(holder, (ListItem_Search_App) item, position);
        }
    }

    public void setItems(List<Object> items, int type, boolean clear) {
        // With clear false the new items are appended, so a second page of 10 after 10 already
        // shown gives 20 rows.
        if (clear) {
            this.items.clear();
        }
        itemCount = this.items != null ? this.items.size() : 0;
        this.items.addAll(items);
        // The type applies to every row, old and new. Changing it makes RecyclerView create
        // holders of the new type instead of rebinding holders built for the other one.
        itemType = type;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup viewGroup, int viewType) {
        return createSearchHolder(viewGroup, viewType);
    }
}
