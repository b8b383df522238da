/*
 * Lets the page loader work without knowing the page. The loader asks it for the request of the
 * first or a later page. It then reports loading state, errors and results back, passing
 * isFirstPage with each step so the page can tell the first page from later ones. hasData tells
 * whether anything is already shown.
 */
package com.norridor.nohelper.base;

import net.android.common.request.RequestProtocol;

/**
 * What PageLoadController calls back into while it loads a page.
 */
public interface LoadStateListener<T extends net.android.common.json.BaseJson> {

	RequestProtocol<T> createProtocol(boolean isFirstPage);

	void onError(Exception exception);

	void showLoadingState(boolean loading, boolean isFirstPage);

	void logLoadResult(boolean fromNetwork, boolean succeeded, boolean isFirstPage);

	void logResult(boolean fromNetwork, boolean succeeded, boolean isFirstPage, int errorCode, T data);

	boolean hasData();

}
