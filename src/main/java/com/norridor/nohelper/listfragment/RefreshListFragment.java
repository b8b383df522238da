/*
 * Adds pull-to-refresh, load-more and error-view buttons to the list page. onCreateView registers
 * this fragment with the SuperListView for refresh and more requests. A refresh restarts paging
 * and loads the first page, while a more request loads the next page only while paging is pending
 * and the loader is not busy. The error views get retry and settings buttons with this fragment as
 * click listener, and onChildClick handles their ids.
 */
package com.norridor.nohelper.listfragment;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.malinskiy.OnMoreListener;
import com.norridor.nohelper.R;
import com.norridor.nohelper.ui.adapter.base.BaseArrayAdapter;

import net.android.common.json.BaseJson;

import java.util.Map;

public abstract class RefreshListFragment<ListTemplate, HeaderData, ProtocolJson extends BaseJson>
        extends ListFragment<ListTemplate, HeaderData, ProtocolJson>
        implements SwipeRefreshLayout.OnRefreshListener, OnMoreListener {

    protected BaseArrayAdapter adapter;
    protected Map<String, String> requestParams;

    /**
     * 需要更多数据时加载下一页
     */
    @Override
    public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPosition) {
        // The busy check stops repeated more requests during a load from starting a second one.
        if (pendingLoadMore && !dataLoader.isBusy()) {
            dataLoader.loadMore();
        }
    }

    @Override
    protected boolean onChildClick(View view) {
        boolean handle = true;
        switch (view.getId()) {
            case R.id.norridor_toload:
                superListView.hideLoadErrorView();
                // Retry reloads with the same argument onResume uses for a loader that has not
                // succeeded.
                dataLoader.reload(true);
                break;
            case R.id.norridor_toSetting:
                superListView.hideNetworkErrorView();
                startActivity(new Intent(Settings.ACTION_SETTINGS));
                break;
            default:
                // Any other id goes to the superclass, which decides whether it counts as handled.
                handle = super.onChildClick(view);
                break;
        }
        return handle;
    }

    @Override
    protected boolean isPagingEnabled() {
        return true;
    }

    @Override
    public void showNetworkError() {
        // The view may be null; the button is looked up and given this listener each time the
        // error view is shown.
        View view = superListView.showNetworkErrorView();
        if (view != null) {
            TextView button = (TextView) view.findViewById(R.id.norridor_toSetting);
            if (button != null) {
                button.setOnClickListener(this);
            }
        }
    }

    @Override
    public void showLoadError() {
        View view = superListView.showLoadErrorView();
        if (view != null) {
            TextView button = (TextView) view.findViewById(R.id.norridor_toload);
            if (button != null) {
                button.setOnClickListener(this);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        superListView.setRefreshListener(this);
        superListView.setRefreshColors(R.color.holo_orange_light,
                R.color.holo_blue_light,
                R.color.holo_green_light,
                R.color.holo_red_light);
        superListView.setMoreListenerWithThreshold(this, 1);
        return rootView;
    }

    @Override
    public void onRefresh() {
        // A short page may have turned paging off, so a refresh turns it back on before reloading;
        // the first page then replaces the items.
        this.pendingLoadMore = isPagingEnabled();
        dataLoader.loadFirstPage();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
