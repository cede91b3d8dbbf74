/*
 * Collects a form for offering a company for transfer and posts it to the server through
 * addCompanySell. initData switches the window to pan mode, loads the industry names and builds
 * the company-type and tax-type chip lists, whose taps keep CompanyType and TaxType as 1-based
 * positions. Taps on the industry row and the date row open pickers: the chosen industry comes
 * back as a sticky SingleXmlEvent, and the date comes back through onDatePicked. The add button
 * checks the picks and required name, then sends a single HashMap body while a loading popup that
 * cannot be dismissed by the user is shown.
 */
package com.quadetec.shun.mvp.ui.main.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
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
import com.example.mvvm.utils.TimeStamp2Date;
import com.example.mvvm.utils.Tips;
import com.example.mvvm.views.SelectSingleXmlDialogHasId;
import com.example.mvvm.views.flowlayout.FlowLayoutManager;
import com.example.mvvm.views.flowlayout.SpaceItemDecoration;
import com.github.gzuliyujiang.wheelpicker.BirthdayPicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener;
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
 * Implements OnDatePickedListener so the BirthdayPicker opened in onBirthday can hand its result
 * straight back to onDatePicked.
 */
public class ZhuanrangAddFragment extends XLazyFragment2 implements OnDatePickedListener {


