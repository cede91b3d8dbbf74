/*
 * Shows the detail page for one office rental listing. It reads a listing id and an optional video
 * URL from the launching intent and fetches the listing with loadData. It then fills a banner (the
 * video first, then the images), the price and property fields, the agent's contact details, a
 * lease-length seek bar that re-estimates the total cost, and an HTML highlights block in a
 * com.tencent.smtt WebView. The response handler writes monthPrice, bondNum, phone and the map
 * coordinates, which the seek bar, call and map handlers read later. A login event reloads the
 * page, and onDestroy disposes the frame-extraction subscriptions and tears down the WebView.
 */
package com.quadetec.shun.mvp.ui.service.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cpiz.android.bubbleview.BubbleTextView;
import com.example.mvvm.activity.GalleryViewPagerActivity;
import com.example.mvvm.utils.DensityUtils;
import com.example.mvvm.utils.EmptyUtils;
import com.example.mvvm.utils.LogUtil;
import com.example.mvvm.utils.TextFormat;
import com.example.mvvm.utils.Tips;
import com.example.mvvm.utils.ViewShowUtil;
import com.example.mvvm.video.MyJzvdStd;
import com.example.mvvm.views.bubbleseekbar.BubbleSeekBar;
import com.github.nukc.stateview.StateView;
import com.jkdsking.banner.Banner;
import com.jkdsking.banner.listener.OnBannerListener;
import com.jkdsking.banner.listener.OnVideoStateListener;
import com.jkdsking.banner.loader.ImageLoader;
import com.jkdsking.banner.loader.VideoLoader;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.quadetec.mvp.mvp.XActivity;
import com.quadetec.mvp.net.ApiSubscriber;
import com.quadetec.mvp.net.NetError;
import com.quadetec.mvp.net.XApi;
import com.quadetec.mvp.router.Router;
import com.quadetec.shun.BuildConfig;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.Api;
import com.quadetec.shun.app.api.model.response.BaseResponse;
import com.quadetec.shun.app.api.model.response.OfficeImageResponse;
import com.quadetec.shun.app.constants.OfficeParams;
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.mvp.events.LoginEvent;
import com.quadetec.shun.mvp.model.UserModel;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class VideoImageActivity extends XActivity {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_day_price)
    TextView tv_day_price;
    @BindView(R.id.tv_month_price)
    TextView tv_month_price;
    @BindView(R.id.tv_measure)
    TextView tv_measure;
    @BindView(R.id.tv_pay_type)
    TextView tv_pay_type;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_sgrade)
    TextView tv_sgrade;
    @BindView(R.id.tv_sfloor)
    TextView tv_sfloor;
    @BindView(R.id.tv_sregister)
    TextView tv_sregister;
    @BindView(R.id.tv_sdivision)
    TextView tv_sdivision;
    @BindView(R.id.tv_sutilization)
    TextView tv_sutilization;
    @BindView(R.id.tv_sstation)
    TextView tv_sstation;
    @BindView(R.id.tv_renovation)
    TextView tv_renovation;
    @BindView(R.id.tv_slease)
    TextView tv_slease;
    @BindView(R.id.tv_bond)
    TextView tv_bond;
    @BindView(R.id.tv_cost)
    TextView tv_cost;
    @BindView(R.id.tv_area)
    TextView tv_area;
    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_job)
    TextView tv_job;
    @BindView(R.id.seekbar)
    BubbleSeekBar seekbar;
    @BindView(R.id.tv_unit)
    TextView tv_unit;
    @BindView(R.id.tv_pay_type2)
    TextView tv_pay_type2;
    @BindView(R.id.tv_type2)
    TextView tv_type2;
    @BindView(R.id.tv_renovation2)
    TextView tv_renovation2;
    @BindView(R.id.bubble)
    BubbleTextView bubble;
    @BindView(R.id.cv)
    CardView cv;
    @BindView(R.id.sv)
    ScrollView sv;
    @BindView(R.id.tv_name2)
    TextView tv_name2;
    @BindView(R.id.tv_job2)
    TextView tv_job2;
    @BindView(R.id.tv_month_price2)
    TextView tv_month_price2;
    @BindView(R.id.tv_pay_type3)
    TextView tv_pay_type3;
    @BindView(R.id.tv_slease2)
    TextView tv_slease2;
    @BindView(R.id.iv_avatar2)
    ImageView iv_avatar2;
    @BindView(R.id.tv_call)
    TextView tv_call;
    @BindView(R.id.tv_call2)
    TextView tv_call2;
    @BindView(R.id.tv_show_all)
    TextView tv_show_all;
    @BindView(R.id.iv_computer)
    ImageView iv_computer;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.stateView)
    StateView mStateView;
    @BindView(R.id.webview_container)
    LinearLayout mWebViewContainer;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tv_video)
    TextView tv_video;
    @BindView(R.id.tv_image)
    TextView tv_image;
    @BindView(R.id.iv_map)
    ImageView iv_map;
    /**
     * Listing id from the intent; -1 means the extra was missing, and initData then closes the
     * screen before any request is made.
     */
    private int id = -1;
    /**
     * Optional video URL. When it is non-empty, the video becomes banner entry 0, and every banner
     * index and label below shifts by one to account for it.
     */
    private String videoUrl;
    /**
     * Agent phone number, set only when the response carries a non-empty emPhone. callPhone dials
     * an empty number while this is still null.
     */
    private String phone;
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult to
     * recognise the CALL_PHONE answer.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;
    /**
     * Rebuilt on each initWebView call; the previous instance is destroyed first, and the last one
     * is destroyed and cleared in onDestroy.
     */
    protected WebView mWebView;
    /**
     * Map coordinates from the response's mplat and mplng. They stay 0.0 until a response supplies
     * them and are passed to LocationActivity.
     */
    private double maplat, maplng;
    private String address;
    //圖片列表
    private List<String> videoImagelist = new ArrayList<>();
    /**
     * Image URLs only, without the video. The gallery receives this list, and its indexes match
     * the banner positions only after the video offset is removed.
     */
    private ArrayList<String> imagelist = new ArrayList<>();
    //月价格
    private float monthPrice;
    //保证金
    private float bondNum;
    /**
     * Unit label as inflated from the layout, captured before any response so it can be restored
     * whenever the estimated cost drops back to 10000 or less.
     */
    private CharSequence unitText;
    //组合订阅
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * No presenter is used; this screen calls the API directly from loadData.
     */
    @Override
    public Object newP() {
        return null;
    }

    /**
     * Reads the intent extras and aborts on a missing id. It sets up the status bar, starts the
     * first loadData, and wires the lease seek bar and the scroll shortcut.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // The -1 default makes a missing extra indistinguishable from an explicit -1, and both
            // are rejected just below.
            id = intent.getIntExtra(RouterConstants.OfficeRentalActivityId, -1);
            videoUrl = intent.getStringExtra(RouterConstants.OfficeRentalActivityVideoUrl);
            // The video is added here, and the list is rebuilt with the same video-first order on
            // every response.
            if (EmptyUtils.isNotEmpty(videoUrl)) {
                videoImagelist.add(videoUrl);
            }
        }
        // Without a valid id the detail request cannot be made, so the screen shows a toast and
        // finishes; return skips the view setup that follows.
        if (id == -1) {
            getvDelegate().toastShort("参数错误");
            finish();
            return;
        }
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_FFFFFF));
        // Pushes the title bar down by the status bar height so it is not drawn under the status
        // bar.
        BarUtils.addMarginTopEqualStatusBarHeight(mRlTitle);
        // Must run before loadData, because the response handler may overwrite tv_unit with the
        // ten-thousand unit.
        unitText = tv_unit.getText();
        loadData();

        // The estimate is recomputed only when the finger lifts, in getProgressOnActionUp;
        // onProgressChanged and getProgressOnFinally only call super or log.
        seekbar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                super.onProgressChanged(bubbleSeekBar, progress, progressFloat, fromUser);

            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                super.getProgressOnActionUp(bubbleSeekBar, progress, progressFloat);
                LogUtil.e("ppppup----" + progress);
                // Total cost is lease months times monthly price plus bond months times monthly
                // price. For example, 12 months at 5000 with bondNum 3 gives 60000 + 15000 =
                // 75000.
                double costlong = (progress * monthPrice + bondNum * monthPrice);
                // Totals above 10000 are shown divided by 10000 with the 万元 unit, so 75000 shows
                // as getMoneyNum(7.5). A total of 6 × 1000 + 1 × 1000 = 7000.0 is shown as the raw
                // double with the original unit.
                if (costlong > 10000) {
                    tv_cost.setText(TextFormat.getMoneyNum(costlong / 10000));
                    tv_unit.setText("万元");
                } else {
                    tv_cost.setText(String.valueOf(costlong));
                    tv_unit.setText(unitText);
                }
                bubble.setText(progress + "个月");
                // Keeps the second lease label in step with the bubble text set just above.
                ViewShowUtil.setText(tv_slease2, progress);

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                super.getProgressOnFinally(bubbleSeekBar, progress, progressFloat, fromUser);
                LogUtil.e("pppp----" + progress);
            }
        });

        // Scrolls on every touch event and returns false, so the click is still delivered to
        // onClick, which performs the same scroll.
        iv_computer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Scrolls the ScrollView to 300 pixels below the bottom of the card view.
                sv.scrollTo(0, cv.getBottom() + 300);
                return false;
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_image;
    }

    /**
     * Registers this activity for EventBus, which is what lets onLoginEvent receive LoginEvent.
     */
    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * After a login, the page is requested again so the new request can include the userId
     * parameter.
     */
    @Subscribe
    public void onLoginEvent(LoginEvent event) {
        loadData();
    }

    /**
     * One handler for the back button, the scroll shortcut, both call buttons, the expand toggle
     * and the map icon, told apart by view id.
     */
    @OnClick({R.id.iv_back, R.id.iv_computer, R.id.tv_call, R.id.tv_call2, R.id.tv_show_all, R.id.iv_map})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.iv_computer:
                sv.scrollTo(0, cv.getBottom() + 300);
                break;
            case R.id.iv_map:
                // Logs the coordinates, which are still 0.0 if no response has set them.
                LogUtil.e(maplat + "," + maplng);
                // Opens LocationActivity with the stored coordinates and an empty address string.
                Router.newIntent(this)
                        .putDouble(RouterConstants.CompanyLocationActivity_mplat, maplat)
                        .putDouble(RouterConstants.CompanyLocationActivity_mplng, maplng)
                        .putString(RouterConstants.CompanyLocationActivity_mpadd, "")
                        .to(LocationActivity.class)
                        .launch();
                break;
            case R.id.tv_call:
                startCallPhone();
                break;
            case R.id.tv_call2:
                startCallPhone();
                break;
            // The button's own text holds the toggle state: 查看更多 expands the highlights container
            // to wrap its content, and anything else collapses it to 120 dp.
            case R.id.tv_show_all:
                if (tv_show_all.getText().toString().equals("查看更多")) {
                    ViewGroup.LayoutParams lp = mWebViewContainer.getLayoutParams();
                    lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mWebViewContainer.setLayoutParams(lp);
                    tv_show_all.setText("收起");
                } else {
                    ViewGroup.LayoutParams lp = mWebViewContainer.getLayoutParams();
                    lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    // Converts 120 dp to pixels, because LayoutParams heights are in pixels.
                    lp.height = DensityUtils.dp2px(this, 120);
                    mWebViewContainer.setLayoutParams(lp);
                    tv_show_all.setText("查看更多");
                }

                break;
        }
    }

    /**
     * Banner loader for video entries; the banner calls createView to build the player and then
     * displayView to bind a path to it.
     */
    public class IjkVideoLoader extends VideoLoader {

        @Override
        public void displayView(Context context, Object path, View videoView, OnVideoStateListener state) {
            // This cast holds because createView below always returns a MyJzvdStd.
            final MyJzvdStd jzVideo = (MyJzvdStd) videoView;
            jzVideo.setUp((String) path, "");
            jzVideo.seekToManulPosition = 0;
            // The poster frame is taken from the activity's videoUrl field rather than from path,
            // and only when a video URL exists.
            if (EmptyUtils.isNotEmpty(videoUrl)) {
                // Extracts one frame from the remote video. Retrieval is blocking, so the
                // observable is subscribed on the io scheduler below.
                Observable<Bitmap> videoObservable = Observable.create(new ObservableOnSubscribe<Bitmap>() {
                    @Override
                    public void subscribe(ObservableEmitter<Bitmap> e) throws Exception {
                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                        try {
                            //根据视频地址获取一帧作为封面
                            if (android.os.Build.VERSION.SDK_INT >= 14) {
                                // The header map overload of setDataSource is used for remote
                                // URLs; here the map is empty.
                                retriever.setDataSource(videoUrl, new HashMap<String, String>());
                            } else {
                                retriever.setDataSource(videoUrl);
                            }
                            // The extracted frame is emitted to the observer, which sets it as the
                            // player's poster on the main thread.
                            Bitmap bitmap = retriever.getFrameAtTime();
                            e.onNext(bitmap);
                        } catch (IllegalArgumentException ex) {
                            ex.printStackTrace();
                            e.onError(ex);
                        } finally {
                            try {
                                retriever.release();
                            } catch (IllegalArgumentException ex) {
                                ex.printStackTrace();
                                e.onError(ex);
                            }
                        }
                        // onComplete is still called after an error has been emitted in the catch
                        // or finally block.
                        e.onComplete();
                    }
                });
                DisposableObserver<Bitmap> objectDisposableObserver = new DisposableObserver<Bitmap>() {
                    @Override
                    public void onNext(Bitmap bitmap) {
                        Log.e("BackgroundActivity", "onNext=" + bitmap);
                        jzVideo.posterImageView.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("BackgroundActivity", "onError=" + e);
                    }

                    @Override
                    public void onComplete() {
                        Log.e("BackgroundActivity", "onComplete");
                    }
                };
                // Extraction runs on an io thread and delivers the bitmap on the main thread,
                // where touching the poster ImageView is allowed.
                videoObservable.subscribeOn(Schedulers.io())//在哪一个线程中运行
                        .observeOn(AndroidSchedulers.mainThread())//回调运行在哪一个线程里
                        .subscribe(objectDisposableObserver);
                // Tracking the observer in the composite lets onDestroy cancel a pending
                // extraction before it writes to a destroyed view.
                mCompositeDisposable.add(objectDisposableObserver);
                jzVideo.posterImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                jzVideo.posterImageView.setAdjustViewBounds(true);
            }
            // Forwards player state changes to the banner's listener.
            jzVideo.setOnVideoStateListener(state);

        }

        /**
         * Creates the player view that displayView later casts and configures.
         */
        @Override
        public View createView(Context context) {
            MyJzvdStd demo = new MyJzvdStd(context);
            return demo;
        }


    }

    /**
     * Banner loader for image entries; it hands the path straight to Glide.
     */
    public class GlideImageLoader extends ImageLoader {

        @Override
        public void displayView(Context context, Object path, ImageView imageView, OnVideoStateListener state) {
            //Glide 加载图片简单用法
            Glide.with(context).load(path).into(imageView);
        }
    }

    //轮播图初始化
    private void initBanner() {
        // Both tabs are inflated from one shape resource. Each gets its own copy of it here, so
        // recolouring one tab below leaves the other (and the resource's other users) alone.
        tv_video.getBackground().mutate();
        tv_image.getBackground().mutate();
        // Auto-play is turned off, so the 3000 ms delay set next applies only if auto-play is
        // switched on later.
        banner.isAutoPlay(false);
        banner.setDelayTime(3000);
        // The banner picks one of these two loaders for each entry in the list passed to
        // setImages.
        banner.setImageLoader(new GlideImageLoader());
        banner.setVideoLoader(new IjkVideoLoader());
        // The list is video first (when present) and then the images, as rebuilt by loadData
        // before this call.
        banner.setImages(videoImagelist);
        // Opens the full-screen gallery on the tapped image, passing only imagelist, so the banner
        // position has to be shifted by the video offset.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Intent intent = new Intent(VideoImageActivity.this, GalleryViewPagerActivity.class);
                intent.putStringArrayListExtra("images", imagelist);
                if (EmptyUtils.isNotEmpty(videoUrl)) {
                    // With a video at banner index 0, subtracting one maps to the same image in
                    // imagelist. For example, with a video and three images, tapping banner entry
                    // 2 opens gallery index 1.
                    intent.putExtra("position", position - 1);
                } else
                    intent.putExtra("position", position);
                startActivity(intent);
            }
        });
        // Keeps the video/image tabs and the image counter in step with the visible banner page.
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 is the video when a URL exists: the video tab is highlighted and the
                // image tab is cleared without a count. Otherwise page 0 is the first image, shown
                // as 图片1/N with the video tab hidden.
                if (position == 0) {
                    if (EmptyUtils.isNotEmpty(videoUrl)) {
                        GradientDrawable my = (GradientDrawable) tv_video.getBackground();
                        my.setColor(Color.parseColor("#FE6430"));
                        GradientDrawable myImage = (GradientDrawable) tv_image.getBackground();
                        myImage.setColor(0);
                        tv_image.setText("图片");
                    } else {
                        GradientDrawable myImage = (GradientDrawable) tv_image.getBackground();
                        myImage.setColor(Color.parseColor("#FE6430"));
                        tv_video.setVisibility(View.GONE);
                        // With three images and no video, this shows 图片1/3.
                        tv_image.setText("图片" + String.valueOf(1) + "/" + videoImagelist.size());
                    }
                } else {
                    if (EmptyUtils.isNotEmpty(videoUrl)) {
                        GradientDrawable my = (GradientDrawable) tv_video.getBackground();
                        my.setColor(0);
                        // The count excludes the video entry. With a video and three images, the
                        // list size is 4, so page 2 shows 图片2/3.
                        tv_image.setText("图片" + position + "/" + (videoImagelist.size() - 1));
                    } else {
                        tv_video.setVisibility(View.GONE);
                        // Without a video, page indexes are zero-based images, so page 2 of three
                        // shows 图片3/3.
                        tv_image.setText("图片" + String.valueOf(position + 1) + "/" + videoImagelist.size());
                    }
                    GradientDrawable myImage = (GradientDrawable) tv_image.getBackground();
                    myImage.setColor(Color.parseColor("#FE6430"));
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Starts the banner with the loaders and list configured above; the tab state below sets
        // the initial labels before any page change is reported.
        banner.start();
        // Initial tabs match page 0. With a video, the image tab is uncoloured and has no count;
        // without one, the video tab is hidden and the counter starts at 1.
        if (EmptyUtils.isNotEmpty(videoUrl)) {
            GradientDrawable myImage = (GradientDrawable) tv_image.getBackground();
            myImage.setColor(0);
            tv_image.setText("图片");
        } else {
            tv_video.setVisibility(View.GONE);
            tv_image.setText("图片" + String.valueOf(1) + "/" + videoImagelist.size());
        }
        tv_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GradientDrawable my = (GradientDrawable) tv_video.getBackground();
                my.setColor(Color.parseColor("#FE6430"));
                // Jumps to banner position 1 for the video, while the image tab below uses 2 when
                // a video occupies the first page and 1 when it does not.
                banner.setCurrentPosition(1);
                GradientDrawable myImage = (GradientDrawable) tv_image.getBackground();
                myImage.setColor(0);
                tv_image.setText("图片");
            }
        });
        tv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GradientDrawable my = (GradientDrawable) tv_video.getBackground();
                my.setColor(0);
                GradientDrawable myImage = (GradientDrawable) tv_image.getBackground();
                myImage.setColor(Color.parseColor("#FE6430"));
                if (EmptyUtils.isNotEmpty(videoUrl)) {
                    // The denominator subtracts the video entry, the same as in onPageSelected.
                    tv_image.setText("图片" + 1 + "/" + (videoImagelist.size() - 1));
                    banner.setCurrentPosition(2);
                } else {
                    tv_image.setText("图片" + 1 + "/" + videoImagelist.size());
                    banner.setCurrentPosition(1);
                }

            }
        });
    }

    /**
     * 初始化 WebView 控件
     */
    private void initWebView(String text) {
        // Clears the container and destroys any earlier WebView, so a reload (for example after
        // login) replaces the highlights instead of stacking a second view.
        mWebViewContainer.removeAllViews();
        if (mWebView != null) {
            mWebView.destroy();
        }
        mWebView = new WebView(this);

        // Every link navigates inside this WebView instead of handing off to another app.
        mWebView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {

            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                // Scrolls the outer ScrollView back to the top once the highlights page has
                // loaded.
                sv.fullScroll(ScrollView.FOCUS_UP);

            }

        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int newProgress) {

            }
        });
        //设置键盘监听，处理返回键，使它后退而不是跳出界面
        //用户拦截 WebView 后退按钮操作，但是如果不这样做，页面不能再后退，但是直接退出应用程序。
        mWebView.setOnKeyListener((view, keyCode, event) -> {
            // Consumes only the key-down of Back and only while the WebView has history. Otherwise
            // it returns false, so the activity's own back handling runs.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                        return true;
                    }
                }
            }
            return false;
        });

        //设置WebView属性
        WebSettings webSetting = mWebView.getSettings();
        //允许访问文件
        webSetting.setAllowFileAccess(true);
        //应用缓存大小
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);

        // DOM storage, the database and the application cache are enabled together, with the cache
        // size uncapped by Long.MAX_VALUE above.
        webSetting.setDomStorageEnabled(true);
        webSetting.setDatabaseEnabled(true);
        webSetting.setAppCacheEnabled(true);
        //支持 viewport
        webSetting.setUseWideViewPort(true);
        //适应屏幕大小 WebView将页面按比例缩小以适应屏幕，最宽视角为屏的宽度
        //如果网页中的内容过宽，我们可以设置让网页内容缩小显示，当然我们也可以放大。
        webSetting.setLoadWithOverviewMode(true);
        //WebView 的文本默认显示比例，如果你想修改可以用这个方法，这里我们修改的是 100，你也可以随心所欲的改变，设置你喜欢的大小。
        webSetting.setTextZoom(100);

        //支持js
        webSetting.setJavaScriptEnabled(true);
        //开启地理位置支持
        webSetting.setGeolocationEnabled(true);
        //地理位置数据库路径
        webSetting.setGeolocationDatabasePath(getDir("geolocation", Context.MODE_PRIVATE).getPath());
        //设置PluginState的值，该值能够让WebView支持插件(视频播放插件)， 参考WebSettings.PluginState 的值
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);

        //调试版本开启网页调试
        if (BuildConfig.DEBUG && Build.VERSION.SDK_INT >= 19) {
            // Remote debugging is enabled only in debug builds on API 19 and above.
            WebView.setWebContentsDebuggingEnabled(true);
        }

        //加载网络图片和本地图片混合显示问题解决（允许混合内容）
        if (Build.VERSION.SDK_INT >= 21) {
            mWebView.getSettings().setMixedContentMode(0);
        }

        //添加到父页面
        mWebViewContainer.addView(mWebView);
        // 获得焦点
        mWebView.requestFocus(View.FOCUS_DOWN);
        // 载入数据
        if (!TextUtils.isEmpty(text)) {
            // The HTML is loaded with no base URL, so relative links resolve against nothing;
            // empty or null highlights leave the WebView blank.
            mWebView.loadDataWithBaseURL(null, text, "text/html", "utf-8", null);
        }

    }

    /**
     * 加载封面图片
     *
     * @param imageView
     * @param url
     */
    public static void loadCover(ImageView imageView, String url, Context mContext) {
        // Static helper that centre-crops the image and loads it with Glide, using a placeholder
        // while loading and a fallback image on error.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(mContext)
                .setDefaultRequestOptions(new RequestOptions()
                        .error(R.mipmap.ic_base_empty)//错误占位图
                        .placeholder(R.mipmap.bg_consulting_service_activity))//占位图
                .load(url)
                .into(imageView);
    }

    /****
     * 获取视频的一帧图片
     * @param url   视频地址
     * @return  视频帧图片
     */
    public static Bitmap getBitmapFormUrl(String url) {
        // Static and blocking: it runs on the caller's thread and returns null when setDataSource
        // rejects the URL with IllegalArgumentException.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap bitmap = null;
        try {
            //根据视频地址获取一帧图片
            if (android.os.Build.VERSION.SDK_INT >= 14) {
                retriever.setDataSource(url, new HashMap<String, String>());
            } else {
                retriever.setDataSource(url);
            }
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } finally {
            try {
                // Release errors are only printed, so a bitmap already extracted is still
                // returned.
                retriever.release();
            } catch (IllegalArgumentException | java.io.IOException ex) {
                ex.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * The player gets the first chance to handle Back, and the activity closes only when
     * Jzvd.backPress returns false.
     */
    @Override
    public void onBackPressed() {
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Leaving the foreground stops and releases every player instance, so playback does not
     * continue in the background.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Jzvd.releaseAllVideos();
    }

    /**
     * Disposes pending frame extractions, then detaches and destroys the WebView. The clients are
     * nulled first so no callback reaches this finished activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCompositeDisposable.dispose();
        mWebViewContainer.removeAllViews();
        if (mWebView != null) {
            mWebView.setWebChromeClient(null);
            mWebView.setWebViewClient(null);
            mWebView.destroy();
            mWebView = null;
        }
    }

    /**
     * 处理错误状态
     *
     * @param error
     */
    private void showErrorView(String error) {
        // Switches the state view to its retry layout, puts the error text into it, and makes the
        // retry button call loadData again.
        mStateView.showRetry();
        View view = mStateView.getRetryView();
        if (view == null) {
            // Fails fast if the state view has no retry layout, rather than failing later on a
            // null view.
            throw new AssertionError();
        }
        TextView tv = (TextView) view.findViewById(R.id.tv_tip);
        tv.setText(error);
        view.findViewById(R.id.btn_retry).setOnClickListener(v -> loadData());
    }

    /**
     * Requests the listing detail with the client, version and id parameters, plus userId when a
     * user is logged in (any id other than -1). It then fills every field from the response.
     */
    public void loadData() {
        final HashMap<String, Object> data = new HashMap<>(3);
        data.put("client", "android");
        data.put("version", "1");
        data.put("id", id);
        if (UserModel.getInstance().getId() != -1) {
            LogUtil.e(String.valueOf(UserModel.getInstance().getId()));
            data.put("userId", UserModel.getInstance().getId());
        }

        // Applies the scheduler and API transformers from XApi, and binds the request to the
        // DESTROY event so a late response is not delivered after the activity is destroyed.
        Api.getOpenApiService().getOfficeRentalDetail(data)
                .compose(XApi.<BaseResponse>getScheduler())
                .compose(XApi.<BaseResponse>getApiTransformer())
                .compose(this.<BaseResponse>bindUntilEvent(ActivityEvent.DESTROY))//生命周期管理
                .doOnSubscribe(disposable -> {
                    mStateView.showLoading();
                })
                .doOnComplete(() -> {
                    mStateView.showContent();
                })
                .subscribe(new ApiSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse model) {
                        LogUtil.e(model.getCode() + model.getMessage() + model.getData().toString());
                        // Serialising data and parsing it back yields a fastjson JSONObject
                        // whatever type getData returned, so fields can be read by name.
                        String to = JSON.toJSONString(model.getData());
                        JSONObject objectData = JSON.parseObject(to);
                        LogUtil.e(objectData.toJSONString());
                        // The images array is mapped to OfficeImageResponse objects, and only
                        // their URLs are kept.
                        List<OfficeImageResponse> listPics = JSONObject.parseArray(JSON.toJSONString(objectData.getJSONArray("images")), OfficeImageResponse.class);
                        // Both lists are cleared and rebuilt so a reload (for example after login)
                        // does not append duplicates; the video is re-added first to keep it at
                        // index 0.
                        imagelist.clear();
                        videoImagelist.clear();
                        if (EmptyUtils.isNotEmpty(videoUrl)) {
                            videoImagelist.add(videoUrl);
                        }
                        for (OfficeImageResponse pic : listPics) {
                            imagelist.add(pic.getUrl());
                        }
                        // videoImagelist holds the video URL first (added just above), followed
                        // by the images. imagelist holds only the images and is what the gallery
                        // receives.
                        videoImagelist.addAll(imagelist);
                        //轮播图初始化
                        initBanner();
                        ViewShowUtil.setText(tv_title, objectData.getString("title"));
                        ViewShowUtil.setText(tv_day_price, objectData.getString("dayPrice"));
                        ViewShowUtil.setText(tv_month_price, objectData.getString("monthPrice"));
                        ViewShowUtil.setText(tv_month_price2, objectData.getString("monthPrice"));
                        ViewShowUtil.setText(tv_measure, objectData.getString("measure"));
                        if (EmptyUtils.isNotEmpty(objectData.getString("payType"))) {
                            // Codes are parsed as float and then truncated to int, so "2" and
                            // "2.0" both map to code 2 before being looked up in OfficeParams.
                            ViewShowUtil.setText(tv_pay_type, OfficeParams.payTypeValueOf((int) Float.parseFloat(objectData.getString("payType"))));
                            tv_pay_type2.setVisibility(View.VISIBLE);
                            ViewShowUtil.setText(tv_pay_type2, OfficeParams.payTypeValueOf((int) Float.parseFloat(objectData.getString("payType"))));
                            ViewShowUtil.setText(tv_pay_type3, OfficeParams.payTypeValueOf((int) Float.parseFloat(objectData.getString("payType"))));

                        }
                        if (EmptyUtils.isNotEmpty(objectData.getString("type"))) {
                            ViewShowUtil.setText(tv_type, OfficeParams.typeValueOf((int) Float.parseFloat(objectData.getString("type"))));
                            tv_type2.setVisibility(View.VISIBLE);
                            ViewShowUtil.setText(tv_type2, OfficeParams.typeValueOf((int) Float.parseFloat(objectData.getString("type"))));

                        }

                        ViewShowUtil.setText(tv_address, objectData.getString("address"));
                        address = objectData.getString("address");
                        // The grade is shown with the 级 suffix appended to the raw value.
                        ViewShowUtil.setText(tv_sgrade, objectData.getString("sgrade") + "级");
                        ViewShowUtil.setText(tv_sfloor, objectData.getString("sfloor"));
                        ViewShowUtil.setText(tv_sregister, objectData.getString("sregister"));
                        ViewShowUtil.setText(tv_sdivision, objectData.getString("sdivision"));
                        //使用率
                        ViewShowUtil.setTextPercent(tv_sutilization, objectData.getString("sutilization"));
                        ViewShowUtil.setText(tv_sstation, objectData.getString("sstation"));
                        if (EmptyUtils.isNotEmpty(objectData.getString("renovation"))) {
                            ViewShowUtil.setText(tv_renovation, OfficeParams.renovationValueOf((int) Float.parseFloat(objectData.getString("renovation"))));
                            tv_renovation2.setVisibility(View.VISIBLE);
                            ViewShowUtil.setText(tv_renovation2, OfficeParams.renovationValueOf((int) Float.parseFloat(objectData.getString("renovation"))));

                        }
                        ViewShowUtil.setText(tv_slease, objectData.getString("slease") + "个月");
                        // Sets the seek bar to the listing's lease months, so the slider starts
                        // where the estimate computed below does.
                        seekbar.setProgress(Float.parseFloat(objectData.getString("slease")));
                        monthPrice = Float.parseFloat(objectData.getString("monthPrice"));
                        if (EmptyUtils.isNotEmpty(objectData.getString("payType"))) {
                            // Bond months come from the payment type. If payType is empty, bondNum
                            // keeps its earlier value, which is 0.0 on the first load.
                            bondNum = OfficeParams.bondTypeValueOf((int) Float.parseFloat(objectData.getString("payType")));
                        }
                        // Same cost formula as the seek bar, using the listing's own lease length.
                        // For example, a lease of 6 months at 1500 with 2 bond months gives 9000 +
                        // 3000 = 12000, which is shown as 1.2 万元.
                        double costlong = (Float.parseFloat(objectData.getString("slease")) * monthPrice + bondNum * monthPrice);
                        if (costlong > 10000) {
                            tv_cost.setText(TextFormat.getMoneyNum(costlong / 10000));
                            tv_unit.setText("万元");
                        } else {
                            tv_cost.setText(String.valueOf(costlong));
                            tv_unit.setText(unitText);
                        }
                        // The bubble shows whole months; a value of "6.0" displays as 6个月.
                        bubble.setText((int) Float.parseFloat(objectData.getString("slease")) + "个月");
                        ViewShowUtil.setText(tv_slease2, objectData.getString("slease"));
                        // The bond is shown as a whole number of months, with the fraction
                        // truncated.
                        ViewShowUtil.setText(tv_bond, String.valueOf((int) bondNum));
                        if (EmptyUtils.isNotEmpty(objectData.getString("area"))) {
                            tv_area.setVisibility(View.VISIBLE);
                            ViewShowUtil.setText(tv_area, OfficeParams.areaValueOf((int) Float.parseFloat(objectData.getString("area"))));
                        }
                        ViewShowUtil.setRoundImageView(iv_avatar, objectData.getString("emHeadImage"));
                        ViewShowUtil.setRoundImageView(iv_avatar2, objectData.getString("emHeadImage"));
                        ViewShowUtil.setText(tv_name, objectData.getString("emName"));
                        ViewShowUtil.setText(tv_name2, objectData.getString("emName"));
                        ViewShowUtil.setText(tv_job, objectData.getString("emContent"));
                        ViewShowUtil.setText(tv_job2, objectData.getString("emContent"));
                        // phone, maplng and maplat are overwritten only when the response carries
                        // a non-empty value, so earlier values survive a reload that lacks them.
                        if (EmptyUtils.isNotEmpty(objectData.getString("emPhone"))) {
                            phone = objectData.getString("emPhone");
                        }
                        if (EmptyUtils.isNotEmpty(objectData.getString("mplng")))
                            maplng = Double.parseDouble(objectData.getString("mplng"));
                        if (EmptyUtils.isNotEmpty(objectData.getString("mplat")))
                            maplat = Double.parseDouble(objectData.getString("mplat"));
                        // Rebuilds the WebView with the highlights HTML, then scrolls the page to
                        // the top after all fields are filled.
                        initWebView(objectData.getString("highlights"));
                        sv.fullScroll(ScrollView.FOCUS_UP);

                    }

                    @Override
                    protected void onFail(NetError error) {
                        showErrorView(error.getMessage());
                        getvDelegate().toastShort(error.getMessage());
                    }
                });
    }

    /**
     * Dials the agent only once CALL_PHONE is granted. On API 23 and above, a missing grant
     * triggers a runtime request, and the dial happens later in onRequestPermissionsResult.
     */
    public void startCallPhone() {
        //先判断android版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasCallPermission = ContextCompat.checkSelfPermission(VideoImageActivity.this,
                    Manifest.permission.CALL_PHONE);
            if (hasCallPermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CALL_PHONE);
                return;
            }
            callPhone();
        } else {
            //检查权限
            if (ContextCompat.checkSelfPermission(VideoImageActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                // Below API 23, if a rationale should be shown, the app's system settings page
                // opens so the user can grant the permission there; otherwise the permission is
                // requested.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
                    //跳转到应用设置界面，让用户打开这个权限
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                } else {
                    //申请权限
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CALL_PHONE);
                }

            } else {
                callPhone();
            }
        }
    }

    /**
     * Opens the system dialer with the number prefilled, using an empty tel: URI when no phone was
     * received.
     */
    private void callPhone() {
        //开启系统拨号器
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + (phone == null ? "" : phone)));
        // NEW_TASK starts the dialer in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Handles only the CALL_PHONE request code: it dials when the first result is a grant and
     * shows 授权失败 otherwise, including when the results array is empty.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MY_PERMISSIONS_REQUEST_CALL_PHONE) {
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                callPhone();
            } else {
                Tips.show("授权失败");
            }
            return;
        }
    }
}
