/*
 * Shows one shop's profile. The shop id comes from an intent extra or a deep-link query parameter.
 * loadData posts that id with the current user's id to the shop-info endpoint, and the response
 * fills the header, the company fields, the product-image grid and the collection state. The same
 * response also stores the shop owner's user id and name and the license image, which the chat
 * button and the license row read later, so those actions only have that data after a successful
 * load. The collect button sends a flag chosen from its own current label and closes the screen
 * when the server answers code 0.
 */
package com.quadetec.shun.mvp.ui.main.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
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
import com.example.mvvm.utils.EmptyUtils;
import com.example.mvvm.utils.LogUtil;
import com.example.mvvm.utils.TextFormat;
import com.example.mvvm.utils.Tips;
import com.example.mvvm.utils.ViewShowUtil;
import com.example.mvvm.views.CornerLabelView;
import com.github.nukc.stateview.StateView;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.quadetec.mvp.mvp.XActivity;
import com.quadetec.mvp.net.ApiSubscriber;
import com.quadetec.mvp.net.NetError;
import com.quadetec.mvp.net.XApi;
import com.quadetec.mvp.router.Router;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.Api;
import com.quadetec.shun.app.api.model.response.BaseResponse;
import com.quadetec.shun.app.constants.Constants;
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.im.ChatActivity;
import com.quadetec.shun.mvp.model.UserModel;
import com.quadetec.shun.mvp.ui.main.adapter.ProductGridInRvAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 店铺详情
 */
