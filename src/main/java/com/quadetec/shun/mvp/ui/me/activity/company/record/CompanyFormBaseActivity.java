/*
 * Shows a company financial statement screen whose title comes from an int "type" extra. The value
 * 3 gives the profit statement title, 4 gives the balance sheet title, and any other value,
 * including the default 0 when the extra is missing, gives the cash flow statement title. The main
 * list has seven rows, and each row hosts a nested list of ten cash-flow line items. The nested
 * adapter styles the first and last items as bold headings and hides the value column on the
 * first. The time selector only shows a toast, and the back icon closes the screen.
 */
package com.quadetec.shun.mvp.ui.me.activity.company.record;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.quadetec.mvp.mvp.XActivity;
import com.quadetec.shun.R;
import com.quadetec.shun.app.constants.RouterConstants;

import java.util.ArrayList;

/**
 * @description: 公司财务报表
 */
public class CompanyFormBaseActivity extends XActivity {

    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.ll_select_time)
    LinearLayout mLlSelectTime;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.iv_arrow)
    ImageView mIvArrow;
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Assigned in initRv, so it stays null until initData has run.
     */
    public FormAdapter mFormAdapter;

    @Override
    public void initData(Bundle savedInstanceState) {
        // This default title stays in place when getIntent returns null; otherwise one of the
        // branches below replaces it.
        mTvTitle.setText("现金流量表");
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_FFFFFF));
        BarUtils.addMarginTopEqualStatusBarHeight(mRlTitle);
        mRlTitle.setBackgroundResource(R.color.color_FFFFFF);
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra reads as 0 and falls through to the cash flow branch.
            int type = intent.getIntExtra(RouterConstants.CompanyFormBaseActivity_type, 0);
            if (type == 3) {
                mTvTitle.setText("利润表");
            } else if (type == 4) {
                mTvTitle.setText("资产负债表");
            } else {
                mTvTitle.setText("现金流量表");
            }
        }
        initRv();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_company_form_base;
    }

    @Override
    public Object newP() {
        return null;
    }

    /**
     * One handler serves both ids and dispatches on the clicked view's id.
     */
    @OnClick({R.id.iv_back, R.id.ll_select_time})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_select_time:
                getvDelegate().toastShort("选择时间");
                break;
        }
    }


    private void initRv() {
        mRvContent.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is turned off on the outer list and on each inner list.
        mRvContent.setNestedScrollingEnabled(false);
        mFormAdapter = new FormAdapter();
        mRvContent.setAdapter(mFormAdapter);
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            // FormAdapter.convert never reads the item text, so only the count matters: seven
            // empty strings give seven statement blocks.
            list.add("");
        }
        mFormAdapter.setList(list);
    }

    /**
     * Declared static, so it holds no reference to the activity and gets its context through the
     * adapter's getContext.
     */
    static class FormAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public FormAdapter() {
            super(R.layout.item_form);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            RecyclerView rvItem = helper.getView(R.id.rv_item);
            rvItem.setNestedScrollingEnabled(false);
            // The layout manager and inner adapter are created only when missing. A recycled row
            // view therefore keeps its existing inner adapter and only has its data replaced.
            if (rvItem.getLayoutManager() == null) {
                rvItem.setLayoutManager(new LinearLayoutManager(getContext()));
            }
            if (rvItem.getAdapter() == null) {
                BaseQuickAdapter<String, BaseViewHolder> baseQuickAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_form_item) {
                    @Override
                    protected void convert(BaseViewHolder helper, String item) {
                        // setGone(true) hides tv_value on position 0, so the section heading spans
                        // the row with no value cell.
                        helper.setText(R.id.tv_key, item)
                                .setGone(R.id.tv_value, helper.getAdapterPosition() == 0);
                        TextView tvKey = helper.getView(R.id.tv_key);
                        TextPaint paint = tvKey.getPaint();
                        // With ten items, positions 0 and 9 get primary color and fake bold, and
                        // positions 1 to 8 get gray. The else branch resets both color and
                        // boldness, which stops a reused holder from keeping heading styling.
                        if (helper.getAdapterPosition() == 0 || helper.getAdapterPosition() == (getData().size() - 1)) {
                            tvKey.setTextColor(ColorUtils.getColor(R.color.textColorPrimary));
                            paint.setFakeBoldText(true);
                        } else {
                            tvKey.setTextColor(ColorUtils.getColor(R.color.color_999999));
                            paint.setFakeBoldText(false);
                        }
                    }
                };
                rvItem.setAdapter(baseQuickAdapter);
            }
            // The same ten labels are rebuilt on every bind. setList replaces the inner data, so
            // each statement block shows the full cash-flow section.
            ArrayList<String> list2 = new ArrayList<>();
            list2.add("经营活动产生的现金流量");
            list2.add("销售商品、提供劳务收到的现金");
            list2.add("收到其他与经营活动有关 的现金");
            list2.add("经营活动现金流入小计");
            list2.add("购买商品、接受劳务支付 的现金");
            list2.add("支付给职工以及为职工支 付的现金");
            list2.add("支付的各项税费");
            list2.add("支付其他与经营活动有关 的现金");
            list2.add("经营活动现金流出小计");
            list2.add("经营活动产生的现金流量 净额");

            ((BaseQuickAdapter<String, BaseViewHolder>) rvItem.getAdapter()).setList(list2);
        }
    }

}
