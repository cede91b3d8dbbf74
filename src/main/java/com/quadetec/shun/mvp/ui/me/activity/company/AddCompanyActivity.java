/*
 * Lets the user type a company name, sends it to the user API, and branches on the returned type
 * into one of three flows: a confirm dialog that leads to the certification screen, a full-screen
 * popup offering to claim the company or appeal it, or a plain toast. The phone number from that
 * response is kept in a field so the appeal path can later show it in a bottom dialog and open the
 * dialer, asking for CALL_PHONE first when needed. Both network calls share one pattern: a loading
 * popup that cannot be cancelled, scheduling and response transformation from XApi, and binding to
 * the activity's destroy event.
 */
package com.quadetec.shun.mvp.ui.me.activity.company;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.example.mvvm.listener.PopupWindowDismissListener;
import com.example.mvvm.utils.LogUtil;
import com.example.mvvm.utils.Tips;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.quadetec.mvp.event.BusProvider;
import com.quadetec.mvp.mvp.XActivity;
import com.quadetec.mvp.net.ApiSubscriber;
import com.quadetec.mvp.net.NetError;
import com.quadetec.mvp.net.XApi;
import com.quadetec.mvp.router.Router;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.Api;
import com.quadetec.shun.app.api.model.response.BaseResponse;
import com.quadetec.shun.app.api.model.response.CompanyApplyResponse;
import com.quadetec.shun.app.api.model.response.CompanyNextResponse;
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.mvp.events.EditCompanyEvent;

import java.util.HashMap;

