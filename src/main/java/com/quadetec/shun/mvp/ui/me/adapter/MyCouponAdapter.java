/*
 * Binds coupon cards from CouponEntity wrappers, each holding the server coupon record, a display
 * type and an expanded flag. convert formats the amount, threshold, title, expiry and tips. It
 * picks which of the two action buttons is visible from the coupon's types. It then styles the use
 * button by the entity's type: 1 is usable, 2 shows as used, and any other value shows as expired.
 * The expanded flag lives on the entity, so setArrowSpin restores the arrow and detail panel
 * instantly on each bind and animates them only when the arrow is tapped.
 */
package com.quadetec.shun.mvp.ui.me.adapter;

import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.model.response.CouponListResponse;
import com.quadetec.shun.mvp.model.CouponEntity;

public class MyCouponAdapter extends BaseQuickAdapter<CouponEntity, BaseViewHolder> {
    public MyCouponAdapter() {
        super(R.layout.item_my_coupon);
        addChildClickViewIds(R.id.btn_go_to_use);
        addChildClickViewIds(R.id.btn_consulting_service);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CouponEntity couponEntity) {
        CouponListResponse.ListBean item = couponEntity.getListBean();
        CouponListResponse.ListBean.CouponBean coupon = item.getCoupon();
        // The currency sign is set at 16 and the denomination at 20, both bold; each setFontSize
        // applies to the text appended just before it, and true means the size is in sp.
        SpanUtils.with((TextView) baseViewHolder.getView(R.id.tv_money))
                .append("¥")
                .setFontSize(16, true).setBold()
                .append(coupon.getDenomination())
                .setFontSize(20, true).setBold().create();
        // validAt is read as epoch milliseconds and shown as year-month-day hour:minute before
        // "前有效".
        baseViewHolder.setText(R.id.tv_conditions, String.format("满%s元可用", coupon.getPriceLimit())).
                setText(R.id.tv_apply_service, coupon.getTitle()).
                setText(R.id.tv_time, String.format("%s前有效", TimeUtils.millis2String(item.getValidAt(), "yyyy-MM-dd HH:mm"))).
                setText(R.id.tv_instructions, "详细说明：" + coupon.getUseTips());
        // types 0 shows the use button and hides the consulting one; any other value does the
        // reverse.
        if (coupon.getTypes() == 0) {
            baseViewHolder.setGone(R.id.btn_go_to_use, false);
            baseViewHolder.setGone(R.id.btn_consulting_service, true);
        } else {
            baseViewHolder.setGone(R.id.btn_go_to_use, true);
            baseViewHolder.setGone(R.id.btn_consulting_service, false);
        }
        QMUIRoundButton btnGotoUse = (QMUIRoundButton) baseViewHolder.getView(R.id.btn_go_to_use);
        ImageView ivArrow = baseViewHolder.getView(R.id.iv_arrow);
        // Every branch sets background, text and clickability, so a view disabled for a used or
        // expired coupon is enabled again when it is reused for a usable one.
        if (couponEntity.getType() == 1) {
            baseViewHolder.setBackgroundResource(R.id.cl_left, R.mipmap.bg_coupon_item_left1);
            btnGotoUse.setBackgroundColor(ColorUtils.getColor(R.color.color_2AB2FE));
            btnGotoUse.setText("去使用");
            btnGotoUse.setClickable(true);
        } else if (couponEntity.getType() == 2) {
            baseViewHolder.setBackgroundResource(R.id.cl_left, R.mipmap.bg_coupon_item_left2);
            btnGotoUse.setBackgroundColor(ColorUtils.getColor(R.color.color_CCCCCC));
            btnGotoUse.setText("已使用");
            btnGotoUse.setClickable(false);
        } else {
            baseViewHolder.setBackgroundResource(R.id.cl_left, R.mipmap.bg_coupon_item_left2);
            btnGotoUse.setBackgroundColor(ColorUtils.getColor(R.color.color_CCCCCC));
            btnGotoUse.setText("已过期");
            btnGotoUse.setClickable(false);
        }
        // Applies the stored state without animation, so a reused view does not keep the previous
        // card's arrow angle or panel visibility.
        setArrowSpin(baseViewHolder, couponEntity, false);
        // A new listener replaces the old one on each bind, so a tap always toggles the entity
        // currently bound, and only that flip is animated.
        ivArrow.setOnClickListener(view -> {
            couponEntity.setExpanded(!couponEntity.isExpanded());
            setArrowSpin(baseViewHolder, couponEntity, true);
        });

    }

    /**
     * When expanded, the arrow points to 180 degrees and the bottom panel is shown; when
     * collapsed, the arrow returns to 0 and the panel is gone. With isAnimate the rotation runs
     * for 200 ms with deceleration, otherwise it is set at once; the panel always changes at once.
     */
    private void setArrowSpin(BaseViewHolder baseViewHolder, CouponEntity couponEntity, boolean isAnimate) {
        LinearLayout llBottom = (LinearLayout) baseViewHolder.getView(R.id.ll_bottom);
        ImageView ivArrow = baseViewHolder.getView(R.id.iv_arrow);
        if (couponEntity.isExpanded()) {
            if (isAnimate) {
                ViewCompat.animate(ivArrow)
                        .setDuration(200)
                        .setInterpolator(new DecelerateInterpolator())
                        .rotation(180.0f)
                        .start();
            } else {
                ivArrow.setRotation(180.0f);
            }
            llBottom.setVisibility(View.VISIBLE);
        } else {
            if (isAnimate) {
                ViewCompat.animate(ivArrow)
                        .setDuration(200)
                        .setInterpolator(new DecelerateInterpolator())
                        .rotation(0.0f)
                        .start();
            } else {
                ivArrow.setRotation(0.0f);
            }
            llBottom.setVisibility(View.GONE);
        }
    }
}
