/*
 * Forwards each parsed response to its PageLoadController, remembering whether the load was for
 * the first page.
 */
package com.norridor.nohelper.loader;

import com.norridor.nohelper.network.ResultListener;

import net.android.common.json.BaseJson;

class LoadResultCallback implements ResultListener {

    final PageLoadController presenter;
    final boolean isFirstPage;

    LoadResultCallback(PageLoadController presenter, boolean isFirstPage) {
        this.presenter = presenter;
        this.isFirstPage = isFirstPage;

    }

    @Override
    public void onResult(Object result) {

        handleResult((BaseJson) result);
    }

    public void handleResult(BaseJson result) {

        // A response not served from cache counts as from network; its code becomes errorCode.
        presenter.onLoadResult(isFirstPage, !presenter.loader.isFromCache(), result.getCode(), result);
    }
}
