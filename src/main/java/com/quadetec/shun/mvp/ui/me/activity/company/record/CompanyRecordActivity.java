/*
 * Shows a company archive screen. A swipeable banner of company cards sits on top, and below it a
 * content pager holds one CompanyRecordFragment per card, along with three count tiles that open
 * the company switcher, the order list and the notifications. The company to preselect comes from
 * an intent extra or a URI "id" query, and is re-read in onNewIntent. loadData sends the company
 * list request and the count request together and routes each reply either to setContent, which
 * rebuilds the banner and the pages, or to setTopNum, which fills the tiles. EventBus events
 * either reload everything, refresh only the counts, or close the screen, and the banner's
 * page-selected callback keeps the content pager on the same index as the visible card.
 */
package com.quadetec.shun.mvp.ui.me.activity.company.record;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.example.mvvm.utils.LogUtil;
import com.github.nukc.stateview.StateView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.quadetec.mvp.base.XFragmentAdapter;
import com.quadetec.mvp.mvp.XActivity;
import com.quadetec.mvp.net.ApiSubscriber;
import com.quadetec.mvp.net.NetError;
import com.quadetec.mvp.net.XApi;
import com.quadetec.mvp.router.Router;
import com.quadetec.mvp.utils.Kits;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.Api;
import com.quadetec.shun.app.api.model.response.BaseResponse;
import com.quadetec.shun.app.api.model.response.GetCompanyArchivesResponse;
import com.quadetec.shun.app.api.model.response.GetTopNumResponse;
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.app.utils.AppShortCutUtil;
import com.quadetec.shun.app.widget.ScrollableViewPager;
import com.quadetec.shun.mvp.events.EditCompanyEvent;
import com.quadetec.shun.mvp.events.LoginEvent;
import com.quadetec.shun.mvp.events.LogoutEvent;
import com.quadetec.shun.mvp.events.OrderStatusChangeEvent;
import com.quadetec.shun.mvp.events.ReadNoticeEvent;
import com.quadetec.shun.mvp.ui.me.activity.MessagesNotificationActivity;
import com.quadetec.shun.mvp.ui.me.activity.company.SwitchCompanyActivity;
import com.quadetec.shun.mvp.ui.me.activity.order.OrderListActivity;
import com.quadetec.shun.mvp.ui.me.adapter.CompanyRecordTopBannerAdapter;
import com.quadetec.shun.mvp.ui.me.fragment.CompanyRecordFragment;
import com.zhpan.bannerview.BannerViewPager;

