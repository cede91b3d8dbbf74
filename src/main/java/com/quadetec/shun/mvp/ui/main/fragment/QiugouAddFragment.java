/*
 * Collects a purchase request for a company and posts it to the server. Company type and tax type
 * are picked from two flow-layout chip lists, whose click listeners keep 1-based codes in fields.
 * Industry, registration time and registered capital are picked in single-choice dialogs, and each
 * result comes back through EventBus to refreshXml, which stores the chosen id and shows its
 * label. Tapping the add button runs addOrUpdate, which checks only the description, builds a
 * request body from those fields and the three text inputs, and shows a blocking loading popup
 * while the request runs.
 */
package com.quadetec.shun.mvp.ui.main.fragment;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.mvvm.choice.OnItemClickLitener;
import com.example.mvvm.event.SingleXmlEvent;
import com.example.mvvm.event.XmlItem;
import com.example.mvvm.utils.EmptyUtils;
import com.example.mvvm.utils.TextFormat;
import com.example.mvvm.utils.Tips;
import com.example.mvvm.views.SelectSingleXmlDialogHasId;
import com.example.mvvm.views.flowlayout.FlowLayoutManager;
import com.example.mvvm.views.flowlayout.SpaceItemDecoration;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.quadetec.mvp.mvp.XLazyFragment2;
import com.quadetec.mvp.net.ApiSubscriber;
import com.quadetec.mvp.net.NetError;
import com.quadetec.mvp.net.XApi;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.Api;
import com.quadetec.shun.app.api.model.response.BaseResponse;
import com.quadetec.shun.app.constants.Constants;
import com.quadetec.shun.mvp.ui.main.adapter.SingleTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Form fragment with no presenter; every selection is held in a plain int field until submission
 * reads it.
 */
public class QiugouAddFragment extends XLazyFragment2 {

    private SingleTypeAdapter adapterCompanyType;
    /**
     * Code sent as "type"; it starts at 1 to match the chip preselected at position 0 in initRv.
     */
    private int companyType = 1;
    @BindView(R.id.rv_company_type)
    RecyclerView rv_company_type;
    @BindView(R.id.rv_tax_type)
    RecyclerView rv_tax_type;
    private SingleTypeAdapter adapterTaxType;
    /**
     * Code sent as "taxType"; it is 1-based like companyType and has the same default.
     */
    private int taxType = 1;

    @BindView(R.id.tv_industry_type)
    TextView tv_industry_type;
    @BindView(R.id.et_address)
    EditText et_address;
    /**
     * Dialog id of the chosen industry, sent as "industry"; it stays 0 until a choice arrives, so
     * an untouched picker submits 0.
     */
    private int defualt_select_industry_type;
    @BindView(R.id.tv_register_date)
    TextView tv_register_date;
    /**
     * Dialog id of the registration-time choice, sent as "establishment"; it is 0 until chosen.
     */
    private int runTimeType;
    @BindView(R.id.tv_register_money)
    TextView tv_register_money;
    /**
     * Dialog id of the registered-capital choice, sent as "capital"; it is 0 until chosen.
     */
    private int capitalType;
    @BindView(R.id.et_price)
    EditText et_price;
    @BindView(R.id.et_content)
    EditText et_content;
    /**
     * Labels for the industry dialog, replaced in initData; their order fixes the ids, since the
     * entry at index i gets id i + 1.
     */
    private List<String> industryList = new ArrayList<>();


    /**
     * Stores the given type under "type" in the arguments bundle.
     */
    public static QiugouAddFragment newInstance(int type) {
        QiugouAddFragment fragment = new QiugouAddFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void loadDataFirst() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Pan mode shifts the window instead of resizing the layout when the keyboard opens over
        // the form.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Limits the price keyboard to digits and a decimal point, so the price string sent is
        // numeric text.
        et_price.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // Must run before any industry click, because the industry dialog list is built from
        // industryList.
        industryList = Constants.getIndustryList();
        initRv();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_qiugou_add;
    }

    @Override
    public Object newP() {
        return null;
    }

    /**
     * Each picker case builds a fresh item list with ids 1..n and opens a dialog tagged with a
     * name; refreshXml matches on that tag when the choice comes back, so a tag changed here must
     * also be changed there.
     */
    @OnClick({R.id.rl_industry_type, R.id.rl_register_date, R.id.rl_register_money, R.id.cv_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_industry_type:// 所属行业
                SingleXmlEvent sxe1 = new SingleXmlEvent();
                sxe1.setXmlName("industry_data");//接收回调时，标识是谁的回调
                List<XmlItem> xmls = new ArrayList<>();
                for (int i = 0; i < industryList.size(); i++) {
                    XmlItem item = new XmlItem();
                    // Ids start at 1, e.g. the third industry label gets id 3, which is the value
                    // later sent as "industry".
                    item.setId(i + 1);
                    item.setName(industryList.get(i));
                    xmls.add(item);
                }
                new SelectSingleXmlDialogHasId(context, xmls, null, null, "", 0, sxe1).showDialog();
                break;
            case R.id.rl_register_date://登记时间
                SingleXmlEvent sxe2 = new SingleXmlEvent();
                sxe2.setXmlName("runtime_data");//接收回调时，标识是谁的回调
                List<XmlItem> xmls1 = new ArrayList<>();
                // The list getter is called again on every pass, and each label is cast to String.
                for (int i = 0; i < Constants.getRunTimeTypeList().size(); i++) {
                    XmlItem item = new XmlItem();
                    item.setId(i + 1);
                    item.setName((String) Constants.getRunTimeTypeList().get(i));
                    xmls1.add(item);
                }
                new SelectSingleXmlDialogHasId(context, xmls1, null, null, "", 0, sxe2).showDialog();
                break;
            case R.id.rl_register_money://登记钱
                SingleXmlEvent sxe3 = new SingleXmlEvent();
                sxe3.setXmlName("capital_data");//接收回调时，标识是谁的回调
                List<XmlItem> xmls2 = new ArrayList<>();
                for (int i = 0; i < Constants.getRegisterMoneyTypeList().size(); i++) {
                    XmlItem item = new XmlItem();
                    item.setId(i + 1);
                    item.setName((String) Constants.getRegisterMoneyTypeList().get(i));
                    xmls2.add(item);
                }
                new SelectSingleXmlDialogHasId(context, xmls2, null, null, "", 0, sxe3).showDialog();
                break;
            case R.id.cv_add:
                addOrUpdate();
                break;
        }
    }

