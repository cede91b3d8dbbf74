/*
 * Loads an existing company-transfer listing by the id passed in the launching Intent, fills an
 * editable form with it, and sends the edited form back to the server. `initData` reads the id and
 * builds the two chip lists, then calls `loadData`, which copies the response fields into the
 * views and selection state. The user changes company type and tax type through the chip lists,
 * industry through a bottom popup, and founding date through a wheel picker. Each of these writes
 * into shared fields: `CompanyType`, `TaxType`, `defualt_select_industry_type` and
 * `register_date`. `addOrUpdate` validates those fields and posts them together with every text
 * field to `addCompanySell`.
 */
package com.quadetec.shun.mvp.ui.main.activity.companydeal;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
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

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.hutool.core.date.DateUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.example.mvvm.choice.OnItemClickLitener;
import com.example.mvvm.choice.SingleAdapter;
import com.example.mvvm.listener.PopupWindowDismissListener;
import com.example.mvvm.utils.EmptyUtils;
import com.example.mvvm.utils.LogUtil;
import com.example.mvvm.utils.TextFormat;
import com.example.mvvm.utils.TimeStamp2Date;
import com.example.mvvm.utils.Tips;
import com.example.mvvm.utils.ViewShowUtil;
import com.example.mvvm.views.flowlayout.FlowLayoutManager;
import com.example.mvvm.views.flowlayout.SpaceItemDecoration;
import com.github.gzuliyujiang.wheelpicker.BirthdayPicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener;
import com.github.nukc.stateview.StateView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.quadetec.mvp.mvp.XActivity;
import com.quadetec.mvp.net.ApiSubscriber;
import com.quadetec.mvp.net.NetError;
import com.quadetec.mvp.net.XApi;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.Api;
import com.quadetec.shun.app.api.model.response.BaseResponse;
import com.quadetec.shun.app.constants.Constants;
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.mvp.model.UserModel;
import com.quadetec.shun.mvp.ui.main.adapter.SingleTypeAdapter;

import java.util.HashMap;

