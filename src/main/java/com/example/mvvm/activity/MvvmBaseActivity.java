/*
 * Base activity that ties a view model and a data-binding layout to a LoadSir page state. onCreate
 * first gets the view model from the subclass and attaches this screen as its UI. It then inflates
 * the layout through DataBindingUtil, binds with KnifeUtil and sets the status bar mode. onDestroy
 * detaches the UI again. After setLoadSir registers a target view, the show methods switch that
 * view between loading, empty, error and content layouts, and once content has been shown,
 * failures appear as toasts instead.
 */
package com.example.mvvm.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.blankj.utilcode.util.BarUtils;
import com.common.libs.utils.KnifeUtil;
import com.example.mvvm.loadsir.EmptyCallback;
import com.example.mvvm.loadsir.ErrorCallback;
import com.example.mvvm.loadsir.LoadingCallback;
import com.example.mvvm.utils.ToastUtil;
import com.example.mvvm.viewmodel.IMvvmBaseViewModel;
import com.example.mvvm.views.IBaseView;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

public abstract class MvvmBaseActivity<V extends ViewDataBinding, VM extends IMvvmBaseViewModel> extends RxAppCompatActivity implements IBaseView {

    protected V viewDataBinding;
    protected VM viewModel;
    protected Activity context;
    protected LoadService mLoadService;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // initViewModel must run before performDataBinding so the view model already exists when
        // it is set as a layout variable; performDataBinding then reuses it instead of calling
        // getViewModel a second time.
        initViewModel();
        performDataBinding();
        KnifeUtil.bind(this);
        BarUtils.setStatusBarLightMode(this, setStatusBarLightMode());
    }

    /**
     * 指定状态栏是否为亮色模式
     *
     * @return 是否亮色模式
     */
    public boolean setStatusBarLightMode() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches only when attached, so a null view model or one already detached is skipped.
        if (viewModel != null && viewModel.isUiAttach()) {
            viewModel.detachUi();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        onResumed();
    }

    protected abstract void onResumed();

    protected abstract @LayoutRes
    int getLayoutId();

    /**
     * 返回布局中绑定变量的id，大于0时将viewModel绑定到布局
     *
     * @return 绑定变量id
     */
    protected abstract int getBindingVariable();

    protected abstract VM getViewModel();

    private void performDataBinding() {
        viewDataBinding = DataBindingUtil.setContentView(this, getLayoutId());
        this.viewModel = viewModel == null ? getViewModel() : viewModel;
        // A variable id of 0 or less skips setting the variable, but executePendingBindings still
        // runs so the layout reflects its bindings at once.
        if (getBindingVariable() > 0) {
            viewDataBinding.setVariable(getBindingVariable(), viewModel);
        }
        viewDataBinding.executePendingBindings();
    }

    private void initViewModel() {
        viewModel = getViewModel();
        if (viewModel != null) {
            viewModel.attachUi(this);
        }
    }

    public void setLoadSir(View view) {
        // Registers only once: later calls with another view are ignored, so the first view stays
        // the managed one.
        if (mLoadService == null) {
            mLoadService = LoadSir.getDefault().register(view, (Callback.OnReloadListener) v -> onRetryBtnClick());
        }
    }


    protected abstract void onRetryBtnClick();

    /**
     * Set by showContent and never reset, so after content has been shown once, showFailure shows
     * a toast rather than replacing the page with the error layout.
     */
    private boolean isShowedContent = false;

    @Override
    public void showContent() {
        // Like the other show methods, this does nothing until setLoadSir has registered a view.
        if (mLoadService != null) {
            isShowedContent = true;
            mLoadService.showSuccess();
        }
    }

    @Override
    public void showLoading() {
        if (mLoadService != null) {
            mLoadService.showCallback(LoadingCallback.class);
        }
    }

    @Override
    public void showEmpty() {
        if (mLoadService != null) {
            mLoadService.showCallback(EmptyCallback.class);
        }
    }

    @Override
    public void showFailure(String msg) {
        if (mLoadService != null) {
            if (!isShowedContent) {
                mLoadService.showCallback(ErrorCallback.class);
            } else {
                ToastUtil.show(this, msg);
            }
        }
    }
}