    /**
     * Both chip lists use the same setup: a flow layout, 5 dp spacing, the first chip preselected,
     * and a click listener that moves the highlight and records position + 1.
     */
    private void initRv() {
        rv_company_type.setHasFixedSize(true);
        final FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        rv_company_type.addItemDecoration(new SpaceItemDecoration(dp2px(5)));
        rv_company_type.setLayoutManager(flowLayoutManager);
        adapterCompanyType = new SingleTypeAdapter(Constants.getCompanyTypeList());
        adapterCompanyType.setSelection(0);
        rv_company_type.setAdapter(adapterCompanyType);
        adapterCompanyType.setOnItemClickLitener(new OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                adapterCompanyType.setSelection(position);
                // Converts the 0-based position to the 1-based code, e.g. tapping the third chip
                // (position 2) sets companyType to 3.
                companyType = position + 1;
            }

            @Override
            public void onItemLongClick(View v, int pos) {

            }
        });

        rv_tax_type.setHasFixedSize(true);
        final FlowLayoutManager flowLayoutManager_tax = new FlowLayoutManager();
        rv_tax_type.addItemDecoration(new SpaceItemDecoration(dp2px(5)));
        rv_tax_type.setLayoutManager(flowLayoutManager_tax);
        adapterTaxType = new SingleTypeAdapter(Constants.getTaxTypeList());
        adapterTaxType.setSelection(0);
        rv_tax_type.setAdapter(adapterTaxType);
        adapterTaxType.setOnItemClickLitener(new OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                adapterTaxType.setSelection(position);
                // Same conversion as for company type; this code is sent as "taxType".
                taxType = position + 1;
            }

            @Override
            public void onItemLongClick(View v, int pos) {

            }
        });
    }

    @Override
    public boolean useEventBus() {
        // Opts the fragment into EventBus so refreshXml can receive dialog results.
        return true;
    }

    /**
     * Runs on the main thread because it updates TextViews; an event whose name matches none of
     * the three tags is ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshXml(SingleXmlEvent singleXmlEvent) {
        if (singleXmlEvent.getXmlName().equals("industry_data")) {
            tv_industry_type.setText(singleXmlEvent.getXmlItem().getName());
            defualt_select_industry_type = singleXmlEvent.getXmlItem().getId();
        } else if (singleXmlEvent.getXmlName().equals("runtime_data")) {
            // The label comes from the event's string rather than from the item's name, unlike the
            // other two branches.
            tv_register_date.setText(singleXmlEvent.getStr());
            runTimeType = singleXmlEvent.getXmlItem().getId();
        } else if (singleXmlEvent.getXmlName().equals("capital_data")) {
            tv_register_money.setText(singleXmlEvent.getXmlItem().getName());
            capitalType = singleXmlEvent.getXmlItem().getId();
        }
    }

    /**
     * Only the description is validated; all other fields are sent as they stand, including 0 for
     * any picker never used.
     */
    private void addOrUpdate() {
        if (EmptyUtils.isEmpty(et_content.getText())) {
            Tips.show("请描述求购的公司要求");
            return;
        }
        // The popup cannot be dismissed by touch or back, so it stays until the request ends.
        LoadingPopupView loadingView = new XPopup.Builder(getContext())
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asLoading();
        // The body keys are what the server receives; the ints hold the codes set by the chips and
        // dialogs, and the three text fields are read through TextFormat.getViewTextNull.
        HashMap<String, Object> body = new HashMap<>();
        body.put("client", "android");
        body.put("version", "1");
        body.put("type", companyType);
        body.put("taxType", taxType);
        body.put("capital", capitalType);
        body.put("establishment", runTimeType);
        body.put("industry", defualt_select_industry_type);
        body.put("addr", TextFormat.getViewTextNull(et_address));
        body.put("content", TextFormat.getViewTextNull(et_content));
        body.put("price", TextFormat.getViewTextNull(et_price));
        // The scheduler and API transformers come from XApi, and the binding disposes the request
        // when the fragment detaches; doOnSubscribe shows the popup as the request starts, and
        // doFinally hides it after success, error or disposal.
        Api.getUserApiService().addCompanyBuy(body)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(FragmentEvent.DETACH))
                .doOnSubscribe(disposable -> {
                    loadingView.show();
                })
                .doFinally(loadingView::dismiss)
                .subscribe(new ApiSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // Only code 0 shows the success tip; any other code shows nothing and
                        // leaves the form as it is.
                        if (baseResponse.getCode() == 0) {
                            Tips.show(Constants.SUCCESS);
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getvDelegate().toastShort(error.getMessage());
                    }
                });
    }
}
