/*
 * Hosts the policy screen: a three-page ViewPager of video, article and tax-law-knowledge lists
 * tied to a TabLayout, with a filter icon shown for each tab. loadDataFirst fetches article
 * classifications and appends them as one "分类" group to mFiltrateEntities, the list both filter
 * drawers are built from. Each drawer turns the user's selected positions into classify ids and
 * posts them on the event bus as an UpdatePolicyEvent, type 0 from the video drawer and type 1
 * from the news drawer. A load failure switches the StateView to a retry page whose button calls
 * loadDataFirst again.
 */
package com.quadetec.shun.mvp.ui.policy.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.github.nukc.stateview.StateView;
import com.google.android.material.tabs.TabLayout;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.quadetec.mvp.base.XFragmentAdapter;
import com.quadetec.mvp.event.BusProvider;
import com.quadetec.mvp.mvp.XLazyFragment2;
import com.quadetec.mvp.net.ApiSubscriber;
import com.quadetec.mvp.net.NetError;
import com.quadetec.mvp.net.XApi;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.Api;
import com.quadetec.shun.app.api.model.response.ArticleClassifyResponse;
import com.quadetec.shun.app.api.model.response.BaseResponse;
import com.quadetec.shun.app.widget.dialog.filtrate.FiltrateDrawerPopup;
import com.quadetec.shun.app.widget.dialog.filtrate.FiltrateEntity;
import com.quadetec.shun.mvp.events.UpdatePolicyEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * @description: 政策
 */
public class PolicyFragment extends XLazyFragment2 {
    @BindView(R.id.barStatusFakeStatusBar)
    View mBarStatusFakeStatusBar;
    @BindView(R.id.tab)
    TabLayout mTab;
    @BindView(R.id.iv_filtrate_video)
    ImageView mIvFiltrateVideo;
    @BindView(R.id.iv_filtrate_news)
    ImageView mIvFiltrateNes;
    @BindView(R.id.contentViewPager)
    ViewPager mContentViewPager;
    @BindView(R.id.stateView)
    StateView mStateView;

    /**
     * Tab titles in pager order; the length also sets the offscreen page limit, so it must stay in
     * step with the three fragments added in initTab.
     */
    String[] titles = new String[]{"视频", "文章", "税法知识"};
    /**
     * Child fragments in tab order: index 0 video, 1 article, 2 tax law knowledge; the tab
     * listener's icon switching relies on this order.
     */
    List<Fragment> fragmentList = new ArrayList<>();
    XFragmentAdapter adapter;

    /**
     * Each drawer is created lazily on its first click and reused afterwards, so its selection
     * state persists between openings.
     */
    private FiltrateDrawerPopup mFiltrateVideoDrawerPopup;
    private FiltrateDrawerPopup mFiltrateNewsDrawerPopup;

    /**
     * Filter groups shared by both drawers; the onOk handlers index this list with the group key
     * the drawer reports, so group positions here must match the drawer's.
     */
    private ArrayList<FiltrateEntity> mFiltrateEntities = new ArrayList<>();

