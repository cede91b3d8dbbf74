/*
 * Centred, 270 dp wide prompt about company certification. Its single button closes the dialog and
 * forwards the click to the listener given to the constructor.
 */
package com.quadetec.shun.app.widget.dialog;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.CenterPopupView;
import com.quadetec.mvp.utils.Kits;
import com.quadetec.shun.R;

/**
 * @Description: B端企业认证提示对话框
 */
public class CertificationCompanyPopup extends CenterPopupView {

    private View.OnClickListener mOnOkClickListener;

    public CertificationCompanyPopup(Context context, View.OnClickListener onOkClickListener) {
        super(context);
        mOnOkClickListener = onOkClickListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_certification_company;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // Dismisses first, then calls the listener with the clicked view. There is no null check,
        // so callers must pass a listener.
        findViewById(R.id.tv_ok).setOnClickListener(v -> {
            dismiss();
            mOnOkClickListener.onClick(v);
        });
    }

    @Override
    protected int getPopupWidth() {
        // Converting dp to pixels keeps the width the same physical size on any screen. At density
        // 3, for example, the width is 810 px.
        return Kits.Dimens.dpToPxInt(getContext(), 270);
    }
}
