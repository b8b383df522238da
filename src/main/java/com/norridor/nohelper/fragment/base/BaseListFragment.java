/*
 * Paged list screen built on BaseLoadFragment. Each loaded protocol object is turned into rows by
 * mapper, which onAttach sets to the fragment itself, and the rows are appended to items. An
 * optional pageAdapter turns the first page into header data. onCreate creates items, onAttach
 * wires mapper and pageAdapter, onCreateView takes the progress, empty, error and load-more views
 * from the SuperRecyclerView and attaches the adapter, and onViewCreated asks for the first load.
 * logResult is where data lands, while showLoadingState and logLoadResult pick which view is
 * visible.
 */
package com.norridor.nohelper.fragment.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.malinskiy.SuperRecyclerView;
import com.norridor.nohelper.R;
import com.norridor.nohelper.adapter.recycler.base.BaseRecyclerAdapter;
import com.norridor.nohelper.adapter.recycler.base.HeaderItem;
import com.norridor.nohelper.base.BaseLoadFragment;
import com.norridor.nohelper.page.ListParser;
import com.norridor.nohelper.page.RecyclerPageAdapter;

import java.util.ArrayList;
import java.util.List;

import net.b.a.a.a.log.AppLogger;

public abstract class BaseListFragment<ListTemplate, HeaderData, ProtocolJson extends net.android.common.json.BaseJson> extends
		BaseLoadFragment<ProtocolJson> implements ListParser<ListTemplate, ProtocolJson> {

	public SuperRecyclerView superRecyclerView;

	/*
	 * RecyclerView本身
	 */
	protected RecyclerView recyclerView;
	/*
	 * 下拉刷新
	 */
	protected SwipeRefreshLayout refreshLayout;
	/**
	 * 记录由RecyclerPageAdapter创建的头布局
	 */
	protected View headerView;

	/**
	 * True while more pages may be fetched. onCreate sets it from isPagingEnabled, and
	 * finishLoading clears it once a page comes back short or cannot be parsed.
	 */
	protected boolean needsRefresh = false;

	@Override
	public void onError(Exception exception) {
		super.onError(exception);
	}

	@Override
	public void showLoadingState(boolean loading, boolean isFirstPage) {
		super.showLoadingState(loading, isFirstPage);
		boolean hasData = hasData();
		// The footer spinner appears only for a later page, while the loader is busy and rows
		// already exist, so the first load never shows it under an empty list.
		if(loader.isLoading()){
			if (loading && !isFirstPage) {
				if (hasData) {
					superRecyclerView.showMoreProgress();
				}
			}
		}
		// Existing rows always win over the empty view, and the empty view appears only once
		// loading has stopped with nothing to show.
		if (hasData) {
			superRecyclerView.showRecycler();
		} else if (!hasData && !loading) {
			superRecyclerView.showEmptyView();
		}
	}

	@Override
	public void logLoadResult(boolean fromNetwork, boolean succeed, boolean isFirstPage) {
		super.logLoadResult(fromNetwork, succeed, isFirstPage);
		//执行完毕后隐藏加载更多的view
		getLoadMoreView().setVisibility(View.GONE);
		//出错了，如果有数据，提示加载有误
		if (fromNetwork && !succeed && hasData()) {
			// A failed network load over existing rows keeps those rows. On the first page it
			// shows a toast and stops the pull-to-refresh spinner.
			if (isFirstPage) {
				showToast(getString(R.string.text_load_data_error));
				refreshLayout.setRefreshing(false);
			} else if (!isFirstPage) {
				getLoadMoreView().setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void logResult(boolean fromNetwork, boolean succeeded, boolean isFirstPage, int errorCode, ProtocolJson protocolJson) {
		super.logResult(fromNetwork, succeeded, isFirstPage, errorCode, protocolJson);

		//只有在获取到数据时执行
		if(succeeded && protocolJson != null){
			// mapper is this fragment, so this calls the subclass's own ListParser.parseList.
			List<ListTemplate> newData = mapper.parseList(protocolJson);
			if (newData != null) {
				// A first-page result replaces the old rows instead of appending to them, which is
				// how a refresh starts over.
				if (isFirstPage)
					items.clear();
				items.addAll(newData);
				AppLogger.formatMessage("有多少数据：%s", items.size());
				int size = newData.size();
				// A short page marks the end. With the default size of 10, a page of 7 rows calls
				// finishLoading, which clears needsRefresh so scrolling stops asking for more.
				if (size == 0 || size < getPageSize()) {
					finishLoading();
				}
			} else {
				// A null parse result also ends paging.
				finishLoading();
			}
			// Header data is taken only from a first-page response, and reload redraws the header
			// view from it.
			if(isFirstPage && pageAdapter != null){
				//说明是刷新请求
				header = pageAdapter.parseData(protocolJson);
				pageAdapter.reload();
			}
			// A paused loader is resumed here. A network result with errorCode 0 sets it loading
			// and releases the waiter with true; any other result releases it with false.
			if(loader.isPaused()){
				loader.markResumed("loadingPaused");
				if(fromNetwork && errorCode == 0){
					//从网络加载最新数据
					loader.setLoading(true);
					loader.releaseWaiter("ImmediatelyUpdateFromNetPaused", true);
				}else{
					loader.releaseWaiter("ImmediatelyUpdateFromNetPaused", false);
				}
			}
		}
		// This runs even when the load failed or returned nothing, so the adapter always redraws
		// from the current items.
		getAdapter().refreshItems();
		getAdapter().notifyDataSetChanged();
	}

	@Override
	protected boolean shouldLoadFirst() {
		return true;
	}

	protected abstract BaseRecyclerAdapter<ListTemplate> getAdapter();

	@Override
	public boolean hasData() {
		// Header data alone counts as data, so a page holding only a header shows the list instead
		// of the empty view.
		return header != null || items.size() != 0;
	}

	@Override
	protected View getEmptyView() {
		return emptyView;
	}

	/**
	 * @return 页面的唯一键值
	 */
	@Override
	protected String getPageKey() {
		// The class name is the key, so every instance of the same subclass shares one key.
		return getClass().getName();
	}

	@Override
	protected View getProgressView() {
		return progressView;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// pageAdapter is set only when a subclass returns true from useHeader and implements
		// RecyclerPageAdapter. Otherwise it stays null, and no header is created or parsed.
		if (useHeader() && this instanceof RecyclerPageAdapter)
			pageAdapter = (RecyclerPageAdapter<HeaderData, ProtocolJson>) this;
		mapper = this;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// items is created before super.onCreate runs, so it is non-null from then on. This class
		// only clears it afterwards and never replaces it.
		items = new ArrayList<>();
		super.onCreate(savedInstanceState);
		needsRefresh = isPagingEnabled();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = super.onCreateView(inflater, container, savedInstanceState);
		// The layout must contain a SuperRecyclerView with id norridor_listview, or this cast or
		// lookup fails.
		superRecyclerView = (SuperRecyclerView) rootView.findViewById(R.id.norridor_listview);
		recyclerView = superRecyclerView.getRecyclerView();
		recyclerView.setLayoutManager(createLayoutManager());

		// The state views are children of the SuperRecyclerView, so their getters return null
		// until onCreateView has run.
		progressView = superRecyclerView.getProgressView();
		emptyView = superRecyclerView.getEmptyView();
		settingView = superRecyclerView.getNetworkErrorView();
		updateView = superRecyclerView.getLoadErrorView();
		loadMoreView = superRecyclerView.getMoreProgressView();
		refreshLayout = superRecyclerView.getSwipeRefreshLayout();

		if (pageAdapter != null) {
			headerView = pageAdapter.createView(inflater, recyclerView);
			if (headerView != null) {
				// The header row is added with id -1 before the adapter is attached to the list
				// below.
				getAdapter().addHeader(new HeaderItem(-1, headerView));
			}
			pageAdapter.reload();
		}
		superRecyclerView.setAdapter(getAdapter());

		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(items != null){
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
		// The load is requested only once the view exists, because showLoadingState and logResult
		// both use superRecyclerView.
		setPendingLoad(true);
	}

	@Override
	public View getSettingView() {
		return settingView;
	}

	@Override
	public View getUpdateView() {
		return updateView;
	}

	/**
	 * 创建RecyclerView所需的LayoutManager
	 */
	protected abstract LinearLayoutManager createLayoutManager();

	public View getLoadMoreView() {
		return loadMoreView;
	}

	protected int getPageSize() {
		return 10;
	}

	/**
	 * Whether more pages load on scrolling down (until a page comes back short).
	 */
	protected abstract boolean isPagingEnabled();

	/**
	 * Whether the page shows the header of its RecyclerPageAdapter.
	 */
	protected boolean useHeader() {
		return false;
	}

	protected int getNextPage() {
		// Page numbers start at 1 and follow from the rows held. With 25 rows and a page size of
		// 10, 25/10+1 gives page 3; the header is not counted.
		return items.size() / getPageSize() + 1;
	}
	
	protected void finishLoading() {
		// Besides stopping further pages, this hides the footer spinner left from the last
		// request.
		needsRefresh = false;
		superRecyclerView.hideMoreProgress();
	}

	/*
	*PageAdapter，用于创建头布局
	*/
	protected RecyclerPageAdapter<HeaderData,ProtocolJson> pageAdapter;
	/*
	 * 映射器
	 */
	protected ListParser<ListTemplate, ProtocolJson> mapper;
	/*
	 * 数据列表
	 */
	protected List<ListTemplate> items;
	/*
	 * RecyclerView的头部对应的数据
	 */
	protected HeaderData header;
	/*
	 * 网络错误时显示的View
	 */
	protected View settingView;
	/*
	 * 加载出错时显示的View
	 */
	protected View updateView;

	protected View emptyView;

	protected View progressView;

	protected View loadMoreView;

}
