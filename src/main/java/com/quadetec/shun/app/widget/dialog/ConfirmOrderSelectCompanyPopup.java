/*
 * Shows a half-screen bottom sheet listing the user's companies so one can be chosen for an order.
 * The constructor stores the listener, the list and an initial selection. When the popup is built,
 * onCreate wires the close, confirm and manage buttons, then shows either an empty-state panel or
 * a RecyclerView of companies. Only companies whose authentication value is 2 can be checked.
 * Tapping such a row toggles it as the single selection in checkedData, which both the row binder
 * and the click handler read, and the confirm button hands that selection back through
 * OnClickListener.
 */
package com.quadetec.shun.app.widget.dialog;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.core.BottomPopupView;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.model.response.GetCompanyArchivesResponse;

import java.util.List;

public class ConfirmOrderSelectCompanyPopup extends BottomPopupView {
    private ConfirmOrderSelectCompanyPopup.OnClickListener mOnClickListener;
    List<GetCompanyArchivesResponse> list;
    private RecyclerView recyclerView;
    /**
     * The one chosen company, or null when none is chosen; it starts as the value passed to the
     * constructor and only row taps change it.
     */
    private GetCompanyArchivesResponse checkedData;

    public ConfirmOrderSelectCompanyPopup(Context context, ConfirmOrderSelectCompanyPopup.OnClickListener onClickListener, List<GetCompanyArchivesResponse> list, GetCompanyArchivesResponse select) {
        super(context);

        this.mOnClickListener = onClickListener;
        this.checkedData = select;
        this.list = list;

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_confirm_order_select_company;
    }

    @Override
    protected int getPopupHeight() {
        // The height is fixed at half the screen whatever the list length, e.g. a 1920 px tall
        // screen gives a 960 px sheet.
        return ScreenUtils.getScreenHeight() / 2;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        findViewById(R.id.iv_close).setOnClickListener(v -> {
            dismiss();
        });

        // Dismisses first, then reports checkedData, which is null if nothing was chosen or if the
        // chosen row was tapped again to clear it.
        findViewById(R.id.btn_ok).setOnClickListener(v -> {
            dismiss();
            if (mOnClickListener != null) {
                mOnClickListener.onOk(checkedData);
            }
        });
        findViewById(R.id.btn_management_company).setOnClickListener(v -> {
            dismiss();
            if (mOnClickListener != null) {
                mOnClickListener.onManagementCompany();
            }
        });


        // A null or empty list shows the no-company panel and never builds the adapter, so
        // recyclerView stays null in that case.
        if (CollectionUtils.isEmpty(list)) {
            findViewById(R.id.ll_no_company).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_have_company).setVisibility(View.GONE);
        } else {
            findViewById(R.id.ll_no_company).setVisibility(View.GONE);
            findViewById(R.id.ll_have_company).setVisibility(View.VISIBLE);
            recyclerView = findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            final BaseQuickAdapter<GetCompanyArchivesResponse, BaseViewHolder> selectCompanyAdapter = new BaseQuickAdapter<GetCompanyArchivesResponse, BaseViewHolder>(R.layout.item_confirm_order_select_company_popup) {
                @Override
                protected void convert(BaseViewHolder baseViewHolder, GetCompanyArchivesResponse data) {
                    baseViewHolder.setText(R.id.tv_company_name, data.getName());

                    // Rows whose authentication is not 2 are drawn unchecked and disabled even if
                    // their id matches checkedData; matching is by id, not by object identity.
                    if (data.getAuthentication() == 2) {
                        baseViewHolder.getView(R.id.iv_cb).setSelected(checkedData != null && data.getId() == checkedData.getId());
                        baseViewHolder.getView(R.id.iv_cb).setEnabled(true);
                    } else {
                        baseViewHolder.getView(R.id.iv_cb).setSelected(false);
                        baseViewHolder.getView(R.id.iv_cb).setEnabled(false);
                    }
                }
            };
            selectCompanyAdapter.setOnItemClickListener((adapter, view, position) -> {
                GetCompanyArchivesResponse listBean = selectCompanyAdapter.getData().get(position);

                // Tapping the checked row clears it and tapping another replaces it, so at most
                // one company is held; the whole list is redrawn so the old row loses its check
                // mark.
                if (listBean.getAuthentication() == 2) {
                    if (checkedData != null && listBean.getId() == checkedData.getId()) {
                        checkedData = null;
                    } else {
                        checkedData = listBean;
                    }
                    adapter.notifyDataSetChanged();
                } else if (listBean.getAuthentication() == 1) {
                    ToastUtils.showShort("该企业正在认证，认证成功后才能下单");
                } else if (listBean.getAuthentication() == 0) {
                    ToastUtils.showShort("该企业暂未认证，请到“我的企业”去认证，认证成功后才能下单");
                }
            });

            recyclerView.setAdapter(selectCompanyAdapter);
            // The list is handed over after the adapter is attached, so the first binding already
            // reflects the selection given to the constructor.
            selectCompanyAdapter.setList(list);
        }
    }

    public interface OnClickListener {
        void onOk(GetCompanyArchivesResponse select);

        void onManagementCompany();
    }
}
