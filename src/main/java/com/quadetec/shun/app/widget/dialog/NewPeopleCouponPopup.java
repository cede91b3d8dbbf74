/*
 * Shows a centered new-user coupon popup that forwards its close and receive taps to a listener
 * set after construction. It never dismisses itself, so closing it on either tap is up to the
 * listener.
 */
package com.quadetec.shun.app.widget.dialog;

import android.content.Context;

import com.lxj.xpopup.core.CenterPopupView;
import com.quadetec.mvp.utils.Kits;
import com.quadetec.shun.R;

/**
 * @Description: 新人优惠劵
 */
public class NewPeopleCouponPopup extends CenterPopupView {

    /**
     * May stay null. Each tap checks it, so taps made before a listener is set do nothing.
     */
    private NewPeopleCouponPopupOnClickListener mNewPeopleCouponPopupOnClickListener;

    public NewPeopleCouponPopup(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_new_people_coupon;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The click handlers are attached in onCreate because the popup's content views are looked
        // up there by id.
        findViewById(R.id.iv_close).setOnClickListener(view -> {
            if (mNewPeopleCouponPopupOnClickListener != null) {
                mNewPeopleCouponPopupOnClickListener.onClose();
            }
        });

        findViewById(R.id.iv_receive).setOnClickListener(view -> {
            if (mNewPeopleCouponPopupOnClickListener != null) {
                mNewPeopleCouponPopupOnClickListener.onReceive();
            }
        });
    }

    @Override
    protected int getPopupWidth() {
        // Fixes the width at 327dp, converted to whole pixels for the device's display density.
        return Kits.Dimens.dpToPxInt(getContext(), 327);
    }



    public void setNewPeopleCouponPopupOnClickListener(NewPeopleCouponPopupOnClickListener newPeopleCouponPopupOnClickListener) {
        mNewPeopleCouponPopupOnClickListener = newPeopleCouponPopupOnClickListener;
    }

    public interface NewPeopleCouponPopupOnClickListener {

        void onClose();

        void onReceive();

    }
}
