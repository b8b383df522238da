package com.norridor.nohelper.fragment.base;

public interface ListCallback<T extends net.android.common.json.BaseJson> {

	net.android.common.loader.DataLoader<T> createLoader(boolean isAPILoading);

	void onError(Exception exception);

	void showLoadingState(boolean isAPILoading, boolean isNetworkChanged);

	void logLoadResult(boolean fromNetwork, boolean isDataLoaded, boolean isAPILoading);

	void logResult(boolean isNetHasErr, boolean isDataLoaded, boolean isAPILoading, int loadWay, T jsonModel);

	void bindSettingView();

	boolean hasData();

	void bindUpdateView();

	boolean isRefreshNeeded();

}
