/*
 * Shows a centered popup with a close icon and a contact text, with views and clicks bound through
 * ButterKnife in onCreate and released in onDestroy. The close icon dismisses the popup. The
 * contact text opens the phone dialer with a fixed service number and leaves the popup showing.
 */
package com.quadetec.shun.app.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.PhoneUtils;
import com.lxj.xpopup.core.CenterPopupView;
import com.quadetec.mvp.utils.KnifeUtil;
import com.quadetec.shun.R;

public class NoAgentPopup extends CenterPopupView {
    @BindView(R.id.iv_dismiss)
    ImageView mIvDismiss;
    @BindView(R.id.tv_contact)
    TextView mTvContact;
    private Unbinder mBind;

    public NoAgentPopup(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_no_agent;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Keeps the Unbinder so that onDestroy can release this binding.
        mBind = KnifeUtil.bind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        KnifeUtil.unbind(mBind);
    }


    @OnClick({R.id.iv_dismiss, R.id.tv_contact})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_dismiss:
                dismiss();
                break;
            case R.id.tv_contact:
                // This only fills in the dialer; the user still places the call. The popup stays
                // open behind the dialer.
                PhoneUtils.dial("4000000000");
                break;
        }
    }
}
