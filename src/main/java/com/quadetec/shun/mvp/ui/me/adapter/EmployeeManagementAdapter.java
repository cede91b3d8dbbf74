/*
 * Lists companies, each with a nested list of its bound users. convert sets up each row's inner
 * RecyclerView once, tags it with the company being bound, and replaces the inner data with that
 * company's user list. Inner rows show an avatar, a phone number and an authorization state, and
 * the more icon swaps that state for a delete button. Delete and authorize taps resolve to the
 * user id and the tagged company id and go to the OnUserBindItemClickListener the screen sets.
 */
package com.quadetec.shun.mvp.ui.me.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.mvvm.utils.LogUtil;
import com.quadetec.mvp.imageloader.ILFactory;
import com.quadetec.mvp.imageloader.ILoader;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.model.response.GetCompanyApplyListResponse;
import com.quadetec.shun.mvp.ui.me.event.AuthorizeEvent;

import org.greenrobot.eventbus.EventBus;

public class EmployeeManagementAdapter extends BaseQuickAdapter<GetCompanyApplyListResponse.ListBean, BaseViewHolder> {

    private OnUserBindItemClickListener mOnUserBindItemClickListener;

    public EmployeeManagementAdapter() {
        super(R.layout.item_employee_management_activity);
    }

    @Override
    protected void convert(BaseViewHolder holder, GetCompanyApplyListResponse.ListBean item) {
        holder.setText(R.id.tv_company_name, item.getName());
        RecyclerView rv_content = (RecyclerView) holder.getView(R.id.rv_content);
        // The layout manager and the inner adapter survive view recycling, so they are created
        // only the first time this row view is bound.
        if (rv_content.getLayoutManager() == null) {
            rv_content.setLayoutManager(new LinearLayoutManager(getContext()));
        }

        if (rv_content.getAdapter() == null) {
            BaseQuickAdapter adapter = new BaseQuickAdapter<GetCompanyApplyListResponse.ListBean.UserlistBean, BaseViewHolder>(R.layout.item_employee_management) {
                @Override
                protected void convert(BaseViewHolder holder, GetCompanyApplyListResponse.ListBean.UserlistBean item) {
                    ILFactory.getLoader()
                            .loadNet((ImageView) holder.getView(R.id.iv_portrait), item.getHeadImage(), new ILoader.Options(R.mipmap.ic_user_avatar, R.mipmap.ic_user_avatar));

                    // Delete starts hidden, and the more icon is hidden for a principal (principal
                    // 1). With delFlag 0 only the unauthorized label shows, and with delFlag 1
                    // only the authorized label shows.
                    holder.setGone(R.id.tv_del, true)
                            .setText(R.id.tv_phone, item.getPhone())
                            .setGone(R.id.iv_more, item.getPrincipal() == 1)
                            .setGone(R.id.tv_no_authorization, item.getDelFlag() == 1)
                            .setGone(R.id.tv_authorization, item.getDelFlag() == 0);

                    // 切换删除按钮与授权状态的显示
                    holder.getView(R.id.iv_more).setOnClickListener((v) -> {
                        View tv_del = holder.getView(R.id.tv_del);
                        View tv_no_authorization = holder.getView(R.id.tv_no_authorization);
                        View tv_authorization = holder.getView(R.id.tv_authorization);

                        // Showing delete hides both labels; hiding it restores the label that
                        // delFlag chooses, as in the first bind.
                        if (tv_del.getVisibility() == View.VISIBLE) {
                            tv_del.setVisibility(View.GONE);
                            tv_no_authorization.setVisibility(item.getDelFlag() == 0 ? View.VISIBLE : View.GONE);
                            tv_authorization.setVisibility(item.getDelFlag() == 1 ? View.VISIBLE : View.GONE);
                        } else {
                            tv_del.setVisibility(View.VISIBLE);
                            tv_no_authorization.setVisibility(View.GONE);
                            tv_authorization.setVisibility(View.GONE);
                        }
                    });
                }
            };
            adapter.addChildClickViewIds(R.id.tv_del, R.id.tv_no_authorization);
            // Made once per inner adapter, so it reads the company from the RecyclerView tag at
            // click time. A captured row item would go stale when the row is recycled.
            adapter.setOnItemChildClickListener((adapter1, view, position) -> {
                GetCompanyApplyListResponse.ListBean.UserlistBean userlistBean = (GetCompanyApplyListResponse.ListBean.UserlistBean) adapter1.getData().get(position);
                GetCompanyApplyListResponse.ListBean company = (GetCompanyApplyListResponse.ListBean) rv_content.getTag();

                switch (view.getId()) {
                    case R.id.tv_del:
                        // Without a registered listener, a delete tap does nothing.
                        if (mOnUserBindItemClickListener != null) {
                            mOnUserBindItemClickListener.onDel(userlistBean.getId(), company.getId());
                        }
                        break;
                    case R.id.tv_no_authorization:
                        LogUtil.e("授权.........");
                        if (mOnUserBindItemClickListener != null) {
                            mOnUserBindItemClickListener.onApply(userlistBean.getId(), company.getId());
                        }
                        // AuthorizeEvent tells the Me page to reload.
                        EventBus.getDefault().post(new AuthorizeEvent());
                        break;
                }
            });
            rv_content.setAdapter(adapter);
        }
        // The tag is refreshed on every bind, including reuse, so it always matches the user list
        // set on the next line.
        rv_content.setTag(item);
        ((BaseQuickAdapter) rv_content.getAdapter()).setList(item.getUserlist());
    }

    public void setOnUserBindItemClickListener(OnUserBindItemClickListener onUserBindItemClickListener) {
        mOnUserBindItemClickListener = onUserBindItemClickListener;
    }


    /**
     * Callbacks receive the user id first and the company id second.
     */
    public interface OnUserBindItemClickListener {
        void onDel(int id, int cid);

        void onApply(int id, int cid);
    }

}
