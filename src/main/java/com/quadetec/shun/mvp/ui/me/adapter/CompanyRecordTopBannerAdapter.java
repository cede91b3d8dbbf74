/*
 * Fills the pages of a banner of the user's companies. Each item's getType decides the page:
 * getViewType returns it, getLayoutId picks the company layout for TYPE_COMPANY and the
 * add-company layout for any other value, and bindData fills that layout. A company page shows the
 * name, a status icon, tip text and tags, driven by id, default flag and authentication state. The
 * other page only opens AddCompanyActivity when tapped.
 */
package com.quadetec.shun.mvp.ui.me.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ColorUtils;
import com.quadetec.mvp.router.Router;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.model.response.GetCompanyArchivesResponse;
import com.quadetec.shun.mvp.ui.me.activity.company.AddCompanyActivity;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

public class CompanyRecordTopBannerAdapter extends BaseBannerAdapter<GetCompanyArchivesResponse> {

    /** 有公司 */
    public static final int TYPE_COMPANY = 0;

    /** 没有公司 */
    public static final int TYPE_COMPANY_EMPTY = 1;

    /**
     * Cast to Activity when the add-company page is tapped, so the constructor must receive an
     * Activity.
     */
    private Context context;

    public CompanyRecordTopBannerAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected void bindData(BaseViewHolder<GetCompanyArchivesResponse> holder, GetCompanyArchivesResponse data, int position, int pageSize) {
        if (getViewType(position) == TYPE_COMPANY) {
            holder.setText(R.id.tv_company_name, data.getName());

            // An id of -1 marks a display-only entry: all three tags are hidden and the tip is
            // shown in the bbl_EF0000 colour.
            if (data.getId() == -1) {
                holder.findViewById(R.id.tv_certification_tip).setVisibility(View.GONE);
                holder.findViewById(R.id.tv_no_certification_tip).setVisibility(View.GONE);
                holder.findViewById(R.id.tv_default_tip).setVisibility(View.GONE);
                holder.setText(R.id.tv_tip, "虚拟代账企业，仅供展示");

                TextView tv = holder.findViewById(R.id.tv_tip);
                tv.setTextColor(ColorUtils.getColor(R.color.bbl_EF0000));
            } else {
                // The tip colour is reset here because a page last bound to the -1 entry would
                // otherwise keep that colour.
                TextView tv = holder.findViewById(R.id.tv_tip);
                tv.setTextColor(ColorUtils.getColor(R.color.color_999999));

                // The default tag shows only when isDefault is 1; any other value hides it.
                holder.findViewById(R.id.tv_default_tip).setVisibility(data.getIsDefault() == 1 ? View.VISIBLE : View.GONE);
                /**
                 * 认证状态
                 * * 0=未认证;
                 * * 1=待审核中;
                 * * 2=通过(已认证);
                 */
                switch (data.getAuthentication()) {
                    // Each case sets both tags, the icon and the tip, so a reused page keeps no
                    // state from an earlier bind. An authentication value outside 0 to 2 matches
                    // no case and changes none of them.
                    case 0:
                        holder.findViewById(R.id.tv_certification_tip).setVisibility(View.GONE);
                        holder.findViewById(R.id.tv_no_certification_tip).setVisibility(View.VISIBLE);
                        holder.setImageResource(R.id.iv_company, R.mipmap.ic_switch_company_activity_no_certification);
                        holder.setText(R.id.tv_tip, "暂未认证");
                        break;
                    case 1:
                        holder.findViewById(R.id.tv_no_certification_tip).setVisibility(View.GONE);
                        holder.setText(R.id.tv_certification_tip, "认证中");
                        holder.findViewById(R.id.tv_certification_tip).setVisibility(View.VISIBLE);
                        holder.setImageResource(R.id.iv_company, R.mipmap.ic_me_fragment_company);
                        holder.setText(R.id.tv_tip, "正在审核中，请耐心等待");
                        break;
                    case 2:
                        holder.findViewById(R.id.tv_no_certification_tip).setVisibility(View.GONE);
                        holder.setText(R.id.tv_certification_tip, "已认证");
                        holder.findViewById(R.id.tv_certification_tip).setVisibility(View.VISIBLE);
                        holder.setImageResource(R.id.iv_company, R.mipmap.ic_me_fragment_company);
                        // For example, a serviceNum of 3 gives the tip "3项服务生效中".
                        holder.setText(R.id.tv_tip, data.getServiceNum() + "项服务生效中");
                        break;
                }
            }
        } else {
            RelativeLayout rl = (RelativeLayout) holder.findViewById(R.id.rl_add_company);
            // Set on each bind of an empty page; it opens AddCompanyActivity with no extras.
            rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Router.newIntent((Activity) context)
                            .to(AddCompanyActivity.class)
                            .launch();
                }
            });
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        if (viewType == TYPE_COMPANY) {
            return R.layout.item_company_record_top_banner;
        } else {
            return R.layout.item_company_record_top_banner1;
        }
    }

    @Override
    public int getViewType(int position) {
        // Reads the type of the item at this position in mList; any value other than TYPE_COMPANY
        // gives the add-company page.
        return mList.get(position).getType();
    }
}