    @Override
    public void loadDataFirst() {
        // Parameters for the classification request; the map is sized for its two entries.
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("client", "android");
        map.put("version", "1");
        // bindUntilEvent(DETACH) disposes the stream when the fragment detaches, so the callbacks
        // below do not run against a detached fragment; the loading state is shown as soon as the
        // request is subscribed.
        Api.getOpenApiService()
                .getArticleClassify(map)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(FragmentEvent.DETACH))
                .doOnSubscribe(disposable -> mStateView.showLoading())
                .subscribe(new ApiSubscriber<BaseResponse<List<ArticleClassifyResponse>>>() {
                    @Override
                    protected void onFail(NetError error) {
                        // The error text is both toasted and written into the retry view's tip.
                        getvDelegate().toastShort(error.getMessage());
                        showRetry(error.getMessage());
                    }

                    @Override
                    public void onNext(BaseResponse<List<ArticleClassifyResponse>> t) {
                        mStateView.showContent();
                        List<ArticleClassifyResponse> articleClassify = t.getData();
                        // The whole classification list becomes a single filter group titled "分类",
                        // appended to the list the drawers read.
                        mFiltrateEntities.add(new FiltrateEntity("分类", articleClassify));
                    }
                });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Paints the fake status bar view white; onResume then turns on light status-bar mode so
        // the icons stay visible against it.
        BarUtils.setStatusBarColor(mBarStatusFakeStatusBar, ColorUtils.getColor(R.color.color_FFFFFF));
        initTab();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume rather than once in initData, so the mode is restored whenever this
        // fragment returns to the foreground.
        BarUtils.setStatusBarLightMode(context, true);
    }

    @Override
    public Object newP() {
        // No presenter; requests are made directly from the fragment.
        return null;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_policy;
    }

    private void initTab() {
        fragmentList.add(new PolicyVideoListFragment());
        fragmentList.add(new PolicyNewsListFragment());
        fragmentList.add(new PolicyTaxListFragment());

        if (adapter == null) {
            adapter = new XFragmentAdapter(getChildFragmentManager(), fragmentList, 1, titles);
        }

        mContentViewPager.setAdapter(adapter);
        // Keeps every page in memory (the limit equals the title count) so switching tabs does not
        // recreate the list fragments.
        mContentViewPager.setOffscreenPageLimit(titles.length);
        // Fills the tabs from the adapter's page titles and keeps tab and page selection in sync.
        mTab.setupWithViewPager(mContentViewPager);

        mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The position picks which filter icon shows: 0 shows the video icon, 1 the news
                // icon, and 2 (tax) shows neither.
                int i = tab.getPosition();
                if (i == 0) {
                    mIvFiltrateNes.setVisibility(View.GONE);
                    mIvFiltrateVideo.setVisibility(View.VISIBLE);
                } else if (i == 1) {
                    mIvFiltrateNes.setVisibility(View.VISIBLE);
                    mIvFiltrateVideo.setVisibility(View.GONE);
                } else {
                    // INVISIBLE, unlike GONE, keeps the news icon's space in the layout while it
                    // is hidden.
                    mIvFiltrateNes.setVisibility(View.INVISIBLE);
                    mIvFiltrateVideo.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Both filter icons route here; the view id decides which drawer opens.
     */
    @OnClick({R.id.iv_filtrate_video, R.id.iv_filtrate_news})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_filtrate_video:
                filtrateVideo();
                break;
            case R.id.iv_filtrate_news:
                filtrateNews();
                break;
            default:
                break;
        }
    }

    private void filtrateVideo() {
        // Built only on the first open; later opens reuse the same drawer instance with its
        // selections and listener.
        if (mFiltrateVideoDrawerPopup == null) {
            mFiltrateVideoDrawerPopup = new FiltrateDrawerPopup(context, mFiltrateEntities, new FiltrateDrawerPopup.OnClickListener() {
                @Override
                public void onRest(View view) {
                    // Reset restores the normal icon and posts type 0 with an empty id list, which
                    // clears the video filter.
                    mIvFiltrateVideo.setImageResource(R.mipmap.ic_filtrate_normal);
                    BusProvider.getBus().post(new UpdatePolicyEvent(0, new ArrayList<>()));
                }

                @Override
                public void onOk(View view, HashMap<Integer, List<Integer>> selectedItemIdMap) {
                    // An empty selection is handled exactly like reset.
                    if (selectedItemIdMap.size() == 0) {
                        mIvFiltrateVideo.setImageResource(R.mipmap.ic_filtrate_normal);
                        BusProvider.getBus().post(new UpdatePolicyEvent(0, new ArrayList<>()));
                    } else {
                        mIvFiltrateVideo.setImageResource(R.mipmap.ic_filtrate_selected);
                        // One UpdatePolicyEvent is posted per selected group, not one overall.
                        // Example: a selection {0: [1, 3]} maps positions 1 and 3 through group
                        // 0's labels and posts a single type-0 event carrying those two labels'
                        // ids.
                        Iterator<Map.Entry<Integer, List<Integer>>> iterator = selectedItemIdMap.entrySet().iterator();

                        while (iterator.hasNext()) {
                            HashMap.Entry<Integer, List<Integer>> next = iterator.next();
                            int key = next.getKey();
                            List<Integer> value = next.getValue();
                            List<Integer> classifyIds = new ArrayList<>();
                            for (Integer i : value) {
                                // key indexes the filter group in mFiltrateEntities and i indexes
                                // a label within it; the label's id, not its position, is what
                                // gets sent.
                                classifyIds.add(mFiltrateEntities.get(key).getLabel().get(i).getId());
                                Timber.d("video_onOk: " + key + ":" + i);
                            }
                            BusProvider.getBus().post(new UpdatePolicyEvent(0, classifyIds));
                        }
                    }
                }
            });
        }

        // A new builder wraps the cached drawer on each click and shows it from the right edge.
        new XPopup.Builder(context)
                .popupPosition(PopupPosition.Right)
                .asCustom(mFiltrateVideoDrawerPopup)
                .show();
    }

    private void filtrateNews() {
        if (mFiltrateNewsDrawerPopup == null) {
            // Same flow as the video drawer, but every event carries type 1, the type
            // PolicyNewsListFragment reacts to.
            mFiltrateNewsDrawerPopup = new FiltrateDrawerPopup(context, mFiltrateEntities, new FiltrateDrawerPopup.OnClickListener() {
                @Override
                public void onRest(View view) {
                    mIvFiltrateNes.setImageResource(R.mipmap.ic_filtrate_normal);
                    BusProvider.getBus().post(new UpdatePolicyEvent(1, new ArrayList<>()));
                }

                @Override
                public void onOk(View view, HashMap<Integer, List<Integer>> selectedItemIdMap) {
                    if (selectedItemIdMap.size() == 0) {
                        mIvFiltrateNes.setImageResource(R.mipmap.ic_filtrate_normal);
                        BusProvider.getBus().post(new UpdatePolicyEvent(1, new ArrayList<>()));
                    } else {
                        mIvFiltrateNes.setImageResource(R.mipmap.ic_filtrate_selected);
                        Iterator<Map.Entry<Integer, List<Integer>>> iterator = selectedItemIdMap.entrySet().iterator();

                        while (iterator.hasNext()) {
                            HashMap.Entry<Integer, List<Integer>> next = iterator.next();
                            int key = next.getKey();
                            List<Integer> value = next.getValue();
                            List<Integer> classifyIds = new ArrayList<>();
                            for (Integer i : value) {
                                classifyIds.add(mFiltrateEntities.get(key).getLabel().get(i).getId());
                                Timber.d("news_onOk: " + key + ":" + i);
                            }
                            BusProvider.getBus().post(new UpdatePolicyEvent(1, classifyIds));
                        }
                    }
                }
            });
        }

        new XPopup.Builder(context)
                .popupPosition(PopupPosition.Right)
                .asCustom(mFiltrateNewsDrawerPopup)
                .show();
    }

    /**
     * Shows the StateView's retry layout, writes the error message into its tip text and makes its
     * retry button rerun loadDataFirst.
     */
    private void showRetry(String errorMsg) {
        mStateView.showRetry();
        View retryView = mStateView.getRetryView();
        TextView tv = retryView.findViewById(R.id.tv_tip);
        tv.setText(errorMsg);
        View btRetry = retryView.findViewById(R.id.btn_retry);
        btRetry.setOnClickListener(v -> loadDataFirst());
    }
}
