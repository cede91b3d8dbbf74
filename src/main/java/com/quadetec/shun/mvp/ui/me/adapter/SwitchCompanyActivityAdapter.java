/*
 * Renders a user's companies in a company-switching list. Each row shows whether the company is
 * the default, how far its certification has got, and a shop button. Delete, set-default and
 * go-to-certification taps go to the host's child click listener. The shop button's click listener
 * is rebuilt on every bind. That listener opens the shop screen in create or edit mode, or offers
 * certification first for companies not yet certified.
 */
package com.quadetec.shun.mvp.ui.me.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.mvvm.utils.LogUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.quadetec.mvp.router.Router;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.model.response.GetCompanyListResponse;
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.mvp.ui.me.activity.company.CertificationCompanyActivity;
import com.quadetec.shun.mvp.ui.me.activity.shop.CreateShopActivity2;

public class SwitchCompanyActivityAdapter extends BaseQuickAdapter<GetCompanyListResponse.ListBean, BaseViewHolder> {

    public SwitchCompanyActivityAdapter() {
        super(R.layout.item_switch_company_activity);
        // Registering these ids makes the base adapter route taps on them to whatever child click
        // listener the host attaches.
        addChildClickViewIds(R.id.tv_del, R.id.tv_setting_default, R.id.tv_go_to_certification);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetCompanyListResponse.ListBean item) {

        // isDefault 0 means not default: the set-default button stays clickable and the default
        // badge is hidden; any other value disables the button and shows the badge.
        if (item.getIsDefault() == 0) {
            helper.getView(R.id.tv_setting_default).setClickable(true);
            helper.setBackgroundResource(R.id.iv_bg, R.drawable.shape_bg_switch_company_item_normal)
                    .setGone(R.id.tv_default_tip, true)
                    .setText(R.id.tv_company_name, item.getName())
                    .setBackgroundResource(R.id.tv_setting_default, R.drawable.shape_bg_switch_company_activity_set_default)
                    .setTextColorRes(R.id.tv_setting_default, R.color.color_FFFFFF)
                    .setText(R.id.tv_setting_default, "设为默认");
        } else {
            helper.getView(R.id.tv_setting_default).setClickable(false);
            helper.setBackgroundResource(R.id.iv_bg, R.mipmap.bg_switch_company_activity_item_default)
                    .setGone(R.id.tv_default_tip, false)
                    .setText(R.id.tv_company_name, item.getName())
                    .setBackgroundResource(R.id.tv_setting_default, R.drawable.shape_bg_switch_company_activity_default)
                    .setTextColorRes(R.id.tv_setting_default, R.color.color_999999)
                    .setText(R.id.tv_setting_default, "已为默认");
        }

        // Authentication 0 is unverified, 1 under review and 2 verified; only the unverified case
        // shows the go-to-certification button, and any other value leaves these views as a
        // recycled row last had them.
        switch (item.getAuthentication()) {
            case 0:
                helper.setGone(R.id.tv_certification_tip, true)
                        .setGone(R.id.tv_no_certification_tip, false)
                        .setImageResource(R.id.iv_company, R.mipmap.ic_switch_company_activity_no_certification)
                        .setText(R.id.tv_tip, "暂未认证")
                        .setGone(R.id.tv_go_to_certification, false);
                break;
            case 1:
                helper.setGone(R.id.tv_certification_tip, false)
                        .setText(R.id.tv_certification_tip, "认证中")
                        .setGone(R.id.tv_no_certification_tip, true)
                        .setImageResource(R.id.iv_company, R.mipmap.ic_me_fragment_company)
                        .setText(R.id.tv_tip, "正在审核中，请耐心等待")
                        .setGone(R.id.tv_go_to_certification, true);
                break;
            case 2:
                helper.setGone(R.id.tv_certification_tip, false)
                        .setText(R.id.tv_certification_tip, "已认证")
                        .setGone(R.id.tv_no_certification_tip, true)
                        .setImageResource(R.id.iv_company, R.mipmap.ic_me_fragment_company)
                        .setText(R.id.tv_tip, item.getServiceNum() + "项服务生效中")
                        .setGone(R.id.tv_go_to_certification, true);
                break;
        }

        LogUtil.e(item.getShopId());
        // The shop button is handled by a listener set directly on the view rather than the child
        // click ids, so it is replaced on each bind and always refers to the current row's item.
        TextView tv_shop = helper.findView(R.id.tv_shop);

        // A nonzero shop id means a shop already exists, so the button edits it.
        if (item.getShopId() != 0) {
            helper.setText(R.id.tv_shop, "编辑店铺");
            tv_shop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // "edit" is passed as the string "1" for editing and "0" for creating.
                    Intent intent = new Intent(getContext(), CreateShopActivity2.class);
                    intent.putExtra("company", item);
                    intent.putExtra("edit", "1");
                    getContext().startActivity(intent);
                }
            });
        } else {
            helper.setText(R.id.tv_shop, "创建店铺");
            // Only a verified company (status 2) may create a shop; every other status gets a
            // confirm dialog offering certification instead.
            if (item.getAuthentication() == 2) {
                tv_shop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), CreateShopActivity2.class);
                        intent.putExtra("company", item);
                        intent.putExtra("edit", "0");
                        getContext().startActivity(intent);
                    }
                });
            } else {
                tv_shop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog text is, in order, the title, the message, the cancel label
                        // and the confirm label.
                        new XPopup.Builder(getContext()).asConfirm("企业未认证", "是否进行企业认证", "暂不认证", "立即认证", new OnConfirmListener() {
                            @Override
                            public void onConfirm() {

                                // The cast needs the RecyclerView's context to be an Activity; the
                                // company's id and name are passed so the certification screen
                                // knows which company it is working on.
                                Router.newIntent((Activity) getContext())
                                        .putInt(RouterConstants.CertificationCompanyActivity_id, item.getId())
                                        .putString(RouterConstants.CertificationCompanyActivity_name, item.getName())
                                        .to(CertificationCompanyActivity.class).launch();

                            }
                        }, new OnCancelListener() {
                            // Cancelling takes no further action.
                            @Override
                            public void onCancel() {
                            }
                        }, false, R.layout.dialog_confim).show();
                    }
                });
            }
        }
    }

}
