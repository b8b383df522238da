package com.norridor.nohelper.adapter;

import android.view.View;

import com.norridor.nohelper.entity.ListItem_App;

/**
 * 负责应用点击监听
 *
 */
class AppItemClickListener implements View.OnClickListener {

    final AppItemHolder holder;

    final AppRecyclerAdapter adapter;

    AppItemClickListener(AppItemHolder holder, AppRecyclerAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // safe-check
        if (holder.adapter.listener == null)
            return;

        // skip the header views
        int position = holder.getAdapterPosition() - holder.adapter.headerViews.size();
        // A row with no position (the list not yet laid out after a change) and positions at or
        // past the end of items get no callback.
        if (position >= 0 && position < holder.adapter.items.size()) {
            ListItem_App item = holder.adapter.items.get(position);
            holder.adapter.listener.onItemClick(item, v, position);
        }
    }
}
