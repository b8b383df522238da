/*
 * Shows the installed version name and lets the user check for a newer one. A click on the check
 * button runs UpdateCheckTask on AsyncExecutor with this fragment as its Callback and logs an
 * analytics event. The task's answer comes back through onStatus, which shows an error toast with
 * the status number, or onResult, which shows a toast only for a null result. setHasOptionsMenu in
 * onViewCreated makes onCreateOptionsMenu run, and that method clears the menu.
 */
package com.norridor.nohelper.account;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norridor.android.entity.AppPackageInfo;
import com.norridor.android.callback.Callback;
import com.norridor.nohelper.R;
import com.norridor.nohelper.base.BaseFragment;
import com.norridor.nohelper.request.UpdateCheckTask;
import com.tendcloud.tenddata.TCAgent;

import net.android.common.util.DeviceUtil;
import net.b.a.a.a.task.AsyncExecutor;

public class AboutFragment extends BaseFragment implements Callback<AppPackageInfo> {

    public static Fragment newInstance() {
        Fragment f = new AboutFragment();

        return f;
    }

    /**
     * Logs the check-version click as an analytics event. Any exception is swallowed, so tracking
     * cannot stop the click from being handled.
     */
    private void trackCheckVersionClick() {
        try {
            TCAgent.onEvent(getActivity(), getString(R.string.main_about), getString(R.string.about_check_ver));
        } catch (Exception e) {

        }
    }

    /**
     * The status number is appended to the error text. For example, status 500 shows that text
     * followed by "500". getString throws once the fragment is detached, and the try keeps that
     * from escaping.
     */
    @Override
    public void onStatus(int status) {
        try {
            showToast(getString(R.string.text_update_err) + status);
        } catch (Exception e) {
        }
    }

    /**
     * Only a null result is shown, as the text_update_new toast. A non-null result shows nothing
     * here.
     */
    @Override
    public void onResult(AppPackageInfo result) {
        try {
            if (null == result) {
                showToast(getString(R.string.text_update_new));
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected boolean onViewClicked(View view) {
        try {
            switch (view.getId()) {
                case R.id.checkNewVer:
                    // Each click starts a new task. The fragment is passed as the Callback, so the
                    // answer returns to onStatus or onResult.
                    AsyncExecutor.execute(new UpdateCheckTask(getActivity(), AboutFragment.this));
                    trackCheckVersionClick();
                    return true;
            }
        } catch (Exception e) {

        }

        return super.onViewClicked(view);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing after super removes every item added to this menu, so this page shows none.
        menu.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);

        //显示当前版本
        TextView curVersionTv = (TextView) view.findViewById(R.id.curVersionTv);
        // The version name is filled into the text_update_now format string.
        curVersionTv.setText(getString(R.string.text_update_now, DeviceUtil.getVersionName(getActivity())));

        //检查新版本
        view.findViewById(R.id.checkNewVer).setOnClickListener(this);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(getString(R.string.leftmenu_about));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without this call, onCreateOptionsMenu is not called for this fragment and the menu is
        // not cleared.
        setHasOptionsMenu(true);
    }


}
