/*
 * Shows the downloader's download list in an expandable list with sticky headers, plus an empty
 * view when the list has no entries. The fragment registers as download and status listener on the
 * AppDownloader singleton in onViewCreated and removes itself in onDestroyView. Callbacks are
 * posted to the UI thread as DownloadingProgressTask or DownloadingRefresher, which reach the
 * package-private adapter and updateEmptyView.
 */
package com.norridor.nohelper.fragment.browse;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norridor.android.download.AppDownloader;
import com.norridor.android.download.DownloadListener;
import com.norridor.android.download.AppStatusListener;
import com.norridor.android.entity.OwSimpleAppInfo;
import com.norridor.android.widget.StickyListHeadersListViewExpandable;
import com.norridor.nohelper.R;
import com.norridor.nohelper.adapter.DownloadListAdapter;
import com.norridor.nohelper.base.BaseFragment;

import java.util.List;

public class ContentFragment extends BaseFragment implements DownloadListener, AppStatusListener {

    /**
     * Package-private so the UI-thread runnables in this package can reach it.
     */
    DownloadListAdapter adapter;
    private List<OwSimpleAppInfo> apps;
    private View emptyView;

    public static ContentFragment newInstance() {
        return new ContentFragment();
    }

    @Override
    protected boolean handleClick(View v) {
        boolean result = true;
        // Returns true only for the go-and-see button; other clicks go to the base class.
        switch (v.getId()) {
            case R.id.tv_downloading_goandsee: {
                returnToHome();
            }
            break;
            default:
                result = super.handleClick(v);
                break;

        }
        return result;
    }

    final void updateEmptyView() {
        // Needs apps non-null and emptyView found in onViewCreated; an empty list shows the empty
        // view.
        if (apps.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        apps = AppDownloader.getInstance(getActivity()).getDownloadList();
        adapter = new DownloadListAdapter(apps, getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.listfragment_app_downloading, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.clearItems();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onViewCreated so no callback touches the views after they
        // are gone.
        AppDownloader.getInstance(getActivity()).removeDownloadListener(this);
        AppDownloader.getInstance(getActivity()).removeStatusListener(this);
    }

    @Override
    public void onAppStatusChanged(OwSimpleAppInfo info) {
        // Status callbacks may arrive off the UI thread, so the refresh is posted to it;
        // getActivity must still be non-null here.
        getActivity().runOnUiThread(new DownloadingRefresher(this));
    }

    @Override
    public void onDownloadProgress(String filePath, int progress, long speed) {
        getActivity().runOnUiThread(new DownloadingProgressTask(this, filePath, progress, speed));
    }

    @Override
    public void onResume() {
        super.onResume();
        apps = AppDownloader.getInstance(getActivity()).getDownloadList();
        // Section counts are rebuilt before the empty view is updated on each resume.
        adapter.refreshSectionCounts();
        updateEmptyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        emptyView = view.findViewById(R.id.layout_downloading_empty);
        View goandSee = view.findViewById(R.id.tv_downloading_goandsee);
        goandSee.setOnClickListener(this);

        StickyListHeadersListViewExpandable listView = (StickyListHeadersListViewExpandable) view.findViewById(R.id.norridor_adapterView);
        listView.setAdapter(adapter);
        adapter.setListView(listView);

        String title = getString(R.string.tag_wrapper_download_manager);
        setTitle(title);

        // Listeners are added last, after the adapter and empty view are ready for the runnables
        // they trigger.
        AppDownloader.getInstance(getActivity()).addDownloadListener(this);
        AppDownloader.getInstance(getActivity()).addStatusListener(this);
    }
}
