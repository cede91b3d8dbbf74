/*
 * Runs a data-binding screen whose view model is fetched in onCreate and attached to the fragment
 * as its UI, then detached in onDestroy. onCreateView inflates the binding, hands it the view
 * model, registers its root with LoadSir and resets the visibility and content flags for that
 * view. The state methods drive mLoadService, so they need onCreateView to have run first.
 * showFailure uses isShowedContent to pick between the error page and a toast.
 */
package com.example.mvvm.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.example.mvvm.loadsir.EmptyCallback;
import com.example.mvvm.loadsir.ErrorCallback;
import com.example.mvvm.loadsir.LoadingCallback;
import com.example.mvvm.utils.ToastUtil;
import com.example.mvvm.viewmodel.IMvvmBaseViewModel;
import com.example.mvvm.views.IBaseView;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.trello.rxlifecycle3.components.support.RxFragment;

/**
 * Fragment counterpart of MvvmBaseActivity, with lazy loading: onFragmentFirstVisible runs on
 * the first resume after the view is made, i.e. when a ViewPager2 page is first shown, not when
 * it is created. The layout sits in a LoadSir frame, so the state methods work at once.
 */
public abstract class MvvmLazyFragment<V extends ViewDataBinding, VM extends IMvvmBaseViewModel> extends RxFragment implements IBaseView {

    protected V viewDataBinding;
    protected VM viewModel;
    protected LoadService mLoadService;
    private boolean isFirstVisible = true;
    private boolean isShowedContent = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getViewModel runs once per fragment instance, before any view exists; when it returns
        // null nothing is attached and the layout gets null.
        viewModel = getViewModel();
        if (viewModel != null) {
            viewModel.attachUi(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewDataBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        // A value of 0 or below leaves the layout without the view model.
        if (getBindingVariable() > 0) {
            viewDataBinding.setVariable(getBindingVariable(), viewModel);
        }
        // Applies the bindings now rather than on the next frame, so the first drawn frame already
        // shows bound values.
        viewDataBinding.executePendingBindings();
        // LoadSir puts its frame in the registered view's place, so the view gets a parent first.
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.addView(viewDataBinding.getRoot());
        // The binding root is registered, not the wrapper returned below, so LoadSir's frame ends
        // up inside the fragment's view. A tap on a state page calls onRetryBtnClick.
        mLoadService = LoadSir.getDefault().register(viewDataBinding.getRoot(), (Callback.OnReloadListener) v -> onRetryBtnClick());
        // Reset per view, so a recreated view loads again on its next resume and shows the error
        // page until content appears.
        isFirstVisible = true;
        isShowedContent = false;
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFirstVisible) {
            isFirstVisible = false;
            onFragmentFirstVisible();
        }
    }

    /**
     * 第一次可见时调用，在此初始化视图、加载数据
     */
    protected void onFragmentFirstVisible() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (viewModel != null && viewModel.isUiAttach()) {
            viewModel.detachUi();
        }
        onDestoryed();
    }

    protected abstract void onDestoryed();

    protected abstract @LayoutRes
    int getLayoutId();

    /**
     * 返回布局中绑定变量的id，大于0时将viewModel绑定到布局
     */
    protected abstract int getBindingVariable();

    protected abstract VM getViewModel();

    protected abstract void onRetryBtnClick();

    @Override
    public void showContent() {
        isShowedContent = true;
        // After this, failures toast instead of covering the content.
        mLoadService.showSuccess();
    }

    @Override
    public void showLoading() {
        mLoadService.showCallback(LoadingCallback.class);
    }

    @Override
    public void showEmpty() {
        mLoadService.showCallback(EmptyCallback.class);
    }

    @Override
    public void showFailure(String msg) {
        // A failed first load shows the error page; a failed refresh after content keeps that
        // content and toasts msg.
        if (!isShowedContent) {
            mLoadService.showCallback(ErrorCallback.class);
        } else {
            ToastUtil.show(getActivity(), msg);
        }
    }
}
