/*
 * Shows and edits the signed-in user's profile: avatar, nickname, sex, birthday, province and
 * city, real name and ID-card number. On start, loadData parses a bundled province and city JSON
 * file on an IO thread, then fetches the user's info, and showContent fills the form from it.
 * Pickers and the radio group write their choices into fields of the activity rather than reading
 * widgets later. Saving runs through uploading: a changed avatar is first posted to object storage
 * under a signed policy, then uploadingAllData sends the whole form, updates UserModel, broadcasts
 * UpdateUserInfoEvent and closes the screen.
 */
package com.quadetec.shun.mvp.ui.me.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.github.nukc.stateview.StateView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.quadetec.mvp.event.BusProvider;
import com.quadetec.mvp.imageloader.ILFactory;
import com.quadetec.mvp.imageloader.ILoader;
import com.quadetec.mvp.mvp.XActivity;
import com.quadetec.mvp.net.ApiSubscriber;
import com.quadetec.mvp.net.NetError;
import com.quadetec.mvp.net.XApi;
import com.quadetec.mvp.net.log.DefaultFormatPrinter;
import com.quadetec.mvp.net.log.LogInterceptor;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.Api;
import com.quadetec.shun.app.api.model.response.BaseResponse;
import com.quadetec.shun.app.api.model.response.OSSPolicyResponse;
import com.quadetec.shun.app.api.model.response.UserInfoResponse;
import com.quadetec.shun.app.api.service.OthersService;
import com.quadetec.shun.app.utils.GetJsonDataUtil;
import com.quadetec.shun.app.utils.GlideEngine;
import com.quadetec.shun.mvp.events.LoginEvent;
import com.quadetec.shun.mvp.events.UpdateUserInfoEvent;
import com.quadetec.shun.mvp.model.ProvinceJsonBean;
import com.quadetec.shun.mvp.model.UserModel;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.ResourceSubscriber;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.Subscribe;
import org.reactivestreams.Publisher;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import timber.log.Timber;

