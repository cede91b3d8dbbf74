// Stand-in for XPopup's ConfirmPopupView: a centered confirm dialog inflated from the caller's
// layout, which holds the TextViews tv_title, tv_content, tv_cancel and tv_confirm. Empty title or
// content hides its view; null button texts keep the layout's own.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.quadetec.shun.R;

public class ConfirmPopupView extends CenterPopupView {
    private final int layoutId;
    private final CharSequence title, content, cancelText, confirmText;
    private final OnConfirmListener confirmListener;
    private final OnCancelListener cancelListener;
    private final boolean isHideCancel;

    public ConfirmPopupView(Context context, int layoutId, CharSequence title, CharSequence content,
                            CharSequence cancelText, CharSequence confirmText, OnConfirmListener confirmListener,
                            OnCancelListener cancelListener, boolean isHideCancel) {
        super(context);
        this.layoutId = layoutId;
        this.title = title;
        this.content = content;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
        this.isHideCancel = isHideCancel;
    }

    @Override
    protected int getImplLayoutId() {
        // A layoutId of 0 has no fallback in this stub, so inflating it fails, unlike XPopup,
        // which then uses its own default confirm layout.
        return layoutId;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        setText(R.id.tv_title, title, true);
        setText(R.id.tv_content, content, true);
        setText(R.id.tv_cancel, cancelText, false);
        setText(R.id.tv_confirm, confirmText, false);
        if (isHideCancel) findViewById(R.id.tv_cancel).setVisibility(View.GONE);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            if (cancelListener != null) cancelListener.onCancel();
            dismiss();
        });
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            if (confirmListener != null) confirmListener.onConfirm();
            dismiss();
        });
    }

    private void setText(int id, CharSequence text, boolean hideIfEmpty) {
        TextView tv = findViewById(id);
        if (!TextUtils.isEmpty(text)) tv.setText(text);
        else if (hideIfEmpty) tv.setVisibility(View.GONE);
    }
}
