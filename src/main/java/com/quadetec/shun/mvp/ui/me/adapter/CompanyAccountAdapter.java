/*
 * Shows a two-level expandable list of company accounting periods: each first-level node is a
 * month header, and its second-level nodes link to a balance sheet and an income statement.
 * getItemType maps node classes to view types 1 and 2, which match the two registered providers,
 * so each row goes to the right provider. Tapping a header toggles it and rebinds it with
 * EXPAND_COLLAPSE_PAYLOAD, so only the arrow animates. Tapping a file name opens the download
 * screen from the stored activity.
 */
package com.quadetec.shun.mvp.ui.me.adapter;

import android.app.Activity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quadetec.mvp.router.Router;
import com.quadetec.shun.R;
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.mvp.model.CompanyAccountFirstNode;
import com.quadetec.shun.mvp.model.CompanyAccountSecondNode;
import com.quadetec.shun.mvp.ui.me.activity.company.record.account.FileDownloadActivity;

import java.util.List;

public class CompanyAccountAdapter extends BaseNodeAdapter {

    /**
     * Marker payload passed to expandOrCollapse and checked in the header's payload convert; any
     * other payload object is ignored there.
     */
    public static final int EXPAND_COLLAPSE_PAYLOAD = 110;

    /**
     * Used as the launch context when a second-level file link is tapped.
     */
    public Activity mActivity;

    public CompanyAccountAdapter(Activity activity) {
        mActivity = activity;
        addNodeProvider(new FirstProvider());
        addNodeProvider(new SecondProvider());
    }

    @Override
    protected int getItemType(List<? extends BaseNode> data, int position) {
        BaseNode node = data.get(position);
        if (node instanceof CompanyAccountFirstNode) {
            return 1;
        } else if (node instanceof CompanyAccountSecondNode) {
            return 2;
        }
        // Nodes of any other class get -1, a type with no registered provider.
        return -1;
    }

    /**
     * 一级列表
     */
    public class FirstProvider extends BaseNodeProvider {

        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_company_account_node_first;
        }

        @Override
        public void convert(BaseViewHolder helper, BaseNode item) {
            CompanyAccountFirstNode entity = (CompanyAccountFirstNode) item;
            // The period is formatted as epoch milliseconds with a year-and-month pattern, and the
            // arrow is set at once without animation, because a full bind also runs for recycled
            // and newly shown rows.
            helper.setText(R.id.tv_time, TimeUtils.millis2String(entity.getListBean().getPeriod(), "yyyy年MM月"));
            setArrowSpin(helper, item, false);
        }

        @Override
        public void convert(BaseViewHolder helper, BaseNode item, List<?> payloads) {
            // Partial bind: only the arrow and the background are refreshed, and the period text
            // keeps its earlier value.
            for (Object payload : payloads) {
                if (payload instanceof Integer && (int) payload == EXPAND_COLLAPSE_PAYLOAD) {
                    setArrowSpin(helper, item, true);
                }
            }
        }

        private void setArrowSpin(BaseViewHolder helper, BaseNode data, boolean isAnimate) {
            CompanyAccountFirstNode entity = (CompanyAccountFirstNode) data;
            ImageView ivArrow = (ImageView) helper.getView(R.id.iv_arrow);
            RelativeLayout rlArrow = (RelativeLayout) helper.getView(R.id.rl_arrow);
            // isExpanded is read after expandOrCollapse has flipped it. An expanded header turns
            // the arrow to 180 degrees and a collapsed one back to 0, over 200 ms when animated,
            // and the background shape is swapped to match.
            if (entity.isExpanded()) {
                if (isAnimate) {
                    ViewCompat.animate(ivArrow).setDuration(200)
                            .setInterpolator(new DecelerateInterpolator()).rotation(180f)
                            .start();
                } else {
                    ivArrow.setRotation(180);
                }
                rlArrow.setBackgroundResource(R.drawable.shape_bg_company_account_top);
            } else {
                if (isAnimate) {
                    ViewCompat.animate(ivArrow).setDuration(200)
                            .setInterpolator(new DecelerateInterpolator()).rotation(0)
                            .start();
                } else {
                    ivArrow.setRotation(0);
                }
                rlArrow.setBackgroundResource(R.drawable.shape_bg_company_account_bottom);
            }
        }

        @Override
        public void onClick(BaseViewHolder helper, View view, BaseNode data, int position) {
            // Toggles the node at this position with animation and notifies the adapter, passing
            // the marker payload so the header goes through the payload convert instead of a full
            // rebind.
            getAdapter().expandOrCollapse(position, true, true, EXPAND_COLLAPSE_PAYLOAD);
        }

    }

    /**
     * 二级列表
     */
    public class SecondProvider extends BaseNodeProvider {

        @Override
        public int getItemViewType() {
            return 2;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_company_account_node_second;
        }

        @Override
        public void convert(BaseViewHolder helper, BaseNode item) {
            CompanyAccountSecondNode entity = (CompanyAccountSecondNode) item;
            // FileUtils.getFileName keeps the part after the last path separator, so a URL ending
            // in /a/b.pdf shows as b.pdf.
            helper.setText(R.id.tv_balance_sheet, FileUtils.getFileName(entity.getListBean().getBalanceSheet()))
                    .setText(R.id.tv_income_statement, FileUtils.getFileName(entity.getListBean().getIncomeSheet()));

            // Listeners are set again on each bind, so a recycled row always uses the entity it
            // now shows; both pass the full URL and the shortened file name to
            // FileDownloadActivity.
            helper.findView(R.id.tv_balance_sheet).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Router.newIntent((Activity) mActivity)
                            .putSerializable(RouterConstants.FileDownloadActivity_FileUrl, entity.getListBean().getBalanceSheet())
                            .putSerializable(RouterConstants.FileDownloadActivity_FileName, FileUtils.getFileName(entity.getListBean().getBalanceSheet()))
                            .to(FileDownloadActivity.class)
                            .launch();
                }
            });

            helper.findView(R.id.tv_income_statement).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Router.newIntent((Activity) mActivity)
                            .putSerializable(RouterConstants.FileDownloadActivity_FileUrl, entity.getListBean().getIncomeSheet())
                            .putSerializable(RouterConstants.FileDownloadActivity_FileName, FileUtils.getFileName(entity.getListBean().getIncomeSheet()))
                            .to(FileDownloadActivity.class)
                            .launch();
                }
            });
        }

    }

}
