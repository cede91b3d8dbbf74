/*
 * Shows one company's registration details, lets the user edit them unless the company is
 * authenticated, and sends the edited fields back through the presenter. initData takes the
 * company id from an intent extra or a deep-link query and asks the presenter to load it.
 * setContent fills the form from a CompanyInfoResponse. The tax-type, city and date pickers are
 * built once on first use and write into shared fields: the tax-type index, the
 * province/city/district names and indexes, and a Date kept as the establishment view's tag.
 * submit reads those fields to build the request map. The license image is uploaded with its own
 * Rx chain, and showLoading, showContent and showRetry switch the state view.
 */
package com.quadetec.shun.mvp.ui.me.activity.company;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.github.nukc.stateview.StateView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.quadetec.mvp.imageloader.ILFactory;
import com.quadetec.mvp.imageloader.ILoader;
import com.quadetec.mvp.mvp.XActivity;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.model.response.CompanyInfoResponse;
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.app.utils.GlideEngine;
import com.quadetec.shun.app.utils.ImageLoader;
import com.quadetec.shun.app.utils.Uploading;
import com.quadetec.shun.app.widget.dialog.SelectedPhotoBottomPopup;
import com.quadetec.shun.mvp.events.LoginEvent;
import com.quadetec.shun.mvp.model.ProvinceJsonBean;
import com.quadetec.shun.mvp.presenter.CompanyInfoActivityPresent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subscribers.ResourceSubscriber;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import timber.log.Timber;

/**
 * 公司信息
 */
