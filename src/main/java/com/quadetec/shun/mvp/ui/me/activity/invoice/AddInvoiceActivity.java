/*
 * Collects a new invoice record from the form and sends it to the user API, reporting the result
 * as a toast. Tapping the confirm view runs commit. It checks the two required fields, builds a
 * request map holding only the optional fields that are filled, and calls editInvoice while a
 * blocking loading popup is shown. When the response type is 1 it posts EditInvoiceEvent on the
 * shared bus and closes the screen, so bus listeners can react. Any other type leaves the form
 * open with the server's tip shown.
 */
package com.quadetec.shun.mvp.ui.me.activity.invoice;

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
import com.quadetec.shun.mvp.events.EditInvoiceEvent;

import java.util.HashMap;

/**
 * 添加开票信息（创建）页面
 */
public class AddInvoiceActivity extends XActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_ok)
    TextView mTvOk;
    @BindView(R.id.et_company_name)
    EditText mEtCompanyName;
    @BindView(R.id.et_taxpayer_identification_number)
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

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_invoice;
    }

    /**
     * Paints the status bar white and adds a top margin equal to the status bar height to the
     * title bar, so the title is not drawn under the status bar. The confirm view gets a scale
     * effect while pressed.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        mTvTitle.setText("添加开票信息");

        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_FFFFFF));
        BarUtils.addMarginTopEqualStatusBarHeight(mRlTitle);
        mRlTitle.setBackgroundResource(R.color.color_FFFFFF);

        ClickUtils.applyPressedViewScale(mTvOk);
    }

    /**
     * There is no presenter, so the network call is made directly in this activity.
     */
    @Override
    public Object newP() {
        return null;
    }

    @OnClick({R.id.iv_back, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_ok:
                commit();
                break;
        }
    }

    /**
     * Returns early with a toast at the first missing required field, so in that case no popup is
     * shown and no request is sent.
     */
    private void commit() {
        // trim followed by replace removes every ASCII space, not only the ends, so " A B C "
        // becomes "ABC". The same clean-up is applied to every field below, so a field holding
        // only spaces counts as empty.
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
        // These fields are optional. They are read and cleaned here but only sent when they are
        // not empty.
        String bank = mEtBank.getText().toString().trim().replace(" ", "");
        String bankNum = mEtBankNum.getText().toString().trim().replace(" ", "");
        String companyAddress = mEtCompanyAddress.getText().toString().trim().replace(" ", "");
        String companyPhone = mEtCompanyPhone.getText().toString().trim().replace(" ", "");
        String companyEmail = mEtCompanyEmail.getText().toString().trim().replace(" ", "");

        // The popup cannot be dismissed by an outside touch or by the back key, so the user cannot
        // work with the form while the request is running.
        LoadingPopupView loadingView = new XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asLoading();

        // The company name is sent under "rise" and the taxpayer number under "duty". No "id" key
        // is sent, unlike the edit screen's request to the same endpoint.
        HashMap<String, Object> body = new HashMap<>(4);
        body.put("client", "android");
        body.put("version", "1");
        body.put("rise", companyName);
        body.put("duty", taxpayerIdentificationNumber);
        // An empty optional field is left out of the body entirely rather than sent as a blank
        // string.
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

        // Binding to DESTROY disposes the request if the activity is destroyed, so a late response
        // cannot act on a finished screen. doFinally hides the popup on success, on error and on
        // that disposal.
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
                        // The tip is always toasted. Only type 1 notifies listeners and closes the
                        // screen.
                        getvDelegate().toastShort(baseResponse.getData().getTips());
                        if (baseResponse.getData().getType() == 1) {
                            BusProvider.getBus().post(new EditInvoiceEvent());
                            finish();
                        }
                    }
                });

    }

}
