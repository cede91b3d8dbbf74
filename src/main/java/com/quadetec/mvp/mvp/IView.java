package com.quadetec.mvp.mvp;

import android.os.Bundle;

/**
 * What a screen of this framework supplies: its layout, its presenter (or null) and its setup.
 */
public interface IView<P> {

    int getLayoutId();

    P newP();

    /**
     * Runs once the layout is set and its views are bound.
     */
    void initData(Bundle savedInstanceState);

    /**
     * True registers the screen on BusProvider's bus while it lives.
     */
    boolean useEventBus();
}
