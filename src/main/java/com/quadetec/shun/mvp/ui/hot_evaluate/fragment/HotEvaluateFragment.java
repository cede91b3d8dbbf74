package com.quadetec.shun.mvp.ui.hot_evaluate.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.quadetec.mvp.mvp.XLazyFragment2;
import com.quadetec.mvp.router.Router;
import com.quadetec.mvp.utils.Kits;
import com.quadetec.shun.R;
import com.quadetec.shun.mvp.ui.hot_evaluate.activity.EvaluateDetailActivity;
import com.quadetec.shun.mvp.ui.hot_evaluate.adapter.HotEvaluateAdapter;
import com.quadetec.shun.mvp.ui.hot_evaluate.adapter.HotEvaluateServiceClassifyBannerAdapter;
import com.zhpan.bannerview.BannerViewPager;

import java.util.ArrayList;

/**
 * 热门评价
 */
public class HotEvaluateFragment extends XLazyFragment2 {
    @BindView(R.id.barStatusFakeStatusBar)
    View mBarStatusFakeStatusBar;
    @BindView(R.id.banner_view_service_classify)
    BannerViewPager<String> mBannerViewServiceClassify;
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    private HotEvaluateAdapter mHotEvaluateAdapter;

    @Override
    public void loadDataFirst() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Colours a placeholder view in the fragment layout that fills the status-bar area, rather
        // than the window's own bar.
        BarUtils.setStatusBarColor(mBarStatusFakeStatusBar, ColorUtils.getColor(R.color.color_FFFFFF));

        initServiceClassifyBanner();

        initRv();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Light mode gives dark icons that stay readable on the white bar; it is applied on every
        // resume rather than once in initData.
        BarUtils.setStatusBarLightMode(context, true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_hot_evaluate;
    }

    @Override
    public Object newP() {
        return null;
    }

    /**
     * 初始化 服务分类 Banner
     */
    private void initServiceClassifyBanner() {
        HotEvaluateServiceClassifyBannerAdapter serviceClassifyBannerAdapter = new HotEvaluateServiceClassifyBannerAdapter();

        // Ten empty strings only fix the page count, since the banner adapter reads none of the
        // values.
        ArrayList<String> strings = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            strings.add("");
        }

        // Binding to the fragment lifecycle lets the banner follow the fragment's start and stop.
        // Auto play is off while looping is on, so the user pages by hand and can wrap past either
        // end. The two reveal widths are 0 and 203 dp, so neighbouring pages peek in on one side
        // only, 16 dp apart.
        mBannerViewServiceClassify
                .setLifecycleRegistry(getLifecycle())
                .setOnPageClickListener((clickedView, position) -> {
                    // The toast reports the index within the ten-item list, from 0 to 9.
                    getvDelegate().toastShort("position-->" + position);
                })
                .setAdapter(serviceClassifyBannerAdapter)
                .setAutoPlay(false)
                .setIndicatorVisibility(View.GONE)
                .setCanLoop(true)
                .setPageMargin(Kits.Dimens.dpToPxInt(getContext(), 16.0F))
                .setRevealWidth(0, Kits.Dimens.dpToPxInt(getContext(), 203.0F))
                .create(strings);
    }

    private void initRv() {
        // Two vertical spans let review texts of different lengths give cards of uneven height
        // without leaving gaps.
        mRvContent.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mHotEvaluateAdapter = new HotEvaluateAdapter();
        mHotEvaluateAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
                Router.newIntent(context)
                        .to(EvaluateDetailActivity.class)
                        .launch();
            }
        });
        mRvContent.setAdapter(mHotEvaluateAdapter);

        // Nine entries made of three texts, each repeated three times in the same order; setList
        // replaces any data the adapter already holds.
        ArrayList<String> strings = new ArrayList<>();
        strings.add("对贵公司服务非常满意。我们公司业务的负责专员李会计,工作认真负责,积极主动。虽然我们公司业务没有正式开展,但对贵公司的支持依然表示十分感谢，期待后期的合作！");
        strings.add("对于每一年的政策的变更的了解不够即时，蓝桥专业又有保障，不成功不收费，没有后顾之忧。");
        strings.add("本以为0元注册公司是个噱头，想不到真的可以，服务非常满意，还提供免费刻章服务，爆赞。");
        strings.add("对贵公司服务非常满意。我们公司业务的负责专员李会计,工作认真负责,积极主动。虽然我们公司业务没有正式开展,但对贵公司的支持依然表示十分感谢，期待后期的合作！");
        strings.add("对于每一年的政策的变更的了解不够即时，蓝桥专业又有保障，不成功不收费，没有后顾之忧。");
        strings.add("本以为0元注册公司是个噱头，想不到真的可以，服务非常满意，还提供免费刻章服务，爆赞。");
        strings.add("对贵公司服务非常满意。我们公司业务的负责专员李会计,工作认真负责,积极主动。虽然我们公司业务没有正式开展,但对贵公司的支持依然表示十分感谢，期待后期的合作！");
        strings.add("对于每一年的政策的变更的了解不够即时，蓝桥专业又有保障，不成功不收费，没有后顾之忧。");
        strings.add("本以为0元注册公司是个噱头，想不到真的可以，服务非常满意，还提供免费刻章服务，爆赞。");
        mHotEvaluateAdapter.setList(strings);
    }
}
