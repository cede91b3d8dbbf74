/*
 * Edits one existing purchase request whose id comes from the launching Intent. initData checks
 * the id, builds two single-choice chip lists in initRv, then loadData fetches the stored request
 * and fills the form. Three picker dialogs (industry, operating period, registered capital) post a
 * SingleXmlEvent, and refreshXml handles it by writing the chosen 1-based id into a field and its
 * label into a TextView. companyType, taxType, runTimeType, capitalType and
 * defualt_select_industry_type are shared state: loadData and the pickers write them, and
 * addOrUpdate reads them to submit the form. A save answered with code 0 closes the screen.
 */
package com.quadetec.shun.mvp.ui.main.activity.companydeal;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.example.mvvm.choice.OnItemClickLitener;
import com.example.mvvm.event.SingleXmlEvent;
import com.example.mvvm.event.XmlItem;
import com.example.mvvm.utils.EmptyUtils;
import com.example.mvvm.utils.LogUtil;
import com.example.mvvm.utils.TextFormat;
import com.example.mvvm.utils.Tips;
import com.example.mvvm.utils.ViewShowUtil;
import com.example.mvvm.views.SelectSingleXmlDialogHasId;
import com.example.mvvm.views.flowlayout.FlowLayoutManager;
import com.example.mvvm.views.flowlayout.SpaceItemDecoration;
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
import com.quadetec.shun.app.constants.CompanyParams;
import com.quadetec.shun.app.constants.Constants;
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.mvp.model.UserModel;
import com.quadetec.shun.mvp.ui.main.adapter.SingleTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.reactivestreams.Subscription;

