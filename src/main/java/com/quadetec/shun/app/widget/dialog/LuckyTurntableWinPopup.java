/*
 * Shows a full-screen centered popup for a lucky-wheel win. Views and click handlers are bound
 * with ButterKnife when the popup is created and released when it is destroyed. One button only
 * dismisses the popup. The other dismisses it and then routes from the activity passed at
 * construction to the coupon list screen.
 */
package com.quadetec.shun.app.widget.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ScreenUtils;
import com.lxj.xpopup.core.CenterPopupView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.quadetec.mvp.router.Router;
import com.quadetec.mvp.utils.KnifeUtil;
import com.quadetec.shun.R;
import com.quadetec.shun.mvp.ui.me.activity.integral.MyCouponActivity;

import java.lang.ref.WeakReference;

/**
 * @Description: 大转盘中奖弹窗
 */
public class LuckyTurntableWinPopup extends CenterPopupView {

    @BindView(R.id.bg)
    ImageView bg;
    @BindView(R.id.btn_go_to_use)
    QMUIRoundButton btnGoToUse;
    @BindView(R.id.btn_go_on)
    QMUIRoundButton btnGoOn;
    private Unbinder mBind;
    /**
     * Held weakly so that an open popup does not keep the activity reachable. The "go to use"
     * click reads it back through get() as the source for the router.
     */
    private WeakReference<Activity> mActivity;

    public LuckyTurntableWinPopup(Activity context) {
        super(context);
        mActivity = new WeakReference(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_lucky_turntable_win;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Keeps the returned Unbinder so that onDestroy can release exactly this binding.
        mBind = KnifeUtil.bind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        KnifeUtil.unbind(mBind);
    }

    /**
     * Lets the popup grow to the full screen width, so the background image can span the display.
     */
    @Override
    protected int getMaxWidth() {
        return ScreenUtils.getScreenWidth();
    }

    /**
     * Reports the full screen height as the popup's height, which matches the full-width setting
     * above.
     */
    @Override
    protected int getPopupHeight() {
        return ScreenUtils.getScreenHeight();
    }


    @OnClick({R.id.btn_go_on, R.id.btn_go_to_use})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_go_on:
                dismiss();
                break;
            case R.id.btn_go_to_use:
                // The popup is dismissed before the coupon screen launches, so it is not left over
                // that screen when the user returns.
                dismiss();
                Router.newIntent(mActivity.get()).to(MyCouponActivity.class).launch();
                break;
            default:
                break;
        }
    }
}
