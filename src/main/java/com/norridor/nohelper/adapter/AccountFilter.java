/*
 * Narrows the AccountAdapter list to accounts whose name contains the typed text,
 * case-sensitively. performFiltering runs off the UI thread and reads the adapter's allItems
 * snapshot, taken when the filter is constructed. publishResults then runs on the UI thread,
 * replaces the contents of the adapter's items in place and notifies the adapter.
 */
package com.norridor.nohelper.adapter;

import android.widget.Filter;

import java.util.ArrayList;

import net.quavavel.android.account.UserAccount;

/**
 * Filters the accounts whose name contains the typed text.
 */
class AccountFilter extends Filter {

    private ArrayList<UserAccount> matches;

    final AccountAdapter adapter;

    public AccountFilter(AccountAdapter adapter) {
        super();
        this.adapter = adapter;
        adapter.allItems = new ArrayList<>(adapter.items);
        matches = new ArrayList<>();
    }

    @Override
    public CharSequence convertResultToString(Object resultValue) {
        return ((UserAccount) resultValue).getAccount();
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new Filter.FilterResults();

        // A null constraint matches everything, so the whole snapshot is returned.
        if (constraint == null) {
            results.values = adapter.allItems;
            results.count = adapter.allItems.size();
        } else {
            // A new list for each pass, so the list that the last pass published is not cleared
            // while it is copied on the UI thread.
            matches = new ArrayList<>();
            String str = constraint.toString();
            ArrayList<UserAccount> allItems = adapter.allItems;
            for (int i = 0; i < allItems.size(); i++) {
                // Uses String.contains, so typing "an" matches both "ann01" and "joanna", while
                // "AN" matches neither.
                if (allItems.get(i).getAccount().contains(str)) {
                    matches.add(allItems.get(i));
                }
            }

            results.values = matches;
            results.count = matches.size();
        }
        return results;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        if (results != null && results.count > 0) {
            ArrayList<UserAccount> filteredList = (ArrayList<UserAccount>) results.values;
            // Cleared and refilled rather than reassigned, so the adapter keeps the same list
            // object it was built with.
            adapter.items.clear();
            adapter.items.addAll(filteredList);
            adapter.notifyDataSetChanged();
        }
    }
}
