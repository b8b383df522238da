/*
 * Home list fragment built on RefreshListFragment: it supplies one request to the home url,
 * unpacks the tag list from the JSON and shows it through HomeTagAdapter. Paging and caching are
 * off, so every refresh reloads the whole list from the network. The fragment is its own click,
 * search and tag listener, and each action pushes a new fragment with addFragment.
 */
package com.norridor.nohelper.account;

import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;

import com.norridor.nohelper.R;
import com.norridor.nohelper.adapter.HomeTagAdapter;
import com.norridor.nohelper.adapter.HomeTagListener;
import com.norridor.nohelper.api.ApiUrls;
import com.norridor.nohelper.entity.ListItem_App;
import com.norridor.nohelper.entity.ListItem_Home;
import com.norridor.nohelper.entity.json.IndexHomeJson;
import com.norridor.nohelper.fragment.browse.AppListFragment;
import com.norridor.nohelper.fragment.browse.GiftIndexFragment;
import com.norridor.nohelper.listfragment.RefreshListFragment;
import com.norridor.nohelper.widget.SearchActionListener;
import com.norridor.nohelper.widget.SearchLayout;

import net.android.common.request.JsonRequest;
import net.android.common.request.RequestProtocol;

import java.util.List;

/**
 * The home page: the search box and the way to the gift list above the server's tags, each with
 * its games (one page, pulled to refresh). A search opens its results, a tag its game list, a game
 * its detail page.
 */
public class HomeFragment extends RefreshListFragment<ListItem_Home, Void, IndexHomeJson> implements HomeTagListener,
        SearchActionListener {

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public RequestProtocol<IndexHomeJson> createProtocol(boolean isFirstPage) {
        // isFirstPage is ignored because paging is off; every load builds the same request.
        return new JsonRequest<>(ApiUrls.getHomeUrl(), IndexHomeJson.class);
    }

    @Override
    public List<ListItem_Home> parseList(IndexHomeJson data) {
        // A missing body or data object yields null rather than an empty list, and
        // RefreshListFragment receives that null as is.
        return data != null && data.getData() != null ? data.getData().getList() : null;
    }

    @Override
    protected BaseAdapter getAdapter() {
        // Returns the inherited adapter field assigned in onCreate; before onCreate runs it is
        // null.
        return adapter;
    }

    @Override
    protected boolean isPagingEnabled() {
        return false;
    }

    @Override
    protected boolean isCacheEnabled() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.listfragment_home;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in onCreate, before any view exists, so the adapter wraps the inherited items list
        // from the start; the fragment passes itself as the HomeTagListener.
        adapter = new HomeTagAdapter(getActivity(), items, this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SearchLayout search = (SearchLayout) view.findViewById(R.id.layout_search);
        search.setOnSearchActionListener(this);
        search.setAutoPopupPrompt(true);
        // The fragment itself takes this click; handleClick below picks out the gift index view.
        view.findViewById(R.id.tv_home_gift_index).setOnClickListener(this);
    }

    @Override
    protected boolean handleClick(View v) {
        // Only the gift index view is handled here; returning true marks the click as consumed,
        // and any other view goes to the superclass.
        if (v.getId() == R.id.tv_home_gift_index) {
            addFragment(GiftIndexFragment.newInstance());
            return true;
        }
        return super.handleClick(v);
    }

    @Override
    public void onSearch(String keyword) {
        // The keyword goes unchanged to the search results fragment.
        addFragment(SearchComplexFragment.newInstance(keyword));
    }

    @Override
    public void onHomeTagClick(ListItem_Home item, View view, int position) {
        // The tag id is the list's type.
        addFragment(AppListFragment.newInstance(item.getId(), item.getName()));
    }

    @Override
    public void onAppClick(ListItem_App item, int position) {
        addFragment(AppDetailFragment.newInstance(item.getAppId(), item.getPackageName(), false));
    }
}
