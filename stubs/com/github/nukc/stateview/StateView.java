// Stand-in for StateView (com.github.nukc.stateview): a layout that covers content with a loading,
// empty or retry view, written from the app's callers.
package com.github.nukc.stateview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.quadetec.shun.R;

/**
 * Hidden while content shows. Each state view is inflated once from its layout (set with the
 * emptyResource, retryResource and loadingResource attributes, or the _stateview_ defaults) and
 * shown alone; the retry layout holds tv_tip and btn_retry.
 */
public class StateView extends FrameLayout {
    private final int mEmptyResource;
    private final int mRetryResource;
    private final int mLoadingResource;
    private View mEmptyView;
    private View mRetryView;
    private View mLoadingView;

    public StateView(Context context) {
        this(context, null);
    }

    public StateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StateView);
        mEmptyResource = a.getResourceId(R.styleable.StateView_emptyResource, R.layout._stateview_empty);
        mRetryResource = a.getResourceId(R.styleable.StateView_retryResource, R.layout._stateview_retry);
        mLoadingResource = a.getResourceId(R.styleable.StateView_loadingResource, R.layout._stateview_loading);
        a.recycle();
        // Touches on a shown state do not reach the content below.
        setClickable(true);
        setVisibility(GONE);
    }

    public void showEmpty() {
        if (mEmptyView == null) mEmptyView = inflate(mEmptyResource);
        show(mEmptyView);
    }

    public void showRetry() {
        if (mRetryView == null) mRetryView = inflate(mRetryResource);
        show(mRetryView);
    }

    public void showLoading() {
        if (mLoadingView == null) mLoadingView = inflate(mLoadingResource);
        show(mLoadingView);
    }

    public void showContent() {
        setVisibility(GONE);
    }

    public View getEmptyView() {
        return mEmptyView;
    }

    public View getRetryView() {
        return mRetryView;
    }

    private View inflate(int layout) {
        View view = LayoutInflater.from(getContext()).inflate(layout, this, false);
        addView(view);
        return view;
    }

    private void show(View view) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(child == view ? VISIBLE : GONE);
        }
        setVisibility(VISIBLE);
    }
}
