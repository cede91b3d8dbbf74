/*
 * Runs a points-based lucky-draw promotion screen. Each load fetches the user's points and draw
 * state into myPoints, needPoints and dayprize. The draw button reads those fields to choose a
 * confirm dialog. A second request fetches the activity list; its first entry is checked against
 * the Date header of an HTTP response on a background thread, and then the list, that server time
 * and an in-progress flag go to the adapter. A confirmed draw calls the draw API and opens one of
 * three result popups, two of which can draw again directly, while a call button opens the dialer
 * after the phone permission check.
 */
package com.quadetec.shun.mvp.ui.huodong;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.hutool.core.date.DateUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.example.mvvm.activity.MvvmBaseActivity;
import com.example.mvvm.listener.PopupWindowDismissListener;
import com.example.mvvm.utils.EmptyUtils;
import com.example.mvvm.utils.LogUtil;
import com.example.mvvm.utils.RespnseFilter;
import com.example.mvvm.utils.SkipActivityUtil;
import com.example.mvvm.utils.TextFormat;
import com.example.mvvm.utils.Tips;
import com.example.mvvm.utils.ViewFindUtils;
import com.example.mvvm.utils.ViewShowUtil;
import com.example.mvvm.viewmodel.IMvvmBaseViewModel;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.quadetec.mvp.net.ApiSubscriber;
import com.quadetec.mvp.net.NetError;
import com.quadetec.mvp.net.XApi;
import com.quadetec.mvp.router.Router;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.Api;
import com.quadetec.shun.app.api.model.response.BaseResponse;
import com.quadetec.shun.app.constants.Constants;
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.databinding.ActivityDoubleTwelveBinding;
import com.quadetec.shun.mvp.ui.huodong.adapter.DoubleTwelveAdapter;
import com.quadetec.shun.mvp.ui.main.activity.ContentInfoActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Uses the data-binding base class with no view model. Views are reached through viewDataBinding,
 * and the title bar is found in the decor view.
 */
public class DoubleTwelveActivity extends MvvmBaseActivity<ActivityDoubleTwelveBinding, IMvvmBaseViewModel> {
    private DoubleTwelveAdapter adapter;
    /**
     * Points the user holds, as last returned by getPoints. It stays 0 until that request
     * succeeds.
     */
    private int myPoints = 0;
    /**
     * Points one draw costs, from getPoints. checkLuckyDraw compares it with myPoints.
     */
    private int needPoints = 0;
    /**
     * 是否已经首次抽奖
     */
    private int dayprize = 0;
    /**
     * Number handed to the dialer in callPhone.
     */
    private String phone = Constants.kefu;
    /**
     * Request code sent with the CALL_PHONE permission request and matched again in
     * onRequestPermissionsResult. Results with any other code are ignored there.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;//自定义的code
    /**
     * 计时器是否正在运行，防止多次运行多个计时器
     */
    private boolean timerRun = false;

    @Override
    protected void onResumed() {
        // Resets the countdown row and tip before refetching. The in-window branch of
        // getNetBeijingDateTime sets neither, so without this a "not started" or "ended" state
        // from an earlier check would stay on screen.
        viewDataBinding.llTime.setVisibility(View.VISIBLE);
        viewDataBinding.tvTimeTips.setText("");
        getPoints();
        getHuodongList();
    }

    @Override
    protected IMvvmBaseViewModel getViewModel() {
        // No view model is used; the screen calls the APIs itself.
        return null;
    }

