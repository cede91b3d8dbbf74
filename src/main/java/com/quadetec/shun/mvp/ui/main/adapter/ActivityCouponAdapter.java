/*
 * Binds a list of Integer values to coupon rows, choosing one of two mipmap images for each item.
 */
package com.quadetec.shun.mvp.ui.main.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quadetec.shun.R;

public class ActivityCouponAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public ActivityCouponAdapter() {
        super(R.layout.item_activity_coupon);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Integer integer) {
        ImageView imageView = baseViewHolder.getView(R.id.iv);
        // Only exactly 0 selects ic_coupon2. Any other value, negatives included, selects
        // ic_coupon1, and a null item would throw when unboxed.
        if (integer == 0){
            imageView.setImageResource(R.mipmap.ic_coupon2);
        } else {
            imageView.setImageResource(R.mipmap.ic_coupon1);
        }
    }
}
