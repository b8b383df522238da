/*
 * A FrameLayout that switches between content, empty, progress, more-progress, network-error and
 * load-error states. readAttributes picks a layout for each state, with a default for each.
 * initViews inflates the main layout, fills its ViewStubs and then hides them all. Each show
 * method hides the other states and shows its own, and each hide method hides one. A constructor
 * without attributes leaves mainLayoutId at 0, so nothing is inflated and every show or hide call
 * does nothing.
 */
package com.malinskiy;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import com.norridor.nohelper.R;

public class SuperContentView extends FrameLayout {

    /**
     * Stays null until its stub is inflated, during initViews or on first showContent.
     */
    protected View contentView;
    protected int contentLayoutId;
    protected ViewStub contentStub;
    protected View progressView;
    protected View moreProgressView;
    protected View emptyView;
    protected View loadErrorView;
    protected View networkErrorView;

    /**
     * 0 means "not set". Only the main layout id decides whether initViews builds anything.
     */
    protected int mainLayoutId;
    protected ViewStub progressStub;
    protected ViewStub moreProgressStub;
    protected ViewStub emptyStub;
    protected ViewStub networkErrorStub;
    protected ViewStub loadErrorStub;
    protected int progressLayoutId;
    protected int emptyLayoutId;
    protected int moreProgressLayoutId;
    protected int networkErrorLayoutId;
    protected int loadErrorLayoutId;

    /**
     * Skips readAttributes, so every layout id stays 0 and initViews returns at once. The stubs
     * stay null and the show methods return null.
     */
    public SuperContentView(Context context) {
        super(context);
        initViews();
    }

