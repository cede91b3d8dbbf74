/*
 * Shows one article. It reads the article id from the launch intent or from an id query parameter
 * on the intent's URI, asks the presenter to load it, and redraws whenever login or logout events
 * arrive. The loaded response is rendered by setArticleInfo, which rebuilds a WebView holding the
 * article HTML and fills a recommended-articles list once the page finishes loading. setNum stores
 * that response in mArticleInfoResponse, and the like, collect and finish logic all read it. Like
 * and collect taps send the user to login when no token is stored, and otherwise toggle based on
 * the stored flags.
 */
package com.quadetec.shun.mvp.ui.policy.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.nukc.stateview.StateView;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.quadetec.mvp.imageloader.ILFactory;
import com.quadetec.mvp.mvp.XActivity;
import com.quadetec.mvp.router.Router;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.model.response.ArticleInfoResponse;
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.app.utils.MathExtend;
import com.quadetec.shun.mvp.events.LoginEvent;
import com.quadetec.shun.mvp.events.LogoutEvent;
import com.quadetec.shun.mvp.model.UserModel;
import com.quadetec.shun.mvp.presenter.ArticleInfoActivityPresenter;
import com.quadetec.shun.mvp.ui.main.activity.LoginActivity;

import org.greenrobot.eventbus.Subscribe;

import java.math.BigDecimal;

