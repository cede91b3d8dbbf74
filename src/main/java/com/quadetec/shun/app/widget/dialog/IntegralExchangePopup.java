/*
 * Shows a centred 270 dp prompt about a points exchange with two choices, keep exchanging or use
 * it now. Each choice dismisses the dialog and then forwards the tap to the matching listener
 * given to the constructor, while the close icon only dismisses.
 */
package com.quadetec.shun.app.widget.dialog;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.CenterPopupView;
import com.quadetec.mvp.utils.Kits;
import com.quadetec.shun.R;

/**
 * 积分兑换提示框.
 */
public class IntegralExchangePopup extends CenterPopupView {
  private View.OnClickListener mOnContinueToChangeClickListener;
  private View.OnClickListener mOnImmediateUseClickListener;

  public IntegralExchangePopup(Context context, View.OnClickListener onContinueToChangeClickListener, View.OnClickListener onImmediateUseClickListener) {
    super(context);
    this.mOnContinueToChangeClickListener = onContinueToChangeClickListener;
    this.mOnImmediateUseClickListener = onImmediateUseClickListener;
  }

  @Override
  protected int getImplLayoutId() {
    return R.layout.dialog_integral_exchange;
  }

  @Override
  protected void onCreate() {
    super.onCreate();
    // Dismiss runs before the callback; both listeners are called with no null check, so both must
    // be passed to the constructor.
    findViewById(R.id.tv_continue_to_change).setOnClickListener(v -> {
      dismiss();
      mOnContinueToChangeClickListener.onClick(v);
    });
    findViewById(R.id.tv_immediate_use).setOnClickListener(v -> {
      dismiss();
      mOnImmediateUseClickListener.onClick(v);
    });

    findViewById(R.id.iv_dismiss).setOnClickListener(v -> dismiss());
  }

  @Override
  protected int getPopupWidth() {
    // The width is 270 dp converted to pixels for the current screen density, e.g. 810 px at
    // density 3.
    return Kits.Dimens.dpToPxInt(getContext(), 270.0F);
  }
}