public class PersonalCenterActivity extends XActivity {
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.scrollView)
    NestedScrollView mScrollView;
    @BindView(R.id.stateView)
    StateView mStateView;
    @BindView(R.id.iv_avatar)
    QMUIRadiusImageView2 mIvAvatar;
    @BindView(R.id.cl_nickname)
    ConstraintLayout mClNickname;
    @BindView(R.id.et_nick_name)
    EditText mEtNickName;
    @BindView(R.id.cl_sex)
    ConstraintLayout mClSex;
    @BindView(R.id.radio_man)
    AppCompatRadioButton mRadioMan;
    @BindView(R.id.radio_woman)
    AppCompatRadioButton mRadioWoman;
    @BindView(R.id.rgSex)
    RadioGroup mRgSex;
    @BindView(R.id.cl_birthday)
    ConstraintLayout mClBirthday;
    @BindView(R.id.tv_birthday)
    TextView mTvBirthday;
    @BindView(R.id.cl_city)
    ConstraintLayout mClCity;
    @BindView(R.id.tv_city)
    TextView mTvCity;
    @BindView(R.id.cl_id_number)
    ConstraintLayout mClIdNumber;
    @BindView(R.id.et_id_number)
    EditText mEtIdNumber;
    @BindView(R.id.cl_name)
    ConstraintLayout mClName;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;

    /**
     * Province list from the bundled JSON; index i here lines up with index i of mCityJsonBeans,
     * which is what the two-column city picker relies on.
     */
    private List<ProvinceJsonBean> mProvinceJsonBeans = new ArrayList<>();
    /**
     * Per-province city lists; every inner list has at least one entry because getProvinceData
     * adds a blank placeholder for provinces without children.
     */
    private List<List<ProvinceJsonBean.ChildrenBeanX>> mCityJsonBeans = new ArrayList<>();
    private OptionsPickerView mCityPickerView;
    /**
     * Picker positions of the current province and city, resolved by name in showContent or set
     * directly by the city picker, and passed back to setSelectOptions on every open.
     */
    private int mProvinceItemIndex = 0, mCityItemIndex = 0;
    /**
     * Names actually sent as the city field; an empty province name means no city is sent at all.
     */
    private String mProvinceItemName = "", mCityItemName = "";
    /**
     * 1 for man and 2 for woman, kept in step with the radio group by the listener set in initRg;
     * starts at 1.
     */
    private int mSex = 1;
    /**
     * Birthday in epoch milliseconds, with -1 meaning none chosen so the field is left out of the
     * save request.
     */
    private long mBirthday = -1;
    private TimePickerView mBirthdayPickerView;
    /**
     * Either the server's head image (only its path is set) or the media the user just picked;
     * null means there is nothing to preview yet.
     */
    private LocalMedia userAvatar;
    /**
     * Set only after a new image is picked, and the only thing that makes uploading go through the
     * object-storage upload first.
     */
    private boolean isEditAvatar;

    private UserInfoResponse mUserInfoResponse;
    /**
     * Storage key of the newly uploaded avatar; stays empty unless an upload has run, and then
     * uploadingAllData sends it as headImage.
     */
    private String mOssUrl = "";

    @Override
    public void initData(Bundle savedInstanceState) {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_FFFFFF));
        // Pushes the title bar below the status bar because the status bar is recolored white over
        // the content.
        BarUtils.addMarginTopEqualStatusBarHeight(findViewById(R.id.rl_title));

        // The listener must exist before loadData, so that the setChecked calls in showContent
        // also copy the server's sex into mSex.
        initRg();
        loadData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_center;
    }

    /**
     * No presenter is used; the network calls run directly in this activity.
     */
    @Override
    public Object newP() {
        return null;
    }

    @OnClick({R.id.iv_back, R.id.tv_edit_avatar, R.id.tv_birthday, R.id.tv_city, R.id.tv_right_text, R.id.iv_avatar})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            // Tapping the avatar opens the picker when there is none yet, otherwise previews the
            // current one full screen.
            case R.id.iv_avatar:
                KeyboardUtils.hideSoftInput(this);
                if (userAvatar == null) {
                    showAddPhotosView();
                } else {
                    List<LocalMedia> localMedia = new ArrayList<>();
                    localMedia.add(userAvatar);
                    PictureSelector.create(this)
                            .themeStyle(R.style.picture_default_style)
                            .imageEngine(GlideEngine.createGlideEngine())
                            .openExternalPreview(0, localMedia);
                }
                break;
            case R.id.tv_edit_avatar:
                KeyboardUtils.hideSoftInput(this);
                showAddPhotosView();
                break;
            case R.id.tv_birthday:
                KeyboardUtils.hideSoftInput(this);
                showPickerBirthday();
                break;
            // The city picker needs the parsed province lists; if they are still empty, they are
            // parsed first and the picker opens afterwards.
            case R.id.tv_city:
                KeyboardUtils.hideSoftInput(this);
                if (mProvinceJsonBeans.size() != 0) {
                    showPickerCity();
                } else {
                    getCityOptionData();
                }
                break;
            case R.id.tv_right_text:
                // Saving is ignored until the user info has loaded, so an empty form can't
                // overwrite the profile.
                if (mUserInfoResponse == null) {
                    return;
                }

                uploading();
                break;
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * A new login means a different user, so the whole form is reloaded.
     */
    @Subscribe
    public void onLoginEvent(LoginEvent loginEvent) {
        loadData();
    }

    private void initRg() {
        mRgSex.setOnCheckedChangeListener((group, checkedId) -> {
            KeyboardUtils.hideSoftInput(this);
            if (checkedId == R.id.radio_man) {
                mSex = 1;
            } else if (checkedId == R.id.radio_woman) {
                mSex = 2;
            }
        });

    }

    /**
     * Chains the province parsing and the user-info request so that showContent can always map the
     * saved city names to picker indices. The first Flowable does the parsing on an IO thread and
     * emits one dummy item whose only job is to trigger the flatMap.
     */
    private void loadData() {
        Flowable.create((FlowableOnSubscribe<BaseResponse>) emitter -> {
            getProvinceData();
            emitter.onNext(new BaseResponse());
            emitter.onComplete();
        }, BackpressureStrategy.ERROR)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .flatMap((Function<BaseResponse, Publisher<BaseResponse<UserInfoResponse>>>) baseResponse -> {

                    HashMap<String, Object> body = new HashMap<>();
                    body.put("client", "android");
                    body.put("version", "1");

                    return Api.getUserApiService().getUserInfo(body);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> mStateView.showLoading())
                .subscribe(new ApiSubscriber<BaseResponse<UserInfoResponse>>() {
                    // Stores the response so the save button becomes active, then fills the form
                    // from it.
                    @SuppressLint("DefaultLocale")
                    @Override
                    public void onNext(BaseResponse<UserInfoResponse> response) {
                        mUserInfoResponse = response.getData();
                        showContent();
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // On failure the message is both toasted and shown in the retry view,
                        // whose button restarts the whole chain.
                        getvDelegate().toastShort(error.getMessage());
                        showErrorView(error.getMessage());
                    }
                });

    }

    /**
     * Reads the bundled JSON and rebuilds both picker lists; it runs on IO threads from loadData
     * and getCityOptionData.
     */
    private void getProvinceData() {
        String JsonData = new GetJsonDataUtil().getJson(this, "province.json");//获取assets目录下的json文件数据
        List<ProvinceJsonBean> provinceJsonBeans = JSON.parseArray(JsonData, ProvinceJsonBean.class);
        mCityJsonBeans.clear();
        for (ProvinceJsonBean provinceJsonBean : provinceJsonBeans) {
            ArrayList<ProvinceJsonBean.ChildrenBeanX> cityList = new ArrayList<>();
            // A province with no cities gets one placeholder entry with id -1 and an empty label,
            // so the second column always has a row and index 0 is valid for it.
            if (CollectionUtils.isEmpty(provinceJsonBean.getChildren())) {
                ProvinceJsonBean.ChildrenBeanX childrenBeanX = new ProvinceJsonBean.ChildrenBeanX();
                childrenBeanX.setId(-1);
                childrenBeanX.setLabel("");

                List<ProvinceJsonBean.ChildrenBeanX> children = new ArrayList<>();
                children.add(childrenBeanX);
                provinceJsonBean.setChildren(children);
            }
            for (ProvinceJsonBean.ChildrenBeanX child : provinceJsonBean.getChildren()) {
                cityList.add(child);
            }
            mCityJsonBeans.add(cityList);
        }

        // The province list is replaced only after the city lists are rebuilt, so both end up with
        // the same length and order.
        mProvinceJsonBeans.clear();
        mProvinceJsonBeans.addAll(provinceJsonBeans);
    }

    /**
     * Switches the state view to its retry layout, puts the error text into it and wires its
     * button back to loadData.
     */
    public void showErrorView(String error) {
        mStateView.showRetry();
        View retryView = mStateView.getRetryView();
        if (retryView == null) throw new AssertionError();
        TextView tip = (TextView) retryView.findViewById(R.id.tv_tip);
        tip.setText(error);
        retryView.findViewById(R.id.btn_retry).setOnClickListener(view -> loadData());

    }

    /**
     * Copies the server profile into the widgets and fields; the phone comes from UserModel, not
     * from the response.
     */
    public void showContent() {
        mStateView.showContent();
        mTvPhone.setText(UserModel.getInstance().getPhone());

        // The server avatar is wrapped in a LocalMedia so the same preview path works for it and
        // for a newly picked image.
        if (!TextUtils.isEmpty(mUserInfoResponse.getHeadImage())) {
            userAvatar = new LocalMedia();
            userAvatar.setPath(mUserInfoResponse.getHeadImage());
            ILFactory.getLoader().loadNet(mIvAvatar, userAvatar.getPath(), new ILoader.Options(R.mipmap.ic_user_avatar, R.mipmap.ic_user_avatar));
        }

        if (!TextUtils.isEmpty(mUserInfoResponse.getName())) {
            mEtNickName.setText(mUserInfoResponse.getName());
        }

        // Any sex value other than 2 (including 0 for unset) checks the man button. The listener
        // then sets mSex to match.
        mRadioWoman.setChecked(mUserInfoResponse.getSex() == 2);
        mRadioMan.setChecked(mUserInfoResponse.getSex() != 2);

        // 0 from the server means no birthday; otherwise the Date goes into the view's tag so the
        // picker can reopen on it.
        if (mUserInfoResponse.getBirthday() != 0) {
            mTvBirthday.setText(TimeUtils.millis2String(mUserInfoResponse.getBirthday(), "yyyy-MM-dd"));
            mBirthday = mUserInfoResponse.getBirthday();
            mTvBirthday.setTag(TimeUtils.millis2Date(mUserInfoResponse.getBirthday()));
        }

        List<String> area = mUserInfoResponse.getCity();
        if (!CollectionUtils.isEmpty(area)) {
            // A list of one item gives a province only; two give a province and a city. Longer
            // lists leave both names as they were.
            if (area.size() == 1) {
                mProvinceItemName = area.get(0);
            } else if (area.size() == 2) {
                mProvinceItemName = area.get(0);
                mCityItemName = area.get(1);
            }

            //获取下标
            provinceLoop:
            for (ProvinceJsonBean provinceItem : mProvinceJsonBeans) {
                if (!TextUtils.equals(provinceItem.getLabel(), mProvinceItemName)) {
                    continue;
                }
                mProvinceItemIndex = mProvinceJsonBeans.indexOf(provinceItem);

                if (TextUtils.isEmpty(mCityItemName)) {
                    break;
                }

                for (ProvinceJsonBean.ChildrenBeanX child : provinceItem.getChildren()) {
                    if (TextUtils.equals(child.getLabel(), mCityItemName)) {
                        mCityItemIndex = provinceItem.getChildren().indexOf(child);
                        break provinceLoop;
                    }
                }
            }

            // Three spaces separate the names; with no city the text just ends in spaces.
            mTvCity.setText(String.format("%s   %s", mProvinceItemName, mCityItemName));

        }

        if (!TextUtils.isEmpty(mUserInfoResponse.getTrueName())) {
            mEtName.setText(mUserInfoResponse.getTrueName());
        }

        if (!TextUtils.isEmpty(mUserInfoResponse.getCardId())) {
            mEtIdNumber.setText(mUserInfoResponse.getCardId());
        }

    }

    /**
     * Opens a single-image gallery with camera, circular crop and compression at quality 50. A
     * picked image only replaces the avatar locally until the profile is saved.
     */
    private void showAddPhotosView() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_WeChat_style)
                .isWeChatStyle(true)
                .isReturnEmpty(true)
                .isOriginalImageControl(false)
                .selectionMode(PictureConfig.SINGLE)
                .isSingleDirectReturn(true)
                .isPreviewImage(true)
                .isCamera(true)
                .isCompress(true)
                .compressQuality(50)
                .isEnableCrop(true)
                .circleDimmedLayer(true)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        if (result.size() == 0) return;
                        LocalMedia media = result.get(0);
                        if (media == null || TextUtils.isEmpty(media.getPath())) {
                            return;
                        }

                        String path;
                        // Chooses the file the upload will use. A cropped but uncompressed image
                        // uses the crop path; any compressed image uses the compressed file;
                        // otherwise the original path is used.
                        if (media.isCut() && !media.isCompressed()) {
                            // 裁剪过
                            path = media.getCutPath();
                        } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                            // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                            path = media.getCompressPath();
                        } else {
                            // 原图
                            path = media.getPath();
                        }
                        // Overwriting the path means both the preview and the upload later read
                        // the processed file, not the original.
                        userAvatar = media;
                        userAvatar.setPath(path);
                        isEditAvatar = true;

                        ILFactory.getLoader().load(mIvAvatar, path, null);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * Builds the date picker once and reuses it; later opens only move it to the current birthday.
     */
    @SuppressLint("SimpleDateFormat")
    private void showPickerBirthday() {
        if (mBirthdayPickerView == null) {
            Calendar selectedDate = Calendar.getInstance();
            Calendar startDate = Calendar.getInstance();
            // The selectable range runs from 1 January 1960 (month 0 is January in Calendar) up to
            // today, which is also the default selection.
            startDate.set(1960, 0, 1);

            // Called by returnData when OK is tapped. It stores the date as text, as a Date in the
            // tag for reopening, and as milliseconds for the request.
            mBirthdayPickerView = new TimePickerBuilder(this, (date, v) -> {
                String birthday = new SimpleDateFormat("yyyy-MM-dd").format(date);
                mTvBirthday.setText(birthday);
                mTvBirthday.setTag(date);
                mBirthday = date.getTime();
            })
                    .setDate(selectedDate)
                    .setRangDate(startDate, selectedDate)
                    .setLayoutRes(R.layout.picker_view_custom_time, v -> {
                        ((TextView) v.findViewById(R.id.tv_title)).setText("选择生日");

                        TextView tvCancel = v.findViewById(R.id.tv_cancel);
                        tvCancel.setOnClickListener(view -> mBirthdayPickerView.dismiss());
                        TextView tvOk = v.findViewById(R.id.tv_ok);
                        tvOk.setOnClickListener(view -> {
                            // The custom layout replaces the built-in buttons, so OK has to call
                            // returnData itself to fire the select listener before closing.
                            mBirthdayPickerView.returnData();
                            mBirthdayPickerView.dismiss();
                        });
                        ClickUtils.applyPressedViewScale(tvCancel);
                        ClickUtils.applyPressedViewScale(tvOk);
                    })
                    .setContentTextSize(18)
                    .setOutSideCancelable(true)
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .setLineSpacingMultiplier(2.7F)
                    .setItemVisibleCount(5)
                    .setDividerColor(getResources().getColor(R.color.color_F7F7F7))
                    .build();
        }

        // Without a tag the picker opens on today; with one it opens on the stored birthday.
        if (mTvBirthday.getTag() != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime((Date) mTvBirthday.getTag());
            mBirthdayPickerView.setDate(calendar);
        }

        mBirthdayPickerView.show();
    }

    /**
     * Builds the province and city picker once from the two parallel lists, then on every open
     * restores the selection from the stored indices.
     */
    private void showPickerCity() {
        if (mCityPickerView == null) {
            // option1 picks the province; option2 indexes that province's own city list, which may
            // be just the blank placeholder, giving an empty city name.
            mCityPickerView = new OptionsPickerBuilder(this, (option1, option2, option3, v) -> {
                mProvinceItemName = mProvinceJsonBeans.get(option1).getLabel();
                mProvinceItemIndex = option1;

                mCityItemName = mCityJsonBeans.get(option1).get(option2).getLabel();
                mCityItemIndex = option2;

                mTvCity.setText(String.format("%s   %s", mProvinceItemName, mCityItemName));
            })
                    .setLayoutRes(R.layout.picker_view_custom_options, v -> {
                        ((TextView) v.findViewById(R.id.tv_title)).setText("选择城市");

                        TextView tvCancel = v.findViewById(R.id.tv_cancel);
                        tvCancel.setOnClickListener(view -> mCityPickerView.dismiss());
                        TextView tvOk = v.findViewById(R.id.tv_ok);
                        tvOk.setOnClickListener(view -> {
                            mCityPickerView.returnData();
                            mCityPickerView.dismiss();
                        });
                        ClickUtils.applyPressedViewScale(tvCancel);
                        ClickUtils.applyPressedViewScale(tvOk);
                    })
                    .setOutSideCancelable(true)
                    .setContentTextSize(18)
                    .setItemVisibleCount(5)
                    .setLineSpacingMultiplier(2.7F)
                    .setDividerColor(ColorUtils.getColor(R.color.color_F7F7F7))
                    .build();

            // The picker is handed the two list objects themselves; getProvinceData later clears
            // and refills these same lists instead of replacing them.
            mCityPickerView.setPicker(mProvinceJsonBeans, mCityJsonBeans);
        }
        mCityPickerView.setSelectOptions(mProvinceItemIndex, mCityItemIndex);
        mCityPickerView.show();
    }

    /**
     * Shows a loading popup that can't be dismissed by touch or back, parses the provinces off the
     * main thread, then opens the city picker.
     */
    public void getCityOptionData() {
        LoadingPopupView loadingView = new XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asLoading();

        Observable.create((ObservableOnSubscribe<String>) emitter -> {
            getProvinceData();
            emitter.onNext("成功");
            emitter.onComplete();
        })
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> loadingView.show())
                .doFinally(loadingView::dismiss)
                .subscribe(data -> showPickerCity());

    }

    /**
     * Validates first. Without a new avatar it saves the form directly; otherwise it gets an
     * upload policy, posts the image, and only saves the form once the upload answers.
     */
    private void uploading() {
        if (!checkData()) return;

        LoadingPopupView loadingView = new XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asLoading();
        if (!isEditAvatar) {
            uploadingAllData(loadingView);
            return;
        }

        HashMap<String, Object> body = new HashMap<>(2);
        body.put("client", "android");
        body.put("version", "1");
        Api.getOpenApiService().getOSSPolicy(body)
                .subscribeOn(Schedulers.io())
                .compose(XApi.getApiTransformer())
                .flatMap(response -> {
                    OSSPolicyResponse data = response.getData();

                    OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();

                    LogInterceptor logInterceptor = new LogInterceptor(LogInterceptor.Level.ALL, new DefaultFormatPrinter());
                    okHttpClientBuilder.addInterceptor(logInterceptor);

                    Retrofit retrofit = new Retrofit.Builder()
                            .baseUrl(data.getHost())
                            .client(okHttpClientBuilder.build())
                            .addConverterFactory(GsonConverterFactory.create())
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .build();

                    OthersService othersService = retrofit.create(OthersService.class);

                    MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                    File file = new File(userAvatar.getPath());

                    // The object key is the policy's directory plus the current time in
                    // milliseconds, e.g. dir "a/" and time 1234 give "a/1234.png"; it is kept so
                    // uploadingAllData can send it as headImage.
                    mOssUrl = String.format("%s%d.png", data.getDir(), System.currentTimeMillis());

                    Timber.d("OssUrl: %s", mOssUrl);

                    RequestBody body1 = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    // Form fields for a signed object-storage POST: the key, access key id, policy
                    // and signature from the server. The file part is added last, after all the
                    // policy fields.
                    builder.addFormDataPart("key", mOssUrl);
                    builder.addFormDataPart("OSSAccessKeyId", data.getAccessKeyId());
                    builder.addFormDataPart("policy", data.getPolicy());
                    builder.addFormDataPart("signature", data.getSignature());
                    // Asks the storage service to answer with status 200 on success.
                    builder.addFormDataPart("success_action_status", "200");
                    builder.addFormDataPart("file", file.getName(), body1);

                    List<MultipartBody.Part> parts = builder.build().parts();

                    return othersService.uploading(parts)
                            .subscribeOn(Schedulers.io());
                })
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> loadingView.show())
                .doOnError(throwable -> loadingView.dismiss())
                .subscribe(new ResourceSubscriber<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // The same popup is passed on, so it stays visible through the profile
                        // save and is closed by that request's doFinally.
                        uploadingAllData(loadingView);
                    }

                    @Override
                    public void onError(Throwable t) {
                        Timber.e(t);
                        getvDelegate().toastShort(t.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * An empty ID number is allowed. A non-empty one must match either the 15- or the 18-character
     * ID pattern, or saving stops with a toast.
     */
    private boolean checkData() {
        if (!TextUtils.isEmpty(mEtIdNumber.getText().toString())) {
            boolean idCard18 = RegexUtils.isIDCard18(mEtIdNumber.getText().toString());
            boolean idCard15 = RegexUtils.isIDCard15(mEtIdNumber.getText().toString());

            if (!idCard15 && !idCard18) {
                getvDelegate().toastShort("请输入正确的身份证号码");
                return false;
            }
        }
        return true;
    }

    /**
     * Builds the save request from the stored fields and trimmed inputs, leaving out anything
     * empty so the server keeps those values. The sex field is always included.
     */
    private void uploadingAllData(LoadingPopupView loadingView) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("client", "android");
        body.put("version", "1");

        if (!TextUtils.isEmpty(mOssUrl)) {
            body.put("headImage", mOssUrl);
        }

        if (!TextUtils.isEmpty(mEtNickName.getText().toString().trim())) {
            body.put("name", mEtNickName.getText().toString().trim());
        }

        // Converts milliseconds to seconds, e.g. 946684800000 becomes 946684800.
        if (mBirthday != -1) {
            body.put("birthday", mBirthday / 1000);
        }

        body.put("sex", mSex);

        // city is sent as a list of one or two names, and only when a province is set.
        List<String> areaList = new ArrayList<>();
        if (!TextUtils.isEmpty(mProvinceItemName)) {
            areaList.add(mProvinceItemName);

            if (!TextUtils.isEmpty(mCityItemName)) {
                areaList.add(mCityItemName);
            }

            body.put("city", areaList);
        }

        if (!TextUtils.isEmpty(mEtIdNumber.getText().toString().trim())) {
            body.put("cardId", mEtIdNumber.getText().toString().trim());
        }

        if (!TextUtils.isEmpty(mEtName.getText().toString().trim())) {
            body.put("trueName", mEtName.getText().toString().trim());
        }

        Api.getUserApiService().editUserInfo(body)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> loadingView.show())
                .doFinally(() -> loadingView.dismiss())
                .subscribe(new ApiSubscriber<BaseResponse<UserInfoResponse>>() {
                    @Override
                    public void onNext(BaseResponse<UserInfoResponse> baseResponse) {
                        getvDelegate().toastShort("修改成功");
                        UserInfoResponse data = baseResponse.getData();

                        // Copies the returned values into the shared UserModel before posting
                        // UpdateUserInfoEvent, so screens handling the event read the new data;
                        // birthday is stored there as a string.
                        UserModel instance = UserModel.getInstance();
                        instance.setHeadImage(data.getHeadImage());
                        instance.setName(data.getName());
                        instance.setSex(data.getSex());
                        instance.setBirthday(data.getBirthday() + "");

                        BusProvider.getBus().post(new UpdateUserInfoEvent());

                        finish();
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getvDelegate().toastShort("修改失败：" + error.getMessage());
                    }
                });
    }
}