public class AddCompanyActivity extends XActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.et_company_name)
    EditText mEtCompanyName;
    @BindView(R.id.tv_next)
    TextView mTvNext;
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult,
     * so the grant result can be tied back to a dial request.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 0x01;
    /**
     * Overwritten by every successful companyNext response, whatever its type. It is read later by
     * showPopDial and callPhone, so the dialog and dialer always use the number from the latest
     * response.
     */
    private String phone;


    /**
     * Sets the header title and white status bar. It then pushes the title bar down by the
     * status-bar height so it does not draw under the bar, and adds a press-scale effect to the
     * next button.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        mTvTitle.setText("添加企业");
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_FFFFFF));
        BarUtils.addMarginTopEqualStatusBarHeight(mRlTitle);
        mRlTitle.setBackgroundResource(R.color.color_FFFFFF);
        ClickUtils.applyPressedViewScale(mTvNext);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_company;
    }

    @Override
    public Object newP() {
        return null;
    }

    @OnClick({R.id.iv_back, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_next:
                companyNext();
                break;
        }
    }

    /**
     * Validates the name, posts it to companyNext and routes on the response type. Type 1 opens
     * the certification dialog and posts an ADD EditCompanyEvent. Type 2 opens the claim/appeal
     * popup. Type 3 only toasts the server tips. Any other type leaves the screen unchanged.
     */
    private void companyNext() {
        // Trimming means whitespace-only input counts as empty, and input like "  Acme " is sent
        // as "Acme".
        String companyName = mEtCompanyName.getText().toString().trim();
        if (TextUtils.isEmpty(companyName)) {
            getvDelegate().toastShort("请输入公司名字");
            return;
        }
        // Touch-outside and back dismissal are turned off, so the user cannot hide the spinner
        // while the request is in flight.
        LoadingPopupView loadingView = new XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asLoading();
        HashMap<String, Object> body = new HashMap<>(3);
        body.put("client", "android");
        body.put("version", "1");
        body.put("name", companyName);
        // The loading view is shown on subscribe and dismissed in doFinally, so it closes on
        // success, on failure, and when the destroy binding disposes the stream.
        Api.getUserApiService()
                .companyNext(body)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> loadingView.show())
                .doFinally(loadingView::dismiss)
                .subscribe(new ApiSubscriber<BaseResponse<CompanyNextResponse>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getvDelegate().toastShort(error.getMessage());
                    }

                    @Override
                    public void onNext(BaseResponse<CompanyNextResponse> baseResponse) {
                        CompanyNextResponse companyNextResponse = baseResponse.getData();
                        // Stored before the switch, so the number is available even when the type
                        // is 3 or unrecognised.
                        phone = companyNextResponse.getPhone();
                        switch (companyNextResponse.getType()) {
                            case 1: //去认证
                                showCertificationPop(companyNextResponse);
                                // Posted right after the dialog is shown, not after the user
                                // confirms, so listeners hear about the addition even if
                                // certification is declined.
                                BusProvider.getBus().post(new EditCompanyEvent(EditCompanyEvent.ADD));
                                break;
                            case 2: //去申请
                                showPopApplyed(companyNextResponse);
                                break;
                            case 3:
                                getvDelegate().toastShort(companyNextResponse.getTips());
                                break;
                        }
                    }
                });
    }

    private void showApplyForPop(CompanyNextResponse companyNextResponse) {
        new XPopup.Builder(this)
                .asConfirm("企业已认证", companyNextResponse.getTips(), "暂不申请", "立即申请", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        companyApply(companyNextResponse.getCompanyId());
                    }
                }, new OnCancelListener() {
                    @Override
                    public void onCancel() {
                    }
                }, false, R.layout.dialog_confim).show();
    }

    /**
     * Builds a full-screen focusable PopupWindow from a layout. Its three buttons decide what
     * happens next: "not now" closes it, "claim" calls companyApply with the response's company
     * id, and "appeal" closes it and opens the dial dialog for the stored phone.
     */
    private void showPopApplyed(CompanyNextResponse companyNextResponse) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popupwindow_company_applyed, null);
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        TextView tv_content = contentView.findViewById(R.id.tv_content);
        TextView tv_apply = contentView.findViewById(R.id.tv_apply); //认领
        TextView tv_not_apply = contentView.findViewById(R.id.tv_not_apply);//暂不认领
        TextView tv_appeal = contentView.findViewById(R.id.tv_appeal);//申诉
        LogUtil.e(companyNextResponse.getTips());
        tv_content.setText(companyNextResponse.getTips());
        tv_not_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        tv_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is not dismissed here. If the apply response has type 0 the activity
                // finishes, otherwise the popup stays open after the toast.
                companyApply(companyNextResponse.getCompanyId());
            }
        });
        tv_appeal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                showPopDial();
            }
        });
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        //关闭事件
        popupWindow.setOnDismissListener(new PopupWindowDismissListener(this));
        // Consumes ACTION_OUTSIDE touches by dismissing the popup. Returning false for other
        // events lets them reach the popup content normally.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        // Anchored to the decor view at the centre with no offset. backgroundAlpha is then called
        // with 0.7, and the dismiss listener set above receives the same activity.
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        PopupWindowDismissListener.backgroundAlpha(0.7f, this);
    }

    /**
     * Shows a bottom sheet with the stored phone number, a dial button and a cancel button. The
     * window is dimmed to alpha 0.5 while the sheet is up, and its dismiss listener restores alpha
     * 1.
     */
    private void showPopDial() {
        View bottomView = View.inflate(this, R.layout.layout_bottom_dialog_dial, null);
        TextView tv_phone = bottomView.findViewById(R.id.tv_phone);
        tv_phone.setText(phone);
        TextView tv_dial = bottomView.findViewById(R.id.tv_dial);
        TextView mCancel = bottomView.findViewById(R.id.tv_cancel);
        // Held in a one-element array so the anonymous click listener can clear the reference; a
        // plain local captured by the listener would have to stay effectively final.
        final PopupWindow[] pop = {new PopupWindow(bottomView, -1, -2)};
        // Gives the window a transparent background drawable, which PopupWindow uses when handling
        // outside touches on older platform versions.
        pop[0].setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pop[0].setOutsideTouchable(true);
        pop[0].setFocusable(true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        pop[0].setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp1 = getWindow().getAttributes();
                lp1.alpha = 1f;
                getWindow().setAttributes(lp1);
            }
        });
        pop[0].setAnimationStyle(R.style.main_menu_photo_anim);
        pop[0].showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the dial button starts a call. Both buttons then fall through to dismiss
                // the sheet, which triggers the alpha restore above.
                switch (v.getId()) {
                    case R.id.tv_dial:
                        startCallPhone();
                        break;
                }
                if (pop[0] != null) {
                    if (pop[0].isShowing()) {
                        pop[0].dismiss();
                        pop[0] = null;
                    }
                }

            }
        };
        tv_dial.setOnClickListener(clickListener);
        mCancel.setOnClickListener(clickListener);
    }

    /**
     * Confirming opens the certification screen with the company id and the trimmed name, then
     * finishes this activity. Cancelling also finishes it, so either choice leaves this screen.
     */
    private void showCertificationPop(CompanyNextResponse companyNextResponse) {
        new XPopup.Builder(this)
                .asConfirm("企业未认证", companyNextResponse.getTips(), "暂不认证", "立即认证", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        Router.newIntent(AddCompanyActivity.this)
                                .putInt(RouterConstants.CertificationCompanyActivity_id, companyNextResponse.getCompanyId())
                                .putString(RouterConstants.CertificationCompanyActivity_name, mEtCompanyName.getText().toString().trim())
                                .to(CertificationCompanyActivity.class)
                                .launch();
                        finish();
                    }
                }, new OnCancelListener() {
                    @Override
                    public void onCancel() {
                        finish();
                    }
                }, false, R.layout.dialog_confim).show();
    }

    /**
     * Sends the company id to companyApply using the same loading and lifecycle pattern as
     * companyNext. The server tips are always toasted; only a response type of 0 closes the
     * activity.
     */
    private void companyApply(int id) {
        LoadingPopupView loadingView = new XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asLoading();
        HashMap<String, Object> body = new HashMap<>(3);
        body.put("client", "android");
        body.put("version", "1");
        body.put("id", id);
        Api.getUserApiService()
                .companyApply(body)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> loadingView.show())
                .doFinally(loadingView::dismiss)
                .subscribe(new ApiSubscriber<BaseResponse<CompanyApplyResponse>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getvDelegate().toastShort(error.getMessage());
                    }

                    @Override
                    public void onNext(BaseResponse<CompanyApplyResponse> baseResponse) {
                        getvDelegate().toastShort(baseResponse.getData().getTips());
                        if (baseResponse.getData().getType() == 0) {
                            finish();
                        }
                    }
                });
    }

    /**
     * On API 23 and above CALL_PHONE is a runtime permission, so it is requested when it is
     * missing and the dialer opens straight away when it is granted. The grant result arrives in
     * onRequestPermissionsResult.
     */
    public void startCallPhone() {
        if (Build.VERSION.SDK_INT >= 23) {
            //检查拨号权限
            int checkCallPhonePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CALL_PHONE);
            } else {
                callPhone();
            }
        } else {
            // Below API 23 this branch sends the user to the app's system settings page when a
            // rationale is reported. Otherwise it requests the permission, and it dials directly
            // when the permission is already granted.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CALL_PHONE);
                }
            } else {
                callPhone();
            }
        }

    }

    /**
     * ACTION_DIAL opens the dialer with the stored number filled in; the user still places the
     * call. NEW_TASK starts the dialer in its own task.
     */
    private void callPhone() {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CALL_PHONE:
                // The length check covers an empty result array, which the platform delivers when
                // a permission request is interrupted. Only index 0 is checked because exactly one
                // permission was requested.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callPhone();
                } else {
                    // A denial, or an empty result, shows a failure tip and no dialer opens.
                    Tips.show("授权失败");
                }
                break;
        }

    }
}
