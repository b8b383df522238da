/*
 * Base for detail pages whose layout holds a SuperContentView. onCreateView pulls the state views
 * from it, and the loading flow of BaseLoadFragment switches it between content, empty,
 * network-error and load-error displays. Each result is converted by toData into the data field,
 * and hasData reports whether that field is non-null. The error views' buttons are wired to this
 * fragment, and handleClick turns their clicks into a reload or a trip to system settings.
 */
package com.norridor.nohelper.base;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.malinskiy.SuperContentView;
import com.norridor.nohelper.R;

import net.android.common.json.BaseJson;

/**
 * 詳情基類
 *
 */
public abstract class DetailFragment<DataJson,ProtocolJson extends BaseJson> extends BaseLoadFragment<ProtocolJson>
        implements View.OnClickListener{

    //加载视图
    protected View progressView, emptyView, settingView, updateView,moreProgressView, detailContent;
    protected SuperContentView contentView;

    protected abstract DataJson toData(ProtocolJson json);

    protected DataJson data;

    @Override
    public void showLoadingState(boolean loading, boolean isFirstLoading) {

        super.showLoadingState(loading, isFirstLoading);

        boolean hasData = hasData();

        // Content shows whenever data is held, and the empty view only once loading has ended
        // without data. While loading with no data, the content view is left as it is.
        if(hasData){
            contentView.showContent();
        }else if(!hasData && !loading){  //当前无数据且非正在加载
            contentView.showEmptyView();
        }
    }

    @Override
    public void logLoadResult(boolean fromNetwork, boolean succeeded, boolean isFirstLoading) {
        super.logLoadResult(fromNetwork, succeeded, isFirstLoading);
    }

    /**
     * 请求结果处理
     */
    @Override
    public void logResult(boolean fromNetwork, boolean succeeded, boolean isFirstLoading, int errorCode, ProtocolJson data) {
        super.logResult(fromNetwork, succeeded, isFirstLoading, errorCode, data);

        // A successful network answer with code 0 marks the controller loading, so a pending
        // ordered load will not reload over it.
        if (succeeded && data != null && fromNetwork && errorCode == 0) {
            loader.setLoading(true);
        }
        // Runs for every result, so data is replaced by whatever toData makes of it. The
        // controller calls this before showLoadingState, which then sees the new hasData.
        this.data = toData(data);
    }


    @Override
    protected boolean shouldLoadFirst() {
        // reload in onViewCreated passes this on as the first request's cache switch, so that
        // request goes uncached.
        return false;
    }

    /**
     * 点击事件处理
     */
    @Override
    protected boolean handleClick(View view) {

        switch (view.getId()) {
            case R.id.norridor_toload:
                contentView.hideLoadError();
                // Restarts the first page; the retry is ignored if a load is still busy.
                loader.reload(true);
                break;
            case R.id.norridor_toSetting:
                contentView.hideNetworkError();
                startActivity(new Intent(Settings.ACTION_SETTINGS));
                break;
            default:
                return super.handleClick(view);
        }
        return true;
    }

    @Override
    public void showNetworkError() {
        // The returned view may be null. The listener is set each time the view is shown, which
        // the settings case of handleClick relies on.
        View errorView = contentView.showNetworkError();
        if (errorView != null) {
            TextView settingBtn = (TextView) errorView.findViewById(R.id.norridor_toSetting);
            if (settingBtn != null) {
                settingBtn.setOnClickListener(this);
            }
        }
    }

    @Override
    public boolean hasData() {
        return data != null;
    }

    @Override
    public void showLoadError() {

        View errorView = contentView.showLoadError();
        if (errorView != null){
            TextView reloadButton = (TextView) errorView.findViewById(R.id.norridor_toload);
            if (reloadButton != null){
                reloadButton.setOnClickListener(this);
            }
        }
    }

    @Override
    public boolean isCacheEnabled() {
        // Passed as the controller's refresh flag, so cached entries are not cleared before loads.
        return false;
    }

    @Override
    protected View getEmptyView() {
        return emptyView;
    }

    @Override
    protected String getPageKey() {
        // Fully qualified class name, so every instance of one detail class shares the same load
        // key.
        return getClass().getName();
    }

    @Override
    protected View getProgressView() {
        return progressView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);

        // The layout must contain R.id.norridor_common_detail as a SuperContentView.
        contentView = (SuperContentView)rootView.findViewById(R.id.norridor_common_detail);
        // The state views are taken here, before onViewCreated starts the first load, because
        // showLoadingState sets their visibility.
        detailContent = contentView.getContentView();
        settingView = contentView.getSettingView();
        updateView = contentView.getUpdateView();
        emptyView = contentView.getEmptyView();
        progressView = contentView.getProgressView();
        moreProgressView = contentView.getMoreProgressView();
        return rootView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the base started loading, so the first onResume schedules no ordered load.
        setPendingLoad(false);
    }

    @Override
    protected View getSettingView() {
        return settingView;
    }

    @Override
    protected View getUpdateView() {
        return updateView;
    }

}
