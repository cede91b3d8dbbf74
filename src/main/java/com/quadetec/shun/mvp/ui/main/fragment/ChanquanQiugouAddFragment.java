package com.quadetec.shun.mvp.ui.main.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.mvvm.event.SingleXmlEvent;
import com.example.mvvm.event.XmlItem;
import com.example.mvvm.utils.EmptyUtils;
import com.example.mvvm.utils.Tips;
import com.example.mvvm.views.SelectSingleXmlDialogHasId;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChanquanQiugouAddFragment extends XLazyFragment2 {
    /**
     * -1 until refreshXml receives a selection, and again after a switch to another category.
     * addOrUpdate refuses to submit while it is -1.
     */
    private int type = -1;
    /**
     * Starts at 1, so before any tab is tapped the dialog lists trademark types and the request is
     * sent with items 1.
     */
    private int rootType = 1;

    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.et_price)
    EditText et_price;
    @BindView(R.id.tv_shangbiao)
    TextView tv_shangbiao;
    @BindView(R.id.tv_zhuanli)
    TextView tv_zhuanli;
    @BindView(R.id.tv_banquan)
    TextView tv_banquan;
    @BindView(R.id.tv_type_key)
    TextView tv_type_key;

    public static ChanquanQiugouAddFragment newInstance(int type) {
        ChanquanQiugouAddFragment fragment = new ChanquanQiugouAddFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void loadDataFirst() {
    }

    @Override
    public void initData(Bundle bundle) {
        // ADJUST_PAN pans the window instead of resizing it when the keyboard opens, which keeps
        // the focused field visible.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Allows digits and a decimal point but no sign flag, so a negative price cannot be typed;
        // an empty price is still sent, as an empty string.
        et_price.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_chanquan_qiugou_add;
    }

    @Override
    public Object newP() {
        // There is no presenter; addOrUpdate calls the API directly.
        return null;
    }

    @OnClick({R.id.cv_add, R.id.rl_type, R.id.tv_shangbiao, R.id.tv_zhuanli, R.id.tv_banquan})
    public void onClick(View v) {
        switch (v.getId()) {
            // The three branches differ only in the list and the XML name. Ids are the index plus
            // one, so picking the first entry yields type 1, and refreshXml matches on the XML
            // name set on sxe1.
            case R.id.rl_type:
                if (rootType == 1) {
                    SingleXmlEvent sxe1 = new SingleXmlEvent();
                    sxe1.setXmlName("chanquan_shangbiao_zhuanrang_data");
                    List<XmlItem> xmls = new ArrayList<>();
                    for (int i = 0; i < Constants.getShangbiaoTypeList().size(); i++) {
                        XmlItem item = new XmlItem();
                        item.setId(i + 1);
                        item.setName(Constants.getShangbiaoTypeList().get(i));
                        xmls.add(item);
                    }
                    new SelectSingleXmlDialogHasId(context, xmls, null, null, "", 0, sxe1).showDialog();
                } else if (rootType == 2) {
                    SingleXmlEvent sxe1 = new SingleXmlEvent();
                    sxe1.setXmlName("chanquan_zhuanli_zhuanrang_data");
                    List<XmlItem> xmls = new ArrayList<>();
                    for (int i = 0; i < Constants.getZhuanliTypeList().size(); i++) {
                        XmlItem item = new XmlItem();
                        item.setId(i + 1);
                        item.setName(Constants.getZhuanliTypeList().get(i));
                        xmls.add(item);
                    }
                    new SelectSingleXmlDialogHasId(context, xmls, null, null, "", 0, sxe1).showDialog();
                } else if (rootType == 3) {
                    SingleXmlEvent sxe1 = new SingleXmlEvent();
                    sxe1.setXmlName("chanquan_banquan_zhuanrang_data");
                    List<XmlItem> xmls = new ArrayList<>();
                    for (int i = 0; i < Constants.getBanquanTypeList().size(); i++) {
                        XmlItem item = new XmlItem();
                        item.setId(i + 1);
                        item.setName(Constants.getBanquanTypeList().get(i));
                        xmls.add(item);
                    }
                    new SelectSingleXmlDialogHasId(context, xmls, null, null, "", 0, sxe1).showDialog();
                }
                break;
            case R.id.cv_add:
                addOrUpdate();
                break;
            case R.id.tv_shangbiao:
                // Changing category restyles the form through swithUi. Moving to another category
                // also clears the chosen sub-type; tapping the current tab keeps it.
                clearTypeIfRootChanges(1);
                rootType = 1;
                swithUi();
                break;
            case R.id.tv_zhuanli:
                clearTypeIfRootChanges(2);
                rootType = 2;
                swithUi();
                break;
            case R.id.tv_banquan:
                clearTypeIfRootChanges(3);
                rootType = 3;
                swithUi();
                break;
            default:
                break;

        }
    }

    /**
     * This must run before rootType is reassigned, because it compares against the old value.
     * Going from 1 to 2 resets type to -1 and empties tv_type, while tapping tab 1 again while on
     * 1 changes nothing.
     */
    private void clearTypeIfRootChanges(int newRootType) {
        if (rootType != newRootType) {
            type = -1;
            tv_type.setText("");
        }
    }

    /**
     * Besides the tab colors, this sets tv_type_key and the content hint, which addOrUpdate reuses
     * as its validation prompts, so editing these texts changes those prompts too.
     */
    private void swithUi() {
        if (rootType == 1) {
            tv_shangbiao.setBackgroundColor(Color.parseColor("#2AB2FE"));
            tv_zhuanli.setBackgroundColor(Color.parseColor("#F7F7F7"));
            tv_banquan.setBackgroundColor(Color.parseColor("#F7F7F7"));
            tv_shangbiao.setTextColor(Color.WHITE);
            tv_zhuanli.setTextColor(Color.parseColor("#999999"));
            tv_banquan.setTextColor(Color.parseColor("#999999"));
            tv_type_key.setText("商标类别：");
            et_content.setHint("请描述求购的商标要求");
        } else if (rootType == 2) {
            tv_shangbiao.setBackgroundColor(Color.parseColor("#F7F7F7"));
            tv_zhuanli.setBackgroundColor(Color.parseColor("#2AB2FE"));
            tv_banquan.setBackgroundColor(Color.parseColor("#F7F7F7"));
            tv_zhuanli.setTextColor(Color.WHITE);
            tv_shangbiao.setTextColor(Color.parseColor("#999999"));
            tv_banquan.setTextColor(Color.parseColor("#999999"));
            tv_type_key.setText("专利类型：");
            et_content.setHint("请描述求购的专利要求");
        } else if (rootType == 3) {
            tv_shangbiao.setBackgroundColor(Color.parseColor("#F7F7F7"));
            tv_zhuanli.setBackgroundColor(Color.parseColor("#F7F7F7"));
            tv_banquan.setBackgroundColor(Color.parseColor("#2AB2FE"));
            tv_banquan.setTextColor(Color.WHITE);
            tv_zhuanli.setTextColor(Color.parseColor("#999999"));
            tv_shangbiao.setTextColor(Color.parseColor("#999999"));
            tv_type_key.setText("版权类型：");
            et_content.setHint("请描述求购的版权要求");
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Sticky delivery hands over an event that was posted before this fragment registered, and
     * MAIN mode keeps the view updates on the UI thread. Names other than the three are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshXml(SingleXmlEvent singleXmlEvent) {
        if (singleXmlEvent.getXmlName().equals("chanquan_shangbiao_zhuanrang_data")) {
            tv_type.setText(singleXmlEvent.getXmlItem().getName());
            type = singleXmlEvent.getXmlItem().getId();
        } else if (singleXmlEvent.getXmlName().equals("chanquan_zhuanli_zhuanrang_data")) {
            tv_type.setText(singleXmlEvent.getXmlItem().getName());
            type = singleXmlEvent.getXmlItem().getId();
        } else if (singleXmlEvent.getXmlName().equals("chanquan_banquan_zhuanrang_data")) {
            tv_type.setText(singleXmlEvent.getXmlItem().getName());
            type = singleXmlEvent.getXmlItem().getId();
        }

    }

    private void addOrUpdate() {
        // The empty-content prompt is the current hint, so it names the category swithUi last
        // applied, or shows the layout's own hint if no tab was tapped.
        if (EmptyUtils.isEmpty(et_content.getText())) {
            Tips.show(et_content.getHint().toString());
            return;
        }
        if (type == -1) {
            // After swithUi has run for rootType 1, this shows "请选择商标类别：".
            Tips.show("请选择" + tv_type_key.getText().toString());
            return;
        }
        // The popup cannot be closed by an outside touch or the back key, so it stays up for the
        // whole request between doOnSubscribe and doFinally.
        LoadingPopupView loadingView = new XPopup.Builder(getContext()).dismissOnTouchOutside(false)
                .dismissOnBackPressed(false).asLoading();
        // items carries the category and type carries the 1-based sub-type; price is sent as
        // trimmed text, not as a number.
        HashMap<String, Object> payload = new HashMap();
        payload.put("client", "android");
        payload.put("version", "1");
        payload.put("name", et_content.getText().toString().trim());
        payload.put("items", rootType);
        payload.put("type", type);
        payload.put("price", et_price.getText().toString().trim());

        // bindUntilEvent(DETACH) disposes the request if the fragment detaches first. doFinally
        // also runs on disposal, so the popup is dismissed on success, failure or detach.
        Api.getUserApiService().chanquanQiugouAdd(payload).compose(XApi.<BaseResponse>getScheduler())
                /*这里使用自定义ApiTransformer*/
                .compose(XApi.getApiTransformer())
                .compose(this.<BaseResponse>bindUntilEvent(FragmentEvent.DETACH))
                .doOnSubscribe(disposable -> loadingView.show())
                .doFinally(loadingView::dismiss)
                .subscribe(new ApiSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse homeBean) {
                        // Only code 0 counts as success: it shows Constants.SUCCESS and finishes
                        // the host activity. Any other code reaching onNext shows nothing and
                        // leaves the form open.
                        if (homeBean.getCode() == 0) {
                            Tips.show(Constants.SUCCESS);
                            getActivity().finish();
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // The form keeps its contents after a failure, so the user can submit
                        // again.
                        getvDelegate().toastShort(error.getMessage());
                    }
                });
    }
}
