/*
 * Shows a bottom sheet with a service's icon, name and starting price above a list of attribute
 * groups, with one option chosen per group. The constructor only stores the data and callbacks.
 * onCreate binds the views, draws the price, loads the icon and hands the attribute list to
 * SelectSpecificationBottomPopupAdapter, whose selection map is passed straight on to the caller's
 * item listener. The close button and the two action buttons each dismiss the sheet, and the
 * action buttons then call the caller's OnClickListener. setTvServiceMoney redraws the price line
 * later, and the sheet's height is capped at 60% of the screen.
 */
package com.quadetec.shun.app.widget.dialog.specification;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SpanUtils;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.quadetec.mvp.imageloader.ILFactory;
import com.quadetec.mvp.utils.KnifeUtil;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.model.response.GetServiceInfoResponse;

import java.util.List;

public class SelectSpecificationBottomPopup extends BottomPopupView {


    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.iv_service_icon)
    ImageView mIvServiceIcon;
    @BindView(R.id.tv_service_name)
    TextView mTvServiceName;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;
    @BindView(R.id.btn_consulting_service)
    QMUIRoundButton mBtnConsultingService;
    @BindView(R.id.btn_place_order)
    QMUIRoundButton mBtnPlaceOrder;





    @BindView(R.id.tv_service_money)
    TextView mTvServiceMoney;
    /**
     * Caller's button callbacks. It may be null, in which case the action buttons only dismiss the
     * sheet.
     */
    private OnClickListener mOnClickListener;
    List<GetServiceInfoResponse.AttributeListBean> mAttributeListBeans;
    private String serviceIcon;
    private String serviceName;
    private String servicePrice;
    /**
     * Receives the adapter's row-to-option map on each selection. The lambda in onCreate tolerates
     * null here.
     */
    private SelectSpecificationBottomPopupAdapter.OnItemSelectListener mOnItemSelectListener;

    /**
     * @param context                       context
     * @param onClickListener               回调
     */
    public SelectSpecificationBottomPopup(Context context, String serviceIcon, String serviceName, String servicePrice,
                                          List<GetServiceInfoResponse.AttributeListBean> attributeListBeans,
                                          OnClickListener onClickListener, SelectSpecificationBottomPopupAdapter.OnItemSelectListener onItemSelectListener) {
        super(context);
        this.serviceIcon = serviceIcon;
        this.serviceName = serviceName;
        this.servicePrice = servicePrice;
        this.mOnClickListener = onClickListener;
        this.mAttributeListBeans = attributeListBeans;
        this.mOnItemSelectListener = onItemSelectListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_select_specification_bottom_popup;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The @BindView fields are read only after this call, so it must stay directly after
        // super.onCreate().
        KnifeUtil.bind(this);
        // Splits servicePrice at its first dot. For "128.50" the dot is at index 3, so "128." is
        // drawn at 25sp bold and "50起" at 16sp, after a 16sp "¥". Without a dot, indexOf gives -1,
        // the first part is empty and the whole price plus "起" comes out at 16sp. servicePrice
        // must not be null.
        SpanUtils.with(mTvServiceMoney)
                .append("¥").setFontSize(16, true)
                .append(servicePrice.substring(0,servicePrice.indexOf(".")+1)).setFontSize(25, true).setBold()
                .append(servicePrice.substring(servicePrice.indexOf(".")+1)+"起").setFontSize(16, true).setBold()
                .create();
        ILFactory.getLoader().loadNet(mIvServiceIcon, serviceIcon, null);
        mTvServiceName.setText(serviceName);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The lambda checks the outer listener for null, so the adapter always gets a non-null
        // listener and therefore records selections, since it only updates its map when a listener
        // is set.
        SelectSpecificationBottomPopupAdapter selectSpecificationBottomPopupAdapter = new SelectSpecificationBottomPopupAdapter(selectedItemIdMap -> {
            if (mOnItemSelectListener != null) {
                mOnItemSelectListener.onItemSelectState(selectedItemIdMap);
            }
        });
        mRecyclerView.setAdapter(selectSpecificationBottomPopupAdapter);
        // The list is set after the adapter is attached, and each item becomes one row with its
        // own option flow.
        selectSpecificationBottomPopupAdapter.setList(mAttributeListBeans);
    }

    @OnClick({R.id.iv_close, R.id.btn_consulting_service, R.id.btn_place_order})
    public void onClick(View view) {
        // Every branch calls dismiss() first, and any callback runs after that.
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.btn_consulting_service:
                dismiss();
                if (mOnClickListener != null){
                    mOnClickListener.onClickConsultingService();
                }
                break;
            case R.id.btn_place_order:
                dismiss();
                if (mOnClickListener != null){
                    mOnClickListener.onPlaceOrder();
                }
                break;
        }
    }

    /**
     * Uses the same split-at-the-dot layout as onCreate, for a new price. It is only valid once
     * onCreate has bound mTvServiceMoney.
     */
    public void setTvServiceMoney(String serviceMoney) {
        SpanUtils.with(mTvServiceMoney)
                .append("¥").setFontSize(16, true)
                .append(serviceMoney.substring(0,serviceMoney.indexOf(".")+1)).setFontSize(25, true).setBold()
                .append(serviceMoney.substring(serviceMoney.indexOf(".")+1)+"起").setFontSize(16, true).setBold()
                .create();
    }

    @Override
    protected int getMaxHeight() {
        // Caps the sheet at 60% of the screen height, truncated, so a 2000 px screen gives 1200
        // px.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * .6f);
    }

    /**
     * Implemented by the caller to react to the two action buttons. Both methods run after
     * dismiss() has been called.
     */
    public interface OnClickListener{

        void onClickConsultingService();

        void onPlaceOrder();

    }


}
