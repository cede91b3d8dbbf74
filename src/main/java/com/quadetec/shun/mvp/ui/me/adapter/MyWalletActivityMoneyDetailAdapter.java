/*
 * Declares a row layout for wallet money-detail entries of type String; convert binds nothing, so
 * each row shows only what the layout itself holds.
 */
package com.quadetec.shun.mvp.ui.me.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quadetec.shun.R;

public class MyWalletActivityMoneyDetailAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public MyWalletActivityMoneyDetailAdapter() {
        super(R.layout.item_my_wallet_activity_money_detail);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String o) {

    }
}
