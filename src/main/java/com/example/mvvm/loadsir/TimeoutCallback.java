/*
 * LoadSir page state whose view is inflated from the base_layout_timeout layout when selected.
 */
package com.example.mvvm.loadsir;

import com.example.mvvm.R;
import com.kingja.loadsir.callback.Callback;

public class TimeoutCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.base_layout_timeout;
    }

}
