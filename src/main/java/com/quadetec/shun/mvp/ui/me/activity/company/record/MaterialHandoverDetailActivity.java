/*
 * Shows one material handover record and lets the receiver confirm it. The record id comes from an
 * intent extra, or from a link's `id` query parameter, which takes precedence. A state extra
 * selects either the pending layout, with an accept button, or the confirmed layout. `loadData`
 * fetches the record and fills in names, times, the content list and a four-column image grid
 * whose items open a gallery. Failures swap in a retry view that reruns `loadData`. A login event
 * reloads the record, and a logout event closes the screen.
 */
package com.quadetec.shun.mvp.ui.me.activity.company.record;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.hutool.core.date.DateUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.mvvm.activity.GalleryViewPagerActivity;
import com.example.mvvm.adapter.ImageAdapter;
import com.example.mvvm.utils.EmptyUtils;
import com.example.mvvm.utils.LogUtil;
import com.example.mvvm.utils.Tips;
import com.github.nukc.stateview.StateView;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.quadetec.mvp.mvp.XActivity;
import com.quadetec.mvp.net.ApiSubscriber;
import com.quadetec.mvp.net.NetError;
import com.quadetec.mvp.net.XApi;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.Api;
import com.quadetec.shun.app.api.model.response.BaseResponse;
import com.quadetec.shun.app.constants.Constants;
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.mvp.events.LoginEvent;
import com.quadetec.shun.mvp.events.LogoutEvent;
import com.quadetec.shun.mvp.ui.me.adapter.MaterialHandoverDetailAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class MaterialHandoverDetailActivity extends XActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.stateView)
    StateView mStateView;
    @BindView(R.id.tv_state)
    TextView tv_state;
    @BindView(R.id.bg)
    LinearLayout bg;
    @BindView(R.id.tv_send_name)
    TextView tv_send_name;
    @BindView(R.id.tv_send_datetime)
    TextView tv_send_datetime;
    @BindView(R.id.tv_accept_name)
    TextView tv_accept_name;
    @BindView(R.id.tv_accept_datetime)
    TextView tv_accept_datetime;
    @BindView(R.id.ll_accept)
    LinearLayout ll_accept;
    @BindView(R.id.tv_accept)
    TextView tv_accept;
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;
    @BindView(R.id.rv_fujian)
    RecyclerView rv_fujian;

    /**
     * -1 means no usable id; `initData` exits in that case.
     */
    private int materialId = -1;
    private int materialState = 1;//1-->待接收;2-->已接收

    public MaterialHandoverDetailAdapter adapter;
    public ImageAdapter adapterImage;

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (null != intent) {
            materialId = intent.getIntExtra(RouterConstants.MaterialHandoverDetailActivity_materialId, -1);
            // A link's "id" parameter overrides the extra. A value that is not a decimal integer
            // counts as missing.
            if (intent.getData() != null && intent.getData().getQueryParameter("id") != null) {
                try {
                    materialId = Integer.parseInt(intent.getData().getQueryParameter("id"));
                } catch (NumberFormatException e) {
                    materialId = -1;
                }
            }
            // The state comes only from extras, so a screen opened by a link without this extra
            // uses the pending layout (default 1).
            materialState = intent.getIntExtra(RouterConstants.MaterialHandoverDetailActivity_materialState, 1);
        }
        // Covers a null intent, a missing extra and an unparsable link id alike.
        if (materialId == -1) {
            getvDelegate().toastShort("参数错误");
            finish();
            return;
        }
        mTvTitle.setText("材料详情");
        mTvTitle.setTextColor(ColorUtils.getColor(R.color.white));
        // SRC_ATOP tints the back icon white so it shows on the blue status and title colouring.
        mIvBack.setColorFilter(ColorUtils.getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_0070E7));
        BarUtils.addMarginTopEqualStatusBarHeight(mRlTitle);
        // Any value other than 1 takes the confirmed branch.
        if (materialState == 1) {
            tv_state.setText("待确认");
            tv_state.setTextColor(Color.parseColor("#FE6430"));
            // In the pending state the `ll_accept` block is hidden and the accept button stays.
            ll_accept.setVisibility(View.GONE);
        } else {
            tv_state.setText("已确认");
            tv_state.setTextColor(Color.parseColor("#0070E7"));
            // In the confirmed state the accept button is hidden, so a confirmed record cannot be
            // accepted again from here.
            tv_accept.setVisibility(View.GONE);
        }
        initRv();
        loadData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_material_handover_detail;
    }

    @Override
    public Object newP() {
        return null;
    }

    @OnClick({R.id.iv_back, R.id.tv_accept})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_accept:
                acceptMaterial();
                break;

        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe
    public void onLoginEvent(LoginEvent loginEvent) {
        //登录事件
        loadData();
    }

    @Subscribe
    public void onLogoutEvent(LogoutEvent logoutEvent) {
        //退出登录事件
        finish();
    }

    /**
     * The content list is laid out vertically; the attachment grid gets its adapter later in
     * `loadData`, and only when the record has covers.
     */
    private void initRv() {
        mRvContent.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MaterialHandoverDetailAdapter();
        mRvContent.setAdapter(adapter);

        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        rv_fujian.setLayoutManager(layoutManager);
    }

    private void loadData() {
        // Restores the blue background that `showErrorView` turns white, so a retry after an error
        // brings the normal look back.
        bg.setBackgroundColor(Color.parseColor("#0070E7"));
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("client", "android");
        hashMap.put("version", "1");
        hashMap.put("id", materialId);
        Api.getUserApiService().getMaterialHandoverDetail(hashMap)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(__ -> mStateView.showLoading())
                .subscribe(new ApiSubscriber<BaseResponse<?>>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        if (EmptyUtils.isNotEmpty(baseResponse.getData())) {
                            LogUtil.e(baseResponse.getData().toString());
                            mStateView.showContent();
                            // Serialising and reparsing turns whatever `getData()` returns into a
                            // `JSONObject` for key lookups.
                            JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(baseResponse.getData()));
                            tv_send_name.setText(jsonObject.getString("launchName"));
                            tv_accept_name.setText(jsonObject.getString("receiveName"));
                            // `launchAt` is in seconds and is multiplied by 1000 for milliseconds,
                            // e.g. 1600000000 becomes 1600000000000 before formatting as
                            // "yyyy-MM-dd HH:mm".
                            tv_send_datetime.setText(DateUtil.format(DateUtil.date(jsonObject.getLong("launchAt") * 1000), "yyyy-MM-dd HH:mm"));
                            // `receiveAt` is read only in the confirmed state; in the pending
                            // state the accept time view keeps its layout text.
                            if (materialState == 2) {
                                tv_accept_datetime.setText(DateUtil.format(DateUtil.date(jsonObject.getLong("receiveAt") * 1000), "yyyy-MM-dd HH:mm"));
                            }

                            // `contents` holds a JSON array string; its elements go to the adapter
                            // unconverted, replacing any earlier data.
                            if (EmptyUtils.isNotEmpty(jsonObject.getString("contents"))) {
                                List<Object> obejctList = JSON.parseArray(jsonObject.getString("contents"));
                                adapter.setNewData(obejctList);
                            }

                            // `cover` is an array of objects with a `url` key; for example,
                            // [{"url":"a"},{"url":"b"}] yields ["a","b"] in `ss`.
                            if (EmptyUtils.isNotEmpty(jsonObject.getString("cover"))) {
                                List<Object> obejctList = JSON.parseArray(jsonObject.getString("cover"));
                                ArrayList<String> ss = new ArrayList<>();
                                for (Object object : obejctList) {
                                    ss.add(JSON.parseObject(object.toString()).getString("url"));
                                }
                                // A new adapter is built on every load, so a reload replaces the
                                // whole grid.
                                adapterImage = new ImageAdapter(R.layout.item_img, ss);
                                adapterImage.setOnItemClickListener(new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        // Passes the full URL list and the tapped index so the
                                        // gallery opens at that image.
                                        Intent intent = new Intent(MaterialHandoverDetailActivity.this, GalleryViewPagerActivity.class);
                                        intent.putStringArrayListExtra("images", ss);
                                        intent.putExtra("position", position);
                                        startActivity(intent);
                                    }
                                });
                                rv_fujian.setAdapter(adapterImage);
                            }
                        } else {
                            // Non-empty is required for content; an empty payload shows the retry
                            // view with the no-data message.
                            showErrorView(Constants.NO_DATA);
                        }

                    }

                    @Override
                    protected void onFail(NetError error) {
                        showErrorView(error.getMessage());
                        getvDelegate().toastShort(error.getMessage());
                    }
                });

    }

    /**
     * Confirms receipt of `materialId`. Loading shows on subscribe, and content shows again when
     * the request completes.
     */
    private void acceptMaterial() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("client", "android");
        hashMap.put("version", "1");
        hashMap.put("id", materialId);
        Api.getUserApiService().enterAcceptMaterialHandover(hashMap)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(__ -> mStateView.showLoading())
                .doOnComplete(() -> mStateView.showContent())
                .subscribe(new ApiSubscriber<BaseResponse<?>>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        LogUtil.e(baseResponse.getCode() + String.valueOf(baseResponse.getData()) + baseResponse.getMessage());
                        // Only code 0 gives feedback and closes; other codes leave the screen as
                        // `doOnComplete` restored it.
                        if(baseResponse.getCode()==0) {
                            Tips.show("操作成功");
                            finish();
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // The retry view's button calls `loadData`, not this method, so a retry
                        // reloads the record instead of resending the acceptance.
                        showErrorView(error.getMessage());
                        getvDelegate().toastShort(error.getMessage());
                    }
                });
    }

    /**
     * Switches to the retry state: white background, blue title bar kept, and the error text put
     * in the tip.
     */
    private void showErrorView(String error) {
        bg.setBackgroundColor(ColorUtils.getColor(R.color.white));
        mRlTitle.setBackgroundColor(Color.parseColor("#0070E7"));
        mStateView.showRetry();
        View retryView = mStateView.getRetryView();
        // A missing retry view fails immediately here instead of failing later inside
        // `findViewById`.
        if (retryView == null) {
            throw new AssertionError();
        }
        TextView tip = retryView.findViewById(R.id.tv_tip);
        tip.setText(error);
        // Replaces the retry listener on every error, so only one reload runs per tap.
        retryView.findViewById(R.id.btn_retry).setOnClickListener(view -> loadData());
    }
}
