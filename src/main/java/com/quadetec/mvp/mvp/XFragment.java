/*
 * Ties a fragment's lifecycle to its presenter and the event bus. The view is inflated and bound
 * in onCreateView. The presenter is created lazily by getP and attached in onViewCreated, and it
 * is detached only in onDestroy, so one presenter outlives any number of destroyed and recreated
 * views. Bus registration is paired between onViewCreated and onDestroyView.
 */
package com.quadetec.mvp.mvp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quadetec.mvp.event.BusProvider;
import com.quadetec.mvp.utils.Kits;
import com.quadetec.mvp.utils.KnifeUtil;
import com.trello.rxlifecycle3.components.support.RxFragment;

/**
 * Base fragment: inflates getLayoutId, binds its views, attaches the presenter from newP, registers
 * on the bus while its view lives when useEventBus says so, then calls initData.
 */
public abstract class XFragment<P> extends RxFragment implements IView<P> {

    /**
     * Set in onAttach and null before it, so getvDelegate and dp2px need an attached fragment.
     */
    protected Activity context;
    private P p;
    private VDelegate vDelegate;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = requireActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        KnifeUtil.bind(this, view);
        return view;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calls getP() rather than reading the field, so the presenter is created here on first
        // use; a presenter that is not an IPresent is still kept but never attached.
        if (getP() instanceof IPresent) {
            ((IPresent<Object>) p).attachV(this);
        }
        // useEventBus must give the same answer here and in onDestroyView, or register and
        // unregister fall out of step.
        if (useEventBus()) {
            BusProvider.getBus().register(this);
        }
        initData(savedInstanceState);
    }

    @Override
    public boolean useEventBus() {
        return false;
    }

    /**
     * newP runs once; the result is kept across view recreations until the fragment itself goes.
     */
    public P getP() {
        if (p == null) {
            p = newP();
        }
        return p;
    }

    public VDelegate getvDelegate() {
        if (vDelegate == null) {
            vDelegate = new VDelegate(context);
        }
        return vDelegate;
    }

    public int dp2px(float dp) {
        return Kits.Dimens.dpToPxInt(context, dp);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (useEventBus()) {
            BusProvider.getBus().unregister(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reads the field, not getP, so a presenter that was never created is not created just to
        // be detached.
        if (p instanceof IPresent) {
            ((IPresent<?>) p).detachV();
        }
    }
}
