/*
 * Shows a paged recycler list of apps for one category, quality or recommended, picked by the "id"
 * argument, with the "subject" argument as the screen title. onCreate reads both arguments before
 * the base class sets up, createProtocol turns the category and page into a request, and parseList
 * pulls the app list from each response. Tapping an app opens its detail page, sets the title to
 * its name and logs an analytics event; onResume puts the subject back as the title.
 */
package com.norridor.nohelper.fragment.browse;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norridor.android.util.Constants;
import com.norridor.nohelper.R;
import com.norridor.nohelper.adapter.AppRecyclerAdapter;
import com.norridor.nohelper.adapter.recycler.base.BaseRecyclerAdapter;
import com.norridor.nohelper.api.ApiUrls;
import com.norridor.nohelper.entity.AppListJson;
import com.norridor.nohelper.entity.ListItem_App;
import com.norridor.nohelper.account.AppDetailFragment;
import com.norridor.nohelper.fragment.base.BaseRefreshListFragment;
import com.norridor.nohelper.page.ItemEventListener;
import com.norridor.nohelper.widget.RecyclerDividerDecoration;
import com.tendcloud.tenddata.TCAgent;

import net.android.common.request.JsonRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppListFragment extends BaseRefreshListFragment<ListItem_App, Void, AppListJson> implements ItemEventListener {
    private BaseRecyclerAdapter adapter;
    /**
     * Matched in createProtocol against TYPE_QUALITY and TYPE_RECOMMEND; stays 0 without
     * arguments.
     */
    private int listType = 0;
    private String subject;

    /**
     * The keys "id" and "subject" must match those read in onCreate.
     */
    public static AppListFragment newInstance(int id, String subject) {
		AppListFragment fragment = new AppListFragment();
		Bundle args = new Bundle();
        args.putInt("id", id);
        args.putString("subject", subject);
		fragment.setArguments(args);
		return fragment;
	}

    private void reportAppClick(ListItem_App data) {
        try {
            // Sized for the two entries: the app name under the escaped key and the app id as text
            // under "ID".
            Map<String,String> params = new HashMap<String,String>(2);
            params.put("\u540d\u5b57", data.getAppName());
            params.put("ID", String.valueOf(data.getAppId()));
            TCAgent.onEvent(getActivity(), getString(R.string.id_list), getString(R.string.label_click_game), params);
        } catch (Throwable e) {

        }
    }


    @Override
	public JsonRequest<AppListJson> createProtocol(boolean refresh) {
		// Refresh restarts at page 1; otherwise the base class supplies the next page.
		int page = refresh ? 1 : getNextPage();
		
		String url = null;
		
        // Only TYPE_QUALITY and TYPE_RECOMMEND produce a URL; any other listType loads nothing.
        if (listType == Constants.TYPE_QUALITY) {
            url = ApiUrls.getQualityAppUrl(page);
        } else if (listType == Constants.TYPE_RECOMMEND) {
            url = ApiUrls.getRecommendUrl(page);
        }
		
		// Returns no request at all rather than one with a null URL.
		return url == null ? null : new JsonRequest<>(url, AppListJson.class);
	}

    @Override
    public List<ListItem_App> parseList(AppListJson data) {
        if (data != null && data.getData() != null) {
            return data.getData().getList();
        }
        return null;
    }

    @Override
	public boolean isCacheEnabled() {
		return false;
	}

    @Override
    public int getLayoutId() {
        return R.layout.rvfragment_label_app;
    }

	@Override
	public void onItemClick(Object data, View view, int position) {
        // Items of other types are ignored.
        if (data instanceof ListItem_App) {
            // Passes the app id and package name with false, whereas the gift index passes an
            // empty package name with true for games.
            addFragment(AppDetailFragment.newInstance(((ListItem_App) data).getAppId(), ((ListItem_App) data).getPackageName(), false));
            setTitle(((ListItem_App) data).getAppName());
            reportAppClick((ListItem_App) data);
        }
	}

    @Override
    public boolean onItemLongClick(Object data, View view, int position) {
        // Returning false leaves long clicks unconsumed.
        return false;
    }

    @Override
    protected BaseRecyclerAdapter<ListItem_App> getAdapter() {
        return adapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Arguments are read before super.onCreate so listType and subject are already set when
        // the base setup runs.
        Bundle bundle = getArguments();
        if (bundle != null) {
            listType = bundle.getInt("id");
            subject = bundle.getString("subject");
        }
        super.onCreate(savedInstanceState);
        adapter = new AppRecyclerAdapter(getActivity(), items, this);
    }

    @Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// Clearing after super removes every item, so this screen shows no options menu items;
		// setHasOptionsMenu in onViewCreated makes this callback run.
		menu.clear();
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // recyclerView is set up by the base onCreateView, so the animator and a divider
        // decoration are added only after that call.
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        RecyclerDividerDecoration dividerDecoration = new RecyclerDividerDecoration(getActivity(), 1);
        recyclerView.addItemDecoration(dividerDecoration);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the fragment resumes, replacing the app name that onItemClick sets with
        // the subject.
        setTitle(subject);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
    }
}
