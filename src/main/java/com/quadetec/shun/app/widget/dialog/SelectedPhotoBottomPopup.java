/*
 * Shows a bottom sheet with three actions for a profile picture: cancel, view the large photo, or
 * choose a new one. Every tap dismisses the popup first. The two action taps then call the
 * matching listener method, while cancel calls nothing.
 */
package com.quadetec.shun.app.widget.dialog;

import android.content.Context;

import com.lxj.xpopup.core.BottomPopupView;
import com.quadetec.shun.R;

/**
 * @Description: 选择头像下方弹窗
 */
public class SelectedPhotoBottomPopup extends BottomPopupView {
    private OnItemClickListener mOnItemClickListener;

    public SelectedPhotoBottomPopup(Context context, OnItemClickListener onItemClickListener) {
        super(context);

        // May be null. Both action taps check it, so the popup still dismisses when no listener is
        // given.
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.select_photo_bottom_popup;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.tv_cancel).setOnClickListener(view -> {
            dismiss();
        });

        findViewById(R.id.tv_look_big_photo).setOnClickListener(view -> {
            dismiss();
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onLookBigPhoto();
            }
        });

        findViewById(R.id.tv_to_choose).setOnClickListener(view -> {
            dismiss();
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onToChoose();
            }
        });
    }

    public interface OnItemClickListener {

        void onLookBigPhoto();

        void onToChoose();

    }
}
