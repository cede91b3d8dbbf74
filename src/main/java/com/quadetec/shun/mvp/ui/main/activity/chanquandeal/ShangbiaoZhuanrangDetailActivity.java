/*
 * Shows the detail page of one trademark transfer listing and lets the user submit a purchase for
 * it. onCreate reads the listing id and display flags from the Intent, decides whether the bottom
 * buy card is shown, and stops the screen if no id arrived. It then sets up the image banner and
 * calls loadData, which fetches the listing and fills the views, or shows a retry view whose
 * button calls loadData again. Tapping the bottom card calls buy with the same id, and a
 * successful reply opens a popup whose finish button closes the activity.
 */
package com.quadetec.shun.mvp.ui.main.activity.chanquandeal;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import cn.hutool.core.date.DateUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.example.mvvm.activity.MvvmBaseActivity;
import com.example.mvvm.listener.PopupWindowDismissListener;
import com.example.mvvm.utils.EmptyUtils;
import com.example.mvvm.utils.LogUtil;
import com.example.mvvm.utils.RespnseFilter;
import com.example.mvvm.utils.TextFormat;
import com.example.mvvm.utils.Tips;
import com.example.mvvm.utils.ViewFindUtils;
import com.example.mvvm.utils.ViewShowUtil;
import com.example.mvvm.viewmodel.IMvvmBaseViewModel;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.quadetec.mvp.net.ApiSubscriber;
import com.quadetec.mvp.net.NetError;
import com.quadetec.mvp.net.XApi;
import com.quadetec.mvp.utils.Kits;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.Api;
import com.quadetec.shun.app.api.model.bean.ZizhiZhuanrangImageBean;
import com.quadetec.shun.app.api.model.response.BaseResponse;
import com.quadetec.shun.app.constants.Constants;
import com.quadetec.shun.databinding.ActivityShangbiaoZhuanrangDetailBinding;
import com.quadetec.shun.mvp.model.UserModel;
import com.quadetec.shun.mvp.ui.main.adapter.ZizhiZhuanrangBannerAdapter;
import com.zhpan.bannerview.BannerViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShangbiaoZhuanrangDetailActivity extends MvvmBaseActivity<ActivityShangbiaoZhuanrangDetailBinding, IMvvmBaseViewModel> {

    /**
     * Listing id sent by both loadData and buy; -1 means the Intent carried none, and onCreate
     * then closes the screen before any request.
     */
    private int id = -1;
    private int dealState = -1;
    /**
     * Listing state and the viewer's own-listing flag, only read in onCreate to decide the buy
     * card's visibility; both stay -1 when the extra is absent.
     */
    private int state = -1;
    private int myself = -1;

    @Override
    protected int getBindingVariable() {
        // No view model is supplied, so every screen update here goes straight through
        // viewDataBinding and direct API calls.
        return 0;
    }

    @Override
    protected IMvvmBaseViewModel getViewModel() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shangbiao_zhuanrang_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar views are found through the window's decor view rather than the binding.
        TextView tvTitle = ViewFindUtils.find(getWindow().getDecorView(), R.id.tv_title);
        tvTitle.setText("转让详情");
        ImageView iv_back = ViewFindUtils.find(getWindow().getDecorView(), R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        BarUtils.setStatusBarColor(ShangbiaoZhuanrangDetailActivity.this, ColorUtils.getColor(R.color.color_FFFFFF));
        RelativeLayout rl_title = ViewFindUtils.find(getWindow().getDecorView(), R.id.rl_title);
        // Pushes the title bar down by the status bar height so its content does not sit under the
        // white status bar set just above.
        BarUtils.addMarginTopEqualStatusBarHeight(rl_title);
        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getIntExtra("id", -1);
            dealState = intent.getIntExtra("dealState", -1);
            state = intent.getIntExtra("state", -1);
            myself = intent.getIntExtra("myself", -1);
            // The buy card shows only for state 1 on a listing that is not the viewer's own: state
            // 1 with myself 0 or -1 shows it, while myself 1 or state 2 hides it.
            if (state == 1 && myself != 1) {
                viewDataBinding.cvBottom.setVisibility(View.VISIBLE);
            } else {
                viewDataBinding.cvBottom.setVisibility(View.GONE);
            }
        }
        // Covers both a null Intent and a missing "id" extra, since id keeps its -1 default in
        // either case.
        if (id == -1) {
            Tips.show("参数缺失");
            finish();
            return;
        }
        // initTopBanner must run before loadData, because the response handler calls setBanners,
        // which uses mBannerViewTop.
        initTopBanner();
        loadData();
    }

    @Override
    protected void onResumed() {

    }

    @Override
    protected void onRetryBtnClick() {

    }

    /**
     * Public with a View parameter so it can serve as a click handler; only the bottom card
     * reacts, buying the listing loaded on this screen.
     */
    public void myClick(View view) {
        if (view.getId() == R.id.cv_bottom) {
            buy(id);
        }
    }

    /**
     * Assigned in initTopBanner and filled by setBanners after each successful load.
     */
    private BannerViewPager<ZizhiZhuanrangImageBean> mBannerViewTop;

    private void initTopBanner() {
        mBannerViewTop = viewDataBinding.bannerViewTop;
        ZizhiZhuanrangBannerAdapter homeTopBannerAdapter = new ZizhiZhuanrangBannerAdapter();
        // Ties the banner to the activity lifecycle and sets auto-play with looping, no page
        // margin or reveal, and indicator sizes given in dp and converted to pixels.
        mBannerViewTop.setLifecycleRegistry(getLifecycle())
                .setOnPageClickListener((clickedView, position) -> {
                    ZizhiZhuanrangImageBean data = mBannerViewTop.getData().get(position);
                })
                .setAdapter(homeTopBannerAdapter)
                .setAutoPlay(true)
                .setCanLoop(true)
                .setPageMargin(Kits.Dimens.dpToPxInt(context, 0))
                .setRevealWidth(0)
                .setIndicatorStyle(4)
                .setIndicatorSlideMode(4)
                .setIndicatorSliderGap(Kits.Dimens.dpToPxInt(context, 10))
                .setIndicatorSliderWidth(Kits.Dimens.dpToPxInt(context, 6), Kits.Dimens.dpToPxInt(context, 18))
                .setIndicatorHeight(Kits.Dimens.dpToPxInt(context, 6))
                .setIndicatorMargin(0, 0, 0, Kits.Dimens.dpToPxInt(context, 10))
                .setIndicatorSliderColor(ColorUtils.getColor(R.color.banner_normal_color), ColorUtils.getColor(R.color.banner_selected_color)
                );
    }

    /**
     * Rebuilds the banner pages from the given list; each successful load, including a retry,
     * calls it again.
     */
    public void setBanners(List<ZizhiZhuanrangImageBean> list) {
        mBannerViewTop.create(list);
    }

    /**
     * Full-screen success popup; type 1 selects the first message text and any other value selects
     * the second.
     */
    private void showPopOperateSuccess(int type) {
        View contentView = LayoutInflater.from(ShangbiaoZhuanrangDetailActivity.this).inflate(R.layout.popupwindow_deal_operate_success, null);
        // The final true makes the popup focusable, so it takes touches and key events while
        // shown.
        final PopupWindow popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        TextView tv_type = (TextView) contentView.findViewById(R.id.tv_type);
        if (type == 1) {
            tv_type.setText("供应信息提交成功!");
        } else {
            tv_type.setText("购买信息提交成功!");
        }
        CardView cv_finish = (CardView) contentView.findViewById(R.id.cv_finish);
        cv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the popup before finishing, so it is not left attached to a closing
                // activity.
                popupWindow.dismiss();
                finish();
            }
        });
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Paired with backgroundAlpha(0.7f) below, which dims the activity window once the popup
        // is shown.
        popupWindow.setOnDismissListener(new PopupWindowDismissListener(context));
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Outside touches dismiss the popup and are consumed; every other event returns
                // false so the popup handles it normally.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        PopupWindowDismissListener.backgroundAlpha(0.7f, context);
    }

    /**
     * Switches the state view to its retry layout and puts the message in it; a layout without a
     * retry view raises AssertionError instead of failing later on a null view.
     */
    private void showErrorView(String str) {
        viewDataBinding.stateView.showRetry();
        View errorView = viewDataBinding.stateView.getRetryView();
        if (errorView == null) {
            throw new AssertionError();
        }
        TextView tip = errorView.findViewById(R.id.tv_tip);
        tip.setText(str);
        // The retry button reruns the whole load, which shows the loading state again.
        errorView.findViewById(R.id.btn_retry).setOnClickListener(v -> {
            loadData();
        });
    }

    /**
     * The request sends the listing id together with the current user's id from UserModel.
     */
    private void loadData() {
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("client", "android");
        paramMap.put("version", "1");
        paramMap.put("id", id);
        paramMap.put("userId", UserModel.getInstance().getId());
        Api.getOpenApiService().getChanquanZhuanrangInfo(paramMap)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> {
                    viewDataBinding.stateView.showLoading();
                })
                .subscribe(new ApiSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // A response without data is shown as the no-data retry view rather than
                        // as an empty page.
                        if (EmptyUtils.isNotEmpty(baseResponse.getData())) {
                            LogUtil.e(baseResponse.getData().toString());
                            viewDataBinding.stateView.showContent();
                            // Serialises the data with the response filter and parses it back,
                            // giving a JSONObject that can be read by key.
                            JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(baseResponse.getData(), RespnseFilter.getFilter()));
                            LogUtil.e(jsonObject.toJSONString());
                            // When the listing has no images, a single default image is used, so
                            // the banner is never created empty.
                            if (EmptyUtils.isNotEmpty(jsonObject.getJSONArray("images"))) {
                                List<ZizhiZhuanrangImageBean> authImgList = JSONObject.parseArray(JSON.toJSONString(jsonObject.getJSONArray("images")), ZizhiZhuanrangImageBean.class);
                                setBanners(authImgList);
                            } else {
                                // no images: fall back to a default banner picture
                                List<ZizhiZhuanrangImageBean> authImgList = new ArrayList<>();
                                ZizhiZhuanrangImageBean authImage = new ZizhiZhuanrangImageBean();
                                authImage.setUrl("https://cdn.example/cyq/sbzr.png");
                                authImgList.add(authImage);
                                setBanners(authImgList);
                            }
                            // Listing states 1, 2 and 3 map to published, in progress and
                            // completed labels; any other value leaves the label as the layout set
                            // it.
                            if (TextFormat.getIntByFloatStr(jsonObject.getString("state")) == 1) {
                                viewDataBinding.tvDealType.setText("商标·已发布");
                            } else if (TextFormat.getIntByFloatStr(jsonObject.getString("state")) == 2) {
                                viewDataBinding.tvDealType.setText("商标·进行中");
                            } else if (TextFormat.getIntByFloatStr(jsonObject.getString("state")) == 3) {
                                viewDataBinding.tvDealType.setText("商标·已完成");
                            }
                            // createdAt is read as epoch milliseconds and shown as a date followed
                            // by a "published" suffix, so the field must be present.
                            viewDataBinding.tvDate.setText(DateUtil.format(DateUtil.date(jsonObject.getLong("createdAt")), "yyyy-MM-dd") + "发布");
                            // Six full-width spaces pad the start of the name, leaving room at the
                            // beginning of the title line.
                            viewDataBinding.tvTitle1.setText("\u3000 \u3000 \u3000 \u3000 \u3000 \u3000" + TextFormat.getTextNotEmpty(jsonObject.getString("name")));
                            // An empty price or one of zero or less shows "negotiable" and hides
                            // the unit; a positive price must parse as a float.
                            if (EmptyUtils.isNotEmpty(jsonObject.getString("price"))) {
                                if (Float.parseFloat(jsonObject.getString("price")) > 0) {
                                    viewDataBinding.tvPrice.setText(TextFormat.getStringWanyuanNoUnit(Float.parseFloat(jsonObject.getString("price"))));
                                    // Chooses the unit beside the formatted amount: 25000 is shown
                                    // with the ten-thousand-yuan unit and 5000 with plain yuan.
                                    if (Float.parseFloat(jsonObject.getString("price")) >= 10000) {
                                        viewDataBinding.tvPriceUnit.setText("万元");
                                    } else {
                                        viewDataBinding.tvPriceUnit.setText("元");
                                    }
                                } else {
                                    viewDataBinding.tvPrice.setText("面议");
                                    viewDataBinding.tvPriceUnit.setVisibility(View.GONE);
                                }
                            } else {
                                viewDataBinding.tvPrice.setText("面议");
                                viewDataBinding.tvPriceUnit.setVisibility(View.GONE);
                            }
                            // Type codes start at 1, so type 1 reads index 0 of the trademark type
                            // list; the code must not exceed that list's size, and 0 or below
                            // shows the empty placeholder.
                            if (TextFormat.getIntByFloatStr(jsonObject.getString("type")) > 0) {
                                viewDataBinding.tvType.setText(Constants.getShangbiaoTypeList().get(TextFormat.getIntByFloatStr(jsonObject.getString("type")) - 1));
                            } else {
                                viewDataBinding.tvType.setText(Constants.empty);
                            }
                            // The remaining fields are filled through ViewShowUtil, which receives
                            // the raw strings and timestamps.
                            ViewShowUtil.setText(viewDataBinding.tvFuwu, jsonObject.getString("goods"));
                            ViewShowUtil.setText(viewDataBinding.tvNo, jsonObject.getString("numbers"));
                            ViewShowUtil.setText(viewDataBinding.tvPerson, jsonObject.getString("applyPeople"));
                            ViewShowUtil.setYearMonthDay(viewDataBinding.tvApplyDate, jsonObject.getLong("applyAt"));
                            ViewShowUtil.setYearMonthDay(viewDataBinding.tvAuditDate, jsonObject.getLong("trialAt"));
                            // The validity range is shown only when both start and end are
                            // present, formatted as start-to-end dates; otherwise the empty
                            // placeholder is used.
                            if (EmptyUtils.isNotEmpty(jsonObject.getLong("optionStart")) && EmptyUtils.isNotEmpty(jsonObject.getLong("optionEnd"))) {
                                ViewShowUtil.setText(viewDataBinding.tvDateRange, DateUtil.format(DateUtil.date(jsonObject.getLong("optionStart")), "yyyy-MM-dd") + "至" + DateUtil.format(DateUtil.date(jsonObject.getLong("optionEnd")), "yyyy-MM-dd"));
                            } else {
                                viewDataBinding.tvDateRange.setText(Constants.empty);
                            }
                        } else {
                            showErrorView(Constants.NO_DATA);
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // Network and API failures reuse the retry view, showing the error message
                        // and offering a reload.
                        showErrorView(error.getMessage());
                    }
                });
    }

    private void buy(int id) {
        // The loading popup cannot be dismissed by an outside touch or the back key, so the user
        // waits until the request ends.
        LoadingPopupView loadingPopupView = new XPopup.Builder(context).dismissOnTouchOutside(false).dismissOnBackPressed(false).asLoading();
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("client", "android");
        paramMap.put("version", "1");
        paramMap.put("id", id);
        Api.getUserApiService().chanquanDealBuy(paramMap)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> {
                    loadingPopupView.show();
                })
                .doFinally(() -> {
                    loadingPopupView.dismiss();
                })
                .subscribe(new ApiSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // Only code 0 opens the success popup, passing type 1; any other code in a
                        // delivered response leaves the screen unchanged.
                        if (baseResponse.getCode() == 0) {
                            showPopOperateSuccess(1);
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // A failed purchase only shows a toast and keeps the user on the page, so
                        // they can tap the card again.
                        Tips.show(error.getMessage());
                    }
                });
    }
}
