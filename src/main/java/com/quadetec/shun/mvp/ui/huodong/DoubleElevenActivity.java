/*
 * Shows a campaign screen with two lists: coupon slots and users the current user has referred.
 * One server call fills both lists and the counter labels. initData sets the title and banner,
 * creates both RecyclerView adapters and only then loads data, because the response handler writes
 * straight into those adapters. The invite button opens a bottom popup that fetches the user's QR
 * image URL, downloads the image with Glide on an IO thread and shows it on the main thread; its
 * buttons share to WeChat friends or moments. A call button in a referral row stores that row's
 * phone number in a field and runs the CALL_PHONE permission flow, which ends in callPhone. Every
 * Rx chain here is bound to the activity's DESTROY event.
 */
package com.quadetec.shun.mvp.ui.huodong;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.mvvm.listener.PopupWindowDismissListener;
import com.example.mvvm.utils.EmptyUtils;
import com.example.mvvm.utils.LogUtil;
import com.example.mvvm.utils.Tips;
import com.example.mvvm.utils.ViewShowUtil;
import com.github.nukc.stateview.StateView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.quadetec.mvp.mvp.XActivity;
import com.quadetec.mvp.net.ApiSubscriber;
import com.quadetec.mvp.net.NetError;
import com.quadetec.mvp.net.XApi;
import com.quadetec.mvp.router.Router;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.Api;
import com.quadetec.shun.app.api.model.response.BaseResponse;
import com.quadetec.shun.app.api.model.response.GetMyQrResponse;
import com.quadetec.shun.app.constants.Constants;
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.app.utils.WXShareUtils;
import com.quadetec.shun.app.widget.dialog.SharePopup;
import com.quadetec.shun.mvp.model.UserModel;
import com.quadetec.shun.mvp.ui.main.activity.ContentInfoActivity;
import com.quadetec.shun.mvp.ui.main.adapter.ActivityCouponAdapter;
import com.quadetec.shun.mvp.ui.main.adapter.ActivityRecommendAdapter;
import com.quadetec.shun.mvp.ui.service.activity.AllServiceActivity2;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.ResourceSubscriber;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DoubleElevenActivity extends XActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.stateView)
    StateView mStateView;
    /**
     * Referral list; each item is a parsed JSON object from the coupon response's userList.
     */
    @BindView(R.id.rv_recommend)
    RecyclerView rv;
    /**
     * Total coupon count.
     */
    @BindView(R.id.tv_coupon_total)
    TextView tv_coupon_total;
    /**
     * Count of coupons not yet used (total minus used).
     */
    @BindView(R.id.tv_coupon_useful)
    TextView tv_coupon_useful;
    /**
     * Number of referred users whose oldFlag is 1.
     */
    @BindView(R.id.tv_recommend_total)
    TextView tv_recommend_total;
    /**
     * Number of referred users whose oldFlag is not 1.
     */
    @BindView(R.id.tv_recommend_no)
    TextView tv_recommend_no;
    /**
     * Coupon list; each item is an Integer flag, 1 for an unused slot and 0 for a used one.
     */
    @BindView(R.id.rv_coupon)
    RecyclerView rv_coupon;
    /**
     * A new window is put here on each showPopQr call; the cancel button and the touch interceptor
     * dismiss whatever window this field holds at that moment.
     */
    private PopupWindow popupWindowQr;
    private ActivityRecommendAdapter adapter;
    private ActivityCouponAdapter adapterActivityCoupon;
    @BindView(R.id.iv_bg_top)
    ImageView iv_bg_top;

    @Override
    public int getLayoutId() {
        return R.layout.activity_double_eleven;

    }

    /**
     * Returns no presenter; every request in this class is made directly from the activity.
     */
    @Override
    public Object newP() {
        return null;
    }

    /**
     * initRv must run before loadData, because getCoupon's success handler calls setList on both
     * adapters and would hit null adapters otherwise.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        mTvTitle.setText("双十一钜惠来袭");
        ViewShowUtil.setImageView(iv_bg_top,"https://cdn.example/sjb/1111/cut.png");
        initRv();
        loadData();
    }


    /**
     * Handles three views: invite opens the QR popup, back closes the screen, and rules opens
     * ContentInfoActivity with a content key and a title as extras.
     */
    @OnClick({R.id.tv_recommend, R.id.iv_back, R.id.tv_activity_rules})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_recommend:
                //邀请家人
                showPopQr();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_activity_rules:
                Router.newIntent(this)
                        .putString(RouterConstants.ContentInfoActivity_key, "shuang11")
                        .putString(RouterConstants.ContentInfoActivity_title, "活动规则")
                        .to(ContentInfoActivity.class)
                        .launch();
                break;
        }
    }

    /**
     * Sets up both lists with vertical LinearLayoutManagers and their click handling; data arrives
     * later from getCoupon.
     */
    private void initRv() {
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ActivityRecommendAdapter();
        // The child-click listener only fires for view ids registered here, so only the call
        // button in a row reacts.
        adapter.addChildClickViewIds(R.id.tv_call);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.tv_call) {
                    // The row item is serialised to a string and parsed again as JSON to read its
                    // "phone" field, whatever concrete type the list parser produced.
                    JSONObject jsono = JSONObject.parseObject(adapter.getData().get(position).toString());
                    // The number is kept in a field because when permission must be requested, the
                    // dial happens later in onRequestPermissionsResult, which has no row position.
                    phone = jsono.getString("phone");
                    startCallPhone();
                }
            }
        });
        rv.setAdapter(adapter);