    public SuperContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
        initViews();
    }

    public SuperContentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
        initViews();
    }

    private void initViews() {
        // Nothing is inflated in the layout editor, or when no main layout is set.
        if (!this.isInEditMode() && mainLayoutId != 0) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // With this view as root, the inflater attaches the layout and returns this container.
            // The findViewById calls below therefore search the new children.
            View view = inflater.inflate(mainLayoutId, this);

            contentStub = (ViewStub) view.findViewById(R.id.content);
            // The layout must be set before inflate. The stub is inflated only when an id exists,
            // and the stub then forwards setVisibility to the inflated view.
            contentStub.setLayoutResource(contentLayoutId);
            if (contentLayoutId != 0) {
                contentView = contentStub.inflate();
            }

            emptyStub = (ViewStub) view.findViewById(R.id.empty);
            emptyStub.setLayoutResource(emptyLayoutId);
            if (emptyLayoutId != 0) {
                emptyView = emptyStub.inflate();
            }

            progressStub = (ViewStub) view.findViewById(android.R.id.progress);
            progressStub.setLayoutResource(progressLayoutId);
            // Unlike the other states, progress is inflated without a zero check.
            progressView = progressStub.inflate();

            moreProgressStub = (ViewStub) view.findViewById(R.id.more_progress);
            moreProgressStub.setLayoutResource(moreProgressLayoutId);
            if (moreProgressLayoutId != 0) {
                moreProgressView = moreProgressStub.inflate();
            }

            networkErrorStub = (ViewStub) view.findViewById(R.id.setting);
            networkErrorStub.setLayoutResource(networkErrorLayoutId);
            if (networkErrorLayoutId != 0) {
                networkErrorView = networkErrorStub.inflate();
            }

            loadErrorStub = (ViewStub) view.findViewById(R.id.update);
            loadErrorStub.setLayoutResource(loadErrorLayoutId);
            if (loadErrorLayoutId != 0) {
                loadErrorView = loadErrorStub.inflate();
            }

            // Every state starts hidden, so the view is blank until a show method runs.
            contentStub.setVisibility(GONE);
            loadErrorStub.setVisibility(GONE);
            networkErrorStub.setVisibility(GONE);
            emptyStub.setVisibility(GONE);
            progressStub.setVisibility(GONE);
            moreProgressStub.setVisibility(GONE);

        }
    }

    /**
     * Returns the empty view inflated in initViews, which may be null.
     */
    public View showEmptyView() {
        hideNetworkError();
        hideMoreProgress();
        hideLoadError();
        hideProgress();
        hideContent();
        if (emptyStub != null) {
            emptyStub.setVisibility(VISIBLE);
        }
        return emptyView;
    }

    /**
     * Each layout falls back to a library default when its attribute is absent. recycle runs in
     * finally, so the TypedArray is released even if a read throws.
     */
    protected void readAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.SuperContentView);

        try {
            mainLayoutId = a.getResourceId(R.styleable.SuperContentView_layout_mainId, R.layout.layout_common_content);
            emptyLayoutId = a.getResourceId(R.styleable.SuperContentView_layout_empty, R.layout.layout_empty);
            moreProgressLayoutId = a.getResourceId(R.styleable.SuperContentView_layout_moreProgress, R.layout.layout_more_progress);
            progressLayoutId = a.getResourceId(R.styleable.SuperContentView_layout_progress, R.layout.layout_progress);
            contentLayoutId = a.getResourceId(R.styleable.SuperContentView_layout_content, R.layout.layout_content);
            networkErrorLayoutId = a.getResourceId(R.styleable.SuperContentView_layout_networkError, R.layout.layout_network_error);
            loadErrorLayoutId = a.getResourceId(R.styleable.SuperContentView_layout_loadError, R.layout.layout_load_error);
        } finally {
            a.recycle();
        }
    }

    /**
     * Hides the other states first, so only the content is visible. It inflates the content view
     * if none exists yet.
     */
    public View showContent() {
        hideMoreProgress();
        hideEmptyView();
        hideProgress();
        hideLoadError();
        hideNetworkError();
        if (contentStub != null) {
            contentStub.setVisibility(VISIBLE);
            if (contentView == null) {
                contentView = contentStub.inflate();
            }

        }
        return contentView;
    }

    /**
     * Same pattern as showContent, using the stub with id setting.
     */
    public View showNetworkError() {
        hideEmptyView();
        hideLoadError();
        hideProgress();
        hideMoreProgress();
        hideContent();
        if (networkErrorStub != null) {
            networkErrorStub.setVisibility(VISIBLE);
            if (networkErrorView == null) {
                networkErrorView = networkErrorStub.inflate();
            }
        }
        return networkErrorView;
    }

    /**
     * Same pattern, using the stub with id update.
     */
    public View showLoadError() {
        hideEmptyView();
        hideNetworkError();
        hideProgress();
        hideMoreProgress();
        hideContent();
        if (loadErrorStub != null) {
            loadErrorStub.setVisibility(VISIBLE);
            if (loadErrorView == null) {
                loadErrorView = loadErrorStub.inflate();
            }
        }
        return loadErrorView;
    }

    /**
     * The null check makes each hide method do nothing when initViews built nothing.
     */
    public void hideNetworkError() {
        if (networkErrorStub != null) {
            networkErrorStub.setVisibility(GONE);
        }
    }

    public void hideLoadError() {
        if (loadErrorStub != null) {
            loadErrorStub.setVisibility(GONE);
        }
    }

    public void hideContent() {
        if (contentStub != null) {
            contentStub.setVisibility(GONE);
        }
    }

    public View getContentView() {
        return contentView;
    }

    public View getEmptyView() {
        return emptyView;
    }

    public View getMoreProgressView() {
        return moreProgressView;
    }

    public View getProgressView() {
        return progressView;
    }

    /**
     * Returns the network error view, the one held by the stub with id setting.
     */
    public View getSettingView() {
        return networkErrorView;
    }

    /**
     * Returns the load error view, the one held by the stub with id update.
     */
    public View getUpdateView() {
        return loadErrorView;
    }

    public void hideProgress() {
        if (progressStub != null) {
            progressStub.setVisibility(GONE);
        }
    }

    public void hideMoreProgress() {
        if (moreProgressStub != null) {
            moreProgressStub.setVisibility(GONE);
        }

    }

    public void hideEmptyView() {
        if (emptyStub != null) {
            emptyStub.setVisibility(GONE);
        }
    }

}
