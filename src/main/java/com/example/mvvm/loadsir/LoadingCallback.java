package com.example.mvvm.loadsir;

import com.example.mvvm.R;
import com.kingja.loadsir.callback.Callback;

/**
 * LoadSir state that showLoading shows, inflated from base_layout_loading.
 */
public class LoadingCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.base_layout_loading;
    }
}
