/*
 * Base for fragments that load one page of protocol JSON. onViewCreated builds a
 * PageLoadController with this fragment as both listener and parser, and starts the first reload.
 * The controller then calls back into showLoadingState, logResult, logLoadResult and onError. Its
 * request parses through parse, then parseJson, then ApiUrls.fromJson. onResume retries a failed
 * load and onDestroyView cancels it.
 */
package com.norridor.nohelper.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norridor.nohelper.api.ApiUrls;
import com.norridor.nohelper.page.ItemCountProvider;
import com.norridor.nohelper.network.NetworkException;
import com.norridor.nohelper.loader.JsonParser;
import com.norridor.nohelper.loader.PageLoadController;

import net.android.common.json.BaseJson;
import net.b.a.a.a.log.AppLogger;

/**
 * 加載數據基類
 *
 */
public abstract class BaseLoadFragment<ProtocolJson extends BaseJson> extends BaseFragment implements JsonParser, LoadStateListener<ProtocolJson>,ItemCountProvider<ProtocolJson> {

    /**
     * 页面加载控制器
     */
    public PageLoadController<ProtocolJson> loader;

    /**是否正在加载中*/
    protected boolean loading = false , pendingLoad = false;
    protected View rootView;

    /**
     * 获取空视图
     */
    protected abstract View getEmptyView();

    /**
     * 获取正在更新时提示的视图
     */
    protected abstract View getUpdateView();

    /**
     * 获取前往设置时提示的视图
     */
    protected abstract View getSettingView();

    /**
     * 获取页面标识
     */
    protected abstract String getPageKey();

    /**
     * 获取进度视图
     */
    protected abstract View getProgressView();

    /**
     * 是否首次加载数据
     */
    protected abstract boolean shouldLoadFirst();

    /**
     * Shows the network error view (no connection), with its settings button.
     */
    public abstract void showNetworkError();

    /**
     * Shows the load error view, with its retry button.
     */
    public abstract void showLoadError();

    public ProtocolJson parseJson(String json, Class<ProtocolJson> clazz) {
        return ApiUrls.fromJson(json, clazz);
    }

    @Override
    public void onError(Exception exception) {
        AppLogger.formatMessage("错误：%s", new Object[]{exception.toString()});
        // A NetworkException gets the settings prompt of showNetworkError; any other failure gets
        // the retry prompt of showLoadError.
        if (exception instanceof NetworkException) {
            showNetworkError();
        } else {
            showLoadError();
        }
    }

    @Override
    public Object parse(String json, Class clazz) {
        return parseJson(json, clazz);
    }

    /**
     * 显示加载状态UI
     */
    @Override
    public void showLoadingState(boolean loading, boolean isFirstLoading) {

        AppLogger.formatMessage("是否正在加载中：%s,是否首页:%s", loading, isFirstLoading);

        boolean hasData = hasData();

        getEmptyView().setVisibility(View.GONE);
        getUpdateView().setVisibility(View.GONE);
        getSettingView().setVisibility(View.GONE);
        // The progress view shows only while loading with no data. For example, loading=true with
        // hasData=false gives VISIBLE, while loading=true with hasData=true gives GONE.
        net.android.common.util.ViewUtils.setVisibility(getProgressView(), hasData || !loading ? View.GONE : View.VISIBLE);
    }

    @Override
    public void logLoadResult(boolean fromNetwork, boolean succeeded, boolean isFirstLoading) {

        AppLogger.formatMessage("是否来自网络：%s,是否成功:%s,是否是首页：%s"
                , fromNetwork, succeeded, isFirstLoading);
    }

    @Override
    public void logResult(boolean fromNetwork, boolean succeeded, boolean isFirstLoading, int errorCode, ProtocolJson data) {

        AppLogger.formatMessage("是否来自网络：%s,是否成功:%s,是否是首页：%s,错误码是：%s,数据是：%s"
                , fromNetwork, succeeded, isFirstLoading, errorCode, data);
    }

    public void setPendingLoad(boolean pendingLoad) {
        this.pendingLoad = pendingLoad;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates getLayoutId() without a parent, so a subclass needs to override it with a real
        // layout; BaseFragment returns 0.
        rootView = inflater.inflate(getLayoutId(), null);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // cancelLoad also marks the controller cancelled and wakes any ordered load still waiting
        // on this page.
        loader.cancelLoad();//取消网络请求
    }


    @Override
    public boolean hasData() {
        // With no data, the progress view appears for every load and any network failure reaches
        // onError.
        return false;
    }


    @Override
    public void onResume() {
        super.onResume();
        // An ordered load is scheduled only on a resume that comes before paused is set, that is
        // the first one after onViewCreated, and only if pendingLoad was requested.
        if (!loader.isPaused() && pendingLoad) {
            loader.scheduleOrderedLoad();
        }
        loader.setPaused(true);
        // isSuccess is false only after a NetworkException, so a resume retries a connection
        // failure; reload does nothing while a load is busy.
        if (!loader.isSuccess()) {
            loader.reload(true);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // isCacheEnabled() fills the controller's refresh flag, which reload later hands to
        // startLoad.
        loader = new PageLoadController<>(getActivity(),
                this, this, getPageKey(), isCacheEnabled());

        // reload always loads the first page, and shouldLoadFirst() becomes the request's cache
        // switch.
        loader.reload(shouldLoadFirst());
        loader.setPaused(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
