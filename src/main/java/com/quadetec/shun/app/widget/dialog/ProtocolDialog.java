/*
 * Builds a non-cancelable dialog asking the user to accept the service agreement and privacy
 * policy. Builder.create inflates the layout, wires the agree and disagree texts, and builds a
 * body with four tappable links that open WebViewActivity. Agreeing stores a read flag in the
 * app-config preferences, calls the caller's agree listener, then dismisses. Disagreeing only
 * calls the caller's listener, so closing the dialog on that path is left to the caller.
 */
package com.quadetec.shun.app.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.quadetec.mvp.router.Router;
import com.quadetec.mvp.utils.Kits;
import com.quadetec.shun.R;
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.app.constants.SPConstants;
import com.quadetec.shun.mvp.ui.main.activity.WebViewActivity;

/**
 * <p>描述：协议</p>
 */
public class ProtocolDialog extends AppCompatDialog {

    public ProtocolDialog(Context context) {
        super(context);
    }

    public ProtocolDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Sizing is applied after super.show() so that it acts on the window as it is displayed.
     */
    @Override
    public void show() {
        super.show();

        Window win = getWindow();
        // Adds a 38dp inset on all four sides of the decor view. Combined with the MATCH_PARENT
        // width below, the dialog fills the screen width minus those margins, and its height wraps
        // the content.
        win.getDecorView().setPadding(Kits.Dimens.dpToPxInt(getContext(), 38), Kits.Dimens.dpToPxInt(getContext(), 38), Kits.Dimens.dpToPxInt(getContext(), 38), Kits.Dimens.dpToPxInt(getContext(), 38));
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
    }

    /**
     * Holds the activity, which serves both for inflating the layout and as the router source for
     * the links. Each create() call builds a new dialog and overwrites mDialog.
     */
    public static class Builder {
        private Activity context;
        private ProtocolDialog mDialog;
        private View.OnClickListener mOnDisagreeClickListener;
        private View.OnClickListener mOnAgreeClickListener;

        public Builder(Activity context, View.OnClickListener onAgreeClickListener, View.OnClickListener onDisagreeClickListener) {
            this.context = context;
            mOnAgreeClickListener = onAgreeClickListener;
            mOnDisagreeClickListener = onDisagreeClickListener;
        }

        public ProtocolDialog create() {
            // Inflated with a null parent because the view is handed to the dialog as its content
            // view near the end of create().
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_protocol, null);
            mDialog = new ProtocolDialog(context, R.style.LoadingDialogStyle);
            TextView tvDisagree = (TextView) view.findViewById(R.id.tv_disagree);
            // Without a disagree listener, the disagree text gets no click handler at all.
            if (mOnDisagreeClickListener != null) {
                tvDisagree.setOnClickListener(mOnDisagreeClickListener);
            }

            TextView tvAgree = (TextView) view.findViewById(R.id.tv_agree);
            tvAgree.setOnClickListener(v -> {
                // The flag is written to the app-config preferences before the agree listener
                // runs. That way, code triggered by the listener already finds the protocol marked
                // as read.
                SPUtils.getInstance("SP_NAME_APP_CONFIG").put(SPConstants.SP_KEY_APP_CONFIG_IS_READ_PROTOCOL, true);
                if (mOnAgreeClickListener != null) {
                    // The agree text view is passed on as the clicked view.
                    mOnAgreeClickListener.onClick(tvAgree);
                }

                // Dismisses only after the listener returns. The reference is to mDialog, which
                // create() assigned before this click can happen.
                mDialog.dismiss();
            });

            // The four spans differ only in the title and page they pass to WebViewActivity: 11
            // and 12 open the service agreement, 21 and 22 open the privacy policy. Each link
            // needs its own span object, because one span instance can mark only one range in a
            // Spannable.
            ClickableSpan clickableSpan11 = new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    Router.newIntent(context)
                            .to(WebViewActivity.class)
                            .putString(RouterConstants.WebViewActivity_title, "服务协议")
                            .putString(RouterConstants.WebViewActivity_url, "https://api.app-host.example/h5/protocolyh")
                            .launch();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // Keeps the link color set through SpanUtils but removes the default underline
                    // that ClickableSpan draws.
                    ds.setUnderlineText(false);
                }
            };
            ClickableSpan clickableSpan12 = new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    Router.newIntent(context)
                            .to(WebViewActivity.class)
                            .putString(RouterConstants.WebViewActivity_title, "服务协议")
                            .putString(RouterConstants.WebViewActivity_url, "https://api.app-host.example/h5/protocolyh")
                            .launch();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                }
            };
            ClickableSpan clickableSpan21 = new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    Router.newIntent(context)
                            .to(WebViewActivity.class)
                            .putString(RouterConstants.WebViewActivity_title, "隐私政策")
                            .putString(RouterConstants.WebViewActivity_url, "https://api.app-host.example/h5/protocolys")
                            .launch();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                }
            };
            ClickableSpan clickableSpan22 = new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    Router.newIntent(context)
                            .to(WebViewActivity.class)
                            .putString(RouterConstants.WebViewActivity_title, "隐私政策")
                            .putString(RouterConstants.WebViewActivity_url, "https://api.app-host.example/h5/protocolys")
                            .launch();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                }
            };

            TextView content = view.findViewById(R.id.tv_content);

            // Each setForegroundColor and setClickSpan call applies to the segment appended just
            // before it. As a result, only the bracketed titles are colored and tappable, and the
            // surrounding text stays plain.
            SpanUtils.with(content)
                    .append("请您务必审慎阅读并充分理解《")
                    .append("服务协议")
                    .setForegroundColor(context.getResources().getColor(R.color.color_4583C9))
                    .setClickSpan(clickableSpan11)
                    .append("》及《")
                    .append("隐私政策")
                    .setForegroundColor(context.getResources().getColor(R.color.color_4583C9))
                    .setClickSpan(clickableSpan21)
                    .append("》各项条款，包括但不限于向您提供企业服务购买和在线办理等服务，在使用相关功能时，我们可能需要收集您的设备信息、相册等个人信息。您可以在\"设置\"中查看详情《")
                    .append("服务协议")
                    .setForegroundColor(context.getResources().getColor(R.color.color_4583C9))
                    .setClickSpan(clickableSpan12)
                    .append("》及《")
                    .append("隐私政策")
                    .setForegroundColor(context.getResources().getColor(R.color.color_4583C9))
                    .setClickSpan(clickableSpan22)
                    .append("》")
                    .create();

            mDialog.setContentView(view);
            // Back presses and outside touches are both disabled, so the agree and disagree texts
            // are the only ways to act on the dialog.
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);
            return mDialog;
        }
    }
}
