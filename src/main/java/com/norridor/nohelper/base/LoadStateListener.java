package com.norridor.nohelper.base;

import net.android.common.request.RequestProtocol;

/**
 * What PageLoadController calls back into while it loads a page.
 */
public interface LoadStateListener<T extends net.android.common.json.BaseJson> {

	RequestProtocol<T> createProtocol(boolean isAPILoading);

	void onError(Exception exception);

	void showLoadingState(boolean isAPILoading, boolean isNetworkChanged);

	void logLoadResult(boolean fromNetwork, boolean isDataLoaded, boolean isAPILoading);

	void logResult(boolean isNetHasErr, boolean isDataLoaded, boolean isAPILoading, int loadWay, T jsonModel);

	boolean hasData();

}
