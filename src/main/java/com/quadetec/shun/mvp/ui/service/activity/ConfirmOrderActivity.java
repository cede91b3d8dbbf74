/*
 * Confirm-order screen: it reads a ConfirmOrderEntity from the launching intent, shows the
 * service, its attributes and its price, and loads how many coupons apply to the item. It lets the
 * user pick a company and a coupon from popups, then submits the order. mConfirmOrderEntity is set
 * once in initData before any other step runs. mSelectedCompany and mSelectedCoupon are written
 * only by popup callbacks and read by gotoPay to build the addOrder body. When the server answers
 * with type 1, the screen posts OrderStatusChangeEvent, opens PayActivity and closes itself.
 */
package com.quadetec.shun.mvp.ui.service.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.example.mvvm.utils.EmptyUtils;
import com.example.mvvm.utils.LogUtil;
import com.example.mvvm.utils.TextFormat;
import com.github.nukc.stateview.StateView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.quadetec.mvp.event.BusProvider;
import com.quadetec.mvp.imageloader.ILFactory;
import com.quadetec.mvp.mvp.XActivity;
import com.quadetec.mvp.net.ApiSubscriber;
import com.quadetec.mvp.net.NetError;
import com.quadetec.mvp.net.XApi;
import com.quadetec.mvp.router.Router;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.Api;
import com.quadetec.shun.app.api.model.response.BaseResponse;
import com.quadetec.shun.app.api.model.response.GetCompanyArchivesResponse;
import com.quadetec.shun.app.api.model.response.GetCouponByItemIdResponse;
import com.quadetec.shun.app.constants.Constants;
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.app.utils.MathExtend;
import com.quadetec.shun.app.widget.dialog.ConfirmOrderSelectCompanyPopup;
import com.quadetec.shun.app.widget.dialog.ConfirmOrderSelectCouponPopup;
import com.quadetec.shun.mvp.events.OrderStatusChangeEvent;
import com.quadetec.shun.mvp.model.ConfirmOrderEntity;
import com.quadetec.shun.mvp.ui.me.activity.company.SwitchCompanyActivity;
import com.quadetec.shun.mvp.ui.me.activity.integral.MyIntegralActivity;

import io.reactivex.Flowable;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

/**
 * 确认订单页
 */