    @BindView(R.id.rv_company_type)
    RecyclerView rv_company_type;
    @BindView(R.id.rv_tax_type)
    RecyclerView rv_tax_type;
    @BindView(R.id.tv_industry_type)
    TextView tv_industry_type;
    @BindView(R.id.tv_register_date)
    TextView tv_register_date;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_address)
    EditText et_address;
    @BindView(R.id.et_register_money)
    EditText et_register_money;
    @BindView(R.id.et_price)
    EditText et_price;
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
     * 1-based index of the selected company-type chip, sent as "type"; it starts at 1 to match the
     * first chip that initRv marks as selected.
     */
    private int CompanyType = 1;
    private int TaxType = 1;

    private SingleTypeAdapter adapterCompanyType;
    private SingleTypeAdapter adapterTaxType;

    /**
     * Picked date as year-month-day with no zero padding, such as 2021-3-5; it stays null until a
     * date is picked, and addOrUpdate refuses to submit while it is empty.
     */
    private String register_date;

    /**
     * Replaced in initData; onClick builds the industry picker items from whatever this holds when
     * the row is tapped.
     */
    private List<String> industryList = new ArrayList<>();
    /**
     * 1-based id of the chosen industry, as set by refreshXml; while it is -1 addOrUpdate refuses
     * to submit.
     */
    private int defualt_select_industry_type = -1;

    /**
     * Stores the given type in the fragment's arguments under the key "type".
     */
    public static ZhuanrangAddFragment newInstance(int type) {
        ZhuanrangAddFragment fragment = new ZhuanrangAddFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void loadDataFirst() {

    }

    @Override
    public void initData(Bundle bundle) {

        // Applies to the host activity's whole window: the keyboard pans the content instead of
        // resizing it, so the focused field stays visible.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // Limits price input to unsigned numbers with a decimal point.
        et_price.setInputType(EditorInfo.TYPE_CLASS_NUMBER | EditorInfo.TYPE_NUMBER_FLAG_DECIMAL);

        industryList = Constants.getIndustryList();

        initRv();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_zhuanrang_add;
    }

    @Override
    public Object newP() {
        return null;
    }

    @OnClick({R.id.cv_add, R.id.rl_industry_type, R.id.rl_register_date})
    public void onClick(View v){
        switch (v.getId()){
            // Each industry name becomes an XmlItem with id i + 1, so the third name gets id 3;
            // the dialog reports the choice through a SingleXmlEvent named industry_data, which
            // refreshXml matches.
            case R.id.rl_industry_type:
                SingleXmlEvent sxe1 = new SingleXmlEvent();
                sxe1.setXmlName("industry_data");
                List<XmlItem> xmls = new ArrayList<>();
                for (int i = 0; i < industryList.size(); i ++){
                    XmlItem item1 = new XmlItem();
                    item1.setId(i + 1);
                    item1.setName(industryList.get(i));
                    xmls.add(item1);
                }
                SelectSingleXmlDialogHasId dialogTabType = new SelectSingleXmlDialogHasId(context, xmls, null, null, "", 0, sxe1);
                dialogTabType.showDialog();
                break;
            case R.id.rl_register_date:

                onBirthday();

                break;
            case R.id.cv_add:

                addOrUpdate();

                break;
        }
    }

    /**
     * Gives both chip lists the same setup: a flow layout, 5dp spacing and a single-selection
     * adapter whose first item starts selected. Because each call adds another spacing decoration,
     * it is called once, from initData.
     */
    private void initRv(){
        rv_company_type.setHasFixedSize(true);
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        rv_company_type.addItemDecoration(new SpaceItemDecoration(dp2px(5)));
        rv_company_type.setLayoutManager(flowLayoutManager);
        adapterCompanyType = new SingleTypeAdapter(Constants.getCompanyTypeList());
        adapterCompanyType.setSelection(0);
        rv_company_type.setAdapter(adapterCompanyType);
        adapterCompanyType.setOnItemClickLitener(new OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                adapterCompanyType.setSelection(position);
                // Converts the 0-based chip position to the 1-based value sent to the server, e.g.
                // position 2 becomes 3.
                CompanyType = position + 1;
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

        rv_tax_type.setHasFixedSize(true);
        FlowLayoutManager flowLayoutManager_tax = new FlowLayoutManager();
        rv_tax_type.addItemDecoration(new SpaceItemDecoration(dp2px(5)));
        rv_tax_type.setLayoutManager(flowLayoutManager_tax);
        adapterTaxType = new SingleTypeAdapter(Constants.getTaxTypeList());
        adapterTaxType.setSelection(0);
        rv_tax_type.setAdapter(adapterTaxType);
        adapterTaxType.setOnItemClickLitener(new OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                adapterTaxType.setSelection(position);
                // Same 0-to-1-based mapping as the company type, sent as "taxType".
                TaxType = position + 1;
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    /**
     * Called by the picker; for 2021, 3, 5 both the label and register_date become 2021-3-5.
     */
    @Override
    public void onDatePicked(int year, int month, int day) {
        tv_register_date.setText(year + "-" + month + "-" + day);
        register_date = year + "-" + month + "-" + day;
    }

    /**
     * Opens the date wheel starting at 2020-1-1; the chosen date arrives in onDatePicked because
     * this fragment is registered as the listener.
     */
    public void onBirthday() {
        BirthdayPicker picker = new BirthdayPicker(getActivity());
        picker.setOnDatePickedListener(this);
        picker.setDefaultValue(2020, 1, 1);
        picker.show();
    }

    /**
     * Enables EventBus registration for this fragment so that refreshXml receives events.
     */
    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Sticky delivery means a selection posted before registration still arrives; it runs on the
     * main thread because it updates a TextView. Events with any other xml name are ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshXml(SingleXmlEvent singleXmlEvent){
        if (singleXmlEvent.getXmlName().equals("industry_data")){
            tv_industry_type.setText(singleXmlEvent.getXmlItem().getName());
            defualt_select_industry_type = singleXmlEvent.getXmlItem().getId();
        }
    }

    /**
     * Checks, in order, the company type, the tax type, a non-blank name, the industry and the
     * registration date, showing a prompt and returning at the first gap; only when all pass does
     * it build and send the request.
     */
    private void addOrUpdate(){

        if (CompanyType == -1){
            Tips.show("请选择公司类型");
            return;
        }

        if (TaxType == -1){
            Tips.show("请选择纳税类型");
            return;
        }
        if (EmptyUtils.isEmpty(et_name.getText().toString().trim())){
            Tips.show("请输入公司名称");
            return;
        }

        if (defualt_select_industry_type == -1){
            Tips.show("请选择行业类型");
            return;
        }

        if (EmptyUtils.isEmpty(register_date)){
            Tips.show("请选择成立时间");
            return;
        }

        // Created here but shown only when the request is subscribed; it ignores outside taps and
        // back presses so the form stays locked during the call.
        LoadingPopupView loadingView = new XPopup.Builder(getContext())
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asLoading();

        // Picks go in as ints; the date string is turned into a timestamp by date2TimeStamp using
        // the yyyy-MM-dd pattern.
        HashMap<String, Object> body = new HashMap<>();

        body.put("client", "android");
        body.put("version", "1");
        body.put("type", CompanyType);
        body.put("taxType", TaxType);
        body.put("capital", TextFormat.getViewTextNull(et_register_money));
        body.put("establishment", TimeStamp2Date.date2TimeStamp(register_date, "yyyy-MM-dd"));
        body.put("industry", defualt_select_industry_type);
        body.put("addr", TextFormat.getViewTextNull(et_address));
        body.put("name", TextFormat.getViewTextNull(et_name));
        body.put("price", TextFormat.getViewTextNull(et_price));

        // The remaining free-text fields are passed to TextFormat.putHttp together with the body
        // and the key each one is stored under.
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

        // Goes through the app's scheduler and API transformers and is disposed when the fragment
        // detaches. The loading popup opens on subscribe and closes in doFinally, which runs after
        // completion, an error or disposal.
        Api.getUserApiService()
                .addCompanySell(body)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(FragmentEvent.DETACH))
                .doOnSubscribe(d -> loadingView.show())
                .doFinally(loadingView::dismiss)
                .subscribe(new ApiSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // Only a code of 0 shows the success tip; the form fields are left as they
                        // are whatever the result.
                        if (baseResponse.getCode() == 0){
                            Tips.show(Constants.SUCCESS);
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // Shows the NetError message to the user as a short toast.
                        getvDelegate().toastShort(error.getMessage());
                    }
                });
    }

}
