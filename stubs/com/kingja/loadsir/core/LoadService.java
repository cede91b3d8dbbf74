// Stand-in for LoadSir's LoadService (com.kingja.loadsir): a frame put in the target view's place
// that shows either the target or one callback's view, written from the app's callers.
package com.kingja.loadsir.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;

import java.util.HashMap;
import java.util.Map;

/**
 * A click on a callback's view asks the OnReloadListener to load again. Callback classes are
 * created on first use through their no-argument constructor.
 */
public class LoadService {
    private final FrameLayout mContainer;
    private final View mTarget;
    private final Callback.OnReloadListener mOnReloadListener;
    private final Map<Class<? extends Callback>, View> mViews = new HashMap<>();

    LoadService(View target, Callback.OnReloadListener onReloadListener) {
        mTarget = target;
        mOnReloadListener = onReloadListener;
        mContainer = new FrameLayout(target.getContext());
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeView(target);
            parent.addView(mContainer, index, params);
        }
        mContainer.addView(target, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void showSuccess() {
        show(mTarget);
    }

    public void showCallback(Class<? extends Callback> callbackClass) {
        View view = mViews.get(callbackClass);
        if (view == null) {
            Callback callback;
            try {
                callback = callbackClass.newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalArgumentException("cannot create " + callbackClass.getName(), e);
            }
            view = LayoutInflater.from(mContainer.getContext()).inflate(callback.getLayoutId(), mContainer, false);
            view.setOnClickListener(v -> {
                if (mOnReloadListener != null) mOnReloadListener.onReload(v);
            });
            mContainer.addView(view);
            mViews.put(callbackClass, view);
        }
        show(view);
    }

    private void show(View view) {
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            View child = mContainer.getChildAt(i);
            child.setVisibility(child == view ? View.VISIBLE : View.GONE);
        }
    }
}
