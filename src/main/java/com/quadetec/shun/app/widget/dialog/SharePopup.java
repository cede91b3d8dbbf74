/*
 * Shows a bottom share sheet with a cancel text and two share targets. Every tap dismisses the
 * popup first. The two share taps then call the listener's matching method if one was given, while
 * cancel calls nothing.
 */
package com.quadetec.shun.app.widget.dialog;

import android.content.Context;

import com.lxj.xpopup.core.BottomPopupView;
import com.quadetec.shun.R;

/**
 * @Description: 分享下方弹窗
 */
public class SharePopup extends BottomPopupView {
    private OnItemClickListener mOnItemClickListener;

    public SharePopup(Context context, OnItemClickListener onItemClickListener) {
        super(context);

        // May be null. Both share taps check it before calling, so the sheet still dismisses
        // without a listener.
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_share;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.tv_cancel).setOnClickListener(view -> {
            dismiss();
        });

        findViewById(R.id.iv_friends).setOnClickListener(view -> {
            dismiss();
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onFriends();
            }
        });

        findViewById(R.id.iv_friends_circle).setOnClickListener(view -> {
            dismiss();
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onFriendCircle();
            }
        });
    }

    public interface OnItemClickListener {

        void onFriends();

        void onFriendCircle();

    }
}