public class CompanyInfoActivity extends XActivity<CompanyInfoActivityPresent> {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.stateView)
    StateView mStateView;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.et_legal_person)
    EditText etLegalPerson;
    @BindView(R.id.et_social_credit_code)
    EditText etSocialCreditCode;
    @BindView(R.id.tv_establishment)
    TextView tvEstablishment;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.et_addr)
    EditText etAddr;
    @BindView(R.id.iv_business_license)
    ImageView ivBusinessLicense;
    @BindView(R.id.tv_tip)
    TextView mTvTip;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    /**
     * -1 means no usable id; initData finishes the activity in that case, and every reload reuses
     * the id stored here.
     */
    private int companyId = -1;
    /** UNKNOWN、ORDINARY TAXPAYERS、SMALL SCALE TAXPAYERS */
    private int mSelectedCompanyType = -1;
    /** 图片上传OSS后的链接 */
    private String mBusinessLicenseOssUrl;
    /**
     * Set by initView from each loaded response; the license click handler reads its
     * authentication status.
     */
    private CompanyInfoResponse mCompanyInfo;

    /** 时间选择器 */
    private TimePickerView mTimePickerView;
    /** 城市选择器 */
    private OptionsPickerView mCityPickerView;

    /** 选择城市 - 相关参数 */
    public List<ProvinceJsonBean> mProvinceJsonBeans = new ArrayList<>();
    /**
     * Cities for each province, indexed [province][city] in the same order as mProvinceJsonBeans,
     * as the three-level picker expects.
     */
    public List<List<ProvinceJsonBean.ChildrenBeanX>> mCityJsonBeans = new ArrayList<>();
    /**
     * Districts indexed [province][city][district], aligned with the two lists above.
     */
    public List<List<ArrayList<ProvinceJsonBean.ChildrenBeanX.ChildrenBean>>> mDistrictJsonBeans = new ArrayList<>();
    /**
     * Wheel positions used to preset the city picker; they stay 0 when a name found in setContent
     * has no match in the loaded lists.
     */
    private int mProvinceItemIndex = 0;
    private int mCityItemIndex = 0;
    private int mDistrictItemIndex = 0;
    /**
     * An empty name means that level is not chosen; submit sends levels only up to the first empty
     * one.
     */
    private String mProvinceItemName = "";
    private String mCityItemName = "";
    private String mDistrictItemName = "";

    /** 企业类型选择器 */
    private OptionsPickerView mCompanyTypePickerView;
    /**
     * Index 0 and 1 map to server taxType 1 and 2: setContent subtracts 1 and submit adds 1.
     */
    private final List<String> mCompanyTypeList = Arrays.asList("一般纳税人", "小规模纳税人");

    /**
     * Resolves the id before any view work, so an invalid id exits before the presenter is ever
     * called.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (null != intent) {
            companyId = intent.getIntExtra(RouterConstants.CompanyInfoActivity_companyId, -1);

            // 外部跳转
            Uri data = intent.getData();
            // A deep-link "id" query overrides the extra; an unparsable value such as "abc" resets
            // the id to -1.
            if (null != data && data.getQueryParameter("id") != null) {
                try {
                    companyId = Integer.parseInt(data.getQueryParameter("id"));
                } catch (NumberFormatException e) {
                    companyId = -1;
                }
            }
        }

        // The return keeps the status bar setup and the load from running on an activity that is
        // already finishing.
        if (companyId == -1) {
            getvDelegate().toastShort("参数错误");
            finish();
            return;
        }

        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_FFFFFF));   // 状态栏颜色
        // Pushes the title bar down by the status bar height so it is not drawn under the
        // recolored status bar.
        BarUtils.addMarginTopEqualStatusBarHeight(mRlTitle);

        // 加载数据
        getP().loadData(companyId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_company_info;
    }

    @Override
    public CompanyInfoActivityPresent newP() {
        return new CompanyInfoActivityPresent();
    }

    /**
     * Registers the activity with EventBus so that onLoginEvent receives LoginEvent.
     */
    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Reloads the same company id whenever a login event arrives.
     */
    @Subscribe
    public void onLoginEvent(LoginEvent loginEvent) {
        getP().loadData(companyId);
    }

    /**
     * Every picker branch hides the soft keyboard first so it does not cover the picker.
     */
    @OnClick({R.id.iv_back, R.id.iv_business_license, R.id.tv_area, R.id.tv_establishment,
            R.id.tv_submit, R.id.tv_type})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_business_license:  // 营业执照
                // An authenticated company (status 2) that has an image can only view it; with no
                // image, any status opens the gallery; an unauthenticated company with an image
                // gets the view-or-replace popup.
                if (mCompanyInfo.getAuthentication() == 2 && !TextUtils.isEmpty(mBusinessLicenseOssUrl)) {
                    showBigPhoto();
                } else if (TextUtils.isEmpty(mBusinessLicenseOssUrl)) {
                    pictureSelection();
                } else {
                    showSelectPicPopup();
                }
                break;
            case R.id.tv_area:
                KeyboardUtils.hideSoftInput(this);
                // City data is cached in mProvinceJsonBeans; when the cache is empty this click
                // only asks the presenter to fetch it and shows no picker.
                if (mProvinceJsonBeans.size() != 0) {
                    showPickerCity();
                } else {
                    getP().getCityOptionData();
                }
                break;
            case R.id.tv_establishment:
                KeyboardUtils.hideSoftInput(this);
                showTimePicker();
                break;
            case R.id.tv_submit:
                KeyboardUtils.hideSoftInput(this);
                submit();
                break;
            case R.id.tv_type:
                KeyboardUtils.hideSoftInput(this);
                showCompanyTypePicker();
                break;
        }
    }

    /**
     * initView runs first so state from an earlier load is cleared before the new values are
     * applied.
     */
    public void setContent(CompanyInfoResponse companyInfo) {
        initView(companyInfo);
        etName.setText(companyInfo.getName());
        // Example: taxType 2 gives index 1, the second list entry; taxType 0 gives -1 and leaves
        // tvType at its hint.
        mSelectedCompanyType = companyInfo.getTaxType() == 0 ? -1 : companyInfo.getTaxType() - 1;   //0表示未知,其他往后顺序自定义1,2
        if (mSelectedCompanyType != -1) tvType.setText(mCompanyTypeList.get(mSelectedCompanyType));
        etLegalPerson.setText(companyInfo.getLegalPerson());
        etSocialCreditCode.setText(companyInfo.getCreditCode());
        // A value of 0 counts as unset. The value is read as milliseconds, and the Date tag is
        // what the time picker and submit read later.
        if (companyInfo.getEstablishment() != 0) {
            tvEstablishment.setText(TimeUtils.millis2String(companyInfo.getEstablishment(), "yyyy-MM-dd"));
            tvEstablishment.setTag(TimeUtils.millis2Date(companyInfo.getEstablishment()));
        }
        List<String> area = companyInfo.getArea();
        if (!CollectionUtils.isEmpty(area)) {
            // Lists of one to three names fill the names in order; a list of any other size sets
            // no names and leaves the reset empty strings.
            if (area.size() == 1) {
                mProvinceItemName = area.get(0);
            } else if (area.size() == 2) {
                mProvinceItemName = area.get(0);
                mCityItemName = area.get(1);
            } else if (area.size() == 3) {
                mProvinceItemName = area.get(0);
                mCityItemName = area.get(1);
                mDistrictItemName = area.get(2);
            }

            // 确定选中的位置
            provinceLoop:
            for (ProvinceJsonBean provinceItem : mProvinceJsonBeans) {
                // Recovers wheel indexes by matching labels. If the city lists have not been
                // loaded yet, nothing matches and all indexes stay 0.
                if (!TextUtils.equals(provinceItem.getLabel(), mProvinceItemName)) {
                    continue;
                }

                mProvinceItemIndex = mProvinceJsonBeans.indexOf(provinceItem);
                // Stops at the deepest named level; for example, province and city set with no
                // district keeps the district index at 0.
                if (TextUtils.isEmpty(mCityItemName)) {
                    break;
                }

                for (ProvinceJsonBean.ChildrenBeanX child : provinceItem.getChildren()) {
                    if (!TextUtils.equals(child.getLabel(), mCityItemName)) {
                        continue;
                    }

                    mCityItemIndex = provinceItem.getChildren().indexOf(child);
                    if (TextUtils.isEmpty(mDistrictItemName)) {
                        // The labeled break ends all three loops once the last named level is
                        // matched, so later provinces are not scanned.
                        break provinceLoop;
                    }

                    for (ProvinceJsonBean.ChildrenBeanX.ChildrenBean childChild : child.getChildren()) {
                        if (!TextUtils.equals(childChild.getLabel(), mDistrictItemName)) {
                            continue;
                        }
                        mDistrictItemIndex = child.getChildren().indexOf(childChild);
                        break provinceLoop;
                    }
                }
            }
            // The three names are joined by three spaces each; unset levels leave blank gaps
            // instead of being dropped.
            tvArea.setText(String.format("%s   %s   %s", mProvinceItemName, mCityItemName, mDistrictItemName));
        }
        etAddr.setText(companyInfo.getAddr());
        // TextUtils.isEmpty treats a null license the same as an empty one in the click handler
        // and in submit; the loader shows the placeholder image as both its loading and error
        // image.
        mBusinessLicenseOssUrl = companyInfo.getLicense();
        ILFactory.getLoader().loadNet(ivBusinessLicense, mBusinessLicenseOssUrl, new ILoader.Options(R.mipmap.ic_business_license, R.mipmap.ic_business_license));
    }

    /**
     * 界面初始化
     */
    private void initView(CompanyInfoResponse companyInfo) {
        // Resets every selection field so that values picked before a reload do not leak into the
        // new content.
        mCompanyInfo = companyInfo;
        mProvinceItemIndex = 0;
        mCityItemIndex = 0;
        mDistrictItemIndex = 0;
        mProvinceItemName = "";
        mCityItemName = "";
        mDistrictItemName = "";
        mSelectedCompanyType = -1;
        mBusinessLicenseOssUrl = "";

        // 2 表示已认证
        boolean isAuthentication = companyInfo.getAuthentication() == 2;
        // Authentication status 2 hides submit and locks every input below.
        tvSubmit.setVisibility(isAuthentication ? View.GONE : View.VISIBLE);
        // EditTexts are locked with setFocusable; the picker rows are locked with
        // setClickable(false) so they receive no clicks.
        etName.setFocusable(!isAuthentication);
        etName.setHint(isAuthentication ? "--" : "请输入的企业名称");
        tvType.setClickable(!isAuthentication);
        tvType.setHint(isAuthentication ? "--" : "请选择企业纳税类型");
        etLegalPerson.setFocusable(!isAuthentication);
        etLegalPerson.setHint(isAuthentication ? "--" : "请输入法定代表人");
        etSocialCreditCode.setFocusable(!isAuthentication);
        etSocialCreditCode.setHint(isAuthentication ? "--" : "请输入社会信用代码");
        tvEstablishment.setClickable(!isAuthentication);
        tvEstablishment.setHint(isAuthentication ? "--" : "请选择成立时间");
        tvArea.setClickable(!isAuthentication);
        tvArea.setHint(isAuthentication ? "--" : "请选择住所区域");
        etAddr.setFocusable(!isAuthentication);
        etAddr.setHint(isAuthentication ? "--" : "请输入详细地址");
        mTvTip.setText(isAuthentication ?
                "\uFF01用户不能修改已认证企业的信息，请联系客户经理进行更正" :
                "\uFF01请如实填写企业信息，以便后续办理业务时直接使用");
    }

    /**
     * 显示选择城市的选择器
     */
    public void showPickerCity() {
        // Built only on first use, and setPicker is called only then, so the picker keeps the
        // lists it had at that moment.
        if (mCityPickerView == null) {
            mCityPickerView = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
                // The selection callback stores both the labels and the wheel positions, so the
                // next show reopens at the same place.
                mProvinceItemName = mProvinceJsonBeans.get(options1).getLabel();
                mProvinceItemIndex = options1;
                mCityItemName = mCityJsonBeans.get(options1).get(options2).getLabel();
                mCityItemIndex = options2;
                mDistrictItemName = mDistrictJsonBeans.get(options1).get(options2).get(options3).getLabel();
                mDistrictItemIndex = options3;
                tvArea.setText(String.format("%s   %s   %s", mProvinceItemName, mCityItemName, mDistrictItemName));
            }).setLayoutRes(R.layout.picker_view_custom_options, v -> {
                ((TextView) v.findViewById(R.id.tv_title)).setText("选择城市");
                final TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                tvCancel.setOnClickListener(view -> mCityPickerView.dismiss());
                final TextView tvOk = (TextView) v.findViewById(R.id.tv_ok);
                tvOk.setOnClickListener(view -> {
                    // returnData fires the selection callback above with the current wheel
                    // positions before the dialog closes.
                    mCityPickerView.returnData();
                    mCityPickerView.dismiss();
                });

                // 点击效果
                ClickUtils.applyPressedViewScale(tvCancel);
                ClickUtils.applyPressedViewScale(tvOk);
            })
                    .setOutSideCancelable(true)     // 触摸外部消失
                    .setContentTextSize(18)         // 字体大小
                    .setItemVisibleCount(5)         //Optional
                    .setLineSpacingMultiplier(2.7f)
                    .setDividerColor(ColorUtils.getColor(R.color.color_F7F7F7))
                    .build();
            mCityPickerView.setPicker(mProvinceJsonBeans, mCityJsonBeans, mDistrictJsonBeans);//三级选择器
        }
        // Runs on every show, so the picker opens at the indexes set by setContent or by the last
        // confirmed choice.
        mCityPickerView.setSelectOptions(mProvinceItemIndex, mCityItemIndex, mDistrictItemIndex);
        mCityPickerView.show();
    }

    /**
     * 显示企业类型选择器
     */
    private void showCompanyTypePicker() {
        // Same lazy one-time build as the city picker, over the two-item tax-type list.
        if (mCompanyTypePickerView == null) {
            mCompanyTypePickerView = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
                tvType.setText(mCompanyTypeList.get(options1));
                mSelectedCompanyType = options1;
            })
                    .setLayoutRes(R.layout.picker_view_custom_options, v -> {
                        TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
                        tvTitle.setText("选择服务类型");
                        final TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                        tvCancel.setOnClickListener(view -> mCompanyTypePickerView.dismiss());
                        final TextView tvOk = (TextView) v.findViewById(R.id.tv_ok);
                        tvOk.setOnClickListener(view -> {
                            mCompanyTypePickerView.returnData();
                            mCompanyTypePickerView.dismiss();
                        });

                        // 点击效果
                        ClickUtils.applyPressedViewScale(tvCancel);
                        ClickUtils.applyPressedViewScale(tvOk);
                    })
                    .setOutSideCancelable(true)     // 触摸外部消失
                    .setContentTextSize(18)         // 字体大小
                    .setItemVisibleCount(5)         // Optional
                    .setLineSpacingMultiplier(2.7f)
                    .setDividerColor(ColorUtils.getColor(R.color.color_F7F7F7))
                    .build();
            mCompanyTypePickerView.setPicker(mCompanyTypeList);
        }
        // With no type chosen yet (-1), the picker opens at the first item.
        mCompanyTypePickerView.setSelectOptions(mSelectedCompanyType == -1 ? 0 : mSelectedCompanyType);
        mCompanyTypePickerView.show();
    }

    /**
     * 显示时间选择器 - 成立日期
     */
    private void showTimePicker() {
        // The range runs from 1 January 1960 (Calendar months start at 0) to the time the picker
        // is first built, and that time is also the default.
        if (mTimePickerView == null) {
            // 当前时间，作为默认选中
            final Calendar selectedDate = Calendar.getInstance();
            final Calendar startDate = Calendar.getInstance();
            startDate.set(1960, 0, 1);
            mTimePickerView = new TimePickerBuilder(this, (date, v) -> {
                // The label uses yyyy-MM-dd, while the tag keeps the full Date for submit.
                String birthday = new SimpleDateFormat("yyyy-MM-dd").format(date);
                tvEstablishment.setText(birthday);
                tvEstablishment.setTag(date);
            })
                    .setDate(selectedDate)
                    .setRangDate(startDate, selectedDate)
                    .setLayoutRes(R.layout.picker_view_custom_time, v -> {
                        final TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                        ((TextView) v.findViewById(R.id.tv_title)).setText("选择成立日期");
                        tvCancel.setOnClickListener(view -> mTimePickerView.dismiss());
                        final TextView tvOk = (TextView) v.findViewById(R.id.tv_ok);
                        tvOk.setOnClickListener(view -> {
                            mTimePickerView.returnData();
                            mTimePickerView.dismiss();
                        });
                        ClickUtils.applyPressedViewScale(tvCancel);
                        ClickUtils.applyPressedViewScale(tvOk);
                    })
                    .setContentTextSize(18)
                    .setOutSideCancelable(true)
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .setLineSpacingMultiplier(2.7f)
                    .setItemVisibleCount(5)         // Optional
                    .setDividerColor(getResources().getColor(R.color.color_F7F7F7))
                    .build();
        }

        // With no stored Date, the picker keeps its build-time default.
        if (tvEstablishment.getTag() != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime((Date) tvEstablishment.getTag());
            mTimePickerView.setDate(calendar);
        }
        mTimePickerView.show();
    }

    /**
     * Only the company name is required; every other field is sent when it is set, or as a
     * trimmed, possibly empty string.
     */
    private void submit() {
        if (TextUtils.isEmpty(etName.getText().toString().trim())) {
            getvDelegate().toastShort("请输入企业名称");
            return;
        }

        // 一个一个添加参数
        HashMap<String, Object> body = new HashMap<>();
        body.put("client", "android");
        body.put("version", "1");
        body.put("id", companyId);
        body.put("name", etName.getText().toString().trim());   //企业名称
        // Turns the list index back into the server code, e.g. index 0 becomes taxType 1; the key
        // is left out when no type is chosen.
        if (mSelectedCompanyType != -1) body.put("taxType", mSelectedCompanyType + 1);  //企业纳税类型
        body.put("legalPerson", etLegalPerson.getText().toString().trim()); //法人代表
        body.put("creditCode", etSocialCreditCode.getText().toString().trim());  //社会信用代码
        if (tvEstablishment.getTag() != null) {
            // Milliseconds are divided by 1000 to give seconds, e.g. 1600000000000 ms is sent as
            // 1600000000.
            body.put("establishment", ((Date) tvEstablishment.getTag()).getTime() / 1000); //成立时间（秒数）
        }
        // Levels are added in order and stop at the first empty one: province and city set with an
        // empty district gives a two-item list.
        if (!TextUtils.isEmpty(mProvinceItemName)) {
            List<String> areaList = new ArrayList<>();
            if (!TextUtils.isEmpty(mProvinceItemName)) {
                areaList.add(mProvinceItemName);
                if (!TextUtils.isEmpty(mCityItemName)) {
                    areaList.add(mCityItemName);
                    if (!TextUtils.isEmpty(mDistrictItemName)) {
                        areaList.add(mDistrictItemName);
                    }
                }
            }
            body.put("area", areaList); //住所所在区域
        }
        body.put("addr", etAddr.getText().toString().trim());   //详细地址
        // The key is left out when no image has been loaded or uploaded.
        if (!TextUtils.isEmpty(mBusinessLicenseOssUrl)) {
            body.put("license", mBusinessLicenseOssUrl);    //营业执照地址
        }

        getP().submit(body);
    }

    /**
     * Offers either viewing the current license or choosing a new one; the popup is destroyed on
     * dismiss.
     */
    private void showSelectPicPopup() {
        new XPopup.Builder(this)
                .isDestroyOnDismiss(true)
                .asCustom(new SelectedPhotoBottomPopup(this, new SelectedPhotoBottomPopup.OnItemClickListener() {
                    @Override
                    public void onLookBigPhoto() {
                        showBigPhoto();
                    }

                    @Override
                    public void onToChoose() {
                        pictureSelection();
                    }
                }))
                .show();
    }

    /**
     * Passes ivBusinessLicense as the source view so the viewer opens from the on-screen image.
     */
    private void showBigPhoto() {
        new XPopup.Builder(this)
                .isDestroyOnDismiss(true)
                .asImageViewer(ivBusinessLicense, mBusinessLicenseOssUrl, new ImageLoader())
                .show();
    }

    /**
     * Single selection with direct return and a camera option; images are compressed at quality 50
     * and the result goes straight to the upload.
     */
    private void pictureSelection() {
        PictureSelector.create(context)
                .openGallery(PictureMimeType.ofImage())
                .isCamera(true) //是否可以拍照
                .imageEngine(GlideEngine.createGlideEngine())
                .isWeChatStyle(true) // 是否开启微信图片选择风格
                .isOriginalImageControl(false) // 是否显示原图控制按钮
                .selectionMode(PictureConfig.SINGLE) //  单选
                .isSingleDirectReturn(true)
                .isPreviewImage(true) //是否可预览图片
                .isCompress(true) //是否压缩
                .compressQuality(50) //图片压缩后输出质量 0~ 100
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) //设置横竖屏显示
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // An empty result, a null item or an item without a path is ignored, so no
                        // upload starts.
                        if (result.size() != 0) {
                            LocalMedia media = result.get(0);
                            if (media == null || TextUtils.isEmpty(media.getPath())) {
                                return;
                            }

                            String path;
                            // A crop without compression uses the crop path; any compressed result
                            // uses the compressed path; otherwise the original path is used.
                            if (media.isCut() && !media.isCompressed()) {
                                //裁剪过
                                path = media.getCutPath();
                            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                                //压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                                path = media.getCompressPath();
                            } else {
                                //原图
                                path = media.getPath();
                            }

                            uploadingPhoto(path);
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * 营业执照图片上传OSS
     *
     * @param path 本地图片路径
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    public void uploadingPhoto(String path) {
        // The loading popup cannot be closed by an outside touch or by back; only the doOnError or
        // doOnComplete hooks below close it.
        final LoadingPopupView loadingView = new XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asLoading();
        // The chain is bound to DESTROY so it ends with the activity, and observeOn moves the
        // callbacks and popup calls onto the main thread.
        Uploading.uploading(path)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> loadingView.show())
                .doOnError(throwable -> loadingView.dismiss())
                .doOnComplete(loadingView::dismiss)
                .subscribe(new ResourceSubscriber<Object>() {
                    @Override
                    public void onNext(Object arg) {
                        // 显示图片
                        if (arg instanceof String) {
                            // A String emission is treated as a relative key and prefixed with the
                            // "shun.api.url" system property, or a built-in default when the
                            // property is unset; other emission types are ignored.
                            mBusinessLicenseOssUrl = System.getProperty("shun.api.url", "https://cdn.company.example/") + arg;
                            ILFactory.getLoader().loadNet(ivBusinessLicense, mBusinessLicenseOssUrl, new ILoader.Options(R.mipmap.ic_business_license, R.mipmap.ic_business_license));
                            Timber.d("mBusinessLicenseOssUrl-->%s", mBusinessLicenseOssUrl);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Only logs the error and shows its message; the loading popup was already
                        // closed by doOnError.
                        Timber.e(t);
                        ToastUtils.showShort(t.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Switches the state view to its loading layout.
     */
    public void showLoading() {
        mStateView.showLoading();
    }

    /**
     * Switches the state view to its content layout.
     */
    public void showContent() {
        mStateView.showContent();
    }

    /**
     * Fills the retry layout's tip text with the given message and wires its button to reload the
     * same company id; the listener is set again on every call.
     */
    public void showRetry(String errorMessage) {
        mStateView.showRetry();
        View retryView = mStateView.getRetryView();
        TextView tv = retryView.findViewById(R.id.tv_tip);
        tv.setText(errorMessage);
        retryView.findViewById(R.id.btn_retry).setOnClickListener(v -> getP().loadData(companyId));
    }

}
