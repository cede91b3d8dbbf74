/*
 * Form for submitting a new qualification purchase request with a name, a grade, a description and
 * a price. The grade is picked in a single-choice dialog built from Constants.getZizhiTypeList.
 * The chosen item comes back as a sticky SingleXmlEvent, which refreshXml stores in zizhiType.
 * addOrUpdate checks the name and grade, posts the form with zizhiQiugouAdd and closes the host
 * activity when the server returns code 0.
 */
package com.quadetec.shun.mvp.ui.main.fragment;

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

public class ZizhiQiugouAddFragment extends XLazyFragment2 {

    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.tv_zizhi_type)
    TextView tv_zizhi_type;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.et_price)
    EditText et_price;
    /**
     * -1 means no grade has been chosen yet. Real grades start at 1.
     */
    private int zizhiType = -1;

    public static ZizhiQiugouAddFragment newInstance(int position) {
        ZizhiQiugouAddFragment fragment = new ZizhiQiugouAddFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void loadDataFirst() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Pans the window instead of resizing it when the keyboard opens, so the focused field
        // stays visible.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // Limits the price field to numeric input that allows a decimal point.
        et_price.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_zizhi_qiugou_add;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * The grade row opens the picker, and the add button submits the form.
     */
    @OnClick({R.id.rl_zizhi_type,R.id.cv_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_zizhi_type:
                SingleXmlEvent sxe1 = new SingleXmlEvent();
                // This name is how refreshXml tells this picker's result apart from other
                // SingleXmlEvents.
                sxe1.setXmlName("zizhi_qiugou_data");
                List<XmlItem> xmls = new ArrayList<>();
                for (int i = 0 ; i < Constants.getZizhiTypeList().size() ; i++) {
                    XmlItem item1 = new XmlItem();
                    // Ids are the list index plus one, so the first grade gets id 1, and that id
                    // is what the request sends as grade.
                    item1.setId(i+1);
                    item1.setName(Constants.getZizhiTypeList().get(i));
                    xmls.add(item1);
                }
                SelectSingleXmlDialogHasId pickerDialog1 = new SelectSingleXmlDialogHasId(context,
                        xmls,
                        null,
                        null, "",
                        0,
                        sxe1);
                pickerDialog1.showDialog();
                break;
            case R.id.cv_add:
                addOrUpdate();
                break;
        }
    }

    /**
     * Receives the picker's result on the main thread. Because the subscription is sticky, the
     * last SingleXmlEvent posted before registration is also delivered, and it fills the field if
     * its name matches.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshXml(SingleXmlEvent singleXmlEvent) {
        if (singleXmlEvent.getXmlName().equals("zizhi_qiugou_data")) {
            tv_zizhi_type.setText(singleXmlEvent.getXmlItem().getName());
            zizhiType = singleXmlEvent.getXmlItem().getId();
        }
    }

    /**
     * Stops with a prompt if the trimmed name is empty or no grade is chosen. The price is sent as
     * the trimmed text, and the content is sent untrimmed.
     */
    private void addOrUpdate() {
        if (EmptyUtils.isEmpty(et_name.getText().toString().trim())) {
            Tips.show("请输入资质名称");
            return;
        }
        if (zizhiType == -1) {
            Tips.show("请选择资质等级");
            return;
        }

        LoadingPopupView loadingView = new XPopup.Builder(getContext())
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asLoading();

        HashMap<String, Object> body = new HashMap<>();
        body.put("client", "android");
        body.put("version", "1");
        body.put("name", et_name.getText().toString().trim());
        body.put("content", et_content.getText().toString());
        body.put("grade", zizhiType);
        body.put("price", et_price.getText().toString().trim());

        Api.getUserApiService().zizhiQiugouAdd(body)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(FragmentEvent.DETACH))
                .doOnSubscribe(subscription -> loadingView.show())
                .doFinally(loadingView::dismiss)
                .subscribe(new ApiSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // Any other code is ignored silently. The loading popup still closes
                        // through doFinally, and the form stays open.
                        if (baseResponse.getCode() == 0) {
                            Tips.show(Constants.SUCCESS);
                            getActivity().finish();
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getvDelegate().toastShort(error.getMessage());
                    }
                });
    }
}
