/*
 * Runs each screen's setup in onCreate and its teardown in onDestroy, connecting the IView hooks a
 * subclass implements to the presenter, the bus and helpers made on first use. The presenter is
 * attached only when newP returns an IPresent, and it is detached in onDestroy. Bus registration
 * depends on useEventBus returning the same value at both times.
 */
package com.quadetec.mvp.mvp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.BarUtils;
import com.quadetec.mvp.event.BusProvider;
import com.quadetec.mvp.utils.Kits;
import com.quadetec.mvp.utils.KnifeUtil;
import com.quadetec.mvp.utils.PermissionUtil;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

/**
 * Base activity: sets the layout, binds its views, attaches the presenter from newP, registers on
 * the bus when useEventBus says so, then calls initData.
 */
public abstract class XActivity<P> extends RxAppCompatActivity implements IView<P> {

    protected Activity context;
    private P p;
    private VDelegate vDelegate;
    private PermissionUtil.Requester rxPermissions;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(getLayoutId());
        KnifeUtil.bind(this);
        // Light mode gives dark status bar icons; a subclass overrides setStatusBarLightMode to
        // change this.
        BarUtils.setStatusBarLightMode(this, setStatusBarLightMode());
        // Here getP calls newP for the first time; a presenter that is not an IPresent is kept but
        // never attached.
        if (getP() instanceof IPresent) {
            ((IPresent<Object>) p).attachV(this);
        }
        if (useEventBus()) {
            BusProvider.getBus().register(this);
        }
        // initData runs last, so the layout, the views, the presenter and the bus registration are
        // all in place before it.
        initData(savedInstanceState);
    }

    /**
     * 指定状态栏是否为亮色模式
     */
    public boolean setStatusBarLightMode() {
        return true;
    }

    @Override
    public boolean useEventBus() {
        return false;
    }

    /**
     * The presenter, made by newP on first use; null for screens without one.
     */
    public P getP() {
        // Because the presenter is made on first use, a subclass may call getP before onCreate
        // reaches it; if newP returns null, each later call asks newP again.
        if (p == null) {
            p = newP();
        }
        return p;
    }

    public VDelegate getvDelegate() {
        if (vDelegate == null) {
            vDelegate = new VDelegate(this);
        }
        return vDelegate;
    }

    public PermissionUtil.Requester getRxPermissions() {
        if (rxPermissions == null) {
            rxPermissions = new PermissionUtil.Requester();
        }
        return rxPermissions;
    }

    public int dp2px(float dp) {
        return Kits.Dimens.dpToPxInt(this, dp);
    }

    /**
     * Closes the soft keyboard.
     */
    public void hideInput() {
        View focus = getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // When no view has focus, the decor view's token is used, so the call still has a window
        // to act on.
        imm.hideSoftInputFromWindow((focus != null ? focus : getWindow().getDecorView()).getWindowToken(), 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are forwarded only when a requester was created through getRxPermissions.
        if (rxPermissions != null) {
            rxPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // useEventBus must return the same value it returned in onCreate, or unregister will not
        // match register.
        if (useEventBus()) {
            BusProvider.getBus().unregister(this);
        }
        // Checks the field rather than calling getP, so teardown never creates a presenter.
        if (p instanceof IPresent) {
            ((IPresent<?>) p).detachV();
        }
    }
}
