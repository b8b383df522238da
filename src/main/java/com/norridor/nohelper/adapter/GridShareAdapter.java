/*
 * Fills a grid of share platforms, one icon and name per cell, reusing cell views through a
 * GridViewHolder kept as the view tag. Each cell also keeps its position under a second, keyed
 * tag, which onClick reads to hand the platform to the ItemClickListener.
 */
package com.norridor.nohelper.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.share.sdk.base.SharePlatform;
import com.norridor.android.ui.callback.ItemClickListener;
import com.norridor.nohelper.R;
import com.norridor.nohelper.ui.adapter.base.BaseArrayAdapter;

import java.util.List;

public class GridShareAdapter<T extends SharePlatform> extends BaseArrayAdapter<T> implements View.OnClickListener {
	private ItemClickListener<T> listener;

	public GridShareAdapter(Context context, List<T> items, ItemClickListener<T> listener) {
		super(context, items);
		this.listener = listener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GridViewHolder holder = null;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.griditem_share, parent, false);
			holder = new GridViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_grid_share_icon);
			holder.label = (TextView) convertView.findViewById(R.id.tv_grid_share_name);
			convertView.setTag(holder);
		} else {
			holder = (GridViewHolder) convertView.getTag();
		}

		SharePlatform item = items.get(position);
		holder.icon.setImageResource(item.getIconRes());
		holder.label.setText(item.getName());

		convertView.setOnClickListener(this);
		// item position is kept under a fixed tag key
		convertView.setTag(-978637, position);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		try {
			// On a view without the keyed tag, unboxing null throws NullPointerException. The
			// empty catch swallows it along with any other exception from the lookup or the
			// listener, so a failed click does nothing.
			int position = (Integer) v.getTag(-978637);
			// safe-check
			if (listener != null) {
				listener.onItemClick(getItem(position), v, position);
			}
		} catch (Exception e) {
		}
	}
}
