/*
 * Loads one existing invoice record by id, fills the form with it, and lets the user save changes
 * or delete the record. initData reads the id from the launching intent and stops if it is
 * missing. Otherwise loadData fetches the record, moving a StateView through its loading, content
 * or retry states, and setContent copies the result into the fields. commit and delete both send
 * the id, and when the response type is 1 they post EditInvoiceEvent and close the screen. The
 * activity is registered on the event bus and fetches the record again whenever a LoginEvent
 * arrives.
 */
package com.quadetec.shun.mvp.ui.me.activity.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.github.nukc.stateview.StateView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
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
import com.quadetec.shun.app.api.model.response.GetInvoiceInfoResponse;
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.mvp.events.EditInvoiceEvent;
import com.quadetec.shun.mvp.events.LoginEvent;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;

/**
 * 编辑开票信息/删除开票信息 页面
 */
public class EditInvoiceActivity extends XActivity {

    @BindView(R.id.tv_del)
    TextView mTvDel;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_ok)
    TextView mTvOk;
    @BindView(R.id.et_company_name)
    EditText mEtCompanyName;
    @BindView(R.id.et_Taxpayer_identification_number)
    EditText mEtTaxpayerIdentificationNumber;
    @BindView(R.id.et_bank)
    EditText mEtBank;
    @BindView(R.id.et_bank_num)
    EditText mEtBankNum;
    @BindView(R.id.et_company_address)
    EditText mEtCompanyAddress;
    @BindView(R.id.et_company_phone)
    EditText mEtCompanyPhone;
    @BindView(R.id.et_company_email)
    EditText mEtCompanyEmail;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.stateView)
    StateView mStateView;

    /**
     * Holds the record id from the intent, where -1 means it was not supplied. A request never
     * carries -1, because initData finishes the activity before calling loadData if the id is
     * still -1.
     */
    private int mId = -1;
    /**
     * The last fetched record. It is assigned only in loadData's success path, immediately before
     * setContent reads it.
     */
    private GetInvoiceInfoResponse mGetInvoiceInfoResponse;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_invoice;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mTvTitle.setText("编辑开票信息");

        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_FFFFFF));
        BarUtils.addMarginTopEqualStatusBarHeight(mRlTitle);
        mRlTitle.setBackgroundResource(R.color.color_FFFFFF);

        ClickUtils.applyPressedViewScale(mTvOk, mTvDel);

        Intent intent = getIntent();
        // A missing intent and a missing extra both leave mId at -1, so both cases end up in the
        // check below.
        if (intent != null) {
            mId = intent.getIntExtra(RouterConstants.EditInvoiceActivity_id, -1);
        }
        // The return stops loadData from sending a request with an invalid id while the activity
        // is finishing.
        if (mId == -1) {
            getvDelegate().toastShort("参数错误");
            finish();
            return;
        }

        loadData();
    }

    @Override
    public Object newP() {
        return null;
    }

    /**
     * Turning this on registers the activity on the bus, which is what lets onLoginEvent receive
     * posts.
     */
    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe
    public void onLoginEvent(LoginEvent loginEvent) {
        loadData();
    }

    @OnClick({R.id.iv_back, R.id.tv_del, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_del:
                // Deletion only happens after the user taps the confirm button in a dialog built
                // from the dialog_confim layout. The cancel button has no listener, so it only
                // closes the dialog.
                new XPopup.Builder(this).asConfirm("确定删除该开票信息", null, "取消", "确定", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        delete();
                    }
                }, null, false, R.layout.dialog_confim).show();
                break;
            case R.id.tv_ok:
                commit();
                break;
        }
    }

    /**
     * Sends only client, version and id. Progress is shown through the StateView rather than a
     * popup: showLoading when the request is subscribed, showContent on success, and the retry
     * view on failure.
     */
    private void loadData() {
        HashMap<String, Object> body = new HashMap<>(3);
        body.put("client", "android");
        body.put("version", "1");
        body.put("id", mId);

        Api.getUserApiService().getInvoiceInfo(body)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> mStateView.showLoading())
                .subscribe(new ApiSubscriber<BaseResponse<GetInvoiceInfoResponse>>() {
                    @Override
                    protected void onFail(NetError error) {
                        // The failure message is shown twice, as a toast and as the tip text in
                        // the retry view.
                        getvDelegate().toastShort(error.getMessage());
                        showRetry(error.getMessage());
                    }

                    @Override
                    public void onNext(BaseResponse<GetInvoiceInfoResponse> baseResponse) {
                        // The content is shown before the fields are filled. Both steps happen in
                        // the same callback, so the user does not see the empty form.
                        mStateView.showContent();
                        mGetInvoiceInfoResponse = baseResponse.getData();
                        setContent();
                    }
                });
    }

    /**
     * Copies all seven values from mGetInvoiceInfoResponse into the form. It assumes loadData has
     * already stored a response.
     */
    private void setContent() {
        mEtCompanyName.setText(mGetInvoiceInfoResponse.getRise());
        mEtTaxpayerIdentificationNumber.setText(mGetInvoiceInfoResponse.getDuty());
        mEtBank.setText(mGetInvoiceInfoResponse.getBank());
        mEtBankNum.setText(mGetInvoiceInfoResponse.getAccount());
        mEtCompanyAddress.setText(mGetInvoiceInfoResponse.getAddress());
        mEtCompanyPhone.setText(mGetInvoiceInfoResponse.getPhone());
        mEtCompanyEmail.setText(mGetInvoiceInfoResponse.getEmail());
    }

    private void delete() {
        // Reached only from the confirm dialog. It uses the same blocking popup and the same
        // type-1 rule as commit, so a failed or rejected delete leaves the screen open.
        LoadingPopupView loadingView = new XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asLoading();

        HashMap<String, Object> body = new HashMap<>(3);
        body.put("client", "android");
        body.put("version", "1");
        // Only the id identifies the record to delete. No form fields are sent.
        body.put("id", mId);

        Api.getUserApiService().deleteInvoice(body)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> loadingView.show())
                .doFinally(loadingView::dismiss)
                .subscribe(new ApiSubscriber<BaseResponse<CommonTipResponse>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getvDelegate().toastShort(error.getMessage());
                    }

                    @Override
                    public void onNext(BaseResponse<CommonTipResponse> baseResponse) {
                        getvDelegate().toastShort(baseResponse.getData().getTips());
                        if (baseResponse.getData().getType() == 1) {
                            BusProvider.getBus().post(new EditInvoiceEvent());
                            finish();
                        }
                    }
                });
    }

    /**
     * Applies the same space stripping and the same two required fields as the add screen. The
     * difference is that mId travels in the body under "id".
     */
    private void commit() {
        String companyName = mEtCompanyName.getText().toString().trim().replace(" ", "");
        if (TextUtils.isEmpty(companyName)) {
            getvDelegate().toastShort("请填写公司名称");
            return;
        }
        String taxpayerIdentificationNumber = mEtTaxpayerIdentificationNumber.getText().toString().trim().replace(" ", "");
        if (TextUtils.isEmpty(taxpayerIdentificationNumber)) {
            getvDelegate().toastShort("请填写纳税人识别号");
            return;
        }
        String bank = mEtBank.getText().toString().trim().replace(" ", "");
        String bankNum = mEtBankNum.getText().toString().trim().replace(" ", "");
        String companyAddress = mEtCompanyAddress.getText().toString().trim().replace(" ", "");
        String companyPhone = mEtCompanyPhone.getText().toString().trim().replace(" ", "");
        String companyEmail = mEtCompanyEmail.getText().toString().trim().replace(" ", "");

        LoadingPopupView loadingView = new XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asLoading();

        // The body always holds client, version, id, rise and duty. Each optional field below is
        // added only if it is not empty.
        HashMap<String, Object> body = new HashMap<>(5);
        body.put("client", "android");
        body.put("version", "1");
        body.put("id", mId);
        body.put("rise", companyName);
        body.put("duty", taxpayerIdentificationNumber);
        // An optional field the user cleared adds no key to the body, so the request does not
        // carry it at all.
        if (!TextUtils.isEmpty(bank))
            body.put("bank", bank);
        if (!TextUtils.isEmpty(bankNum))
            body.put("account", bankNum);
        if (!TextUtils.isEmpty(companyAddress))
            body.put("address", companyAddress);
        if (!TextUtils.isEmpty(companyPhone))
            body.put("phone", companyPhone);
        if (!TextUtils.isEmpty(companyEmail))
            body.put("email", companyEmail);


        // Binding to DESTROY disposes the request if the activity is destroyed, and doFinally then
        // hides the popup as well.
        Api.getUserApiService().editInvoice(body)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> loadingView.show())
                .doFinally(loadingView::dismiss)
                .subscribe(new ApiSubscriber<BaseResponse<CommonTipResponse>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getvDelegate().toastShort(error.getMessage());
                    }

                    @Override
                    public void onNext(BaseResponse<CommonTipResponse> baseResponse) {
                        // The tip is always toasted. Only type 1 posts EditInvoiceEvent and
                        // finishes; any other type keeps the user's edits on screen.
                        getvDelegate().toastShort(baseResponse.getData().getTips());
                        if (baseResponse.getData().getType() == 1) {
                            BusProvider.getBus().post(new EditInvoiceEvent());
                            finish();
                        }
                    }
                });
    }

    /**
     * Writes the error text into the retry layout's tv_tip and wires btn_retry to call loadData,
     * which switches the view back to loading. setOnClickListener replaces any earlier listener,
     * so repeated failures do not add extra handlers.
     */
    private void showRetry(String error) {
        mStateView.showRetry();
        View retryView = mStateView.getRetryView();
        TextView tip = retryView.findViewById(R.id.tv_tip);
        tip.setText(error);
        retryView.findViewById(R.id.btn_retry).setOnClickListener(view -> loadData());
    }

}