public class ConfirmOrderActivity extends XActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_confirm_order;
    }

    /**
     * No presenter is created; every request below is issued straight from the activity through
     * Api.
     */
    @Override
    public Object newP() {
        return null;
    }

    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_service_icon)
    ImageView mIvServiceIcon;
    @BindView(R.id.tv_service_name)
    TextView mTvServiceName;
    @BindView(R.id.tv_tip)
    TextView mTvTip;
    @BindView(R.id.tv_attribute)
    TextView mTvAttribute;
    @BindView(R.id.cl_attribute)
    ConstraintLayout mClAttribute;
    @BindView(R.id.tv_service_price)
    TextView mTvServicePrice;
    @BindView(R.id.tv_count)
    TextView mTvCount;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.qll_select_company)
    QMUIRoundLinearLayout mQllSelectCompany;
    @BindView(R.id.tv_company_name)
    TextView mTvCompanyName;
    @BindView(R.id.tv_change_company)
    TextView mTvChangeCompany;
    @BindView(R.id.group_have_company)
    Group mGroupHaveCompany;
    @BindView(R.id.cl_coupon)
    ConstraintLayout mClCoupon;
    @BindView(R.id.tv_coupon)
    TextView mTvCoupon;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.btn_pay)
    QMUIRoundButton mBtnPay;
    @BindView(R.id.stateView)
    StateView mStateView;

    /**
     * Order data from the caller, read by every method after initData, so each of them assumes it
     * is non-null.
     */
    private ConfirmOrderEntity mConfirmOrderEntity;
    /**
     * Company picked in the company popup, or null when none is picked; it is handed back to the
     * popup as the current choice and sent as companyId.
     */
    private GetCompanyArchivesResponse mSelectedCompany;
    /**
     * Coupon picked in the coupon popup, or null; it is handed back to the popup and sent as
     * couponNo, and it drives the displayed total.
     */
    private GetCouponByItemIdResponse mSelectedCoupon;
    /**
     * Note length captured in beforeTextChanged, so afterTextChanged can work out how many
     * characters the current edit inserted.
     */
    int before_length;
    int limit = Constants.sing_line_max_length;
    /**
     * Start offset of the latest edit, recorded in onTextChanged and used to locate the inserted
     * run when trimming.
     */
    int cursor = 0;


    /**
     * Status bar styling runs first, so it applies even when the screen closes at once for a
     * missing parameter.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        mTvTitle.setText("确认订单");

        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_FFFFFF));
        BarUtils.addMarginTopEqualStatusBarHeight(mRlTitle);
        mRlTitle.setBackgroundResource(R.color.color_FFFFFF);


        Intent intent = getIntent();
        if (intent == null) {
            getvDelegate().toastShort("参数缺失");
            finish();
            return;
        }

        if (intent != null) {
            // A missing extra yields null, which takes the toast-and-finish path, so setContent,
            // initEtContent and loadData only run with the entity set.
            mConfirmOrderEntity = (ConfirmOrderEntity) intent.getSerializableExtra(RouterConstants.ConfirmOrderActivity_confirmOrderEntity);
            if (mConfirmOrderEntity == null) {
                getvDelegate().toastShort("参数缺失");
                finish();
                return;
            }
            setContent();
        }

        initEtContent();
        loadData();

    }


    /**
     * The change-company link and the empty-company placeholder share one action, and each tap
     * fetches the company list again.
     */
    @OnClick({R.id.btn_pay, R.id.tv_change_company, R.id.cl_coupon, R.id.iv_back, R.id.qll_select_company})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_change_company:
            case R.id.qll_select_company:
                getCompanyList();
                break;
            case R.id.cl_coupon:
                getCouponList();
                break;
            case R.id.btn_pay:
                gotoPay();
                break;
        }
    }

    private void setContent() {
        mTvServiceName.setText(mConfirmOrderEntity.getServiceName());
        mTvTip.setText(mConfirmOrderEntity.getTip());
        ILFactory.getLoader().loadNet(mIvServiceIcon, mConfirmOrderEntity.getServiceIcon(), null);

        // Joins each attribute's content name with a full-width comma. For example, A and B build
        // "A，B，", and the cut below leaves "A，B". An empty list leaves the string empty and hides
        // the attribute row. The for-each needs getAttributeList to be non-null.
        String attribute = "";
        List<ConfirmOrderEntity.AttributeListBean> attributeList = mConfirmOrderEntity.getAttributeList();
        for (ConfirmOrderEntity.AttributeListBean attributeListBean : attributeList) {
            ConfirmOrderEntity.AttributeListBean.ContentBean content = attributeListBean.getContent();
            attribute += content.getName() + "，";
        }
        if (!TextUtils.isEmpty(attribute)) {
            // Cutting at the last separator drops only the trailing one.
            attribute = attribute.substring(0, attribute.lastIndexOf("，"));
            mTvAttribute.setText(attribute);
            mClAttribute.setVisibility(View.VISIBLE);
        } else {
            mClAttribute.setVisibility(View.GONE);
        }

        // The price is shown as the entity gives it, with only a currency sign added.
        mTvServicePrice.setText("¥" + mConfirmOrderEntity.getServicePrice());
    }


    private void initEtContent() {
        //软键盘弹出时平移页面
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // The counter starts at zero before any text is typed.
        mTvCount.setText("0/" + limit);
        mEtContent.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the start offset is kept; the inserted length is derived later from
                // before_length.
                cursor = start;

                // The count can briefly exceed the limit. When afterTextChanged trims the text,
                // the resulting changes call this method again and restore a valid count.
                mTvCount.setText(s.length() + "/" + limit);
            }

            // 编辑框内容变化之前监听
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                before_length = s.length();

            }

            // 编辑框内容变化之后监听
            @Override
            public void afterTextChanged(Editable s) {
                // Trims only the overflowing tail of the text just inserted. d_value is the
                // overflow and d_num is the inserted length. Example: limit 50, 48 characters, and
                // 5 pasted at offset 10. after_length is 53, d_value is 3 and d_num is 5, so st is
                // 12 and en is 15. The first two pasted characters stay and the length ends at 50.
                // The nested changes from delete and setText see 50, so this branch does not run
                // again.
                int after_length = s.length();
                if (after_length > limit) {
                    int d_value = after_length - limit;
                    int d_num = after_length - before_length;

                    int st = cursor + (d_num - d_value);
                    int en = cursor + d_num;

                    Editable s_new = s.delete(st, en);
                    mEtContent.setText(s_new.toString());
                    // setText moves the caret, so it is put back at the end of the kept insertion.
                    mEtContent.setSelection(st);    //让光标的位置恢复原位置
                    getvDelegate().toastShort(getString(R.string.sing_line_max_length));//提示最大字数
                }
            }

        });
    }

    /**
     * Each call builds a new request: it carries the item id plus client and version, runs on
     * XApi's schedulers and transformer, and is bound to DESTROY so no callbacks arrive after the
     * activity is destroyed. loadData and getCouponList both use it.
     */
    private Flowable<BaseResponse<List<GetCouponByItemIdResponse>>> getCouponByItemIdFlowable() {
        HashMap<String, Object> body = new HashMap<String, Object>(3);
        body.put("itemId", mConfirmOrderEntity.getItemId());
        body.put("client", "android");
        body.put("version", "1");
        return Api.getUserApiService()
                .getCouponByItemId(body)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY));
    }

    private void loadData() {
        Flowable<BaseResponse<List<GetCouponByItemIdResponse>>> flowable = getCouponByItemIdFlowable();
        // The state view shows loading on subscribe and content on completion. On failure, onFail
        // shows the retry view instead, whose button calls loadData again.
        flowable.doOnSubscribe(disposable -> mStateView.showLoading())
                .doOnComplete(() -> mStateView.showContent()).subscribe(new ApiSubscriber<BaseResponse<List<GetCouponByItemIdResponse>>>() {
            @Override
            public void onNext(BaseResponse<List<GetCouponByItemIdResponse>> baseResponse) {
                List<GetCouponByItemIdResponse> couponByItemIdList = baseResponse.getData();
                // getData must be a non-null list. An empty list shows "none available" in the
                // primary color. Three coupons show a count of 3 in the highlight color.
                if (couponByItemIdList.size() == 0) {
                    mTvCoupon.setText("无可用");
                    mTvCoupon.setTextColor(ColorUtils.getColor(R.color.textColorPrimary));
                } else {
                    mTvCoupon.setText(String.format("有%d张优惠券可用", couponByItemIdList.size()));
                    mTvCoupon.setTextColor(ColorUtils.getColor(R.color.color_FE6430));
                }

                // The total starts at the full service price; selectCoupon later overwrites it
                // when a coupon is chosen.
                mTvPrice.setText("¥" + mConfirmOrderEntity.getServicePrice());
            }

            @Override
            protected void onFail(NetError error) {
                showErrorView(error.getMessage());
                getvDelegate().toastShort(error.getMessage());
            }
        });
    }


    private void getCompanyList() {
        // The loading popup cannot be closed by tapping outside or pressing back. It is shown on
        // subscribe, and doFinally dismisses it after success, error or cancellation.
        LoadingPopupView loadingView = new XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asLoading();
        HashMap<String, Object> body = new HashMap<String, Object>(4);
        body.put("client", "android");
        body.put("version", "1");
        Api.getUserApiService()
                .getCompanyArchivesAll(body)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> loadingView.show())
                .doFinally(loadingView::dismiss)
                .subscribe(new ApiSubscriber<GetCompanyArchivesResponse>() {
            @Override
            public void onNext(GetCompanyArchivesResponse getCompanyArchivesResponse) {
                List<GetCompanyArchivesResponse> data = (List) getCompanyArchivesResponse.getData();
                selectCompany(data);
            }

            @Override
            protected void onFail(NetError error) {
                getvDelegate().toastShort(error.getMessage());
            }
        });
    }


    /**
     * The popup is destroyed on dismiss, so each call builds a fresh one from the latest list,
     * with the current selection passed in for it to show.
     */
    private void selectCompany(List<GetCompanyArchivesResponse> authenticationCompanyList) {
        XPopup.Builder builder = new XPopup.Builder(context)
                .isDestroyOnDismiss(true)
                ;
        ConfirmOrderSelectCompanyPopup confirmOrderSelectCompanyPopup = new ConfirmOrderSelectCompanyPopup(context, new ConfirmOrderSelectCompanyPopup.OnClickListener() {
            @Override
            public void onOk(GetCompanyArchivesResponse data) {
                mSelectedCompany = data;
                // A null pick clears the choice: the placeholder comes back, the company group is
                // hidden, and gotoPay then omits companyId.
                if (data==null) {
                    mGroupHaveCompany.setVisibility(View.GONE);
                    mQllSelectCompany.setVisibility(View.VISIBLE);
                } else {
                    mGroupHaveCompany.setVisibility(View.VISIBLE);
                    mQllSelectCompany.setVisibility(View.GONE);
                    mTvCompanyName.setText(data.getName());
                }
            }

            @Override
            public void onManagementCompany() {
                // Only navigates; the list shown next comes from the new request made on the next
                // tap.
                Router.newIntent(ConfirmOrderActivity.this).to(SwitchCompanyActivity.class).launch();
            }
        }, authenticationCompanyList, mSelectedCompany);
        builder.asCustom(confirmOrderSelectCompanyPopup).show();
    }


    private void getCouponList() {
        LoadingPopupView loadingView = new XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asLoading();
        // Coupons are fetched again on each tap, under a blocking loading popup, so the picker
        // gets the server's list at that moment.
        Flowable<BaseResponse<List<GetCouponByItemIdResponse>>> flowable = getCouponByItemIdFlowable();
        flowable.doOnSubscribe(disposable -> loadingView.show())
                .doFinally(loadingView::dismiss).subscribe(new ApiSubscriber<BaseResponse<List<GetCouponByItemIdResponse>>>() {
            @Override
            public void onNext(BaseResponse<List<GetCouponByItemIdResponse>> baseResponse) {
                List<GetCouponByItemIdResponse> data = baseResponse.getData();
                selectCoupon(data);
            }

            @Override
            protected void onFail(NetError error) {
                getvDelegate().toastShort(error.getMessage());
            }
        });
    }


    private void selectCoupon(List<GetCouponByItemIdResponse> data) {
        XPopup.Builder builder = new XPopup.Builder(context)
                .isDestroyOnDismiss(true)
                ;
        // Coupon choice changes only what is displayed here; the discount itself reaches the
        // server as couponNo in gotoPay.
        ConfirmOrderSelectCouponPopup confirmOrderSelectCouponPopup = new ConfirmOrderSelectCouponPopup(context, new ConfirmOrderSelectCouponPopup.OnClickListener() {
            @Override
            public void onOk(GetCouponByItemIdResponse listBean) {
                mSelectedCoupon = listBean;
                mTvCoupon.setTextColor(ColorUtils.getColor(R.color.color_FE6430));
                if (listBean == null) {
                    // data is the list this popup was opened with, so the restored count reflects
                    // that fetch.
                    mTvCoupon.setText(String.format("有%d张优惠券可用", data.size()));
                    mTvPrice.setText("¥" + mConfirmOrderEntity.getServicePrice());
                } else {
                    mTvCoupon.setText("-¥" + listBean.getCouponPrice());
                    // Price minus coupon value, rounded to two places with BigDecimal.ROUND_DOWN
                    // as the mode. A negative result, when the coupon exceeds the price, is shown
                    // as 0. Example: price 20 and coupon 30 give -10, which is displayed as 0.
                    String round = MathExtend.round(MathExtend.subtract(mConfirmOrderEntity.getServicePrice(), listBean.getCouponPrice()), 2, BigDecimal.ROUND_DOWN);
                    if (round.startsWith("-")) {
                        round = "0";
                    }
                    mTvPrice.setText("¥" + round);
                }
            }

            @Override
            public void onGotoPoint() {
                Router.newIntent(ConfirmOrderActivity.this).to(MyIntegralActivity.class).launch();
            }
        }, data, mSelectedCoupon);
        builder.asCustom(confirmOrderSelectCouponPopup).show();
    }

    private void gotoPay(){
        LoadingPopupView loadingView = new XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asLoading();
        // Optional keys are added only when set: couponNo and companyId when picked, and
        // attributeList when non-empty. The size check needs a non-null attribute list.
        HashMap<String, Object> body = new HashMap<String, Object>();
        body.put("itemId", mConfirmOrderEntity.getItemId());
        if(mSelectedCoupon!=null){
            body.put("couponNo", mSelectedCoupon.getCouponNo());
        }
        if (mSelectedCompany!=null) {
            body.put("companyId", mSelectedCompany.getId());
        }
        if(mConfirmOrderEntity.getAttributeList().size()>0){
            body.put("attributeList", mConfirmOrderEntity.getAttributeList());
        }
        // The note is sent trimmed, so its length can be shorter than the counter showed.
        body.put("content", mEtContent.getText().toString().trim());
        body.put("client", "android");
        body.put("version", "1");
        Api.getUserApiService()
                .addOrder(body)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> loadingView.show())
                .doFinally(loadingView::dismiss)
                .subscribe(new ApiSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // Empty data does nothing beyond the popup dismissal in doFinally.
                        // Otherwise the data is read as a JSON object whose type field decides the
                        // outcome.
                        if (EmptyUtils.isNotEmpty(baseResponse.getData())){
                            JSONObject json = TextFormat.getJson(baseResponse.getData());
                            LogUtil.e(json.toJSONString());
                            // Only type 1 continues to payment. Any other type shows the server's
                            // tips text as a toast and keeps the screen open.
                            if (TextFormat.getIntByFloatStr(json.getString("type"))==1){
                                // The event is posted before PayActivity opens and this screen
                                // finishes.
                                BusProvider.getBus().post(new OrderStatusChangeEvent(1));
                                Router.newIntent(ConfirmOrderActivity.this).to(PayActivity.class)
                                        .putInt(RouterConstants.PayActivity_orderId,TextFormat.getIntByFloatStr(json.getString("orderId")))
                                        .putString(RouterConstants.PayActivity_price,json.getString("tips"))
                                        .putString(RouterConstants.PayActivity_orderNum,json.getString("orderNum"))
                                        .launch();
                                finish();
                            }else {
                                getvDelegate().toastShort(json.getString("tips"));
                            }
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getvDelegate().toastShort(error.getMessage());
                    }
                });
    }


    //显示加载失败视图
    public void showErrorView(String error) {
        // The retry view must exist once showRetry has run. Otherwise an AssertionError is thrown
        // before the tip text is set.
        mStateView.showRetry();
        View retryView = mStateView.getRetryView();
        if (retryView == null) {
            throw new AssertionError();
        }
        TextView tip = retryView.findViewById(R.id.tv_tip);
        tip.setText(error);
        // The listener is reset on every failure, so one tap triggers a single reload through
        // loadData.
        retryView.findViewById(R.id.btn_retry)
                .setOnClickListener(view -> loadData());
    }
}
