/*
 * A FrameLayout that inflates a main layout and fills it: a SwipeRefreshLayout around a
 * RecyclerView, plus five ViewStubs for first-load progress, more-progress, empty, network error
 * and load error. All five stubs are inflated once at construction, so later calls only switch
 * visibility. Each show method hides the competing states and then reveals one. setAdapter
 * switches to the list and registers an observer that ends the loading states on data changes. A
 * scroll listener calls the OnMoreListener near the end of a linear list. Layout ids may come from
 * XML attributes, and they must be read before inflation.
 */
package com.malinskiy;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import com.norridor.nohelper.R;

/**
 * SuperListView's twin on a RecyclerView: swipe-to-refresh around the list plus the same overlay
 * states, each in a ViewStub of the main layout. Hiding the "recycler" hides the refresh layout.
 */
public class SuperRecyclerView extends FrameLayout {

    /**
     * The stubs are kept after inflation because visibility is switched on the stub, and an
     * inflated ViewStub passes setVisibility on to the view it inflated.
     */
    protected ViewStub progressStub;
    protected ViewStub moreProgressStub;
    protected ViewStub emptyStub;
    protected ViewStub networkErrorStub;
    protected ViewStub loadErrorStub;
    protected View progressView;
    protected View moreProgressView;
    protected View emptyView;
    protected View networkErrorView;
    protected View loadErrorView;
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected RecyclerView recyclerView;
    /**
     * Defaults, each of which a styleable attribute can replace. initViews uses each lookup result
     * directly, so the main layout must contain ptr_layout, the list and the five stub ids, or
     * construction fails.
     */
    protected int mainLayoutId = R.layout.layout_progress_recycler;
    protected int emptyLayoutId = R.layout.layout_empty;
    protected int moreProgressLayoutId = R.layout.layout_more_progress;
    protected int progressLayoutId = R.layout.layout_progress;
    protected int networkErrorLayoutId = R.layout.layout_network_error;
    protected int loadErrorLayoutId = R.layout.layout_load_error;
    protected OnMoreListener moreListener;
    /**
     * How many rows from the end trigger a request for more. It stays 10 until setupMoreListener
     * replaces it.
     */
    protected int numberBeforeMore = 10;
    protected RecyclerView.Adapter adapter;
    protected RecyclerView.AdapterDataObserver dataObserver;

    public SuperRecyclerView(Context context) {
        // The code-only constructor keeps every default layout id.
        super(context);
        initViews();
    }

