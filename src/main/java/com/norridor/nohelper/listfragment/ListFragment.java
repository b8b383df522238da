/*
 * Turns loaded pages into a list shown in a SuperListView. onAttach picks this fragment as list
 * parser and, when useHeader is on and the subclass implements ListPageAdapter, as header callback
 * too. onCreateView takes the list, state views and refresh layout from the SuperListView and adds
 * the header view. logResult parses each page into items, ends paging on a short page, takes the
 * header from first pages and tells the adapter. showLoadingState then chooses between list, empty
 * view and footer progress from hasData.
 */
package com.norridor.nohelper.listfragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.malinskiy.SuperListView;
import com.norridor.nohelper.R;
import com.norridor.nohelper.page.ListPageAdapter;
import com.norridor.nohelper.page.ListParser;

import net.android.common.json.BaseJson;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表
 */
public abstract class ListFragment<ListTemplate, HeaderData, ProtocolJson extends BaseJson> extends BaseFragment<ProtocolJson>
        implements ListParser<ListTemplate, ProtocolJson> {

    protected SuperListView superListView;
    protected SwipeRefreshLayout refreshLayout;
    protected ListView listView;
    protected View headerView;

    protected View progressView;
    protected View emptyView;
    protected View networkErrorView;
    protected View loadErrorView;
    protected View moreProgressView;

    protected HeaderData header;
    protected List<ListTemplate> items;
    protected ListPageAdapter<HeaderData, ProtocolJson> headerCallback;
    protected ListParser<ListTemplate, ProtocolJson> listCallback;
    /**
     * True while more pages may be loaded; set from isPagingEnabled in onCreate and cleared by
     * stopLoadMore.
     */
    protected boolean pendingLoadMore = false;

    @Override
    protected String getPageKey() {
        return this.getClass().getName();
    }

    @Override
    public void onError(Exception ex) {
        super.onError(ex);
    }

    @Override
    public void logLoadResult(boolean fromNetwork, boolean succeeded, boolean isFirstPage) {
        super.logLoadResult(fromNetwork, succeeded, isFirstPage);

        // The footer progress is hidden on every load result. On a failed network load with data
        // already shown, a first page also gets a toast and stops the pull-to-refresh spinner;
        // with no data, nothing more happens here.
        this.getMoreProgressView().setVisibility(View.GONE);
        if (fromNetwork && !succeeded) {
            if (hasData()) {
                if (isFirstPage) {
                    showToast(getString(R.string.text_load_data_error));
                    refreshLayout.setRefreshing(false);
                } else if (!isFirstPage) {
                    getMoreProgressView().setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void logResult(boolean fromNetwork, boolean succeeded, boolean isFirstPage, int errorCode, ProtocolJson result) {
        super.logResult(fromNetwork, succeeded, isFirstPage, errorCode, result);
        if (succeeded && result != null) {
            List<ListTemplate> list = listCallback.parseList(result);
            if(list != null) {
                // A first page replaces the list rather than appending, so a refresh never
                // duplicates items.
                if (isFirstPage) {
                    items.clear();
                }
                items.addAll(list);
                int size = list.size();
                // A short page ends paging. Example with the default size of 10: a page of 7 items
                // stops load-more, a full page of 10 keeps it on, and an empty next page then
                // stops it.
                if (size == 0 || size < this.getPageSize()) {
                    this.stopLoadMore();
                }
            } else {
                //没请求到数据
                this.stopLoadMore();
            }

            // The header is parsed only from first pages.
            if (isFirstPage && headerCallback != null) {
                header = headerCallback.parseData(result);
                headerCallback.reload();
            }
            if (dataLoader.isPaused()) {
                dataLoader.markResumed("loadingPaused");

                // Only a network result with error code 0 marks the loader loading before
                // releasing the waiter with true; any other result releases it with false.
                if (fromNetwork && errorCode == 0) {
                    dataLoader.setLoading(true);
                    dataLoader.releaseWaiter("ImmediatelyUpdateFromNetPaused", true);
                } else {
                    dataLoader.releaseWaiter("ImmediatelyUpdateFromNetPaused", false);
                }
            }
        }
        // Runs on every result, failed or not, so the adapter redraws from items each time.
        getAdapter().notifyDataSetChanged();
    }

    /**
     * 开启加载更多
     */
    protected abstract boolean isPagingEnabled();

    /**
     * Whether the page shows the header of its ListPageAdapter.
     */
    protected boolean useHeader() {
        return false;
    }

    @Override
    public void showLoadingState(boolean loading, boolean isFirstPage) {
        super.showLoadingState(loading, isFirstPage);
        boolean hasData = this.hasData();
        // Footer progress shows only for a later page that is still loading while items are
        // already on screen.
        if (dataLoader.isLoading() && loading && !isFirstPage && hasData) {
            //有数据且正在加载时显示底部进度
            superListView.showMoreProgress();
        }

        // With no data and a load still running, neither branch runs, which leaves the progress
        // view the base class showed.
        if (hasData) {
            superListView.showRecycler();
        } else if (!hasData && !loading) {
            superListView.showEmptyView();
        }
    }

    @Override
    public boolean hasData() {
        // A header alone counts as data, so a page with a header but no items shows the list, not
        // the empty view.
        return header != null || items.size() != 0;
    }

    /**
     * 创建显示View
     */
    protected abstract BaseAdapter getAdapter();

    @Override
    protected String getDataKey() {
        return this.getClass().getName();
    }

    @Override
    protected View getProgressView() {
        return progressView;
    }

    @Override
    protected View getEmptyView() {
        return emptyView;
    }

    @Override
    public View getNetworkErrorView() {
        return networkErrorView;
    }

    @Override
    public View getLoadErrorView() {
        return loadErrorView;
    }

    @Override
    protected boolean isCacheEnabled() {
        return true;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both conditions are needed; otherwise headerCallback stays null and all header parsing
        // and the header view are skipped.
        if (useHeader() && this instanceof ListPageAdapter) {
            headerCallback = (ListPageAdapter<HeaderData, ProtocolJson>) this;
        }
        listCallback = this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Built before super.onCreate; hasData and getNextPage read it without a null check.
        items = new ArrayList<>();
        super.onCreate(savedInstanceState);
        this.pendingLoadMore = this.isPagingEnabled();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        superListView = (SuperListView) rootView.findViewById(R.id.norridor_listview);
        listView = superListView.getListView();
        progressView = superListView.getProgressView();
        emptyView = superListView.getEmptyView();
        networkErrorView = superListView.getNetworkErrorView();
        loadErrorView = superListView.getLoadErrorView();
        moreProgressView = superListView.getMoreProgressView();
        refreshLayout = superListView.getSwipeRefreshLayout();
        if (headerCallback != null) {
            headerView = headerCallback.createView(inflater, listView);
            if(headerView != null) {
                listView.addHeaderView(headerView);
            }
            headerCallback.reload();
        }
        superListView.setAdapter(getAdapter());
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (items != null) {
            items.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set after super has built the loader and cleared its paused flag, so the next onResume
        // schedules an ordered load.
        setNeedRefresh(true);
    }

    /**
     * 获取footer进度展示的View
     */
    public View getMoreProgressView() {
        return moreProgressView;
    }

    /**
     * 分页的pageSize为10
     */
    protected int getPageSize() {
        return 10;
    }

    /**
     * 默认分页获取下一页
     */
    protected int getNextPage() {
        // Page numbers start at 1. Example: 0 items gives page 1, 20 gives 20/10+1 = 3, and 25
        // also gives 3 because the division truncates.
        return items.size() / getPageSize()+ 1;
    }

    protected void stopLoadMore() {
        // Paging resumes only when pendingLoadMore is set true again, as onRefresh does.
        pendingLoadMore = false;
        superListView.hideMoreProgress();
    }
}
