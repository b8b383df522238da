/*
 * Shows home tags, each row with a title and a nested list of apps drawn by an AppGiftAdapter.
 * notifyDataSetChanged must run before rows are bound, because it builds or refreshes one
 * AppGiftAdapter per tag id and bindHomeTag only looks those adapters up. Clicks on a tag row or
 * its content layout go to HomeTagListener.onHomeTagClick. Clicks inside a nested list come back
 * through onItemClick, since this adapter is the listener of every AppGiftAdapter it creates, and
 * go on to onAppClick.
 */
package com.norridor.nohelper.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.norridor.android.ui.callback.ItemClickListener;
import com.norridor.nohelper.R;
import com.norridor.nohelper.ui.adapter.base.BaseArrayAdapter;
import com.norridor.nohelper.entity.ListItem_App;
import com.norridor.nohelper.entity.ListItem_Home;

import java.util.ArrayList;
import java.util.List;

import net.android.common.widget.abslistview.MaxRowListView;

public class HomeTagAdapter extends BaseArrayAdapter<ListItem_Home> implements
        View.OnClickListener, ItemClickListener<ListItem_App> {

    /**
     * Keyed by tag id. A tag that has never had a non-null list has no entry, so its row gets a
     * null adapter.
     */
    private SparseArray<AppGiftAdapter> appAdapters;

    /**
     * Holds the list each id's adapter was first built on. Later refreshes pass the tag's current
     * list straight to setItems.
     */
    private SparseArray<List<ListItem_App>> appLists;

    private HomeTagListener listener;

    public HomeTagAdapter(Context context, List<ListItem_Home> items, HomeTagListener listener) {
        super(context, items);
        this.listener = listener;
        appAdapters = new SparseArray<>();
        appLists = new SparseArray<>();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        HomeTagHolder holder;
        if (convertView == null) {
            holder = new HomeTagHolder(this);
            convertView = inflater.inflate(R.layout.listitem_home_tag_content, parent, false);
            holder.contentLayout = convertView.findViewById(R.id.layout_home_tag_all);
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_home_tag_name);
            holder.allText = (TextView) convertView.findViewById(R.id.tv_home_tag_all);
            holder.appList = (MaxRowListView) convertView.findViewById(R.id.lv_app_content);
            convertView.setTag(holder);

        } else {
            holder = (HomeTagHolder) convertView.getTag();
        }

        bindHomeTag(position, holder.appList, holder.titleText, holder.contentLayout);

        convertView.setOnClickListener(this);
        // The position goes in a keyed tag so it does not replace the holder in the plain tag;
        // onClick reads it back.
        convertView.setTag(-978637, position);

        return convertView;
    }

    private void bindHomeTag(int position, ListView appList, TextView titleText, View contentLayout) {
        ListItem_Home item = getItem(position);

        titleText.setText(item.getName());
        // One adapter per tag id is reused across binds, so a recycled row that shows the same tag
        // keeps the same nested adapter.
        appList.setAdapter(appAdapters.get(item.getId()));

        contentLayout.setOnClickListener(this);
        contentLayout.setTag(-978637, position);
    }

    @Override
    public void onItemClick(ListItem_App app, View view, int position) {
        if (listener != null) {
            listener.onAppClick(app, position);
        }
    }

    @Override
    public void notifyDataSetChanged() {

        for (ListItem_Home item : items) {
            int id = item.getId();
            List<ListItem_App> list = item.getList();

            if (list != null) {
                AppGiftAdapter adapter = appAdapters.get(id);
                // An existing adapter gets the new list through setItems. Otherwise a new adapter
                // is built on a stored list for the id, or on a fresh copy, with this class as its
                // click listener.
                if (adapter != null) {
                    adapter.setItems(list);
                } else {
                    List<ListItem_App> apps = appLists.get(id);
                    if (apps == null) {
                        apps = new ArrayList<>(list);
                    }
                    adapter = new AppGiftAdapter(context, apps, this);
                    appLists.put(id, apps);
                }
                // Tags whose list is null are skipped and keep any adapter from an earlier pass.
                appAdapters.put(id, adapter);
            }
        }
        // The nested adapters are ready before the outer list is told to redraw, so getView finds
        // them.
        super.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {

        try {

            Object object = v.getTag(-978637);
            if (object instanceof Integer) {
                int position = (int) object;
                ListItem_Home item = getItem(position);
                if (this.listener != null) {
                    this.listener.onHomeTagClick(item, v, position);
                }
            }

        } catch (Throwable e) {

        }
    }
}
