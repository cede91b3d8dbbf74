/*
 * Adds a new certificate expiry reminder or edits an existing one, and saves it through the user
 * API service. initData reads the reminder type and id from the launching intent; a deep-link "id"
 * query parameter overrides the extra. A non-zero id switches the screen to edit mode and loadData
 * fills the form from the server. The due date is chosen in a lazily built date picker and the
 * lead time in a bottom popup, each writing into shared view and field state. commit validates
 * that state and posts it; a successful result of type 1 broadcasts an event and closes the
 * screen.
 */
package com.quadetec.shun.mvp.ui.me.activity.reminder;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.github.nukc.stateview.StateView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.quadetec.mvp.event.BusProvider;
import com.quadetec.mvp.mvp.XActivity;
import com.quadetec.mvp.net.ApiSubscriber;
import com.quadetec.mvp.net.NetError;
import com.quadetec.mvp.net.XApi;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.Api;
import com.quadetec.shun.app.api.model.response.BaseResponse;
import com.quadetec.shun.app.api.model.response.CommonTipResponse;
import com.quadetec.shun.app.api.model.response.GetCertificatesInfoResponse;
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.app.widget.dialog.SelectedRemindTimeBottomPopup;
import com.quadetec.shun.mvp.events.EditExpirationReminderEvent;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class AddExpirationReminderActivity extends XActivity {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.et_certificate_name)
    EditText mEtCertificateName;
    @BindView(R.id.tv_due_to_time)
    TextView mTvDueToTime;
    @BindView(R.id.cl_due_to_time)
    ConstraintLayout mClDueToTime;
    @BindView(R.id.tv_remind_time)
    TextView mTvRemindTime;
    @BindView(R.id.cl_remind_time)
    ConstraintLayout mClRemindTime;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.tv_ok)
    TextView mTvOk;
    @BindView(R.id.stateView)
    StateView mStateView;
    /**
     * Built on the first showDueToTimePicker call and reused afterwards, so the builder settings
     * and layout callbacks run only once.
     */
    private TimePickerView mTimePickerView;
    /**
     * -1 means no lead time has been chosen yet, and commit rejects it. It is set either by the
     * remind-time popup or by the server data in edit mode.
     */
    private int mRemindDay = -1;
    /**
     * 0 means add mode. Any other value puts the screen in edit mode, triggers loadData and is
     * sent as "id" on commit.
     */
    private int mId;
    /**
     * Defaults to 1 when the intent has no extra, and is sent in both the load and save requests.
     */
    private int type = 1;

    @Override
    public void initData(Bundle savedInstanceState) {
        mTvTitle.setText("添加到期提醒");

        BarUtils.setStatusBarColor( this, ColorUtils.getColor(R.color.color_FFFFFF));
        mRlTitle.setBackgroundResource(R.color.color_FFFFFF);
        BarUtils.addMarginTopEqualStatusBarHeight(mRlTitle);

        ClickUtils.applyPressedViewScale(mTvOk, mClDueToTime, mClRemindTime);
        // tv_ok is not in the @OnClick list; this debounced listener is what routes it into
        // onViewClicked's tv_ok case, so repeated taps cannot fire commit twice in quick
        // succession.
        ClickUtils.applySingleDebouncing(mTvOk, this::onViewClicked);

        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getIntExtra(RouterConstants.ExpirationReminderActivity_type, 1);
            mId = intent.getIntExtra(RouterConstants.AddExpirationReminderActivity_id, 0);
            // The URI query parameter wins over the extra. A non-numeric value such as "abc" falls
            // back to 0, leaving the screen in add mode.
            if (intent.getData() != null && intent.getData().getQueryParameter("id") != null) {
                try {
                    mId = Integer.parseInt(intent.getData().getQueryParameter("id"));
                } catch (NumberFormatException e) {
                    mId = 0;
                }
            }
            if (mId != 0) {
                mTvTitle.setText("编辑到期提醒");
                loadData();
            }
        }
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_expiration_reminder;
    }

    @OnClick({R.id.iv_back, R.id.cl_due_to_time, R.id.cl_remind_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_ok:
                commit();
                break;
            case R.id.cl_due_to_time:
                KeyboardUtils.hideSoftInput(this);
                showDueToTimePicker();
                break;
            case R.id.cl_remind_time:
                KeyboardUtils.hideSoftInput(this);
                showRemindTimePicker();
                break;
            default:
                break;
        }
    }

    /**
     * Sends id, client, version and type, and shows the StateView loading state while subscribed.
     * Success swaps to the content state and fills the form; failure toasts the message and shows
     * a retry view that calls this method again. bindUntilEvent(DESTROY) stops results from
     * reaching a destroyed activity.
     */
    private void loadData() {
        HashMap<String, Object> body = new HashMap<>(3);
        body.put("id", mId);
        body.put("client", "android");
        body.put("version", "1");
        body.put("type", type);

        Api.getUserApiService().getCertificatesInfo(body).compose(XApi.getScheduler()).compose(XApi.getApiTransformer()).compose(bindUntilEvent(ActivityEvent.DESTROY)).doOnSubscribe(disposable -> {
            mStateView.showLoading();
        }).subscribe(new ApiSubscriber<BaseResponse<GetCertificatesInfoResponse>>() {
            @Override
            public void onNext(BaseResponse<GetCertificatesInfoResponse> baseResponse) {
                mStateView.showContent();
                setContent(baseResponse.getData());
            }

            @Override
            protected void onFail(NetError error) {
                getvDelegate().toastShort(error.getMessage());
                showRetry(error.getMessage());
            }
        });
    }

    private void setContent(GetCertificatesInfoResponse data) {
        mEtCertificateName.setText(data.getName());
        mTvDueToTime.setText(data.getExpireTime());
        // The tag keeps a Date parsed with the same yyyy-MM-dd pattern, so the picker reopens on
        // the saved date. commit sends the label text, not this tag.
        mTvDueToTime.setTag(TimeUtils.string2Date(data.getExpireTime(), "yyyy-MM-dd"));
        mRemindDay = data.getRemindDays();
        // Only 15, 30, 60, 90 and 180 get a label. Any other value, such as 45, leaves the label
        // unchanged but still sets mRemindDay, so commit accepts it and sends 45.
        switch (mRemindDay) {
            case 15:
                mTvRemindTime.setText("15天前");
                break;
            case 30:
                mTvRemindTime.setText("1个月前");
                break;
            case 60:
                mTvRemindTime.setText("2个月前");
                break;
            case 90:
                mTvRemindTime.setText("3个月前");
                break;
            case 180:
                mTvRemindTime.setText("6个月前");
                break;
            default:
                break;
        }
        mEtPhone.setText(data.getPhone());
    }

    /**
     * The selectable range runs from the current moment to 1 January 2060 (Calendar month 0 is
     * January), and it starts on today. Only the year, month and day columns are shown.
     */
    private void showDueToTimePicker() {
        if (mTimePickerView == null) {
            Calendar startDate = Calendar.getInstance();
            Calendar endDate = Calendar.getInstance();
            endDate.set(2060, 0, 1);
            // The text and the tag are written together, so they always describe the same chosen
            // date.
            mTimePickerView = new TimePickerBuilder(this, (date, v) -> {// 选中事件回调
                mTvDueToTime.setText(TimeUtils.date2String(date, "yyyy-MM-dd"));
                mTvDueToTime.setTag(date);
            }).setDate(startDate)
                    .setRangDate(startDate, endDate)
                    .setLayoutRes(R.layout.picker_view_custom_time, v -> {
                        TextView tvCancel = v.findViewById(R.id.tv_cancel);
                        TextView tvTitle = v.findViewById(R.id.tv_title);
                        tvTitle.setText("设置到期时间");
                        tvCancel.setOnClickListener((view) -> {
                            mTimePickerView.dismiss();
                        });
                        TextView tvOk = v.findViewById(R.id.tv_ok);
                        tvOk.setOnClickListener((view) -> {
                            // returnData fires the selection callback with the wheel's current
                            // date before the picker closes; cancel closes it without calling the
                            // callback.
                            mTimePickerView.returnData();
                            mTimePickerView.dismiss();
                        });
                        ClickUtils.applyPressedViewScale(tvCancel);
                        ClickUtils.applyPressedViewScale(tvOk);
                    })
                    .setContentTextSize(18)
                    .setOutSideCancelable(true)
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .setLineSpacingMultiplier(2.7f)
                    .setItemVisibleCount(5)
                    .setDividerColor(getResources().getColor(R.color.color_F7F7F7))
                    .build();
        }

        // Each time the picker opens, it moves to the last chosen or loaded date. With no tag yet,
        // the picker keeps its previous position.
        if (mTvDueToTime.getTag() != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime((Date) mTvDueToTime.getTag());
            mTimePickerView.setDate(calendar);
        }
        mTimePickerView.show();
    }

    /**
     * The current mRemindDay is passed in so the popup can mark the existing choice. The callback
     * updates both the label and the value that commit checks.
     */
    private void showRemindTimePicker() {
        new XPopup.Builder(this).
                asCustom(new SelectedRemindTimeBottomPopup(this, (position, remindDay, remindString) -> {
                    mTvRemindTime.setText(remindString);
                    mRemindDay = remindDay;
                }, mRemindDay))
                .show();
    }

    /**
     * The checks run in order and stop at the first failure with a toast. All spaces are removed
     * before validation, so "138 0013 8000" becomes "13800138000" before the mobile regex check.
     */
    private void commit() {
        String certificateName = mEtCertificateName.getText().toString().trim().replace(" ", "");
        String phone = mEtPhone.getText().toString().trim().replace(" ", "");
        if (TextUtils.isEmpty(certificateName)) {
            getvDelegate().toastShort("请填写证件名称");
            return;
        }
        if (TextUtils.isEmpty(mTvDueToTime.getText())) {
            getvDelegate().toastShort("请选择到期时间");
            return;
        }
        if (mRemindDay == -1) {
            getvDelegate().toastShort("请选择提醒时间");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            getvDelegate().toastShort("请填写手机号码");
            return;
        }
        if (!RegexUtils.isMobileSimple(phone)) {
            getvDelegate().toastShort("请填写正确的手机号码");
            return;
        }

        // The user cannot dismiss this popup. It is shown on subscribe and dismissed in doFinally,
        // so it closes on both success and error.
        LoadingPopupView loadingView = new XPopup.Builder(this).dismissOnTouchOutside(false).dismissOnBackPressed(false).asLoading();

        HashMap<String, Object> body = new HashMap<>(6);
        body.put("client", "android");
        body.put("version", "1");
        // The name is sent as typed, without the trimming applied to certificateName during
        // validation.
        body.put("name", mEtCertificateName.getText().toString());
        body.put("expireTime", mTvDueToTime.getText());
        body.put("remindDays", mRemindDay);
        body.put("phone", phone);
        body.put("type", type);
        // "id" is added only in edit mode, so a request without it corresponds to adding a new
        // reminder.
        if (mId != 0) {
            body.put("id", mId);
        }

        Api.getUserApiService().editCertificates(body).compose(XApi.getScheduler()).compose(XApi.getApiTransformer()).compose(bindUntilEvent(ActivityEvent.DESTROY)).doOnSubscribe(disposable -> {
            loadingView.show();
        }).doFinally(() -> {
            loadingView.dismiss();
        }).subscribe(new ApiSubscriber<BaseResponse<CommonTipResponse>>() {
            @Override
            protected void onFail(NetError error) {
                getvDelegate().toastShort(error.getMessage());
            }

            @Override
            public void onNext(BaseResponse<CommonTipResponse> baseResponse) {
                // The server's tip is always toasted. Only a response type of 1 posts
                // EditExpirationReminderEvent and finishes; any other type leaves the user on the
                // form.
                getvDelegate().toastShort(baseResponse.getData().getTips());
                if (baseResponse.getData().getType() == 1) {
                    BusProvider.getBus().post(new EditExpirationReminderEvent());
                    finish();
                }
            }
        });
    }

    /**
     * Puts the error text into the retry view's tv_tip and wires btn_retry to run loadData again.
     * Each failure sets a fresh listener, replacing the previous one.
     */
    private void showRetry(String error) {
        mStateView.showRetry();
        TextView tip = mStateView.getRetryView().findViewById(R.id.tv_tip);
        tip.setText(error);
        mStateView.getRetryView().findViewById(R.id.btn_retry).setOnClickListener((view1 -> loadData()));
    }
}
