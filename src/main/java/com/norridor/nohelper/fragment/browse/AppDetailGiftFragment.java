/*
 * Shows a paged list of past gifts for one app, fetched from the gift-detail URL built from the
 * page number and the app id. Each AppDetailJson response feeds two readers: parseList takes the
 * past gift list and parseData takes the app header. reload hands that header to the adapter, and
 * showLoadingState uses it to show or hide headerView. The app id must be read in onCreate before
 * createProtocol builds a URL. Clicking a gift opens its detail page and logs an analytics event.
 */
package com.norridor.nohelper.fragment.browse;

import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.norridor.android.ui.callback.ItemClickListener;
import com.norridor.nohelper.R;
import com.norridor.nohelper.adapter.AppDetailGiftAdapter;
import com.norridor.nohelper.api.ApiUrls;
import com.norridor.nohelper.entity.AppDetailHeader;
import com.norridor.nohelper.entity.AppDetailJson;
import com.norridor.nohelper.entity.ListItem_Gift;
import com.norridor.nohelper.account.GiftDetailFragment;
import com.norridor.nohelper.listfragment.RefreshListFragment;
import com.norridor.nohelper.page.ListPageAdapter;
import net.android.common.util.ViewUtils;
import com.tendcloud.tenddata.TCAgent;

import net.android.common.request.JsonRequest;

import ru.noties.scrollable.CanScrollVerticallyDelegate;

import java.util.List;

public class AppDetailGiftFragment extends RefreshListFragment<ListItem_Gift, AppDetailHeader, AppDetailJson> implements ItemClickListener<ListItem_Gift>, ListPageAdapter<AppDetailHeader, AppDetailJson>, CanScrollVerticallyDelegate {

    /**
     * Stays 0 unless the arguments hold "appId"; sent as the app id in every page request.
     */
    private int appId;

    /**
     * Stores the id under "appId", the key onCreate looks for.
     */
    public static AppDetailGiftFragment newInstance(int appId) {
		AppDetailGiftFragment fragment = new AppDetailGiftFragment();
		Bundle args = new Bundle();
        args.putInt("appId", appId);
		fragment.setArguments(args);
		return fragment;
	}

    @Override
    public View createView(LayoutInflater inflater, ListView listView) {
        // do nothing
        return null;
    }

    /**
     * Throwable is caught so a failing analytics call never reaches the click handler.
     */
    private void reportGiftClick() {
        try {
            TCAgent.onEvent(getActivity(), getString(R.string.id_game), getString(R.string.label_game_gift_click));
        } catch (Throwable e) {

        }
    }

    @Override
    protected String getTitle() {
        // Also passed to the adapter's constructor in onCreate.
        return getString(R.string.text_app_gift_detail);
    }

    /**
    * 获取列表数据
    */
    @Override
    public List<ListItem_Gift> parseList(AppDetailJson data) {
        // Null when the response or its data part is missing; parseData applies the same check to
        // the same response.
        if (data != null && data.getData() != null) {
            return data.getData().getPastGiftList();
        }
        return null;
    }

    @Override
    public JsonRequest<AppDetailJson> createProtocol(boolean refresh) {
        // A refresh always asks for page 1; otherwise the base class supplies the next page.
        int page = refresh ? 1 : getNextPage();

        String url = ApiUrls.getGameDetailGiftUrl(page, appId);

        return new JsonRequest<>(url, AppDetailJson.class);
    }

    @Override
    public void onItemClick(ListItem_Gift data, View view, int position) {
        if (data != null) {
            try {
                // Opens the detail page, then sets the title to the app name, then logs the click;
                // if one step throws, the later steps are skipped and the error is dropped.
                addFragment(GiftDetailFragment.newInstance(data.getUrl(), false));
                setTitle(data.getAppName());
                reportGiftClick();
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void showLoadingState(boolean loading, boolean isFirstPage) {
        // The header view is shown only once a header has been parsed, and this check runs before
        // the base class updates its loading state.
        if (header != null) {
            ViewUtils.setVisibility(headerView, View.VISIBLE);
        } else {
            ViewUtils.setVisibility(headerView, View.GONE);
        }
        super.showLoadingState(loading, isFirstPage);
    }

    @Override
    protected boolean useHeader() {
        return true;
    }

    @Override
    protected BaseAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void reload() {
        try {
            // The header is handed only to a AppDetailGiftAdapter, and only when it is not null;
            // exceptions are swallowed.
            if (adapter instanceof AppDetailGiftAdapter && header != null) {
                ((AppDetailGiftAdapter) adapter).setHeader(header);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public boolean isCacheEnabled() {
		return false;
	}

    @Override
    public int getLayoutId() {
        return R.layout.listfragment_app_detail_gift_result;
    }

    @Override
    public AppDetailHeader parseData(AppDetailJson data) {
        // Null under the same conditions as parseList, which leaves headerView hidden and the
        // adapter without a header.
        if (data != null && data.getData() != null) {
            return data.getData().getAppDetailHeader();
        }
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        // Expects arguments to be set, as newInstance does; without "appId" the id stays 0.
        if (bundle.containsKey("appId")) {
            appId = bundle.getInt("appId");
        }

        // Built after appId is known, over the shared items list, with this fragment as the item
        // click listener.
        adapter = new AppDetailGiftAdapter(getActivity(), items, this, getTitle());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Swipe refresh is disabled again on every resume, not once at creation.
        superListView.getSwipeRefreshLayout().setEnabled(false);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Delegates to the list view, so the outer layout scrolls only while the list cannot move
        // further in that direction.
        return ViewCompat.canScrollVertically(this.listView, direction);
    }
}
