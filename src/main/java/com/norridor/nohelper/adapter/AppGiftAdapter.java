/*
 * Turns a list of ListItem_App entries into ListView rows, each showing a name, a gift total, an
 * icon and a status button whose text and colour depend on whether the app has any gifts. getView
 * reuses inflated rows through an AppGiftHolder kept in the view's plain tag. bindAppItem then
 * fills that row, and bindGiftButton sets its button. The row, its content layout and the status
 * text each store their position under the same keyed tag and use this adapter as their click
 * listener. onClick reads that position back and hands the matching item to the ItemClickListener.
 */
package com.norridor.nohelper.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norridor.android.ui.callback.ItemClickListener;
import com.norridor.nohelper.R;
import com.norridor.nohelper.ui.adapter.base.BaseArrayAdapter;
import com.norridor.nohelper.entity.ListItem_App;

import java.util.List;

import com.makeramen.roundedimageview.RoundedImageView;

public class AppGiftAdapter extends BaseArrayAdapter<ListItem_App> implements View.OnClickListener {

    /**
     * Gets clicks from the whole row, its content area and its status text; when it is null,
     * clicks are dropped.
     */
    private ItemClickListener<ListItem_App> listener;

    public AppGiftAdapter(Context context, List<ListItem_App> items, ItemClickListener<ListItem_App> listener) {
        super(context, items);
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        AppGiftHolder holder;
        // Only a freshly inflated row needs its child views looked up; a recycled row already
        // carries its holder in the plain tag.
        if (convertView == null) {
            holder = new AppGiftHolder(this);
            convertView = inflater.inflate(R.layout.listitem_gift_app, parent, false);
            holder.contentLayout = convertView.findViewById(R.id.layout_content);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_app_name);
            holder.giftCountText = (TextView) convertView.findViewById(R.id.tv_gift_number);
            holder.statusText = (TextView) convertView.findViewById(R.id.tv_gift_status);
            holder.iconView = (RoundedImageView) convertView.findViewById(R.id.img_item_icon);
            convertView.setTag(holder);

        } else {
            holder = (AppGiftHolder) convertView.getTag();
        }

        bindAppItem(position, holder.contentLayout, holder.nameText, holder.giftCountText, holder.statusText, holder
                .iconView);

        convertView.setOnClickListener(this);
        // The position goes in a keyed tag so it does not replace the holder in the plain tag. It
        // is rewritten on every bind because a recycled row may now stand for another position.
        convertView.setTag(-978637, position);
        return convertView;
    }

    private void bindAppItem(int position, View contentLayout, TextView nameText, TextView giftCountText,
                             TextView statusText, RoundedImageView iconView) {
        ListItem_App item = items.get(position);

        nameText.setText(item.getAppName());
        giftCountText.setText(String.format(context.getString(R.string.text_gift_total), item.getGiftCount()));

        String icon = item.getAppIcon();
        loadImage(iconView, icon, R.drawable.ic_loading);
        loadImage(icon, iconView);

        contentLayout.setOnClickListener(this);
        contentLayout.setTag(-978637, position);

        bindGiftButton(position, item, statusText);
    }

    private void bindGiftButton(int position, ListItem_App item, TextView statusText) {
        // 一个礼包也没有的时候，出现字为许愿礼包
        statusText.setOnClickListener(this);
        statusText.setTag(-978637, position);

        // A positive count gives the blue grab button, and zero or less gives the orange wish
        // button. Each branch sets both text and background, so a recycled row never keeps the
        // other look.
        if (item.getGiftCount() > 0) {
            statusText.setText(context.getString(R.string.text_grab_gift));
            statusText.setBackgroundResource(R.drawable.selector_btn_blue);
        } else {
            statusText.setText(context.getString(R.string.text_wish_gift));
            statusText.setBackgroundResource(R.drawable.selector_btn_orange);
        }
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            Object object = v.getTag(-978637);
            // The instanceof check also rejects a null tag, so views without a stored position are
            // ignored.
            if (object instanceof Integer) {
                int position = (int) object;
                if (listener != null) {
                    listener.onItemClick(items.get(position), v, position);
                }
            }
        }
    }

}
