package com.norridor.nohelper.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norridor.android.callback2.FragmentSwitcher;
import com.norridor.nohelper.ui.base.DrawerActivity;
import com.norridor.nohelper.util.ToastHelper;

/**
 * 基Fragment
 *
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener{

    /**
     * Set in onAttach only when the activity implements FragmentSwitcher, and cleared in onDetach.
     * Every use checks it for null.
     */
    protected FragmentSwitcher listener;
    protected LayoutInflater inflater;

    /**
     * 显示文字信息
     */
    public static void showToast(String info) {
        // Static, so it can be called without a fragment instance.
        ToastHelper.show(info);
    }

    public void setTitleRes(int resId) {
        // Does nothing unless the host is a DrawerActivity. The same holds for the menu, title and
        // progress calls.
        if (getActivity() instanceof DrawerActivity) {
            ((DrawerActivity) getActivity()).setTitleRes(resId);
        }
    }

    /**
     * 添加Fragment
     */
    public void addFragment(Fragment fragment) {
        if (listener != null)
            listener.addFragment(fragment);
    }

    /**
     * 点击事件
     */
    protected boolean handleClick(View v) {
        // Subclasses return true when they consumed the click. The default passes the click on to
        // the hook's other names, so an override under any of them, at any level, gets it.
        return handleViewClick(v);
    }

    protected boolean handleViewClick(View v) {
        return onViewClicked(v);
    }

    protected boolean onViewClicked(View v) {
        return onChildClick(v);
    }

    protected boolean onChildClick(View v) {
        return onViewClick(v);
    }

    protected boolean onViewClick(View v) {
        return false;
    }

    protected void setMenuRes(int resId) {

        if (getActivity() instanceof DrawerActivity) {
            ((DrawerActivity) getActivity()).setMenuRes(resId);
        }
    }

    public void replaceFragment(Fragment fragment) {
        setTitle("");
        if (listener != null)
            listener.showFragment(fragment);
    }


    public void removeFragment(Fragment fragment) {
        if (listener != null)
            listener.removeFragment(fragment);
    }

    /**
     * Leaves this page the way the back key does.
     */
    public void goBack() {
        if (listener != null)
            listener.handleBackPressed();
    }

    /**
     * Closes every page above the home page.
     */
    protected void returnToHome() {
        if (listener != null)
            listener.clearFragments();
    }

    protected void switchTab(String tabId, boolean byRefresh) {
        if (listener != null)
            listener.switchTab(tabId, byRefresh);
    }

    /**
     * Window soft input mode while this page is shown, e.g. 19 (always hidden, resize) when it
     * attaches and 48 (adjust nothing) when it detaches.
     */
    protected void setSoftInputMode(int mode) {
        if (getActivity() != null)
            getActivity().getWindow().setSoftInputMode(mode);
    }

    protected void openSettings(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
    }

    /**
     * Layout that the loading and web bases inflate; fragments that build their own view keep 0.
     */
    protected int getLayoutId() {
        return 0;
    }

    /**
     * Whether a loading base may answer its first page from the cache.
     */
    protected boolean isCacheEnabled() {
        return false;
    }

    protected void setTitle(String title) {
        // Empty titles are not forwarded, so setTitle("") leaves the activity's title as it is.
        if (!TextUtils.isEmpty(title) && getActivity() instanceof DrawerActivity){
            ((DrawerActivity)getActivity()).setTitle(title);
        }
    }

    /**
     * Title of this page (also the source its list reports): the one shown, unless the page names
     * its own.
     */
    protected String getTitle() {
        return getActivity() == null ? null : String.valueOf(getActivity().getTitle());
    }

    /**
     * 隐藏加载圈
     */
    public void hideProgress(){

        if (getActivity() instanceof DrawerActivity){
            ((DrawerActivity)getActivity()).hideProgress();
        }
    }

    protected boolean isListenerReady() {
        // Whether a switcher is attached: false before onAttach and after onDetach.
        return listener != null;
    }

    /**
     * 显示加载圈
     */
    protected void showLoading() {

        if (getActivity() instanceof DrawerActivity){
            ((DrawerActivity)getActivity()).showProgress();
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if(activity instanceof FragmentSwitcher){
            listener = (FragmentSwitcher) activity;
        }
    }

    @Override
    public final void onClick(View view) {
        // onClick is final, so subclasses handle clicks by overriding handleClick.
        try{
            if (handleClick(view)) {
                return;
            }
        }catch(Exception e){
            // 点击处理中的异常被忽略
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflater = LayoutInflater.from(getActivity());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        setTitle("");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that no switcher calls reach an activity that has been detached.
        listener = null;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

}
