/*
 * Adds pull-to-refresh and paging on scroll to BaseListFragment, using a LinearLayoutManager.
 * onRefresh turns paging back on and loads page one, and onMoreAsked fetches the next page while
 * needsRefresh holds and the loader is idle. The network-error and load-error views get their
 * buttons wired to handleClick, which opens the system settings or reloads.
 */
package com.norridor.nohelper.fragment.base;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.malinskiy.OnMoreListener;
import com.norridor.nohelper.R;
import com.norridor.nohelper.adapter.recycler.base.BaseRecyclerAdapter;

public abstract class BaseRefreshListFragment<ListTemplate, HeaderData, ProtocolJson extends net.android.common.json.BaseJson> extends
		BaseListFragment<ListTemplate, HeaderData, ProtocolJson> implements
		SwipeRefreshLayout.OnRefreshListener, OnMoreListener {

	protected BaseRecyclerAdapter adapter;

	@Override
	public void onMoreAsked(int itemCount, int beforeMore, int position) {
		// needsRefresh is false after a short page, so reaching the bottom after the last page
		// does nothing. The isBusy check keeps requests from overlapping.
		if(needsRefresh){
			if(!loader.isBusy()){
				//如果还在加载，就不必再加载了
				loader.loadMore();
			}
		}
	}

	@Override
	protected boolean handleClick(View view) {
		switch (view.getId()){
			case R.id.norridor_toSetting:
				// Each error view is hidden before its action runs, so it is gone when the user
				// comes back or the reload starts.
				superRecyclerView.hideNetworkErrorView();
				startActivity(new Intent(Settings.ACTION_SETTINGS));
				break;
			case R.id.norridor_toload:
				superRecyclerView.hideLoadErrorView();
				loader.reload(true);
				break;
			default:
				return super.handleClick(view);
		}
		return true;
	}

	@Override
	public void showNetworkError() {
		// The listener is set every time the view is shown, but setOnClickListener replaces the
		// previous one, so repeated errors don't stack listeners.
		View settingView = superRecyclerView.showNetworkErrorView();
		if (settingView != null) {
			final TextView settingButton = (TextView) settingView.findViewById(R.id.norridor_toSetting);
			if(null != settingButton){
				settingButton.setOnClickListener(this);
			}
		}
	}

	@Override
	public void showLoadError() {
		View updateView = superRecyclerView.showLoadErrorView();
		if (updateView != null) {
			final TextView reloadButton = (TextView) updateView.findViewById(R.id.norridor_toload);
			if(null != reloadButton){
				reloadButton.setOnClickListener(this);
			}
		}
	}

	@Override
	protected boolean isPagingEnabled() {
		return true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = super.onCreateView(inflater, container, savedInstanceState);

		superRecyclerView.setRefreshListener(this);
		//刷新颜色
		superRecyclerView.setRefreshingColorResources(R.color.holo_orange_light, R.color.holo_blue_light,
		        R.color.holo_green_light, R.color.holo_red_light);
		superRecyclerView.setupMoreListener(this, 1);

		return rootView;
	}

	@Override
	public void onRefresh() {
		// Paging is turned back on because a refresh starts again from page one, and logResult
		// clears the old rows when that page arrives.
		needsRefresh = isPagingEnabled();
		loader.loadFirstPage();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	protected LinearLayoutManager createLayoutManager(){
		return new LinearLayoutManager(getActivity());
	}

}
