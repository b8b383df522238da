/*
 * Gives a page fragment a load lifecycle around a PageLoadController. The view is inflated from
 * getLayoutId. The loader is built in onViewCreated with this fragment as its parser and
 * load-state listener, is resumed or reloaded in onResume, and is cancelled in onDestroyView.
 * Loaded JSON is parsed through ApiUrls.fromJson. Errors are split into network errors and other
 * load errors, each shown by a subclass method, and subclasses also supply the keys, the state
 * views and the cache choice.
 */
package com.norridor.nohelper.listfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norridor.nohelper.api.ApiUrls;
import com.norridor.nohelper.page.ItemCountProvider;
import com.norridor.nohelper.base.LoadStateListener;
import com.norridor.nohelper.network.NetworkException;
import com.norridor.nohelper.loader.JsonParser;
import com.norridor.nohelper.loader.PageLoadController;

import net.android.common.json.BaseJson;
import net.android.common.util.ViewUtils;

/**
 * 具备加载状态
 */
public abstract class BaseFragment<ProtocolJson extends BaseJson> extends com.norridor.nohelper.base.BaseFragment implements JsonParser, LoadStateListener<ProtocolJson>, ItemCountProvider<ProtocolJson> {

    protected boolean loaded = false;

    /**
     * Null until onViewCreated builds it; onResume and onDestroyView call it without a check, so
     * they rely on that order.
     */
    protected PageLoadController<ProtocolJson> dataLoader;

    /**
     * Read only in onResume: when it is set and the loader is not paused, a resume schedules an
     * ordered load.
     */
    protected boolean needRefresh = false;

    protected View rootView;

    /**
     * 获取缓存的Key
     */
    protected abstract String getPageKey();

    /**
     * 得到数据key
     */
    protected abstract String getDataKey();

    protected abstract View getProgressView();

    protected abstract View getEmptyView();

    protected abstract View getNetworkErrorView();

    protected abstract View getLoadErrorView();

    /**
     * Shows the network error view (no connection), with its settings button.
     */
    public abstract void showNetworkError();

    /**
     * Shows the load error view, with its retry button.
     */
    public abstract void showLoadError();

    /**
     * 缓存是否启用
     */
    protected abstract boolean isCacheEnabled();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    /**
     * Class-typed entry point; parse forwards its untyped arguments here.
     */
    public ProtocolJson parseJson(String jsonStr, Class<ProtocolJson> cls) {
        return ApiUrls.fromJson(jsonStr, cls);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the loader built for this view; the next onViewCreated makes a new one.
        dataLoader.cancelLoad();
    }

    @Override
    public void onError(Exception ex) {
        if (ex instanceof NetworkException) {
            showNetworkError();
        } else {
            showLoadError();
        }
    }

    /**
     * Empty hooks here; ListFragment overrides both to update its list, calling super first.
     */
    @Override
    public void logLoadResult(boolean fromNetwork, boolean succeeded, boolean isFirstPage) {

    }

    @Override
    public void logResult(boolean fromNetwork, boolean succeeded, boolean isFirstPage, int errorCode, ProtocolJson result) {

    }

    @Override
    public void onResume() {
        super.onResume();

        // The paused flag is read before it is set to true below. onViewCreated clears it, so the
        // first resume after a new view can schedule this load when needRefresh is set, as
        // ListFragment arranges in its own onViewCreated.
        if (!dataLoader.isPaused() && needRefresh) {
            dataLoader.scheduleOrderedLoad();
        }
        dataLoader.setPaused(true);

        // A loader that has not yet succeeded is reloaded on every resume.
        if (!dataLoader.isSuccess()) {
            dataLoader.reload(true);
        }
    }

    @Override
    public void showLoadingState(boolean loading, boolean isFirstPage) {
        boolean noData = !this.hasData();
        // The empty and error views are always hidden here. The progress view shows only
        // while loading with no data, and hasData is false by default.
        getEmptyView().setVisibility(View.GONE);
        getLoadErrorView().setVisibility(View.GONE);
        getNetworkErrorView().setVisibility(View.GONE);
        ViewUtils.setVisibility(getProgressView(), noData && loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public Object parse(String jsonStr, Class cls) {
        return parseJson(jsonStr, cls);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Built per view, not in onCreate, so each new view gets a fresh loader. The first load
        // uses the cache only if isCacheEnabled allows it; without it the cached reply is cleared.
        dataLoader = new PageLoadController<ProtocolJson>(getActivity(), this, this, getDataKey(), !isCacheEnabled());
        dataLoader.reload(isCacheEnabled());
        dataLoader.setPaused(false);
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    /**
     * Subclasses that hold data override this; ListFragment counts a parsed header or any item.
     */
    @Override
    public boolean hasData() {
        return false;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