public class QiugouEditActivity extends XActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.stateView)
    StateView mStateView;

    @BindView(R.id.rv_company_type)
    RecyclerView rv_company_type;
    @BindView(R.id.rv_tax_type)
    RecyclerView rv_tax_type;

    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.et_address)
    EditText et_address;
    @BindView(R.id.et_price)
    EditText et_price;

    @BindView(R.id.tv_industry_type)
    TextView tv_industry_type;  //所属行业
    @BindView(R.id.tv_register_date)
    TextView tv_register_date;
    @BindView(R.id.tv_register_money)
    TextView tv_register_money;

    private SingleTypeAdapter adapterCompanyType;
    private SingleTypeAdapter adapterTaxType;

    /**
     * Selected company type as a 1-based position in Constants.getCompanyTypeList(). It starts at
     * 1 to match chip 0, which initRv selects first, and loadData overwrites it with the server's
     * type field.
     */
    private int companyType=1;
    /**
     * Selected tax type, 1-based like companyType; loadData may set it from the taxType field.
     */
    private int taxType=1;
    /**
     * Operating-period id from the runtime_data picker or the establishment field. It stays 0
     * until one of them sets it, and addOrUpdate still sends that 0.
     */
    private int runTimeType;
    /**
     * 1-based industry index, or -1 when none has been picked or loaded; while it is -1,
     * addOrUpdate leaves out the industry key.
     */
    private int defualt_select_industry_type = -1;
    /**
     * Registered-capital id from the capital_data picker or the capital field; it is 0 until set
     * and is always sent.
     */
    private int capitalType;

    /**
     * Industry labels copied once in initData; the industry picker builds its items from this
     * list.
     */
    private List<String> industryList = new ArrayList<>();

    /**
     * Id of the request being edited; -1 means the Intent lacked it, and initData then closes the
     * screen.
     */
    private int id=-1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_qiugou_edit;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mTvTitle.setText("求购编辑");
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_FFFFFF));
        // Moves the title bar down by the status bar height, so the white status bar does not
        // cover it.
        BarUtils.addMarginTopEqualStatusBarHeight(mRlTitle);
        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getIntExtra(RouterConstants.QiugouEditActivityId, -1);
        }
        // Without a real id neither loadData nor addOrUpdate can address a record, so the screen
        // closes at once; the return keeps initRv and loadData from running.
        if(id==-1){
            getvDelegate().toastShort("参数缺失");
            finish();
            return;
        }
        // The window pans instead of resizing when the keyboard opens, so the form keeps its
        // layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Number keypad with a decimal point, so a price such as 12.5 can be typed; addOrUpdate
        // still sends the field as text.
        et_price.setInputType(InputType.TYPE_CLASS_NUMBER |
                InputType.TYPE_NUMBER_FLAG_DECIMAL);
        industryList.addAll(Constants.getIndustryList());

        // initRv must come before loadData, because loadData's callback calls setSelection on the
        // two adapters created here.
        initRv();
        loadData();
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }

    /**
     * Each picker case gives its XmlItem entries the list position plus one as id, so the third
     * label gets id 3. It passes a fresh SingleXmlEvent, tagged with a name, to the dialog. The
     * choice comes back through refreshXml, which switches on that tag.
     */
    @OnClick({R.id.cv_add,R.id.rl_industry_type,R.id.rl_register_date, R.id.rl_register_money})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_industry_type:
                SingleXmlEvent sxe = new SingleXmlEvent();
                sxe.setXmlName("industry_data");
                List<XmlItem> xmls = new ArrayList<>();
                for (int i = 0; i < industryList.size(); i++) {
                    XmlItem item = new XmlItem();
                    item.setId(i + 1);
                    item.setName(industryList.get(i));
                    xmls.add(item);
                }
                SelectSingleXmlDialogHasId selectSingleXmlDialog = new SelectSingleXmlDialogHasId(context, xmls, null, null, "", 0, sxe);
                selectSingleXmlDialog.showDialog();
                break;

            case R.id.rl_register_date:
                SingleXmlEvent sxe2 = new SingleXmlEvent();
                sxe2.setXmlName("runtime_data");

                List<XmlItem> xmls2 = new ArrayList<>();
                for (int i = 0; i < Constants.getRunTimeTypeList().size(); i++) {
                    XmlItem item = new XmlItem();
                    item.setId(i + 1);
                    item.setName((String) Constants.getRunTimeTypeList().get(i));
                    xmls2.add(item);
                }
                SelectSingleXmlDialogHasId selectSingleXmlDialog2 = new SelectSingleXmlDialogHasId(context, xmls2, null, null, "", 0, sxe2);
                selectSingleXmlDialog2.showDialog();
                break;
            case R.id.rl_register_money:
                SingleXmlEvent sxe3 = new SingleXmlEvent();
                sxe3.setXmlName("capital_data");
                List<XmlItem> xmls3 = new ArrayList<>();
                for (int i = 0; i < Constants.getRegisterMoneyTypeList().size(); i++) {
                    XmlItem item = new XmlItem();
                    item.setId(i + 1);
                    item.setName((String) Constants.getRegisterMoneyTypeList().get(i));
                    xmls3.add(item);
                }
                SelectSingleXmlDialogHasId selectSingleXmlDialog3 = new SelectSingleXmlDialogHasId(context, xmls3, null, null, "", 0, sxe3);
                selectSingleXmlDialog3.showDialog();
                break;
            case R.id.cv_add: //新增或编辑
                addOrUpdate();
                break;
        }
    }

    /**
     * Both chip lists start with position 0 selected, matching the initial value 1 of companyType
     * and taxType. A tap stores position + 1, so tapping position 2 stores type 3.
     */
    private void initRv() {
        rv_company_type.setHasFixedSize(true);
        FlowLayoutManager manager = new FlowLayoutManager();
        // Five dp of spacing between chips in the flow layout.
        rv_company_type.addItemDecoration(new SpaceItemDecoration(dp2px(5)));
        rv_company_type.setLayoutManager(manager);
        adapterCompanyType = new SingleTypeAdapter(Constants.getCompanyTypeList());
        adapterCompanyType.setSelection(0);
        rv_company_type.setAdapter(adapterCompanyType);
        adapterCompanyType.setOnItemClickLitener(new OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                adapterCompanyType.setSelection(position);
                companyType = position + 1;
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });

        rv_tax_type.setHasFixedSize(true);
        FlowLayoutManager manager2 = new FlowLayoutManager();
        rv_tax_type.addItemDecoration(new SpaceItemDecoration(dp2px(5)));
        rv_tax_type.setLayoutManager(manager2);
        adapterTaxType = new SingleTypeAdapter(Constants.getTaxTypeList());
        adapterTaxType.setSelection(0);
        rv_tax_type.setAdapter(adapterTaxType);
        adapterTaxType.setOnItemClickLitener(new OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                adapterTaxType.setSelection(position);
                taxType = position + 1;
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
    }

    /**
     * 异常状态显示
     */
    private void showErrorView(String error) {
        // Switches to the retry layout, puts the message into tv_tip and makes the retry button
        // run loadData again. If no retry view exists, it throws an AssertionError.
        mStateView.showRetry();
        View retryView = mStateView.getRetryView();
        if (retryView != null) {
            TextView tip = retryView.findViewById(R.id.tv_tip);
            tip.setText(error);
            retryView.findViewById(R.id.btn_retry).setOnClickListener(view1 -> loadData());
        } else {
            throw new AssertionError();
        }
    }

    /**
     * sticky = true makes EventBus also deliver the last SingleXmlEvent posted before this
     * subscriber registered. The xml name set in onClick chooses which field takes the item's
     * 1-based id. For runtime_data the label comes from getStr() and not from the item's name.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshXml(SingleXmlEvent singleXmlEvent) {
        if (singleXmlEvent.getXmlName().equals("industry_data")) {
            tv_industry_type.setText(singleXmlEvent.getXmlItem().getName());
            defualt_select_industry_type = singleXmlEvent.getXmlItem().getId();
        } else if (singleXmlEvent.getXmlName().equals("runtime_data")) {
            tv_register_date.setText(singleXmlEvent.getStr());
            runTimeType = singleXmlEvent.getXmlItem().getId();
        }else if (singleXmlEvent.getXmlName().equals("capital_data")) {
            tv_register_money.setText(singleXmlEvent.getXmlItem().getName());
            capitalType =  singleXmlEvent.getXmlItem().getId();
        }
    }

    //新增或编辑求购
    private void addOrUpdate() {
        // Only the description is required; every other value is sent as it currently stands,
        // including 0 for an unpicked period or capital.
        if (EmptyUtils.isEmpty(et_content.getText())) {
            Tips.show("请描述求购的公司要求");
            return;
        }
        // The loading popup ignores outside touches and back presses, so the user waits for the
        // request; doFinally hides it after success, error or disposal.
        LoadingPopupView loadingView = new XPopup.Builder(context).dismissOnTouchOutside(false).dismissOnBackPressed(false).asLoading();
        HashMap<String, Object> myHashMap = new HashMap<>();
        myHashMap.put("client", "android");
        myHashMap.put("version", "1");
        myHashMap.put("id", id);
        myHashMap.put("type", companyType);
        myHashMap.put("taxType", taxType);
        myHashMap.put("capital", capitalType);
        myHashMap.put("establishment",runTimeType);
        // The industry key is left out while no industry has been picked or loaded.
        if (defualt_select_industry_type != -1)
            myHashMap.put("industry", defualt_select_industry_type);
        myHashMap.put("addr", TextFormat.getViewTextNull(et_address));
        myHashMap.put("content", TextFormat.getViewTextNull(et_content));
        myHashMap.put("price", TextFormat.getViewTextNull(et_price));

        // Adds the scheduler, the API transformer and the DESTROY binding in that order; the
        // binding disposes the request if the screen is destroyed first.
        Api.getUserApiService().addCompanyBuy(myHashMap)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> loadingView.show())
                .doFinally(() -> loadingView.dismiss())
                .subscribe(new ApiSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        // Only code 0 shows the success tip and closes the screen; any other code
                        // leaves the form open with no message here.
                        if (response.getCode() == 0) {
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

    //数据初始加载和刷新加载
    private void loadData() {
        //请求参数
        HashMap<String, Object> myHashMap = new HashMap<>();
        // Sends the record id together with the current user's id.
        myHashMap.put("client", "android");
        myHashMap.put("version", "1");
        myHashMap.put("id", id);
        myHashMap.put("userId", UserModel.getInstance().getId());

        // mStateView shows its loading layout when the request is subscribed and keeps it until
        // onNext or onFail switches it.
        Api.getOpenApiService().getBuyInfo(myHashMap)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe((Subscription disposable) -> mStateView.showLoading())
                .subscribe(new ApiSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        if (EmptyUtils.isNotEmpty(response.getData())) {
                            LogUtil.e(response.getData().toString());

                            mStateView.showContent();
                            // The data goes through JSON text into a JSONObject, so fields can be
                            // read by name whatever type the response object holds.
                            JSONObject detail = JSON.parseObject(JSON.toJSONString(response.getData()));
                            LogUtil.e(detail.toJSONString());
                            //设置值
                            ViewShowUtil.setText(et_content, detail.getString("content"));

                            //经营期限
                            if (EmptyUtils.isNotEmpty(detail.getLong("establishment"))) {
                                // establishment is read as a number only to check that it is
                                // present; the value used is converted with getIntByFloatStr, then
                                // stored and turned into its label.
                                runTimeType = TextFormat.getIntByFloatStr(detail.getString("establishment"));
                                tv_register_date.setText(CompanyParams.runTimeTypeValueOf(TextFormat.getIntByFloatStr(detail.getString("establishment"))));
                            }
                            //所属行业
                            if (TextFormat.getIntByFloatStr(detail.getString("industry")) > 0) {
                                defualt_select_industry_type = TextFormat.getIntByFloatStr(detail.getString("industry"));
                                // The industry id is 1-based: id 4 shows
                                // Constants.getIndustryList().get(3), the same numbering the
                                // picker in onClick uses.
                                tv_industry_type.setText((CharSequence) Constants.getIndustryList().get(defualt_select_industry_type - 1));
                            }
                            //税务类型
                            if (TextFormat.getIntByFloatStr(detail.getString("taxType")) > 0) {
                                taxType = TextFormat.getIntByFloatStr(detail.getString("taxType"));
                                // taxType 2 selects chip position 1, undoing the + 1 in initRv's
                                // click handler; companyType below works the same way.
                                adapterTaxType.setSelection(taxType-1);
                            }

                            //公司类型
                            if (TextFormat.getIntByFloatStr(detail.getString("type")) > 0) {
                                companyType = TextFormat.getIntByFloatStr(detail.getString("type"));
                                adapterCompanyType.setSelection(companyType-1);
                            }

                            //注册资本
                            if (TextFormat.getIntByFloatStr(detail.getString("capital")) > 0) {
                                capitalType = TextFormat.getIntByFloatStr(detail.getString("capital"));
                                tv_register_money.setText(CompanyParams.registerMoneyTypeValueOf(capitalType));
                            }
                        } else {
                            // A response with no data shows the retry layout with the NO_DATA
                            // message.
                            showErrorView(Constants.NO_DATA);
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // A failure shows the message both in the retry layout and as a toast.
                        showErrorView(error.getMessage());
                        getvDelegate().toastShort(error.getMessage());
                    }
                });
    }

}