    @Override
    protected int getBindingVariable() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_double_twelve;
    }

    @Override
    protected void onRetryBtnClick() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The header views live in an included title bar, so they are looked up from the decor
        // view rather than the binding.
        TextView title = ViewFindUtils.find(getWindow().getDecorView(), R.id.tv_title);
        title.setText("");
        title.setTextColor(Color.WHITE);
        ImageView ivBack = ViewFindUtils.find(getWindow().getDecorView(), R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivBack.setColorFilter(Color.WHITE);
        // The same opaque colour is used for the status bar and the title bar so they read as one
        // strip. Light mode is off so the status icons stay light on it, and the added top margin
        // keeps the title below the status bar.
        BarUtils.setStatusBarColor(this, 0XFF3297F9);
        BarUtils.setStatusBarLightMode(context, false);
        RelativeLayout rlTitle = ViewFindUtils.find(getWindow().getDecorView(), R.id.rl_title);
        rlTitle.setBackgroundColor(0XFF3297F9);
        BarUtils.addMarginTopEqualStatusBarHeight(rlTitle);
        breathView();
        breathView2();
        viewDataBinding.rv.setLayoutManager(new LinearLayoutManager(context));
        adapter = new DoubleTwelveAdapter();
        viewDataBinding.rv.setAdapter(adapter);
        ViewShowUtil.setImageView(viewDataBinding.ivTop, "https://cdn.example/sjb/1212/one.png");
        // Both requests run independently and update different fields and views, so the order in
        // which they complete does not matter.
        getPoints();
        getHuodongList();
    }

    @SuppressLint({"NonConstantResourceId", "UseCompatLoadingForDrawables"})
    public void myClick(View v) {
        Intent intent = null;
        // Dispatches by view id. An id with no case here does nothing.
        switch (v.getId()) {
            // Goes through checkLuckyDraw so the user confirms before luckyDraw is called.
            case R.id.tv_lucky_draw:
                checkLuckyDraw();
                break;
            case R.id.rl_reward_record:
                SkipActivityUtil.skipToAnotherActivity(context, DoubleTwelveLuckyRecordActivity.class);
                break;
            case R.id.rl_activity_rules:
                // Opens the rules page, passing the content key and the title as router extras.
                Router.newIntent(this)
                        .putString(RouterConstants.ContentInfoActivity_key, "shuang12")
                        .putString(RouterConstants.ContentInfoActivity_title, "活动规则")
                        .to(ContentInfoActivity.class)
                        .launch();
                break;
            case R.id.cl1111:
                // Opens the companion promotion screen for the other campaign.
                intent = new Intent(context, DoubleElevenActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_more:
                SkipActivityUtil.skipToAnotherActivity(context, MoreFavourableActivity.class);
                break;
            case R.id.call:
                startCallPhone();
                break;
        }

    }

    /**
     * @功能描述 按钮跳动效果
     */
    private void breathView() {
        // The entry animation grows the button from nothing to 110% about its centre in 300 ms.
        final ScaleAnimation enterAnim = new ScaleAnimation(0.0f, 1.1f, 0.0f, 1.1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        enterAnim.setDuration(300);
        enterAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // After the entry ends, a pulse between 100% and 110% runs forever, reversing each
                // 1000 ms leg, so one grow-and-shrink cycle takes 2 s. With no fillAfter, the view
                // is back at full size when the entry ends, which is where this pulse begins.
                Animation anim = new ScaleAnimation(
                        1.0f, 1.1f, 1.0f, 1.1f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                anim.setDuration(1000);
                anim.setRepeatMode(Animation.REVERSE);
                anim.setRepeatCount(Animation.INFINITE);
                viewDataBinding.tvLuckyDraw.setAnimation(anim);
                // Setting the animation and then starting that same object replaces the finished
                // entry animation at once.
                viewDataBinding.tvLuckyDraw.startAnimation(viewDataBinding.tvLuckyDraw.getAnimation());
            }
        });
        viewDataBinding.tvLuckyDraw.startAnimation(enterAnim);
    }

    /**
     * Same entry and pulse as breathView, applied to the "more" button instead of the draw button.
     */
    private void breathView2() {
        final ScaleAnimation enterAnim = new ScaleAnimation(0.0f, 1.1f, 0.0f, 1.1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        enterAnim.setDuration(300);
        enterAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Animation anim = new ScaleAnimation(
                        1.0f, 1.1f, 1.0f, 1.1f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                anim.setDuration(1000);
                anim.setRepeatMode(Animation.REVERSE);
                anim.setRepeatCount(Animation.INFINITE);
                viewDataBinding.tvMore.setAnimation(anim);
                viewDataBinding.tvMore.startAnimation(viewDataBinding.tvMore.getAnimation());
            }
        });
        viewDataBinding.tvMore.startAnimation(enterAnim);
    }

    private void checkLuckyDraw() {
        // With dayprize 0, myPoints 300 and needPoints 500, the shortage dialog opens. With
        // dayprize 0 and myPoints 800, the paid confirm opens. Any nonzero dayprize skips the
        // points test and offers a free draw. Before getPoints returns, all three are 0, so 0 > 0
        // fails and the paid confirm is shown.
        if (dayprize == 0) {
            if (needPoints > myPoints) {
                new XPopup.Builder(context)
                        .asConfirm("积分不足", "抽奖积分不足，购买服务可赚取积分", "以后再说", "去赚积分",
                                new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                    }
                                }, null, false, R.layout.dialog_confim)
                        .show();
            } else {
                // Confirming calls luckyDraw; cancelling only closes the dialog.
                new XPopup.Builder(context)
                        .asConfirm("确认抽奖", "本次需要花费500积分", "取消", "确定",
                                new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        luckyDraw();
                                    }
                                }, null, false, R.layout.dialog_confim)
                        .show();
            }
        } else {
            new XPopup.Builder(context)
                    .asConfirm("确认抽奖", "本次抽奖免费", "取消", "确定",
                            new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    luckyDraw();
                                }
                            }, null, false, R.layout.dialog_confim)
                    .show();
        }
    }

    public void startCallPhone() {
        // From Android M on, CALL_PHONE is a runtime permission. It is requested when not held,
        // and callPhone runs at once when it is. The outcome of a request arrives in
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //判读权限
            int pn = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
            if (pn != PackageManager.PERMISSION_GRANTED) {
                //没有获得权限
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE},
                        MY_PERMISSIONS_REQUEST_CALL_PHONE);
            } else {
                callPhone();
            }
        } else {
            // Below M, a refusal for which a rationale is wanted sends the user to this app's
            // system settings page instead of asking again.
            int pn = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
            if (pn != PackageManager.PERMISSION_GRANTED) {
                //判断是否需要 向用户解释，为什么要申请该权限
                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.CALL_PHONE)) {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                } else {//申请权限
                    ActivityCompat.requestPermissions(this, new String[]
                            {Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CALL_PHONE);
                }
            } else { //有权限去拨打电话
                callPhone();
            }
        }
    }

    /**
     * 拨打电话
     */
    private void callPhone() {
        // ACTION_DIAL opens the dialer with the number filled in, and the user still places the
        // call. NEW_TASK starts the dialer as its own task.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MY_PERMISSIONS_REQUEST_CALL_PHONE) {
            // An empty result array, which the platform delivers when the request is interrupted,
            // counts as a refusal and shows the failure tip.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callPhone();
            } else {
                Tips.show("授权失败");
            }
        }
    }

    /**
     * 获取积分
     */
    private void getPoints() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("client", "android");
        params.put("version", "1");
        // bindUntilEvent(DESTROY) disposes the subscription when the activity is destroyed, so a
        // late response does not reach its views.
        Api.getUserApiService().getChatRegisterState(params)
                .compose(XApi.getScheduler())
                .compose(XApi.<BaseResponse>getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse homeResponse) {
                        // The payload is re-serialised and parsed into a JSONObject so that fields
                        // can be read by key, whatever type getData returns. An empty payload only
                        // logs, leaving the three fields at their earlier values.
                        if (EmptyUtils.isNotEmpty(homeResponse.getData())) {
                            LogUtil.e(homeResponse.getData().toString());
                            JSONObject result = JSON.parseObject(JSON.toJSONString(homeResponse.getData()));
                            LogUtil.e(result.toJSONString());
                            ViewShowUtil.setText(viewDataBinding.tvPoints, TextFormat.getIntByFloatStr(result.getString("points")));
                            myPoints = TextFormat.getIntByFloatStr(result.getString("points"));
                            needPoints = TextFormat.getIntByFloatStr(result.getString("needPoints"));
                            // dayprize decides both this label and the dialog in checkLuckyDraw: 0
                            // gives the paid wording, and any other value gives the free one.
                            dayprize = TextFormat.getIntByFloatStr(result.getString("dayprize"));
                            if (dayprize == 0) {
                                viewDataBinding.tvLuckyDraw.setText("立即抽奖");
                            } else {
                                viewDataBinding.tvLuckyDraw.setText("免费抽奖");
                            }
                        } else {
                            LogUtil.e("error");
                        }
                    }

                    // A failed request changes nothing, so the previous points and draw state stay
                    // in use.
                    @Override
                    protected void onFail(NetError error) {

                    }
                });
    }

    /**
     * 获取活动列表
     */
    private void getHuodongList() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("client", "android");
        params.put("version", "1");
        Api.getOpenApiService().getHuodongList(params)
                .compose(XApi.getScheduler())
                .compose(XApi.<BaseResponse>getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse homeResponse) {
                        LogUtil.e(String.valueOf(homeResponse.getData()));
                        // Unlike getPoints, this serialises the whole response through
                        // RespnseFilter and then reads "data" back from it as a JSON array.
                        JSONObject result = JSONObject.parseObject(JSON.toJSONString(homeResponse, RespnseFilter.getFilter()));
                        LogUtil.e(result.toJSONString());
                        if (EmptyUtils.isNotEmpty(homeResponse.getData())) {
                            List<Object> list = JSON.parseArray(result.getString("data"));
                            // The list reaches the adapter only after the server time is known. If
                            // that step fails, the adapter keeps what it showed before.
                            getNetBeijingDateTime(list);
                        } else {
                            LogUtil.e("error");
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {

                    }
                });
    }

    /**
     * 获取网络时间
     */
    private void getNetBeijingDateTime(List<Object> list) {
        // A separate thread is needed because Android refuses network connections on the main
        // thread. Every view change happens later, inside runOnUiThread.
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    // Only the response's Date header is used, so the current time comes from the
                    // server rather than the device clock. The address comes from a system
                    // property, with a built-in fallback.
                    URL url = new URL(System.getProperty("shun.api.url", "https://time.example"));
                    URLConnection uc = url.openConnection();// 生成连接对象
                    uc.connect(); // 发出连接
                    // getDate returns milliseconds since the epoch, or 0 when the header is
                    // absent. A 0 makes date the epoch and so earlier than any activity start.
                    long ld = uc.getDate(); // 读取网站日期时间
                    if (uc instanceof HttpURLConnection) {
                        ((HttpURLConnection) uc).disconnect();
                    }
                    Date date = new Date(ld);
                    LogUtils.e(DateUtil.format(date, "yyyy-MM-dd HH:mm:ss"));
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            boolean isHuodongIng = false;
                            // Only the first list entry supplies the window. Its dateStart and
                            // dateEnd are millisecond timestamps bounding the days, and its
                            // timeStart and timeEnd are clock times applied to each day.
                            JSONObject jsonObject = JSONObject.parseObject(list.get(0).toString());
                            SimpleDateFormat sdft = new SimpleDateFormat("yyyy-MM-dd");
                            String dateStr = sdft.format(date);
                            LogUtils.e(DateUtil.format(DateUtil.date(jsonObject.getLong("dateStart")), "yyyy-MM-dd"));
                            SimpleDateFormat sdfDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            try {
                                // Today's bounds are built by joining the server day, formatted in
                                // the device time zone, with the entry's clock times. Example:
                                // server time 10:30:00, timeStart "10:00:00" and timeEnd
                                // "22:00:00" give bounds of 10:00 and 22:00 on that day.
                                Date dateStart = DateUtil.date(sdfDateTime.parse(dateStr + " " + jsonObject.getString("timeStart")).getTime());
                                LogUtils.e(DateUtil.format(dateStart, "yyyy-MM-dd HH:mm:ss"));
                                Date dateEnd = DateUtil.date(sdfDateTime.parse(dateStr + " " + jsonObject.getString("timeEnd")).getTime());
                                LogUtils.e(DateUtil.format(dateEnd, "yyyy-MM-dd HH:mm:ss"));
                                if (date.after(DateUtil.date(jsonObject.getLong("dateStart"))) &&
                                        date.before(DateUtil.date(jsonObject.getLong("dateEnd")))) {
                                    LogUtils.e(date + "在活动时间范围内");
                                    // The activity counts as running only inside both the day
                                    // range and today's hours. In the example, the countdown gets
                                    // 22:00 minus 10:30, or 41,400,000 ms, shown in the hour,
                                    // minute and second views.
                                    if (date.after(dateStart) && date.before(dateEnd)) {
                                        LogUtils.e(dateStr + "在活动时间范围内");
                                        isHuodongIng = true;
                                        // timerRun is set once and never cleared in this class.
                                        // Later resumes that land in the window therefore leave
                                        // the first countdown running instead of starting a second
                                        // one.
                                        if (!timerRun) {
                                            timerRun = true;
                                            ViewShowUtil.countTime(Math.abs(dateEnd.getTime() - ld), null, viewDataBinding.tvHh, viewDataBinding.tvMm, viewDataBinding.tvSs);
                                        }
                                    } else {
                                        LogUtils.e(dateStr + "bu在活动时间范围内");
                                    }
                                } else {
                                    LogUtils.e(date + "bu在活动时间范围内");
                                }
                                // The label is chosen apart from the flag. Before the first day it
                                // reads "not started", and after the last day it reads "ended". A
                                // day inside the range but outside today's hours also reads "not
                                // started". A time exactly equal to a day bound matches no branch
                                // and leaves the row as onResumed set it.
                                if (date.before(DateUtil.date(jsonObject.getLong("dateStart")))) {
                                    viewDataBinding.llTime.setVisibility(View.INVISIBLE);
                                    viewDataBinding.tvTimeTips.setText("活动未开始");
                                } else if (date.after(DateUtil.date(jsonObject.getLong("dateEnd")))) {
                                    viewDataBinding.llTime.setVisibility(View.INVISIBLE);
                                    viewDataBinding.tvTimeTips.setText("活动已结束");
                                } else if (date.after(DateUtil.date(jsonObject.getLong("dateStart"))) &&
                                        date.before(DateUtil.date(jsonObject.getLong("dateEnd")))) {
                                    if (!date.after(dateStart) || !date.before(dateEnd)) {
                                        LogUtils.e(dateStr + "bu在活动时间范围内");
                                        viewDataBinding.llTime.setVisibility(View.INVISIBLE);
                                        viewDataBinding.tvTimeTips.setText("活动未开始");
                                    }
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            // The adapter receives the flag, the server time and the list
                            // together, then redraws in one pass.
                            adapter.setHuodongIng(isHuodongIng);
                            adapter.setNetDate(date);
                            adapter.setList(list);
                            adapter.notifyDataSetChanged();
                        }
                    });
                } catch (Exception e) {
                    // Any network or setup failure is only logged. The runnable is never posted,
                    // and the adapter keeps its old data.
                    LogUtils.e(e.toString());
                }
            }
        };
        thread.start();
    }

    /**
     * 抽奖
     */
    private void luckyDraw() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("client", "android");
        params.put("version", "1");
        // Reached from the confirm dialogs in checkLuckyDraw, and directly from the draw-again
        // buttons in the points and no-prize popups, which skip that dialog.
        Api.getUserApiService().getLuckyDraw(params)
                .compose(XApi.getScheduler())
                .compose(XApi.<BaseResponse>getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ApiSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse homeResponse) {
                        if (EmptyUtils.isNotEmpty(homeResponse.getData())) {
                            LogUtil.e(homeResponse.getData().toString());
                            JSONObject result = JSON.parseObject(JSON.toJSONString(homeResponse.getData()));
                            LogUtil.e(result.toJSONString());
                            // An outer type of 1 marks a completed draw; any other value shows
                            // nothing. The shown points come from this response, while myPoints
                            // keeps its earlier value until the next getPoints.
                            if (TextFormat.getIntByFloatStr(result.getString("type")) == 1) {
                                ViewShowUtil.setText(viewDataBinding.tvPoints, TextFormat.getIntByFloatStr(result.getString("points")));

                                // The prize type picks the popup: 1 gives the no-prize popup, 2
                                // the prize popup that leads to address entry, and 3 and 4 the
                                // points popup. Other values open nothing. winId is passed to the
                                // popup as its id.
                                JSONObject prizeJson = JSON.parseObject(JSON.toJSONString(result.getJSONObject("pointsPrize")));
                                if (TextFormat.getIntByFloatStr(prizeJson.getString("type")) == 1) {//无
                                    showPopLuckyNothing();
                                } else if (TextFormat.getIntByFloatStr(prizeJson.getString("type")) == 2) {
                                    showPopLuckyTaili(prizeJson.getString("name"), TextFormat.getIntByFloatStr(prizeJson.getString("winId")));
                                } else if (TextFormat.getIntByFloatStr(prizeJson.getString("type")) == 3) {//积分
                                    showPopLuckyPoints(prizeJson.getString("name"), TextFormat.getIntByFloatStr(prizeJson.getString("winId")));
                                } else if (TextFormat.getIntByFloatStr(prizeJson.getString("type")) == 4) {//积分
                                    showPopLuckyPoints(prizeJson.getString("name"), TextFormat.getIntByFloatStr(prizeJson.getString("winId")));
                                }
                            }
                        } else {
                            LogUtil.e("error");
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {

                    }
                });
    }

    private void showPopLuckyTaili(String content, final int luckyId) {
        // The popup fills the window. rl_out is the surround and ll_dialog is the card.
        View rootView = LayoutInflater.from(this).inflate(R.layout.popupwindow_lucky_taili, null);
        final PopupWindow popupWindow = new PopupWindow(rootView, LinearLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT, true);
        RelativeLayout rl_out = rootView.findViewById(R.id.rl_out);
        rl_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        LinearLayout ll_dialog = rootView.findViewById(R.id.ll_dialog);
        // The empty listener makes the card clickable, so taps on it are consumed and do not reach
        // rl_out, which would dismiss the popup.
        ll_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        TextView tv_content = rootView.findViewById(R.id.tv_content);
        tv_content.setText(content);
        CardView cv_finish = rootView.findViewById(R.id.btn);
        cv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // The prize button closes the popup and opens address entry with the win id and
                // blank address, name and phone extras.
                Intent intent = new Intent(context, AddAddressActivity.class);
                intent.putExtra("id", luckyId);
                intent.putExtra("addr", "");
                intent.putExtra("name", "");
                intent.putExtra("phone", "");
                startActivity(intent);
            }
        });

        // Focus and outside-touch are enabled so that touches outside reach the interceptor below
        // as ACTION_OUTSIDE.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindowDismissListener(this));
        // Outside touches dismiss the popup and are consumed. Every other event returns false, so
        // the popup's own views handle it.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        // Dims the activity window once the popup is shown. The dismiss listener set above comes
        // from the same helper class.
        PopupWindowDismissListener.backgroundAlpha(0.5f, this);
    }

    private void showPopLuckyPoints(String content, final int luckyId) {
        View rootView = LayoutInflater.from(this).inflate(R.layout.popupwindow_lucky_points, null);
        final PopupWindow popupWindow = new PopupWindow(rootView, LinearLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT, true);
        RelativeLayout rl_out = rootView.findViewById(R.id.rl_out);
        rl_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        LinearLayout ll_dialog = rootView.findViewById(R.id.ll_dialog);
        ll_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        TextView tv_content = rootView.findViewById(R.id.tv_content);
        tv_content.setText(content);
        QMUIRoundButton btn = rootView.findViewById(R.id.btn_lucky_draw);
        // Draw-again closes this popup and calls luckyDraw directly, without a confirm dialog.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                luckyDraw();
            }
        });
        QMUIRoundButton btn_lucky_list = rootView.findViewById(R.id.btn_lucky_list);
        // Opens the draw record list, the same screen as the reward record entry in myClick.
        btn_lucky_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                SkipActivityUtil.skipToAnotherActivity(context, DoubleTwelveLuckyRecordActivity.class);
            }
        });

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindowDismissListener(this));
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        PopupWindowDismissListener.backgroundAlpha(0.5f, this);
    }

    /**
     * Handled the same way as the other popups, with no text to fill and only a draw-again button.
     */
    private void showPopLuckyNothing() {
        View rootView = LayoutInflater.from(this).inflate(R.layout.popupwindow_lucky_nothing, null);
        final PopupWindow popupWindow = new PopupWindow(rootView, LinearLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT, true);
        RelativeLayout rl_out = rootView.findViewById(R.id.rl_out);
        rl_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        LinearLayout ll_dialog = rootView.findViewById(R.id.ll_dialog);
        ll_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        QMUIRoundButton btn = rootView.findViewById(R.id.btn_lucky_draw);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                luckyDraw();
            }
        });

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindowDismissListener(this));
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        PopupWindowDismissListener.backgroundAlpha(0.5f, this);
    }

    /**
     * Long型时间戳转换String类型时间
     *
     * @param date Long型时间戳
     * @return String类型 时间
     */
    public String formatLongToTimeStr(Long date) {
        // The input is in seconds, and each unit is what remains after the larger ones are
        // removed. Example: 90061 gives 1 day, 1 hour, 1 minute and 1 second. A null argument
        // fails when it is unboxed.
        long day = date / (24 * 60 * 60);
        long hour = (date / (60 * 60) - day * 24);
        long min = ((date / 60) - day * 24 * 60 - hour * 60);
        long s = (date - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);

        String strtime = "剩余：" + day + "天" + hour + "小时" + min + "分" + s + "秒";
        return strtime;
    }

    /**
     * Long型时间戳转换String类型时间
     *
     * @param date Long型时间戳
     * @return String类型 时间
     */
    public String formatLongToTimeStr2(Long date) {
        // Splits the value the same way as formatLongToTimeStr but returns only minutes and
        // seconds, dropping days and hours. For example, 3725 s gives "02:05".
        long day = date / (24 * 60 * 60);
        long hour = (date / (60 * 60) - day * 24);
        long min = ((date / 60) - day * 24 * 60 - hour * 60);
        long s = (date - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);

        String minStr = "";
        String sStr = "";
        // The four tests cover every pairing of min and s against 10, so exactly one of them fills
        // both strings, zero-padding whichever value is below 10.
        if (min < 10 && s >= 10) {
            minStr = "0" + min;
            sStr = "" + s;
        }
        if (min < 10 && s < 10) {
            minStr = "0" + min;
            sStr = "0" + s;
        }
        if (min >= 10 && s >= 10) {
            minStr = "" + min;
            sStr = "" + s;
        }
        if (min >= 10 && s < 10) {
            minStr = "" + min;
            sStr = "0" + s;
        }
        return minStr + ":" + sStr;
    }
}