    public SuperRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read first because initViews inflates with the layout ids.
        readAttributes(attrs);
        initViews();
    }

    protected void readAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.SuperRecyclerView);
        try {
            // getResourceId gets the current field as its default, so a missing attribute leaves
            // that default in place.
            mainLayoutId = a.getResourceId(R.styleable.SuperRecyclerView_layout_mainId, mainLayoutId);
            emptyLayoutId = a.getResourceId(R.styleable.SuperRecyclerView_layout_empty, emptyLayoutId);
            moreProgressLayoutId = a.getResourceId(R.styleable.SuperRecyclerView_layout_moreProgress, moreProgressLayoutId);
            progressLayoutId = a.getResourceId(R.styleable.SuperRecyclerView_layout_progress, progressLayoutId);
            networkErrorLayoutId = a.getResourceId(R.styleable.SuperRecyclerView_layout_networkError, networkErrorLayoutId);
            loadErrorLayoutId = a.getResourceId(R.styleable.SuperRecyclerView_layout_loadError, loadErrorLayoutId);
        } finally {
            // Recycled in finally so the TypedArray is returned even if a lookup throws.
            a.recycle();
        }
    }

    private void initViews() {
        // In the layout editor nothing is inflated, and every view field stays null.
        if (isInEditMode()) {
            return;
        }
        // Inflating with this as root attaches the layout to this FrameLayout and returns this, so
        // the lookups below search the new children.
        View view = LayoutInflater.from(getContext()).inflate(mainLayoutId, this);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.ptr_layout);
        // The refresh gesture stays off until setRefreshListener enables it.
        swipeRefreshLayout.setEnabled(false);

        // Progress shows until setAdapter or a show call replaces it.
        progressStub = (ViewStub) view.findViewById(android.R.id.progress);
        progressStub.setLayoutResource(progressLayoutId);
        // Progress is inflated and left visible. It is the starting state.
        progressView = progressStub.inflate();

        moreProgressStub = (ViewStub) view.findViewById(R.id.more_progress);
        // The other states are inflated at once and then hidden, so their getters return real
        // views from the start.
        moreProgressView = inflateHidden(moreProgressStub, moreProgressLayoutId);
        emptyStub = (ViewStub) view.findViewById(R.id.empty);
        emptyView = inflateHidden(emptyStub, emptyLayoutId);
        networkErrorStub = (ViewStub) view.findViewById(R.id.setting);
        networkErrorView = inflateHidden(networkErrorStub, networkErrorLayoutId);
        loadErrorStub = (ViewStub) view.findViewById(R.id.update);
        loadErrorView = inflateHidden(loadErrorStub, loadErrorLayoutId);

        recyclerView = (RecyclerView) view.findViewById(android.R.id.list);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView list, int dx, int dy) {
                RecyclerView.LayoutManager manager = list.getLayoutManager();
                // Only LinearLayoutManager and its subclasses, such as GridLayoutManager, can
                // report the last visible position. With any other manager, and with no listener,
                // paging never fires.
                if (moreListener == null || !(manager instanceof LinearLayoutManager)) {
                    return;
                }
                int lastVisible = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
                int total = manager.getItemCount();
                // With 50 items and position 41 last visible, 50 - 41 = 9 <= 10 asks for more.
                // onScrolled fires on every scroll step, so the listener must tolerate repeated
                // calls while the list stays within range.
                if (total - lastVisible <= numberBeforeMore) {
                    moreListener.onMoreAsked(total, numberBeforeMore, lastVisible);
                }
            }
        });
    }

    /**
     * The stub is inflated first and hidden afterwards, and hiding it then reaches the inflated
     * view.
     */
    private static View inflateHidden(ViewStub stub, int layoutId) {
        stub.setLayoutResource(layoutId);
        View inflated = stub.inflate();
        stub.setVisibility(GONE);
        return inflated;
    }

    /**
     * Each call shows the list in place of any other state and stops the refresh spinner. Every
     * later change of the adapter's data hides progress and stops the spinner too; a previous
     * adapter is no longer watched.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
        hideProgress();
        // The RecyclerView itself is made visible as well, since showRecycler only switches its
        // refresh wrapper.
        recyclerView.setVisibility(VISIBLE);
        showRecycler();
        swipeRefreshLayout.setRefreshing(false);
        // The old adapter is unregistered with the observer made for it. dataObserver is replaced
        // only when a non-null adapter arrives.
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(dataObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            // Inserts and removals go through onChanged. Range changes and moves keep the base
            // class's empty handlers, so they do not end loading.
            adapter.registerAdapterDataObserver(dataObserver = new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    hideProgress();
                    swipeRefreshLayout.setRefreshing(false);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    onChanged();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    onChanged();
                }
            });
        }
    }

    /**
     * The list, both progress views and both error views are hidden first. The returned view lets
     * the caller fill in its contents.
     */
    public View showEmptyView() {
        hideRecycler();
        hideProgress();
        hideMoreProgress();
        hideNetworkErrorView();
        hideLoadErrorView();
        emptyStub.setVisibility(VISIBLE);
        return emptyView;
    }

    /**
     * Same pattern for the network error view, which comes back to the caller.
     */
    public View showNetworkErrorView() {
        hideRecycler();
        hideMoreProgress();
        hideProgress();
        hideEmptyView();
        hideLoadErrorView();
        networkErrorStub.setVisibility(VISIBLE);
        return networkErrorView;
    }

    public View showLoadErrorView() {
        hideEmptyView();
        hideRecycler();
        hideMoreProgress();
        hideProgress();
        hideNetworkErrorView();
        loadErrorStub.setVisibility(VISIBLE);
        return loadErrorView;
    }

    /**
     * More-progress is left as it is, so a footer spinner can stay up while the list shows.
     */
    public void showRecycler() {
        hideProgress();
        hideEmptyView();
        hideNetworkErrorView();
        hideLoadErrorView();
        swipeRefreshLayout.setVisibility(VISIBLE);
    }

    /**
     * The list is not hidden, so the spinner appears alongside the rows already loaded.
     */
    public void showMoreProgress() {
        hideEmptyView();
        hideProgress();
        hideLoadErrorView();
        hideNetworkErrorView();
        moreProgressStub.setVisibility(VISIBLE);
    }

    public void hideMoreProgress() {
        moreProgressStub.setVisibility(GONE);
    }

    public void hideProgress() {
        progressStub.setVisibility(GONE);
    }

    public void hideEmptyView() {
        emptyStub.setVisibility(GONE);
    }

    public void hideRecycler() {
        // Hiding the refresh wrapper also hides the RecyclerView inside it.
        swipeRefreshLayout.setVisibility(GONE);
    }

    public void hideNetworkErrorView() {
        networkErrorStub.setVisibility(GONE);
    }

    public void hideLoadErrorView() {
        loadErrorStub.setVisibility(GONE);
    }

    /**
     * Setting a refresh listener is also what turns the refresh gesture on.
     */
    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        // The gesture is enabled before the listener is attached. initViews left it disabled.
        swipeRefreshLayout.setEnabled(true);
        swipeRefreshLayout.setOnRefreshListener(listener);
    }

    /**
     * The refresh spinner cycles through these four color resources.
     */
    public void setRefreshingColorResources(int color1, int color2, int color3, int color4) {
        swipeRefreshLayout.setColorSchemeResources(color1, color2, color3, color4);
    }

    /**
     * Replaces any earlier listener. Passing null turns paging off, since onScrolled returns
     * early.
     */
    public void setupMoreListener(OnMoreListener listener, int numberBeforeMore) {
        this.moreListener = listener;
        this.numberBeforeMore = numberBeforeMore;
    }

    /**
     * These getters return the views built in initViews. In the layout editor they are all null.
     */
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    public View getProgressView() {
        return progressView;
    }

    public View getMoreProgressView() {
        return moreProgressView;
    }

    public View getEmptyView() {
        return emptyView;
    }

    public View getNetworkErrorView() {
        return networkErrorView;
    }

    public View getLoadErrorView() {
        return loadErrorView;
    }
}
