/*
 * Lists search token strings in rows that show the token and a divider, with the divider hidden on
 * the last row. It also supplies a TokenFilter, created on the first getFilter call and reused
 * after that.
 */
package com.norridor.nohelper.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.norridor.nohelper.R;
import com.norridor.nohelper.ui.adapter.base.BaseArrayAdapter;

import java.util.List;

public class SearchTokenAdapter extends BaseArrayAdapter<String> implements Filterable {

    private TokenFilter filter;

    public SearchTokenAdapter(Context context, List<String> items) {
        super(context, items);
    }

    @Override
    public Filter getFilter() {

        // Each adapter has one filter, made on demand and returned on every later call.
        if (filter == null) {
            filter = new TokenFilter(this);
        }

        return filter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TokenHolder holder;

        if (convertView == null) {

            holder = new TokenHolder();
            convertView = inflater.inflate(R.layout.listitem_search_tokens, parent, false);

            holder.tokenText = (TextView) convertView.findViewById(R.id.tv_search_token);
            holder.divider = convertView.findViewById(R.id.divider_search);

            convertView.setTag(holder);

        } else {
            holder = (TokenHolder) convertView.getTag();
        }

        String token = items.get(position);
        // items.get above has already succeeded, so count is at least 1 here.
        int count = items.size();
        //最后一条， 隐藏分割线
        if (count > 0 && position == count - 1) {
            // Both branches set visibility because a recycled former last row may later show a
            // middle position.
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        if (token != null) {
            holder.tokenText.setText(token);
        }

        return convertView;
    }

}