public class ArticleInfoActivity extends XActivity<ArticleInfoActivityPresenter> {


    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_news_title)
    TextView mTvNewsTitle;
    @BindView(R.id.tv_classify)
    TextView mTvClassify;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_play_num)
    TextView mTvPlayNum;
    @BindView(R.id.tv_give_a_like_num)
    TextView mTvGiveALikeNum;
    @BindView(R.id.tv_collect_num)
    TextView mTvCollectNum;
    @BindView(R.id.iv_give_a_like)
    ImageView mIvGiveALike;
    @BindView(R.id.iv_collect)
    ImageView mIvCollect;
    @BindView(R.id.webview_container)
    LinearLayout mWebViewContainer;
    @BindView(R.id.rv_recommend)
    RecyclerView mRvRecommend;
    @BindView(R.id.stateView)
    StateView mStateView;

    /**
     * Built in code rather than bound from the layout, so initWebView can destroy and replace it
     * on every reload.
     */
    private WebView mWebView;

    private BaseQuickAdapter<ArticleInfoResponse.OtherArticleBean, BaseViewHolder> mAdapter;

    private int mId = 0;

    /**
     * Stays null until setNum runs; the click handlers and finish check for null before reading
     * it.
     */
    private ArticleInfoResponse mArticleInfoResponse;

    @Override
    public void initData(Bundle savedInstanceState) {
        // 设置状态栏背景色
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_FFFFFF));
        // 在布局的最上面加上状态栏的高度
        BarUtils.addMarginTopEqualStatusBarHeight(mRlTitle);

        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra yields -1, which the check below treats as "no id".
            mId = intent.getIntExtra(RouterConstants.ArticleInfoActivity_id, -1);
            // A URI carrying an id query parameter overrides the extra; a value that is not an
            // integer, such as "abc", sets -1 and closes the screen.
            if (intent.getData() != null && intent.getData().getQueryParameter("id") != null) {
                try {
                    mId = Integer.parseInt(intent.getData().getQueryParameter("id"));
                } catch (NumberFormatException e) {
                    mId = -1;
                }
            }
        }
        // Finishing here happens before any response is stored, so finish sets no result.
        if (mId == -1) {
            getvDelegate().toastShort("参数缺失");
            finish();
            return;
        }

        mTvTitle.setText("");

        initRv();

        // Runs after initRv so the adapter exists by the time loaded data reaches initWebView's
        // page-finished callback.
        getP().firstLoadData(mId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_article_info;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Reloads on logout and on login so the liked and collected flags match the current user.
     */
    @Subscribe
    public void onLogoutEvent(LogoutEvent logoutEvent) {
        getP().firstLoadData(mId);
    }

    @Subscribe
    public void onLoginEvent(LoginEvent loginEvent) {
        getP().firstLoadData(mId);
    }

    @Override
    public ArticleInfoActivityPresenter newP() {
        return new ArticleInfoActivityPresenter();
    }

    @OnClick({R.id.iv_back, R.id.iv_collect, R.id.iv_give_a_like})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_give_a_like:
                // An empty token means not logged in, so the tap opens the login screen instead of
                // calling the presenter.
                if (TextUtils.isEmpty(UserModel.getInstance().getToken())) {
                    Router.newIntent(ArticleInfoActivity.this).to(LoginActivity.class).launch();
                } else {
                    // If the article has not loaded yet, there is no like state to toggle, so the
                    // tap retries the load instead.
                    if (mArticleInfoResponse == null) {
                        getP().firstLoadData(mId);
                        return;
                    }
                    // Sends 1 when the article is not yet liked (upEd 0) and 2 for any other
                    // value; the collect branch below uses the same mapping with collectionEd.
                    if (mArticleInfoResponse.getUpEd() == 0) {
                        getP().articleUp(mId, 1);
                    } else {
                        getP().articleUp(mId, 2);
                    }

                }
                break;
            case R.id.iv_collect:
                if (TextUtils.isEmpty(UserModel.getInstance().getToken())) {
                    Router.newIntent(ArticleInfoActivity.this).to(LoginActivity.class).launch();
                } else {
                    if (mArticleInfoResponse == null) {
                        getP().firstLoadData(mId);
                        return;
                    }
                    if (mArticleInfoResponse.getCollectionEd() == 0) {
                        getP().articleCollection(mId, 1);
                    } else {
                        getP().articleCollection(mId, 2);
                    }
                }
                break;
        }
    }

    @Override
    public void finish() {
        // The id goes back with RESULT_OK only when the article currently shows as not collected
        // (collectionEd 0); in every other case, including no loaded response, no result is set.
        if (mArticleInfoResponse != null && mArticleInfoResponse.getCollectionEd() == 0) {
            Intent intent = new Intent();
            intent.putExtra(RouterConstants.ArticleInfoActivity_id, mId);
            setResult(Activity.RESULT_OK, intent);
        }
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Routed through finish so that leaving with the back key sets the same result as the back
        // icon.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // webView 资源回收
        mWebViewContainer.removeAllViews();
        if (mWebView != null) {
            mWebView.setWebChromeClient(null);
            mWebView.setWebViewClient(null);
            mWebView.destroy();
            mWebView = null;
        }
    }

    private void initRv() {
        mRvRecommend.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new BaseQuickAdapter<ArticleInfoResponse.OtherArticleBean, BaseViewHolder>(R.layout.item_policy_news_fragment) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, ArticleInfoResponse.OtherArticleBean other_article_bean) {
                baseViewHolder
                        .setText(R.id.tv_title, other_article_bean.getTitle())
                        .setText(R.id.tv_classify, other_article_bean.getCateName())
                        .setText(R.id.tv_time, TimeUtils.millis2String(other_article_bean.getCreatedAt()))
                        .setGone(R.id.iv_icon, TextUtils.isEmpty(other_article_bean.getCover()))
                ;
                if (!TextUtils.isEmpty(other_article_bean.getCover())) {
                    ILFactory.getLoader().loadNet((ImageView) baseViewHolder.findView(R.id.iv_icon), other_article_bean.getCover(), null);
                }
            }
        };

        // Tapping a recommended item opens another instance of this screen for that article's id,
        // reading it from the adapter's current data at the tapped position.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            ArticleInfoResponse.OtherArticleBean otherArticleBean = mAdapter.getData().get(position);
            Router.newIntent(context)
                    .putInt(RouterConstants.ArticleInfoActivity_id, otherArticleBean.getId())
                    .to(ArticleInfoActivity.class)
                    .launch();
        });
        mRvRecommend.setAdapter(mAdapter);
    }

    public void setArticleInfo(ArticleInfoResponse articleInfoResponse) {
        mTvNewsTitle.setText(articleInfoResponse.getTitle());
        mTvClassify.setText(articleInfoResponse.getCateName());
        // The header shows only the date, while recommended items use the two-argument
        // millis2String call without a pattern.
        mTvTime.setText(TimeUtils.millis2String(articleInfoResponse.getCreatedAt(), "yyyy-MM-dd"));

        // initWebView runs before setNum, and the recommended list is filled only after the page
        // finishes loading.
        initWebView(articleInfoResponse);
        setNum(articleInfoResponse);
    }

    private void initWebView(ArticleInfoResponse articleInfoResponse) {
        // On a reload, for example after a login event, the old WebView is removed and destroyed
        // so the container never holds two.
        if (mWebView != null) {
            mWebViewContainer.removeView(mWebView);
            mWebView.setWebChromeClient(null);
            mWebView.setWebViewClient(null);
            mWebView.destroy();
        }
        mWebView = new WebView(this);
        mWebView.setHorizontalScrollBarEnabled(false);   // 水平不显示滑动条
        mWebView.setVerticalScrollBarEnabled(false);   // 垂直不显示滑动条
        WebSettings settings = mWebView.getSettings();
        // Wide viewport together with overview mode lets the page lay out at its own width and
        // then scale down to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // The HTML is loaded as a string with a null base URL, so relative links in it have no
        // base to resolve against.
        mWebView.loadDataWithBaseURL(null, articleInfoResponse.getHtml(), "text/html", "utf-8", null);
        mWebViewContainer.addView(mWebView);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Fires for each finished page load and resets the recommended list to the
                // otherArticle list captured from this response.
                mAdapter.setList(articleInfoResponse.getOtherArticle());
            }
        });
    }

    public void setNum(ArticleInfoResponse articleInfoResponse) {
        // Stored first because the click handlers and finish decide their actions from this latest
        // response.
        mArticleInfoResponse = articleInfoResponse;
        //阅读量
        String playNum = getFormattingString(articleInfoResponse.getPlayNum());
        mTvPlayNum.setText(String.format("阅读量：%s次", playNum));

        //点赞量
        if (articleInfoResponse.getUpEd() == 1) {
            //已赞
            mIvGiveALike.setImageResource(R.mipmap.ic_news_give_a_like_selected);
        } else {
            //未赞
            mIvGiveALike.setImageResource(R.mipmap.ic_news_give_a_like_normal);
        }
        String upNum = getFormattingString(articleInfoResponse.getUpNum());
        mTvGiveALikeNum.setText(upNum);

        //收藏量
        if (articleInfoResponse.getCollectionEd() == 1) {
            //已收藏
            mIvCollect.setImageResource(R.mipmap.ic_news_collect_selected);
        } else {
            //未收藏
            mIvCollect.setImageResource(R.mipmap.ic_news_collect_normal);
        }
        String collectionNum = getFormattingString(articleInfoResponse.getCollectionNum());
        mTvCollectNum.setText(collectionNum);
    }

    /**
     * Counts below 10000 are shown as plain integers, so 9999 shows as "9999". Larger counts are
     * divided by 10000 and passed as a decimal string to MathExtend.round with scale 2 and
     * ROUND_DOWN, then "w" is appended; for example, 123456 becomes the string "12.3456" before
     * rounding.
     */
    private String getFormattingString(int playNum) {
        String playNumString;
        if (playNum >= 10000) {
            playNumString = MathExtend.round(playNum / 10000.0 + "", 2, BigDecimal.ROUND_DOWN) + "w";
        } else {
            playNumString = playNum + "";
        }
        return playNumString;
    }

    public void showRetry(String error) {
        mStateView.showRetry();
        View retryView = mStateView.getRetryView();
        // A missing retry view stops execution here with an AssertionError, before the tip and
        // button lookups.
        if (retryView == null) throw new AssertionError();
        TextView tv_tip = (TextView) retryView.findViewById(R.id.tv_tip);
        tv_tip.setText(error);
        // The retry button reloads the same article id.
        retryView.findViewById(R.id.btn_retry).setOnClickListener(view -> getP().firstLoadData(mId));
    }

    public void showLoading() {
        mStateView.showLoading();
    }

    public void showContent() {
        mStateView.showContent();
    }
}
