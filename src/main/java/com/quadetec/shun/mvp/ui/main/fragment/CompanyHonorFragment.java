/*
 * Supplies the company honor layout to the lazy-fragment base; the data hooks are empty and newP
 * returns null for the presenter.
 */
package com.quadetec.shun.mvp.ui.main.fragment;

import android.os.Bundle;

import com.quadetec.mvp.mvp.XLazyFragment2;
import com.quadetec.shun.R;

public class CompanyHonorFragment extends XLazyFragment2 {
    @Override
    public void loadDataFirst() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_company_honor;
    }

    @Override
    public Object newP() {
        return null;
    }
}