public class ShopDetailActivity extends XActivity {

    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.stateView)
    StateView mStateView;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_collect)
    TextView tv_collect;
    @BindView(R.id.cl)
    CornerLabelView clv;
    @BindView(R.id.rv_grid)
    RecyclerView rv_grid;
    @BindView(R.id.iv_logo)
    ImageView iv_logo;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_company_legal_person)
    TextView tv_company_legal_person;
    @BindView(R.id.tv_register_money)
    TextView tv_register_money;
    @BindView(R.id.tv_register_date)
    TextView tv_register_date;
    @BindView(R.id.tv_introduce)
    TextView tv_introduce;
    @BindView(R.id.tv_business)
    TextView tv_business;
    @BindView(R.id.tv_honour)
    TextView tv_honour;
    @BindView(R.id.ll_look)
    LinearLayout ll_look;

    /**
     * Shop id sent to both endpoints. It stays 0 only when there is no intent; otherwise initData
     * overwrites it.
     */
    private int id = 0;
    private String avatar;
    private String nickName;
    /**
     * License images shown by the ll_look row. loadData appends to this list on each successful
     * response that carries a license.
     */
    private ArrayList<String> licenses=new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_detail;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The status bar is white, and the title bar gets a top margin equal to the status bar
        // height so it is not drawn under the bar.
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_FFFFFF));
        BarUtils.addMarginTopEqualStatusBarHeight(mRlTitle);
        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to -1 when the extra is absent. A deep link's "id" query parameter, if
            // present, replaces the extra. A value that is not a plain integer gives -1.
            id = intent.getIntExtra(RouterConstants.ShopDetailActivityId, -1);

            if (intent.getData() != null && intent.getData().getQueryParameter("id") != null) {
                try {
                    id = Integer.parseInt(intent.getData().getQueryParameter("id"));
                } catch (NumberFormatException e) {
                    id = -1;
                }
            }
        }
        mTvTitle.setText("店铺信息");
        // The corner label starts out visible with the collected text. loadData hides it when the
        // response reports the shop as not collected.
        clv.setText("已收藏");
        clv.setBgColor(Color.parseColor("#FFEFEA"));
        clv.setTextColor(Color.parseColor("#FE6430"));
        clv.setSideLength(80);
        // initRv runs first so the grid already has its layout manager when loadData attaches an
        // adapter.
        initRv();
        loadData();
    }

    /**
     * One handler for the four bound views, dispatched on view id. The bindings route every click
     * here.
     */
    @OnClick({R.id.iv_back,R.id.tv_collect,R.id.tv_chat,R.id.ll_look})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_look:
                // licenses is filled only by a successful load. Before that, or when the shop has
                // no license, a tip is shown instead of the gallery.
                if(EmptyUtils.isNotEmpty(licenses)){
                    Intent intent=new Intent(this, GalleryViewPagerActivity.class);
                    intent.putStringArrayListExtra("images",licenses);
                    intent.putExtra("position",0);
                    startActivity(intent);
                }else {
                    Tips.show("该用户还未上传营业执照");
                }
                break;
            case R.id.tv_chat:
                // Chat needs a logged-in user. An empty token opens the login screen instead of
                // the chat.
                if (TextUtils.isEmpty(UserModel.getInstance().getToken())) {
                    Router.newIntent(context).to(LoginActivity.class).launch();
                } else {
                    chat();
                }
                break;
            case R.id.tv_collect:
                collect();
                break;

        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Four-column grid for the product images.
     */
    private void initRv() {
        GridLayoutManager layoutManager = new GridLayoutManager(this,4);
        rv_grid.setLayoutManager(layoutManager);
    }

    /**
     * Switches StateView to its retry layout, puts the message in the tip text and wires the retry
     * button to run loadData again. An AssertionError is thrown if no retry view exists after
     * showRetry.
     */
    private void showErrorView(String error) {
        mStateView.showRetry();
        View retryView = mStateView.getRetryView();
        if (retryView == null) {
            throw new AssertionError();
        }
        TextView tip = (TextView) retryView.findViewById(R.id.tv_tip);
        tip.setText(error);
        retryView.findViewById(R.id.btn_retry).setOnClickListener(view -> loadData());
    }

    /**
     * Sends client, version, shop id and the current user's id. The stream runs with the XApi
     * scheduler and API transformer, shows loading on subscribe, and stops when the activity is
     * destroyed, so callbacks do not reach released views.
     */
    private void loadData() {
        HashMap<String, Object> body = new HashMap<>();
        body.put("client", "android");
        body.put("version", "1");
        body.put("id", id);
        body.put("userId",UserModel.getInstance().getId());
        Api
                .getOpenApiService()
                .getShopInfo(body)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> {
                    mStateView.showLoading();
                })
                .subscribe(new ApiSubscriber<BaseResponse>() {

                    @Override
                    public void onNext(BaseResponse baseResponse) {

                        if (EmptyUtils.isNotEmpty(baseResponse.getData())) {
                            LogUtil.e(baseResponse.getData().toString());
                            mStateView.showContent();
                            // Serialising data and parsing it back lets each field be read by
                            // name, whatever object type getData returns.
                            JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(baseResponse.getData()));
                            LogUtil.e(jsonObject.toJSONString());
                            if(EmptyUtils.isNotEmpty(jsonObject.getString("userName"))){
                               userName=jsonObject.getString("userName");
                            }
                            // chat() later reads userId and userName. They keep their defaults (0
                            // and null) when the response lacks them.
                            if (EmptyUtils.isNotEmpty(jsonObject.getString("userId"))){
                                userId=TextFormat.getIntByFloatStr(jsonObject.getString("userId"));

                            }
                            if (EmptyUtils.isNotEmpty(jsonObject.getString("license"))){
                                licenses.add(jsonObject.getString("license"));
                            }
                            ViewShowUtil.setImageView(iv_logo,jsonObject.getString("logo"));
                            ViewShowUtil.setText(tv_name,jsonObject.getString("name"));
                            ViewShowUtil.setText(tv_company_legal_person,jsonObject.getString("legalPerson"));
                            ViewShowUtil.setTextEndByWanyuan(tv_register_money,jsonObject.getString("capital"));
                            // establishment is read as a long and given to Hutool's DateUtil.date
                            // as epoch milliseconds, then formatted as yyyy-MM-dd.
                            ViewShowUtil.setText(tv_register_date, DateUtil.format(DateUtil.date(jsonObject.getLong("establishment")),"yyyy-MM-dd"));
                            ViewShowUtil.setText(tv_introduce,jsonObject.getString("content"));
                            ViewShowUtil.setText(tv_business,jsonObject.getString("business"));
                            ViewShowUtil.setText(tv_honour,jsonObject.getString("honor"));
                            // productList is a JSON array of image strings. The same list backs
                            // the grid adapter and the gallery, so tapping item 2 opens the
                            // gallery at position 2.
                            if(EmptyUtils.isNotEmpty(jsonObject.getString("productList"))){
                                ArrayList<String> images=new ArrayList<>();
                                images.addAll(JSONObject.parseArray(jsonObject.getString("productList"),String.class));
                                ProductGridInRvAdapter adapter=new ProductGridInRvAdapter(R.layout.item_img,images);
                                adapter.setOnItemClickListener(new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        Intent intent=new Intent(ShopDetailActivity.this, GalleryViewPagerActivity.class);
                                        intent.putStringArrayListExtra("images",images);
                                        intent.putExtra("position",position);
                                        startActivity(intent);
                                    }
                                });
                                rv_grid.setAdapter(adapter);
                            }

                            // collectionEd is parsed as a float and truncated, so "1.0" gives 1
                            // and "0.0" gives 0. A value of 0 shows the plain collect label and
                            // hides the corner label; any other value shows the cancel label and
                            // keeps the corner label.
                            int is=(int)Float.parseFloat(jsonObject.getString("collectionEd"));
                            if (is==0){
                                tv_collect.setText("收藏");
                                clv.setVisibility(View.GONE);
                            }else {
                                tv_collect.setText("取消收藏");
                            }
                        } else {
                            LogUtil.e("error");
                            showErrorView(Constants.NO_DATA);
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // A failed request shows both the retry view and a toast with the same
                        // message.
                        showErrorView(error.getMessage());
                        getvDelegate().toastShort(error.getMessage());
                    }
                });
    }
    /**
     * The flag follows the button's current text: 1 when the text equals 收藏 (set by loadData when
     * collectionEd is 0), otherwise 2.
     */
    private void collect() {

        int flag;
        if(tv_collect.getText().toString().equals("收藏")){
            flag=1;
        }else {
            flag=2;
        }
        HashMap<String, Object> body = new HashMap<>();
        body.put("client", "android");
        body.put("version", "1");
        body.put("id", id);
        body.put("flag", flag);
        Api
                .getUserApiService()
                .collectShop(body)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> {
                    mStateView.showLoading();
                })
                .subscribe(new ApiSubscriber<BaseResponse>() {

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // Code 0 shows a success tip and closes the screen. Any other code only
                        // restores the content view.
                        if(baseResponse.getCode()==0){
                            Tips.show(Constants.SUCCESS);
                            finish();
                        } else {
                            mStateView.showContent();
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        mStateView.showContent();
                        getvDelegate().toastShort(error.getMessage());

                    }
                });
    }
    /**
     * Shop owner's id and name, filled by loadData and passed on by chat. Before a load they are 0
     * and null.
     */
    private int userId;
    private String userName;
    /**
     * Opens the chat screen with the shop owner as the peer (userId as a string, plus name). The
     * current user's name and head image are sent as the sender details.
     */
    private void chat() {

        LogUtil.e("id"+userId);
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("userId", String.valueOf(userId));
        intent.putExtra("name", userName);
        LogUtil.e(UserModel.getInstance().getHeadImage());
        intent.putExtra("sendName",UserModel.getInstance().getName());
        intent.putExtra("avatar",UserModel.getInstance().getHeadImage());
        startActivity(intent);
    }
}