import io.reactivex.Flowable;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class CompanyRecordActivity extends XActivity {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.stateView)
    StateView mStateView;
    @BindView(R.id.tv_my_company_num)
    TextView mTvMyCompanyNum;
    @BindView(R.id.rl_my_company)
    RelativeLayout mRlMyCompany;
    @BindView(R.id.tv_my_service_num)
    TextView mTvMyServiceNum;
    @BindView(R.id.rl_my_service)
    RelativeLayout mRlMyService;
    @BindView(R.id.tv_my_msg_num)
    TextView mTvMyMsgNum;
    @BindView(R.id.rl_my_msg)
    RelativeLayout mRlMyMsg;
    @BindView(R.id.banner_view_company)
    BannerViewPager<GetCompanyArchivesResponse> mBannerViewCompany;
    @BindView(R.id.svp_content)
    ScrollableViewPager mSvpContent;
    @BindView(R.id.ll_top)
    LinearLayout mLlTop;
    /**
     * Holds the company id to preselect in the banner; 0 means none was given, and then setContent
     * falls back to index 1.
     */
    private int mCompanyId;

    @Override
    public void initData(Bundle savedInstanceState) {
        // The extra sets the id first and a URI "id" query parameter overrides it; an unparsable
        // value such as "abc" resets the id to 0 rather than keeping the extra's value.
        Intent intent = getIntent();
        if (intent != null) {
            mCompanyId = intent.getIntExtra(RouterConstants.CompanyRecordActivity_companyId, 0);
            if (intent.getData() != null && intent.getData().getQueryParameter("id") != null) {
                try {
                    mCompanyId = Integer.parseInt(intent.getData().getQueryParameter("id"));
                } catch (NumberFormatException e) {
                    mCompanyId = 0;
                }
            }
        }
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_0070E7));
        // Pushes the title bar down by the status bar height so it sits below the coloured status
        // bar.
        BarUtils.addMarginTopEqualStatusBarHeight(mRlTitle);
        // initTopBanner must run before loadData, because setContent calls create on the banner
        // and depends on the adapter and page callback already being installed.
        initTopBanner();
        loadData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the new intent; the id is parsed with the
        // same rules as in initData and the whole screen reloads.
        setIntent(intent);
        if (intent != null) {
            mCompanyId = intent.getIntExtra(RouterConstants.CompanyRecordActivity_companyId, 0);
            if (intent.getData() != null && intent.getData().getQueryParameter("id") != null) {
                try {
                    mCompanyId = Integer.parseInt(intent.getData().getQueryParameter("id"));
                } catch (NumberFormatException e) {
                    mCompanyId = 0;
                }
            }
            loadData();
        }
    }

    @Override
    public boolean setStatusBarLightMode() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_company_record;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @OnClick({R.id.iv_back, R.id.rl_my_company, R.id.rl_my_service, R.id.rl_my_msg})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_my_company:
                Router.newIntent(this)
                        .to(SwitchCompanyActivity.class)
                        .launch();
                break;
            case R.id.rl_my_service:
                // The service tile opens the order list on its first tab (index 0).
                Router.newIntent(this)
                        .to(OrderListActivity.class)
                        .putInt(RouterConstants.OrderListActivity_index, 0)
                        .launch();
                break;
            case R.id.rl_my_msg:
                Router.newIntent(this)
                        .to(MessagesNotificationActivity.class)
                        .launch();
                break;
        }
    }

    @Subscribe
    public void onEditCompanyEvent(EditCompanyEvent editCompanyEvent) {
        // An event id of 0 keeps the current selection but still reloads.
        if (editCompanyEvent.getCompanyId() != 0)
            mCompanyId = editCompanyEvent.getCompanyId();
        loadData();
    }

    @Subscribe
    public void onReadNoticeEvent(ReadNoticeEvent readNoticeEvent) {
        // Reading a notice changes only the counts, so only the count request is repeated and the
        // pages are not rebuilt.
        getTopNum();
    }

    @Subscribe
    public void onLoginEvent(LoginEvent loginEvent) {
        loadData();
    }

    @Subscribe
    public void onLogoutEvent(LogoutEvent logoutEvent) {
        // On logout the screen closes instead of reloading.
        finish();
    }

    @Subscribe
    public void onOrderStatusChangeEvent(OrderStatusChangeEvent orderStatusChangeEvent) {
        loadData();
    }

    /**
     * Configures a looping, manually swiped banner whose neighbouring cards peek in by 12dp, with
     * a slider indicator; the page selection and click handlers are wired here once for the
     * lifetime of the screen.
     */
    private void initTopBanner() {
        mBannerViewCompany.setAutoPlay(false)
                .setCanLoop(true)
                .setRevealWidth(Kits.Dimens.dpToPxInt(context, 12))
                .setPageMargin(Kits.Dimens.dpToPxInt(context, 12))
                .setPageStyle(8)
                .setAdapter(new CompanyRecordTopBannerAdapter(context))
                .setLifecycleRegistry(getLifecycle())
                .setIndicatorStyle(4)
                .setIndicatorSlideMode(4)
                .setIndicatorSliderGap(Kits.Dimens.dpToPxInt(context, 10))
                .setIndicatorSliderWidth(Kits.Dimens.dpToPxInt(context, 6), Kits.Dimens.dpToPxInt(context, 18))
                .setIndicatorHeight(Kits.Dimens.dpToPxInt(context, 6))
                .setIndicatorMargin(0, 0, 0, Kits.Dimens.dpToPxInt(context, 10))
                .setIndicatorSliderColor(ContextCompat.getColor(this, R.color.color_CCCCCC), ContextCompat.getColor(this, R.color.color_0070E7))
                .registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                    @Override
                    public void onPageSelected(int position) {
                        super.onPageSelected(position);
                        // Mirrors the banner position onto the content pager without animation, so
                        // card i always shows fragment i from setContent's list.
                        mSvpContent.setCurrentItem(position, false);
                    }
                })
                .setOnPageClickListener((clickedView, position) -> {
                    // position indexes the data list built in setContent, placeholder entries
                    // included.
                    GetCompanyArchivesResponse getCompanyArchivesResponse = mBannerViewCompany.getData().get(position);
                    // Only an entry with id 0 opens the company switcher; the entries setContent
                    // inserts carry -1 and -2.
                    if (getCompanyArchivesResponse.getId() == 0)
                        Router.newIntent(context)
                                .to(SwitchCompanyActivity.class)
                                .launch();
                });
    }

    /**
     * Both requests share one body. Flowable.merge emits each reply as it arrives, in whichever
     * order the server answers, and completes only after both streams complete.
     */
    private void loadData() {
        HashMap<String, Object> body = new HashMap<>();
        body.put("client", "android");
        body.put("version", "1");

        // Loading shows on subscribe and content only on completion; an error from either request
        // ends the merged stream and reaches onFail, which shows the retry view instead.
        Flowable.merge(
                Api.getUserApiService().getCompanyArchivesAll(body),
                Api.getUserApiService().getTopNum(body)
        )
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> mStateView.showLoading())
                .doOnComplete(() -> mStateView.showContent())
                .subscribe(new ApiSubscriber<BaseResponse<?>>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        LogUtil.e(baseResponse.getData().toString());
                        // The reply type decides the route: a GetCompanyArchivesResponse carries
                        // the company list, and any other reply is treated as the counts.
                        if (baseResponse instanceof GetCompanyArchivesResponse) {
                            setContent((List<GetCompanyArchivesResponse>) baseResponse.getData());
                        } else {
                            setTopNum((GetTopNumResponse) baseResponse.getData());
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // The retry view's button calls loadData again, repeating both requests.
                        showErrorView(error.getMessage());
                        getvDelegate().toastShort(error.getMessage());
                    }
                });
    }

    /**
     * Reloads only the counts behind a modal loading popup that neither an outside touch nor the
     * back key can dismiss; doFinally closes the popup on success, failure, or disposal at
     * destroy.
     */
    private void getTopNum() {
        LoadingPopupView loadingView = new XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asLoading();

        HashMap<String, Object> body = new HashMap<>();
        body.put("client", "android");
        body.put("version", "1");

        Api.getUserApiService().getTopNum(body)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> loadingView.show())
                .doFinally(loadingView::dismiss)
                .subscribe(new ApiSubscriber<BaseResponse<GetTopNumResponse>>() {
                    @Override
                    public void onNext(BaseResponse<GetTopNumResponse> baseResponse) {
                        setTopNum(baseResponse.getData());
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getvDelegate().toastShort(error.getMessage());
                    }
                });
    }

    /**
     * Mutates the list it receives. A placeholder with id -1 is inserted at index 0, and if the
     * server returned no companies an entry with id -2 and type 1 is added at index 1. For
     * example, an empty reply becomes ids [-1, -2], and a reply [5, 9] becomes [-1, 5, 9].
     */
    private void setContent(List<GetCompanyArchivesResponse> data) {
        GetCompanyArchivesResponse demonstration = new GetCompanyArchivesResponse();
        demonstration.setId(-1);
        demonstration.setName("安徽****科技有限公司");
        data.add(0, demonstration);
        if (data.size() == 1) {
            GetCompanyArchivesResponse addCompany = new GetCompanyArchivesResponse();
            addCompany.setId(-2);
            addCompany.setType(1);
            data.add(1, addCompany);
        }
        mBannerViewCompany.create(data);

        // Drops the previous load's fragments from the fragment manager so the new adapter starts
        // without them.
        clearSvpContent();

        // Defaults to index 1, which holds the first real company or the -2 entry. With mCompanyId
        // 9 and ids [-1, 5, 9] the loop picks 2; if ids repeat, the last match wins.
        int selectedIndex = 1;
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            // Each page receives its entry's id and agent id, so the placeholder pages receive -1
            // or -2.
            fragments.add(CompanyRecordFragment.newInstance(data.get(i).getId(),data.get(i).getAgentId()));
            if (data.get(i).getId() == mCompanyId)
                selectedIndex = i;
        }

        XFragmentAdapter adapter = new XFragmentAdapter(getSupportFragmentManager(), fragments, 1, null);
        mSvpContent.setAdapter(adapter);
        // The offscreen limit equals the page count, so every page stays created.
        mSvpContent.setOffscreenPageLimit(fragments.size());

        // Selecting the card fires the banner's page callback, which moves the content pager to
        // the same index.
        mBannerViewCompany.setCurrentItem(selectedIndex, false);
    }

    /**
     * Does work only on a reload, when an adapter already exists. It empties the fragment
     * manager's private mAdded list and mActive map by reflection, looking the fields up on the
     * manager's runtime class only. Any failure, such as a missing field or a different field
     * type, is printed and ignored, and the old fragments stay in place.
     */
    private void clearSvpContent() {
        if (mSvpContent.getAdapter() != null) {
            Class<?> fragmentManagerClass = getSupportFragmentManager().getClass();
            try {
                Field field = fragmentManagerClass.getDeclaredField("mAdded");
                field.setAccessible(true);
                ArrayList fragments = (ArrayList) field.get(getSupportFragmentManager());
                fragments.clear();

                field = fragmentManagerClass.getDeclaredField("mActive");
                field.setAccessible(true);
                HashMap hashMap = (HashMap) field.get(getSupportFragmentManager());
                hashMap.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setTopNum(GetTopNumResponse data) {
        // The message count is also passed to AppShortCutUtil.setCount; it is the same value shown
        // on the message tile.
        AppShortCutUtil.setCount(data.getLogNum(), this);

        // Each tile shows its count as an enlarged bold number followed by a one-character unit
        // suffix.
        SpanUtils.with(mTvMyCompanyNum).append("" + data.getCompanyNum())
                .setFontSize(40, true)
                .setBold()
                .append("家")
                .create();
        SpanUtils.with(mTvMyServiceNum).append("" + data.getServiceNum())
                .setFontSize(40, true)
                .setBold()
                .append("项")
                .create();
        SpanUtils.with(mTvMyMsgNum).append("" + data.getLogNum())
                .setFontSize(40, true)
                .setBold()
                .append("个")
                .create();
    }

    private void showErrorView(String error) {
        // The retry layout is fetched after showRetry, and a null result raises AssertionError
        // before the findViewById calls.
        mStateView.showRetry();

        View retryView = mStateView.getRetryView();
        if (retryView == null) {
            throw new AssertionError();
        }

        TextView tip = retryView.findViewById(R.id.tv_tip);
        tip.setText(error);

        retryView.findViewById(R.id.btn_retry)
                .setOnClickListener(v -> loadData());
    }
}
