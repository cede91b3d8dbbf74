/*
 * Shows one agent's monthly tax records as a paged, pull-to-refresh list, with the current month's
 * record pulled out into a header card. The agent id comes from the launching intent, and without
 * one the screen closes. firstLoadData and refreshLoadMore both build requests through getFlowable
 * and pass each response to setRvData. setRvData hides any record flagged as the current month
 * from the list, lowers the shared total for it, and on the first page lets setNowMonthData fill
 * the header. The page field holds the next page number, and tapping a record opens
 * CompanyTaxDetailActivity with that record.
 */
package com.quadetec.shun.mvp.ui.me.activity.company.record.tax;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.nukc.stateview.StateView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.quadetec.mvp.imageloader.ILFactory;
import com.quadetec.mvp.mvp.XActivity;
import com.quadetec.mvp.net.ApiSubscriber;
import com.quadetec.mvp.net.NetError;
import com.quadetec.mvp.net.XApi;
import com.quadetec.mvp.router.Router;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.Api;
import com.quadetec.shun.app.api.model.response.BaseResponse;
import com.quadetec.shun.app.api.model.response.GetTaxListResponse;
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.app.utils.GlideEngine;
import com.quadetec.shun.app.utils.StateViewHelp;
import com.quadetec.shun.mvp.events.LoginEvent;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.BaseBannerAdapter;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class CompanyTaxActivity extends XActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.stateView)
    StateView mStateView;

    /**
     * Its header is mTopView, so position in the click listener indexes the data list, not the
     * header row.
     */
    private BaseQuickAdapter<GetTaxListResponse.ListBean, BaseViewHolder> mCompanyTaxAdapter;
    private View mTopView;

    private static final int PAGE_SIZE = 10;
    /**
     * Count shown in the header, taken from the server on the first page, then lowered once for
     * each current-month record filtered out.
     */
    private int total;
    /**
     * Next page to request for load-more; page 1 is always requested directly by refreshes.
     */
    private int page = 1;

    private int mAgentId;

    /**
     * A refresh has just loaded page 1, so the next page is 2; a load-more has loaded the current
     * page, so it moves up by one. Example: first load sets 2, load-more requests 2 and then sets
     * 3.
     */
    private void nextPage(boolean refreshLoadMore) {
        page = refreshLoadMore ? 2 : ++page;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mTvTitle.setText("企业税务");

        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_FFFFFF));
        BarUtils.addMarginTopEqualStatusBarHeight(findViewById(R.id.rl_title));

        Intent intent = getIntent();
        if (intent != null) {
            // The extra defaults to -1, which later means no id was given.
            mAgentId = intent.getIntExtra(RouterConstants.CompanyTaxActivity_agentId, -1);

            // An agentId query parameter on the intent's data URI takes precedence over the extra;
            // if it is not a number, the id falls back to -1 and the screen closes.
            if (intent.getData() != null && intent.getData().getQueryParameter("agentId") != null) {
                try {
                    mAgentId = Integer.parseInt(intent.getData().getQueryParameter("agentId"));
                } catch (NumberFormatException e) {
                    mAgentId = -1;
                }
            }
        }

        if (mAgentId == -1) {
            getvDelegate().toastShort("参数缺失");
            finish();
            return;
        }

        // Order matters: firstLoadData uses the adapter built by initRv.
        initRv();

        initRefreshLayout();

        firstLoadData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_company_tax;
    }

    @Override
    public Object newP() {
        return null;
    }


    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * A login may change what the server returns, so the list is rebuilt from page 1.
     */
    @Subscribe
    public void onLoginEvent(LoginEvent loginEvent) {
        firstLoadData();
    }

    private void initRv() {
        mRvContent.setLayoutManager(new LinearLayoutManager(this));
        // Inflated against the RecyclerView without attaching, so the adapter can place it as a
        // header.
        mTopView = getLayoutInflater().inflate(R.layout.top_view_company_tax, mRvContent, false);
        mCompanyTaxAdapter = new BaseQuickAdapter<GetTaxListResponse.ListBean, BaseViewHolder>(R.layout.item_company_tax) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, GetTaxListResponse.ListBean data) {
                // period is a millisecond timestamp, shown as year and month.
                baseViewHolder.setText(R.id.tv_time, TimeUtils.millis2String(data.getPeriod(), "yyyy年MM月"));
            }
        };
        mCompanyTaxAdapter.setOnItemClickListener((adapter, view, position) -> {
            List<GetTaxListResponse.ListBean> list = mCompanyTaxAdapter.getData();
            Router.newIntent(this).putSerializable(RouterConstants.CompanyTaxDetailActivity_taxList, list.get(position))
                    .to(CompanyTaxDetailActivity.class)
                    .launch();
        });
        // The header stays in place while the item list is replaced or appended, so
        // setNowMonthData can update its views later.
        mCompanyTaxAdapter.setHeaderView(mTopView);
        mRvContent.setAdapter(mCompanyTaxAdapter);
    }

    private void initRefreshLayout() {
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLoadMore(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLoadMore(true);
            }
        });
    }

    /**
     * true reloads page 1; false appends the page held in page. Each path ends the matching
     * refresh or load-more animation.
     */
    public void refreshLoadMore(boolean refreshOrLoadMore) {
        getFlowable(refreshOrLoadMore).subscribe(new ApiSubscriber<BaseResponse<GetTaxListResponse>>() {
            @Override
            protected void onFail(NetError error) {
                getvDelegate().toastShort(error.getMessage());
                if (refreshOrLoadMore) {
                    // On a failed refresh the adapter also gets an error view whose retry runs
                    // firstLoadData.
                    mCompanyTaxAdapter.setEmptyView(getErrorView(error.getMessage()));
                    mRefreshLayout.finishRefresh(false);
                } else {
                    mRefreshLayout.finishLoadMore(false);
                }
            }

            @Override
            public void onNext(BaseResponse<GetTaxListResponse> data) {
                GetTaxListResponse getTaxListResponse = data.getData();
                List<GetTaxListResponse.ListBean> list = getTaxListResponse.getList();
                // The page counter only moves on success, so a failed load-more retries the same
                // page.
                nextPage(refreshOrLoadMore);
                if (refreshOrLoadMore) {
                    total = getTaxListResponse.getTotal();
                    // More pages are judged from the raw page size, which still counts a
                    // current-month record that setRvData then hides. Example: 10 returned with
                    // one current-month item still allows load-more, though only 9 rows are added.
                    if (list.size() < PAGE_SIZE) {
                        mRefreshLayout.finishRefreshWithNoMoreData();
                    } else {
                        mRefreshLayout.finishRefresh();
                    }
                } else {
                    if (list.size() < PAGE_SIZE) {
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        mRefreshLayout.finishLoadMore();
                    }
                }
                setRvData(getTaxListResponse, refreshOrLoadMore);
            }
        });

    }


    /**
     * Used for the first load, login events and error retries: the list is cleared, and a loading
     * view is shown as the empty view while the request runs.
     */
    private void firstLoadData() {
        mCompanyTaxAdapter.setList(null);
        getFlowable(true)
                .doOnSubscribe(disposable -> mCompanyTaxAdapter.setEmptyView(R.layout.base_loading))
                .subscribe(new ApiSubscriber<BaseResponse<GetTaxListResponse>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getvDelegate().toastShort(error.getMessage());
                        mCompanyTaxAdapter.setEmptyView(getErrorView(error.getMessage()));
                    }

                    @Override
                    public void onNext(BaseResponse<GetTaxListResponse> data) {
                        // Pull gestures only work as refresh and load-more once data has loaded
                        // once.
                        mRefreshLayout.setEnablePureScrollMode(false);
                        GetTaxListResponse getTaxListResponse = data.getData();
                        List<GetTaxListResponse.ListBean> list = getTaxListResponse.getList();
                        nextPage(true);
                        // Resets the footer's no-more-data state, which an earlier load may have
                        // set, for this fresh first page.
                        mRefreshLayout.setNoMoreData(list.size() < PAGE_SIZE);
                        total = getTaxListResponse.getTotal();
                        setRvData(getTaxListResponse, true);

                    }
                });
    }

    /**
     * Splits one page into list rows and the current-month record. Example: a first page with
     * total 12 and one current-month item shows 11 rows counted as "共 11 条". A load-more page is
     * appended, and the header text is not rewritten.
     */
    private void setRvData(GetTaxListResponse getTaxListResponse, boolean refreshOrLoadMore) {
        List<GetTaxListResponse.ListBean> listBeans = new ArrayList<>();
        for (GetTaxListResponse.ListBean listBean : getTaxListResponse.getList()) {
            if (listBean.getIsNowMonth() != 1) {
                listBeans.add(listBean);
            } else {
                total--;
            }
        }
        if (refreshOrLoadMore) {
            // The unfiltered page is passed so the current-month record can be found.
            setNowMonthData(getTaxListResponse.getList());
            TextView tvNumber = mTopView.findViewById(R.id.tv_number);
            tvNumber.setText(String.format("共 %d 条", total));
            // Drops the loading or error view before the real rows are set.
            mCompanyTaxAdapter.removeEmptyView();
            mCompanyTaxAdapter.setList(listBeans);
        } else {
            mCompanyTaxAdapter.addData(listBeans);
        }
    }

    /**
     * Shows the current-month card if this page has a record flagged 1, otherwise the no-content
     * block. Without a match, the decision rests on a freshly built bean's flag.
     */
    private void setNowMonthData(List<GetTaxListResponse.ListBean> listBeans) {
        GetTaxListResponse.ListBean nowMonthBean = new GetTaxListResponse.ListBean();
        for (GetTaxListResponse.ListBean listBean : listBeans) {
            if (listBean.getIsNowMonth() == 1) {
                nowMonthBean = listBean;
                break;
            }
        }
        ConstraintLayout clNoContent = mTopView.findViewById(R.id.cl_no_content);
        LinearLayout llCurrentTax = mTopView.findViewById(R.id.ll_current_tax);
        if (nowMonthBean.getIsNowMonth() == 1) {
            clNoContent.setVisibility(View.GONE);
            llCurrentTax.setVisibility(View.VISIBLE);
            // The lambdas below need an effectively final copy of the loop-assigned variable.
            GetTaxListResponse.ListBean finalNowMonthBean = nowMonthBean;
            // Opens the detail screen for the current-month record, like a tap on a list row.
            mTopView.findViewById(R.id.tv_get_all).setOnClickListener(v -> {
                Router.newIntent(this).putSerializable(RouterConstants.CompanyTaxDetailActivity_taxList, finalNowMonthBean)
                        .to(CompanyTaxDetailActivity.class)
                        .launch();
            });

            BannerViewPager<String> bannerViewPager = mTopView.findViewById(R.id.banner_view);
            bannerViewPager
                    .setAdapter(new BannerImageAdapter())
                    .setRevealWidth(getResources().getDimensionPixelOffset(R.dimen.dp_55))
                    .setPageMargin(getResources().getDimensionPixelOffset(R.dimen.dp_25))
                    .setPageStyle(8)
                    .setIndicatorVisibility(View.GONE)
                    .setAutoPlay(false)
                    .setOnPageClickListener((clickedView, position) -> {
                        // Every image becomes a LocalMedia so the preview can swipe through all of
                        // them, starting at the tapped page.
                        List<LocalMedia> localMedias = new ArrayList<>();
                        for (String photo : finalNowMonthBean.getImages()) {
                            LocalMedia localMedia = new LocalMedia();
                            localMedia.setPath(photo);
                            localMedias.add(localMedia);
                        }
                        PictureSelector.create(this)
                                .themeStyle(R.style.picture_default_style)
                                .imageEngine(GlideEngine.createGlideEngine())
                                .openExternalPreview(position, localMedias);
                    })
                    .create(nowMonthBean.getImages());

        } else {
            clNoContent.setVisibility(View.VISIBLE);
            llCurrentTax.setVisibility(View.GONE);
        }
    }

    private static class BannerImageAdapter extends BaseBannerAdapter<String> {
        @Override
        protected void bindData(com.zhpan.bannerview.BaseViewHolder<String> holder, String data, int position, int pageSize) {
            // Loads each banner URL into the item's image view with 3dp rounded corners.
            ILFactory.getLoader().loadCorner(data, (ImageView) holder.findViewById(R.id.iv_banner), ConvertUtils.dp2px(3f), null);
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.item_banner;
        }
    }

    /**
     * A refresh always asks for page 1; a load-more asks for the page field. The request is tied
     * to the activity lifecycle, so it is dropped when the activity is destroyed.
     */
    private Flowable<BaseResponse<GetTaxListResponse>> getFlowable(boolean refreshOrLoadMore) {
        HashMap<String, Object> body = new HashMap<>(5);
        body.put("page", refreshOrLoadMore ? 1 : page);
        body.put("pageSize", PAGE_SIZE);
        body.put("agentId", mAgentId);
        body.put("client", "android");
        body.put("version", "1");

        return Api.getUserApiService()
                .getTaxList(body)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * The error view's retry restarts from a full first load, not the failed page.
     */
    private View getErrorView(String error) {
        return StateViewHelp.getErrorView(this, mRvContent, error, v -> firstLoadData());
    }

}