public class ZhuanrangEditActivity extends XActivity implements OnDatePickedListener {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.stateView)
    StateView mStateView;
    @BindView(R.id.rv_company_type)
    RecyclerView rv_company_type;
    @BindView(R.id.et_price)
    EditText et_price;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_register_money)
    EditText et_register_money;//註冊資本
    @BindView(R.id.et_address)
    EditText et_address;
    @BindView(R.id.et_zizhileibie)
    EditText et_zizhileibie;
    @BindView(R.id.et_zizhimiaoshu)
    EditText et_zizhimiaoshu;
    @BindView(R.id.et_wangluozichan)
    EditText et_wangluozichan;
    @BindView(R.id.et_zichanmiaoshu)
    EditText et_zichanmiaoshu;
    @BindView(R.id.et_baoshuiqingkuang)
    EditText et_baoshuiqingkuang;
    @BindView(R.id.et_shenlingfapiao)
    EditText et_shenlingfapiao;
    @BindView(R.id.et_putongfapiao)
    EditText et_putongfapiao;
    @BindView(R.id.et_yinhangzhanghu)
    EditText et_yinhangzhanghu;
    @BindView(R.id.et_zhanghuzhuangtai)
    EditText et_zhanghuzhuangtai;
    @BindView(R.id.et_kaitongwangyin)
    EditText et_kaitongwangyin;
    @BindView(R.id.et_liushuiqingkuang)
    EditText et_liushuiqingkuang;
    @BindView(R.id.et_qitaxinxi)
    EditText et_qitaxinxi;

    /**
     * 1-based company type code sent as "type"; it always equals the chip position plus one, so
     * the initial 1 matches the adapter's default selection at index 0.
     */
    private int CompanyType = 1;
    @BindView(R.id.rv_tax_type)
    RecyclerView rv_tax_type;
    /**
     * 1-based tax type code sent as "taxType"; it follows the same position-plus-one rule as
     * CompanyType.
     */
    private int TaxType = 1;
    @BindView(R.id.tv_register_date)
    TextView tv_register_date;
    /**
     * Founding date as text. loadData formats it as "yyyy-MM-dd", while the picker writes unpadded
     * parts such as "2020-1-5"; addOrUpdate parses it with the "yyyy-MM-dd" pattern.
     */
    private String register_date;
    @BindView(R.id.tv_industry_type)
    TextView tv_industry_type;
    /**
     * 0-based index into Constants.getIndustryList(). The server's 1-based code has 1 subtracted
     * on load and 1 added on submit. While it is -1, submit is blocked and the popup opens with no
     * row chosen.
     */
    private int defualt_select_industry_type = -1;
    /**
     * Row tapped inside the open industry popup. It is reset to -1 each time the popup opens and
     * is copied to defualt_select_industry_type only when the confirm card is pressed.
     */
    private int selectNew = -1;  //当前弹窗选择的
    /**
     * Listing id from the Intent; -1 means it was absent, and the screen closes before any request
     * is made.
     */
    private int id = -1;  //传递过来的需要转让单据id

    private SingleTypeAdapter adapterCompanyType, adapterTaxType;


    @Override
    public int getLayoutId() {
        return R.layout.activity_zhuanrang_edit;
    }

    /**
     * Sets up the title bar first, then aborts with a toast and finish() if no id arrived. initRv
     * must run before loadData because the response handler calls setSelection on both chip
     * adapters.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        mTvTitle.setText("公司转让");
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_FFFFFF));
        BarUtils.addMarginTopEqualStatusBarHeight(mRlTitle);
        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getIntExtra(RouterConstants.ZhuanrangEditActivityId, -1);
        }
        if (id == -1) {
            getvDelegate().toastShort("参数缺失");
            finish();
            return;
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);


        // Price accepts digits and a decimal point only.
        et_price.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);//number

        initRv();
        loadData();
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }


    @Override
    public Object newP() {
        return null;
    }


    /**
     * Fetches the listing for this id and user. The chain runs on XApi's scheduler, maps the
     * response with XApi's transformer, and is disposed when the activity is destroyed. The
     * StateView shows its loading state as soon as the request is subscribed.
     */
    private void loadData() {
        HashMap<String, Object> body = new HashMap<>();
        body.put("client", "android");
        body.put("version", "1");
        body.put("id", id);
        body.put("userId", UserModel.getInstance().getId());
        Api.getOpenApiService()
                .getSellInfo(body)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))//防止rxjava内存泄漏
                .doOnSubscribe(disposable -> mStateView.showLoading())
                .subscribe(new ApiSubscriber<BaseResponse>() {

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        if (EmptyUtils.isNotEmpty(baseResponse.getData())) {
                            LogUtil.e(baseResponse.getData().toString());
                            mStateView.showContent();
                            // Serialises getData() back to JSON and parses it as a JSONObject, so
                            // every field can be read by key whatever concrete type getData()
                            // returns.
                            JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(baseResponse.getData()));
                            LogUtil.e(jsonObject.toJSONString());

                            ViewShowUtil.setText(et_name, jsonObject.getString("name"));

                            // "establishment" is read as a long and turned into a date with
                            // hutool's DateUtil.date(long), which takes epoch milliseconds; the
                            // result is shown as "yyyy-MM-dd".
                            if (EmptyUtils.isNotEmpty(jsonObject.getLong("establishment"))) {
                                register_date = DateUtil.format(DateUtil.date(jsonObject.getLong("establishment")), "yyyy-MM-dd");
                                tv_register_date.setText(register_date);
                            }

                            if (EmptyUtils.isNotEmpty(jsonObject.getString("industry"))) {
                                // Converts the server's 1-based industry code to a list index; for
                                // example, code 3 becomes index 2, and the label at index 2 is
                                // shown.
                                defualt_select_industry_type = TextFormat.getIntByFloatStr(jsonObject.getString("industry")) - 1;
                                tv_industry_type.setText(Constants.getIndustryList().get(defualt_select_industry_type));
                                adapterTaxType.setSelection(0); //默认选择第一个
                            }

                            // Restores the stored tax type; a code of 2 selects chip index 1.
                            if (EmptyUtils.isNotEmpty(jsonObject.getString("taxType"))) {
                                TaxType = TextFormat.getIntByFloatStr(jsonObject.getString("taxType"));
                                adapterTaxType.setSelection(TaxType - 1);
                            }

                            // Restores the stored company type the same way; a code of 1 keeps
                            // chip index 0 selected.
                            if (EmptyUtils.isNotEmpty(jsonObject.getString("type"))) {
                                CompanyType = TextFormat.getIntByFloatStr(jsonObject.getString("type"));
                                adapterCompanyType.setSelection(CompanyType - 1);
                            }


                            ViewShowUtil.setText(et_address, jsonObject.getString("addr"));
                            ViewShowUtil.setText(et_price, jsonObject.getString("price"));
                            ViewShowUtil.setText(et_register_money, jsonObject.getString("capital"));
                            ViewShowUtil.setText(et_address, jsonObject.getString("addr"));

                            ViewShowUtil.setText(et_zizhileibie, jsonObject.getString("zizhileibie"));
                            ViewShowUtil.setText(et_zizhimiaoshu, jsonObject.getString("zizhimiaoshu"));
                            ViewShowUtil.setText(et_wangluozichan, jsonObject.getString("wangluozichan"));
                            ViewShowUtil.setText(et_zichanmiaoshu, jsonObject.getString("zichanmiaoshu"));

                            ViewShowUtil.setText(et_baoshuiqingkuang, jsonObject.getString("baoshuiqingkuang"));
                            ViewShowUtil.setText(et_shenlingfapiao, jsonObject.getString("shenlingfapiao"));
                            ViewShowUtil.setText(et_putongfapiao, jsonObject.getString("putongfapiao"));
                            ViewShowUtil.setText(et_yinhangzhanghu, jsonObject.getString("yinhangzhanghu"));

                            ViewShowUtil.setText(et_zhanghuzhuangtai, jsonObject.getString("zhanghuzhuangtai"));
                            ViewShowUtil.setText(et_kaitongwangyin, jsonObject.getString("kaitongwangyin"));
                            ViewShowUtil.setText(et_liushuiqingkuang, jsonObject.getString("liushuiqingkuang"));
                            ViewShowUtil.setText(et_qitaxinxi, jsonObject.getString("qitaxinxi"));

                        } else {
                            showErrorView(Constants.NO_DATA);
                        }

                    }

                    @Override
                    protected void onFail(NetError error) {
                        showErrorView(error.getMessage());
                        getvDelegate().toastShort(error.getMessage());

                    }
                });
    }

    /**
     * Builds two single-select chip lists in flow layouts with 5dp spacing. Each starts at index
     * 0, matching the field defaults of 1. A tap moves the highlight and stores position + 1 into
     * the matching field.
     */
    private void initRv() {
        rv_company_type.setHasFixedSize(true);
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();//设置为流式布局
        rv_company_type.addItemDecoration(new SpaceItemDecoration(dp2px(5)));//dp
        rv_company_type.setLayoutManager(flowLayoutManager);
        adapterCompanyType = new SingleTypeAdapter(Constants.getCompanyTypeList());
        adapterCompanyType.setSelection(0); //默认选择第一个
        rv_company_type.setAdapter(adapterCompanyType);
        adapterCompanyType.setOnItemClickLitener(new OnItemClickLitener() {
            @Override
            public void onItemClick(final View view, final int position) {
                adapterCompanyType.setSelection(position);
                CompanyType = position + 1;
            }

            @Override
            public void onItemLongClick(final View view, final int position) {

            }
        });

        rv_tax_type.setHasFixedSize(true);
        FlowLayoutManager flowLayoutManager_tax = new FlowLayoutManager();//设置为流式布局
        rv_tax_type.addItemDecoration(new SpaceItemDecoration(dp2px(5)));//dp
        rv_tax_type.setLayoutManager(flowLayoutManager_tax);
        adapterTaxType = new SingleTypeAdapter(Constants.getTaxTypeList());
        adapterTaxType.setSelection(0); //默认选择第一个
        rv_tax_type.setAdapter(adapterTaxType);
        adapterTaxType.setOnItemClickLitener(new OnItemClickLitener() {
            @Override
            public void onItemClick(final View view, final int position) {
                adapterTaxType.setSelection(position);
                TaxType = position + 1;
            }

            @Override
            public void onItemLongClick(final View view, final int position) {

            }
        });
    }

    /**
     * Routes taps from the founding-date row, the industry row and the submit card to the date
     * picker, the industry popup and submission.
     */
    @OnClick({R.id.rl_register_date, R.id.rl_industry_type, R.id.cv_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_register_date:
                this.onBirthday();
                break;
            case R.id.rl_industry_type:
                showPopSingleChoice();
                break;
            case R.id.cv_add:
                addOrUpdate();
                break;
        }
    }

    //增加,修改公告
    private void addOrUpdate() {
        if (CompanyType == -1) {
            Tips.show("请选择公司类型");
            return;
        }
        if (TaxType == -1) {
            Tips.show("请选择纳税类型");
            return;
        }
        if (EmptyUtils.isEmpty(et_name.getText().toString().trim())) {
            Tips.show("请输入公司名称");
            return;
        }
        if (defualt_select_industry_type == -1) {
            Tips.show("请选择行业类型");
            return;
        }
        if (EmptyUtils.isEmpty(register_date)) {
            Tips.show("请选择成立时间");
            return;
        }

        // Loading dialog that touch-outside and back press cannot close. It is shown when the
        // request is subscribed and dismissed in doFinally, so it closes on success and on
        // failure.
        LoadingPopupView loadingView = new XPopup.Builder(context).dismissOnTouchOutside(false).dismissOnBackPressed(false).asLoading();

        LogUtil.e(CompanyType);
        LogUtil.e(TaxType);
        HashMap<String, Object> body = new HashMap<>();
        body.put("client", "android");
        body.put("version", "1");
        // The same id sent to getSellInfo goes back, so the edit is sent for that listing.
        body.put("id", id);
        body.put("type", CompanyType);
        body.put("taxType", TaxType);
        body.put("capital", TextFormat.getViewTextNull(et_register_money));
        // Converts the date text back to a timestamp with the same "yyyy-MM-dd" pattern that
        // loadData uses for display.
        body.put("establishment", TimeStamp2Date.date2TimeStamp(register_date, "yyyy-MM-dd"));
        // Adds 1 to turn the 0-based list index back into the server's 1-based industry code;
        // index 2 is sent as 3.
        body.put("industry", defualt_select_industry_type + 1);

        body.put("addr", TextFormat.getViewTextNull(et_address));
        body.put("name", TextFormat.getViewTextNull(et_name));
        body.put("price", TextFormat.getViewTextNull(et_price));
        // The remaining free-text fields are written through TextFormat.putHttp under the same
        // keys loadData reads them from, so each field keeps its value across a load-and-save
        // cycle.
        TextFormat.putHttp(et_zizhileibie, body, "zizhileibie");
        TextFormat.putHttp(et_zizhimiaoshu, body, "zizhimiaoshu");

        TextFormat.putHttp(et_wangluozichan, body, "wangluozichan");
        TextFormat.putHttp(et_zichanmiaoshu, body, "zichanmiaoshu");

        TextFormat.putHttp(et_baoshuiqingkuang, body, "baoshuiqingkuang");
        TextFormat.putHttp(et_shenlingfapiao, body, "shenlingfapiao");
        TextFormat.putHttp(et_putongfapiao, body, "putongfapiao");
        TextFormat.putHttp(et_yinhangzhanghu, body, "yinhangzhanghu");

        TextFormat.putHttp(et_zhanghuzhuangtai, body, "zhanghuzhuangtai");
        TextFormat.putHttp(et_kaitongwangyin, body, "kaitongwangyin");
        TextFormat.putHttp(et_liushuiqingkuang, body, "liushuiqingkuang");
        TextFormat.putHttp(et_qitaxinxi, body, "qitaxinxi");


        Api.getUserApiService().addCompanySell(body)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))//防止rxjava内存泄漏
                .doOnSubscribe(disposable -> loadingView.show())
                .doFinally(loadingView::dismiss)
                .subscribe(new ApiSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // Only code 0 counts as success and closes the screen. Other codes leave
                        // the form open, and this handler shows no message for them.
                        if (baseResponse.getCode() == 0) {
                            Tips.show(Constants.SUCCESS);
                            finish();
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getvDelegate().toastShort(error.getMessage());
                    }
                });


    }

    //显示选择行业弹窗
    public void showPopSingleChoice() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.popupwindow_single_choice_industry, null);
        // PopupWindow param is (view, width, height, true)
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        ImageView iv_close = contentView.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        CardView cv_bottom = contentView.findViewById(R.id.cv_bottom);
        cv_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectNew == -1 && defualt_select_industry_type == -1) {
                    Tips.show("请选择其中一项");
                } else {
                    popupWindow.dismiss();
                    //最终选择结果,未重新选择时保留之前的
                    if (selectNew != -1) {
                        defualt_select_industry_type = selectNew;
                    }
                    tv_industry_type.setText(Constants.getIndustryList().get(defualt_select_industry_type));
                }

            }
        });


        // Clears any unconfirmed pick from an earlier opening, so a row tapped and then closed
        // does not carry over into this one.
        selectNew = -1; //设置选择为-1
        RecyclerView rv = (RecyclerView) contentView.findViewById(R.id.rv);
        rv.setHasFixedSize(true);


        rv.setLayoutManager(new LinearLayoutManager(context));

        final SingleAdapter adapter = new SingleAdapter(Constants.getIndustryList());
        // Highlights the committed industry; when none is chosen this is -1.
        adapter.setSelection(defualt_select_industry_type); //设置之前选中的
        rv.setAdapter(adapter);
        adapter.setOnItemClickLitener(new OnItemClickLitener() {
            @Override
            public void onItemClick(final View view, final int position) {
                adapter.setSelection(position);
                selectNew = position;
            }

            @Override
            public void onItemLongClick(final View view, final int position) {

            }
        });

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true); // dismiss when click outside

        // Runs for every way the popup closes: the close icon, the confirm card, and a tap
        // outside.
        popupWindow.setOnDismissListener(new PopupWindowDismissListener(context));


        // 点击弹窗外关闭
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

        // Shows the popup at the bottom of the activity window, then dims the screen behind it to
        // 0.7 alpha.
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);//界面底部的对齐方式

        //透明背景
        PopupWindowDismissListener.backgroundAlpha(0.7f, context);
    }

    //设置成立时间
    @Override
    public void onDatePicked(int year, int month, int day) {
        tv_register_date.setText(year + "-" + month + "-" + day);
        register_date = year + "-" + month + "-" + day;
    }

    /**
     * Opens the date wheel at 2020-1-1 each time, whatever date is already set, and returns the
     * result through onDatePicked on this activity.
     */
    public void onBirthday() {
        BirthdayPicker picker = new BirthdayPicker(context);
        picker.setOnDatePickedListener(this);
        picker.setDefaultValue(2020, 1, 1);
        picker.show();
    }


    /**
     * Switches the StateView to its retry layout and puts the given text in its tip. If the retry
     * view is missing, this throws an AssertionError. The retry button reruns loadData, which
     * shows the loading state again.
     */
    private void showErrorView(String error_text) {
        mStateView.showRetry();
        View retryView = mStateView.getRetryView();
        if (retryView == null) {
            throw new AssertionError();
        }

        TextView tip = (TextView) retryView.findViewById(R.id.tv_tip);
        tip.setText(error_text);

        View btnRetry = retryView.findViewById(R.id.btn_retry);
        btnRetry.setOnClickListener(view -> loadData());
    }
}
