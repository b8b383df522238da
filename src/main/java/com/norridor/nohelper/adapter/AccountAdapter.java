/*
 * Shows a list of user accounts, each row with the account name and a delete button, and can
 * narrow the list by typed text through AccountFilter. The row and its delete button share one
 * onClick, which reads the row position that getView stored under a keyed tag. It then passes the
 * account, the clicked view and the position to the AccountActionListener. The filter keeps a full
 * copy in allItems, so removeItem drops an account from both lists.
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
import com.norridor.nohelper.adapter.listener.AccountActionListener;

import net.quavavel.android.account.UserAccount;

import java.util.ArrayList;
import java.util.List;

public class AccountAdapter extends BaseArrayAdapter<UserAccount> implements View.OnClickListener, Filterable {

    private Filter filter;
    /**
     * Full unfiltered list; it stays null until getFilter first builds the filter, which fills it
     * from items.
     */
    ArrayList<UserAccount> allItems;
    private AccountActionListener listener;

    public AccountAdapter(Context context, List<UserAccount> items, AccountActionListener listener) {
        super(context, items);
        this.listener = listener;
    }

    public void removeItem(UserAccount item) {
        // 原始数据
        items.remove(item);
        // 过滤数据
        if (allItems != null) {
            allItems.remove(item);
        }
    }

    @Override
    public Filter getFilter() {
        // Built only once, so items is copied into allItems just on the first call.
        if (filter == null) {
            filter = new AccountFilter(this);
        }
        return filter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AccountViewHolder holder = null;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_account, parent, false);
            holder = new AccountViewHolder();
            holder.label = (TextView) convertView.findViewById(R.id.tv_account_list_text);
            holder.deleteButton = convertView.findViewById(R.id.iv_account_list_delete);
            convertView.setTag(holder);
        } else {
            holder = (AccountViewHolder) convertView.getTag();
        }

        UserAccount item = getItem(position);
        holder.label.setText(item.getAccount());

        // item position is kept under a fixed tag key
        holder.deleteButton.setTag(-978637, position);
        holder.deleteButton.setOnClickListener(this);

        convertView.setOnClickListener(this);
        convertView.setTag(-978637, position);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag(-978637);
        if (listener != null) {
            // The index is into items, which holds the filtered rows after filtering, so it
            // matches the row that was shown.
            listener.onAccountAction(items.get(position), v, position, getItemId(position));
        }
    }
}
