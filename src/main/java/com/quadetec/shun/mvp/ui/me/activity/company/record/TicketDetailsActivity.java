/*
 * Shows a two-tab list of TicketDetailsFragment pages plus a filter label that opens a
 * year-and-month picker. The picker is built on the first tap and reused after that. Confirming
 * writes the chosen month into the label's text and stores the Date in its tag. The next opening
 * starts from that tag.
 */
package com.quadetec.shun.mvp.ui.me.activity.company.record;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.google.android.material.tabs.TabLayout;
import com.quadetec.mvp.base.XFragmentAdapter;
import com.quadetec.mvp.mvp.XActivity;
import com.quadetec.shun.R;
import com.quadetec.shun.mvp.ui.me.fragment.TicketDetailsFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TicketDetailsActivity extends XActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.tv_ticket)
    TextView mTvTicket;
    @BindView(R.id.tv_filtrate)
    TextView mTvFiltrate;
    @BindView(R.id.contentViewPager)
    ViewPager mContentViewPager;
    @BindView(R.id.tab)
    TabLayout mTab;

    private TimePickerView mTimePickerView;

    @Override
    public void initData(Bundle savedInstanceState) {
        mTvTitle.setText("开票明细");
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_FFFFFF));

        // Keeps the title bar below the status bar instead of under it.
        BarUtils.addMarginTopEqualStatusBarHeight(mRlTitle);

        initTab();


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ticket_details;
    }

    @Override
    public Object newP() {
        return null;
    }


    @OnClick({R.id.iv_back, R.id.tv_filtrate})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_filtrate:
                showTimePicker();
                break;

        }
    }

    XFragmentAdapter adapter;
    String[] titles = new String[]{"时间排序", "金额排序"};
    List<Fragment> fragmentList = new ArrayList<>();

    private void initTab() {
        // Two separate instances are created, one per tab, both built the same way with no
        // arguments.
        fragmentList.add(new TicketDetailsFragment());
        fragmentList.add(new TicketDetailsFragment());

        if (adapter == null) {
            adapter = new XFragmentAdapter(getSupportFragmentManager(), fragmentList, 1, titles); //int behavior, 这里最好赋值为1，表示只有当前的fragment才会是走到resume()
        }
        mContentViewPager.setAdapter(adapter);

        // With two pages, a limit of 2 keeps both fragments alive when the user switches tabs.
        mContentViewPager.setOffscreenPageLimit(titles.length);
        // Tabs are generated from the adapter already set on the pager, so this has to come after
        // setAdapter.
        mTab.setupWithViewPager(mContentViewPager);
    }


    /**
     * 月份选择器
     */
    private void showTimePicker() {


        // The picker is built once and later taps reuse it. The lambdas below read mTimePickerView
        // only when tapped, after the assignment has finished.
        if (mTimePickerView == null) {

            Calendar startDate = Calendar.getInstance();
            Calendar endDate = Calendar.getInstance();
            // Calendar months are zero-based, so this is 1 January 2010. endDate stays at the
            // current moment and bounds the range at today.
            startDate.set(2010, 0, 1);
            mTimePickerView = new TimePickerBuilder(this, (date, v) -> {

                // A pick of March 2021 makes the label read 2021年03月.
                mTvFiltrate.setText(TimeUtils.date2String(date, "yyyy年MM月"));

                // The raw Date is kept so the next showTimePicker call can reopen on it.
                mTvFiltrate.setTag(date);

            })
                    .setDate(startDate)
                    .setRangDate(startDate, endDate)
                    .setLayoutRes(R.layout.picker_view_custom_time, v -> {
                        TextView tvCancel = v.findViewById(R.id.tv_cancel);
                        TextView tvTitle = v.findViewById(R.id.tv_title);

                        tvTitle.setText("选择月份");
                        tvCancel.setOnClickListener(view -> mTimePickerView.dismiss());

                        TextView ivSubmit = v.findViewById(R.id.tv_ok);
                        ivSubmit.setOnClickListener(view -> {
                            // returnData passes the current wheel value to the select callback
                            // above, which updates the label before the dialog closes. Cancel only
                            // dismisses, so the label stays unchanged.
                            mTimePickerView.returnData();
                            mTimePickerView.dismiss();

                        });

                        ClickUtils.applyPressedViewScale(tvCancel);
                        ClickUtils.applyPressedViewScale(ivSubmit);


                    }).setContentTextSize(18).setOutSideCancelable(true)
                    .setType(new boolean[]{true, true, false, false, false, false}).setLineSpacingMultiplier(2.7f)//设置间距倍数
                    .setItemVisibleCount(5)
                    .setDividerColor(getResources().getColor(R.color.color_F7F7F7))
                    .build();
        }
        // The tag is null until the first confirm, so the first opening shows the start date,
        // January 2010.
        if (mTvFiltrate.getTag() != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime((Date) mTvFiltrate.getTag());
            mTimePickerView.setDate(calendar);
        }

        mTimePickerView.show();


    }
}
