/*
 * Shows every service group in one vertical list with a tab strip above it, keeping the selected
 * tab and the scroll position in step in both directions. initData styles the title bar, wires the
 * views in initView and then calls loadData, which fetches the groups, adds one tab per group in
 * list order and hands the list to the adapter. Tapping a tab scrolls the list so that group is at
 * the top, and a user drag moves the tab indicator to the first visible group. The
 * isRecyclerScroll flag is set by touch and cleared by tab taps, and it decides which direction
 * the sync runs.
 */
package com.quadetec.shun.mvp.ui.service.activity;

import android.os.Bundle;
import android.view.MotionEvent;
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
import com.github.nukc.stateview.StateView;
import com.google.android.material.tabs.TabLayout;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.quadetec.mvp.mvp.XActivity;
import com.quadetec.mvp.net.ApiSubscriber;
import com.quadetec.mvp.net.NetError;
import com.quadetec.mvp.net.XApi;
import com.quadetec.mvp.router.Router;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.Api;
import com.quadetec.shun.app.api.model.bean.ServiceItemBean;
import com.quadetec.shun.app.api.model.response.BaseResponse;
import com.quadetec.shun.app.api.model.response.GetServiceAllItemResponse;
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.mvp.ui.main.activity.CompanyIntroduceActivity;
import com.quadetec.shun.mvp.ui.service.adapter.AllServiceAdapter;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

public class AllServiceActivity extends XActivity {
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;
    @BindView(R.id.tab)
    TabLayout mTabLayout;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.stateView)
    StateView mStateView;
    private AllServiceAdapter mAllServiceAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * True while the list moves under the user's finger. The scroll listener updates the tabs only
     * when this is set, so a scroll started by a tab tap does not feed back into the tabs.
     */
    private boolean isRecyclerScroll;

    @Override
    public void initData(Bundle savedInstanceState) {
        mTvTitle.setText("企业服务");
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_FFFFFF));
        BarUtils.addMarginTopEqualStatusBarHeight(mRlTitle);
        // initView must run before loadData, because loadData's callbacks use the adapter and
        // layout manager that initView creates.
        initView();
        loadData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_all_service;
    }

    @Override
    public Object newP() {
        return null;
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }

    private void initView() {
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab index equals the list index, because setTab adds one tab per group in
                // the same order the list is given to the adapter.
                int i = tab.getPosition();
                // Cleared first so the scroll below is not treated as a user drag and does not
                // move the tab indicator.
                isRecyclerScroll = false;
                // An offset of 0 pins the chosen group's first row to the top edge. For example,
                // tab 2 brings the third group to the top.
                mLinearLayoutManager.scrollToPositionWithOffset(i, 0);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Tapping the tab that is already selected scrolls back to its group, which is
                // needed after the user has dragged away from it.
                onTabSelected(tab);
            }
        });
        mLinearLayoutManager = new LinearLayoutManager(this);
        mRvContent.setLayoutManager(mLinearLayoutManager);
        mAllServiceAdapter = new AllServiceAdapter();
        // Casts the data of the adapter passed to this listener to ServiceItemBean rows and opens
        // the detail screen with the clicked row's id.
        mAllServiceAdapter.setOnServiceItemClickListener((BaseQuickAdapter<?, ?> adapter, View view, int position) -> {
            List<ServiceItemBean> serviceItemBeans = (List<ServiceItemBean>) adapter.getData();
            ServiceItemBean serviceItemBean = serviceItemBeans.get(position);
            Router.newIntent(this).to(ServiceDetailActivity.class)
                    .putInt(RouterConstants.ServiceDetailActivity_itemId, serviceItemBean.getId())
                    .launch();
        });
        mAllServiceAdapter.setOnItemChildClickListener((BaseQuickAdapter<?, ?> adapter, View view, int position) -> {
            if (view.getId() == R.id.iv_company_introduce) {
                Router.newIntent(this).to(CompanyIntroduceActivity.class).launch();
            }
        });
        mRvContent.setAdapter(mAllServiceAdapter);
        // Down and move events mark the scroll as user-driven. Returning false leaves the event to
        // the RecyclerView, so scrolling still works.
        mRvContent.setOnTouchListener((View view, MotionEvent motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN || motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                isRecyclerScroll = true;
            }
            return false;
        });
        mRvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // First visible group seen on the previous user scroll, so the tab is moved only when
            // that group changes.
            private int lastPos;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (isRecyclerScroll) {
                    int pos = mLinearLayoutManager.findFirstVisibleItemPosition();
                    if (lastPos != pos) {
                        // Moves the tab indicator to the group now at the top. For example,
                        // scrolling from group 0 into group 1 moves it to tab 1.
                        mTabLayout.setScrollPosition(pos, 0, true);
                    }
                    lastPos = pos;
                }
            }
        });
    }

    private void loadData() {
        getFlowable()
                .doOnSubscribe(disposable -> {
                    mStateView.showLoading();
                })
                .subscribe(new ApiSubscriber<BaseResponse<List<GetServiceAllItemResponse>>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getvDelegate().toastShort(error.getMessage());
                        showErrorView(error.getMessage());
                    }

                    @Override
                    public void onNext(BaseResponse<List<GetServiceAllItemResponse>> data) {
                        mStateView.showContent();
                        // Posted so the height is read after the container has been laid out; the
                        // adapter receives it through setLastH.
                        mLlContent.post(() -> {
                            Timber.d("mLlContent.getHeight-->" + mLlContent.getHeight());
                            mAllServiceAdapter.setLastH(mLlContent.getHeight());
                        });
                        List<GetServiceAllItemResponse> allItemResponses = data.getData();
                        setTab(allItemResponses);
                        // The last group gets item type 1 so the adapter can render it
                        // differently. An empty list skips this step, which avoids reading index
                        // -1.
                        if (!allItemResponses.isEmpty()) {
                            allItemResponses.get(allItemResponses.size() - 1).setItemType(1);
                        }
                        mAllServiceAdapter.setList(allItemResponses);
                    }
                });
    }

    private void setTab(List<GetServiceAllItemResponse> allItemResponses) {
        for (GetServiceAllItemResponse allItemResponse : allItemResponses) {
            mTabLayout.addTab(mTabLayout.newTab().setText(allItemResponse.getName()));
        }
    }

    private Flowable<BaseResponse<List<GetServiceAllItemResponse>>> getFlowable() {
        HashMap<String, Object> body = new HashMap<>(2);
        body.put("client", "android");
        body.put("version", "1");
        // The request is bound to the activity's DESTROY event, so no callback touches the views
        // after the screen is gone.
        return Api.getOpenApiService().getServiceAllItem(body)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY));
    }

    public void showErrorView(String error) {
        // Shows the retry view with the error text; the retry button calls loadData again.
        mStateView.showRetry();
        View retryView = mStateView.getRetryView();
        if (retryView == null) {
            throw new AssertionError();
        }
        TextView tip = (TextView) retryView.findViewById(R.id.tv_tip);
        tip.setText(error);
        retryView.findViewById(R.id.btn_retry).setOnClickListener(
                view -> loadData()
        );
    }
}
