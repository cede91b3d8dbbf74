/*
 * LoadSir page state whose view is inflated from the base_layout_error layout.
 */
package com.example.mvvm.loadsir;

import com.example.mvvm.R;
import com.kingja.loadsir.callback.Callback;

public class ErrorCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.base_layout_error;
    }
}