//优惠券
        rv_coupon.setLayoutManager(new LinearLayoutManager(this));
        adapterActivityCoupon = new ActivityCouponAdapter();
        adapterActivityCoupon.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // 1 = 可用的优惠券
                if ((Integer) adapter.getData().get(position) == 1) {
                    // Only unused coupon slots navigate; they open AllServiceActivity2 with the
                    // extra "position" set to 2.
                    Intent intent1 = new Intent(DoubleElevenActivity.this, AllServiceActivity2.class);
                    intent1.putExtra("position", 2);
                    startActivity(intent1);
                }
            }
        });
        rv_coupon.setAdapter(adapterActivityCoupon);
    }

    /**
     * Also the retry target of the error views, so pressing retry repeats the coupon request.
     */
    private void loadData() {

        getCoupon();
    }

    /**
     * Requests the user's QR data with the loading state shown. On non-empty data it reads "oldqr"
     * and passes that URL to downShareImg, which decodes the image into bm on a worker thread.
     * Empty data shows the no-data retry view; a failure only shows a toast and leaves the loading
     * state up.
     */
    private void getImageUrl() {
        HashMap<String, Object> body = new HashMap<>();
        body.put("client", "android");
        body.put("version", "1");
        Api.getUserApiService().getOldQr(body)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> mStateView.showLoading())
                .subscribe(new ApiSubscriber<BaseResponse>() {

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        if (EmptyUtils.isNotEmpty(baseResponse.getData())) {
                            LogUtil.e(baseResponse.getData().toString());

                            mStateView.showContent();
                            JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(baseResponse.getData()));
                            LogUtil.e(jsonObject.toJSONString());
                            downShareImg(jsonObject.getString("oldqr"));
                        } else {
                            showErrorView(Constants.NO_DATA);
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getvDelegate().toastShort(error.getMessage());
                    }
                });
    }

    /**
     * Fetches coupon and referral data in one request. It shows the loading state on subscribe and
     * switches to content on non-empty data. Empty data shows the no-data retry view; a failure
     * shows a toast and a retry view carrying the error message.
     */
    private void getCoupon() {
        HashMap<String, Object> body = new HashMap<>();
        body.put("client", "android");
        body.put("version", "1");
        Api.getUserApiService().getActivityCoupon(body)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> mStateView.showLoading())
                .subscribe(new ApiSubscriber<BaseResponse>() {

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        if (EmptyUtils.isNotEmpty(baseResponse.getData())) {
                            LogUtil.e(baseResponse.getData().toString());

                            mStateView.showContent();
                            JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(baseResponse.getData()));
                            LogUtil.e(jsonObject.toJSONString());
                            // Counts are read as strings and parsed through float before
                            // truncation, so a value such as "5.0" becomes 5.
                            int couponAll = (int) Float.parseFloat(jsonObject.getString("couponAll"));
                            int couponUse = (int) Float.parseFloat(jsonObject.getString("couponUse"));
                            // Unused slots come first, then used ones. With couponAll 5 and
                            // couponUse 2 the list is [1,1,1,0,0] and the useful label shows 3.
                            List<Integer> list = new ArrayList<>();
                            for (int i = 0; i < couponAll - couponUse; i++) {
                                list.add(1);
                            }
                            for (int i = 0; i < couponUse; i++) {
                                list.add(0);
                            }
                            adapterActivityCoupon.setList(list);
                            adapterActivityCoupon.notifyDataSetChanged();
                            tv_coupon_total.setText(String.valueOf(couponAll));
                            tv_coupon_useful.setText(String.valueOf(couponAll - couponUse));
                            // The referral list and its counters are updated only when userList is
                            // non-empty; otherwise they keep whatever they showed before.
                            if (EmptyUtils.isNotEmpty(jsonObject.getString("userList"))) {
                                List<Object> os = JSON.parseArray(jsonObject.getString("userList"));
                                adapter.setList(os);
                                adapter.notifyDataSetChanged();
                                // Counts users whose oldFlag parses to 1. For four users with
                                // flags 1, 0, 1, 0, the total label shows 2 and the other label
                                // shows 2 (size 4 minus 2).
                                int orderNum = 0;
                                for (Object o : os) {
                                    int i = (int) Float.parseFloat(JSONObject.parseObject(o.toString()).getString("oldFlag"));
                                    if (i == 1) {
                                        orderNum++;
                                    }
                                }
                                tv_recommend_total.setText(String.valueOf(orderNum));
                                tv_recommend_no.setText(String.valueOf(os.size() - orderNum));
                            }
                        } else {
                            showErrorView(Constants.NO_DATA);
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getvDelegate().toastShort(error.getMessage());
                        showErrorView(error.getMessage());
                    }
                });
    }

    /**
     * Shares a WeChat mini program card whose text carries the user's name. The page path carries
     * the user's id as oldId, and a bundled mipmap image is the thumbnail.
     */
    private void inviteFriends() {
        WXShareUtils.shareMiniProgram("您的好友" + UserModel.getInstance().getName() + "送您大额代账立减券，" +
                        "价值600元！点击领取↓ ↓",
                "", "http://www.share.example/", BitmapFactory.decodeResource(getResources(), R.mipmap.img1111), "/pages/invite/new/index?oldId=" + UserModel.getInstance().getId());
    }


    /**
     * Shows a loading popup that neither an outside touch nor back can dismiss. It then fetches
     * the QR URL, downloads the image and shares it to WeChat moments. doFinally hides the loading
     * popup on success, error or disposal.
     */
    private void shareMoments() {
        LoadingPopupView loadingView =
                new XPopup.Builder(this)
                        .dismissOnTouchOutside(false)
                        .dismissOnBackPressed(false)
                        .asLoading();
        HashMap<String, Object> body = new HashMap<>();
        body.put("client", "android");
        body.put("version", "1");
        Api.getUserApiService().getOldQr(body)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(Schedulers.io())
                .map((Function<BaseResponse<GetMyQrResponse>, Bitmap>) getMyQrResponseBaseResponse -> Glide.with(this)
                        .asBitmap()
                        .load(getMyQrResponseBaseResponse.getData().getOldqr())
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .submit()
                        .get()
                )
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> loadingView.show())
                .doFinally(loadingView::dismiss)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ResourceSubscriber<Bitmap>() {
                    @Override
                    public void onNext(Bitmap bitmap) {
                        // The same bitmap is passed as both the shared image and its thumbnail.
                        WXShareUtils.sharedPhotosProgram(bitmap, bitmap, WXShareUtils.WECHAT_MOMENT);
                    }

                    @Override
                    public void onError(Throwable t) {
                        getvDelegate().toastShort(t.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                })
        ;

    }

    /**
     * Builds a new bottom popup on each call. The QR download starts first but runs
     * asynchronously, so the popup appears at once and the image fills in when the bitmap arrives.
     * The friends and moments buttons reuse inviteFriends and shareMoments.
     */
    private void showPopQr() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.popupwindow_qr, null);
        // The last constructor argument makes the window focusable from the start, so it takes key
        // and touch focus above the activity.
        popupWindowQr = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ImageView iv = (ImageView) contentView.findViewById(R.id.iv);
        HashMap<String, Object> body = new HashMap<>();
        body.put("client", "android");
        body.put("version", "1");
        Api.getUserApiService().getOldQr(body)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(Schedulers.io())
                .map((Function<BaseResponse<GetMyQrResponse>, Bitmap>) getMyQrResponseBaseResponse -> Glide.with(this)
                        .asBitmap()
                        .load(getMyQrResponseBaseResponse.getData().getOldqr())
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .submit()
                        .get()
                )
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ResourceSubscriber<Bitmap>() {
                    @Override
                    public void onNext(Bitmap bitmap) {
                        iv.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onError(Throwable t) {
                        getvDelegate().toastShort(t.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

        ImageView iv_friends = (ImageView) contentView.findViewById(R.id.iv_friends);
        iv_friends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inviteFriends();
            }
        });
        ImageView iv_friends_circle = (ImageView) contentView.findViewById(R.id.iv_friends_circle);
        iv_friends_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareMoments();
            }
        });
        TextView tv_cancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowQr.dismiss();
            }
        });
        // Focusable plus outside-touchable lets touches outside the popup reach it as
        // ACTION_OUTSIDE events.
        popupWindowQr.setFocusable(true);  //点击空白区域弹窗会消失
        popupWindowQr.setOutsideTouchable(true);
        //添加pop窗口关闭事件
        popupWindowQr.setOnDismissListener(new PopupWindowDismissListener(this));
        //添加触摸事件监听
        popupWindowQr.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Outside touches dismiss the popup and are consumed; any other event returns
                // false so the popup handles it normally.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindowQr.dismiss();
                    return true;
                }
                return false;
            }
        });

        // The decor view serves only as the anchor that showAtLocation needs to place the popup on
        // this window.
        View rootView = getWindow().getDecorView();
        //显示PopupWindow
        popupWindowQr.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);//设置popupWindow位置
        // Dims the activity window to half opacity while the popup is up; this runs after
        // showAtLocation.
        PopupWindowDismissListener.backgroundAlpha(0.5f, this);// 设置屏幕透明度

    }

    /**
     * show没有异步任务的分享弹窗
     */
    private void showSharePopup() {

        LoadingPopupView loadingView =
                new XPopup.Builder(this)
                        .dismissOnTouchOutside(false)
                        .dismissOnBackPressed(false)
                        .asLoading();

        Observable.create((ObservableOnSubscribe<Object>) emitter -> {
            emitter.onNext(new Object());
            emitter.onComplete();
        }).compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> loadingView.show())
                .doFinally(loadingView::dismiss)
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Object ignore) {
                        new XPopup.Builder(context)
                                .asCustom(new SharePopup(context, new SharePopup.OnItemClickListener() {
                                    @Override
                                    public void onFriends() {
                                        inviteFriends();
                                    }

                                    @Override
                                    public void onFriendCircle() {
                                        shareMoments();
                                    }
                                }))
                                .show();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        getvDelegate().toastShort(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Switches the state view to its retry layout, puts the message in the tip text and makes the
     * retry button call loadData. It throws AssertionError when the state view returns no retry
     * view.
     */
    private void showErrorView(String error) {
        // 显示重试
        mStateView.showRetry();
        View retryView = mStateView.getRetryView();
        if (retryView == null) {
            throw new AssertionError();
        }

        TextView tip = retryView.findViewById(R.id.tv_tip);
        tip.setText(error);
        Button retryButton = retryView.findViewById(R.id.btn_retry);
        retryButton.setOnClickListener(view -> loadData());
    }

    //点击重试事件
    private void showRetry(String error) {
        // 显示重试
        mStateView.showRetry();
        View retryView = mStateView.getRetryView();

        TextView tip = retryView.findViewById(R.id.tv_tip);
        tip.setText(error);

        Button retryButton = retryView.findViewById(R.id.btn_retry);
        retryButton.setOnClickListener(view -> loadData());

    }

    //网络请求成功展示内容界面
    public void showContent() {
        mStateView.showContent();
    }

    /**
     * Downloads and decodes the image at the given URL on a new plain thread and stores the result
     * in bm. Any exception, including a malformed URL or a failed connection, is caught and
     * printed, and bm keeps its previous value.
     */
    private void downShareImg(String url) {
        new Thread() {
            public void run() {
                try {
                    URL iconUrl = new URL(url);
                    URLConnection conn = iconUrl.openConnection();
                    HttpURLConnection http = (HttpURLConnection) conn;

                    // getContentLength opens the connection implicitly, and it returns -1 when the
                    // response has no length header.
                    int length = http.getContentLength();

                    conn.connect();
// 获得图像的字符流
                    InputStream is = conn.getInputStream();
                    // The content length becomes the buffer size. A length of 0 or -1 makes the
                    // BufferedInputStream constructor throw IllegalArgumentException, which lands
                    // in the catch block.
                    BufferedInputStream bis = new BufferedInputStream(is, length);
                    bm = BitmapFactory.decodeStream(bis);
                    bis.close();
                    is.close();// 关闭流
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    // 设置权限参数--拨打电话
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;
    /**
     * Set by the call button in a referral row, and read by callPhone when the dial intent is
     * built.
     */
    private String phone;

    /**
     * On API 23 and above it requests CALL_PHONE when that is not granted and returns, so the dial
     * continues in onRequestPermissionsResult; when granted it dials at once. Below 23, a missing
     * grant opens this app's system settings page if a rationale should be shown, and otherwise
     * asks for the permission.
     */
    public void startCallPhone() {
        if (Build.VERSION.SDK_INT >= 23) {
            int checkCallPhonePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CALL_PHONE);
                return;
            } else {
                // 打电话的意图
                callPhone();
            }
        } else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                // 检测该权限是否需要向用户解释
                boolean b = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE);
                if (b) {
                    // 跳转到 APP 设置权限界面
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                } else {
                    // 申请授权
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CALL_PHONE);
                }
            } else {
                // 打电话的意图
                callPhone();
            }
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in; the user still places the call. The
     * number comes from the phone field set by the row click.
     */
    private void callPhone() {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Reacts only to the CALL_PHONE request code. Since just one permission is requested, only the
     * first result is checked; an empty result array counts as a denial and shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MY_PERMISSIONS_REQUEST_CALL_PHONE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 打电话的意图
                callPhone();
            } else {
                Tips.show("授权失败");
            }
        }
    }

    /**
     * Written by downShareImg's worker thread with the decoded image.
     */
    private Bitmap bm;
}
