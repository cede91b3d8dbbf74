/*
 * Shows a company's base details, read from the hosting activity's intent, and lets the user pick
 * an industry type and attach two images: a company photo and a license. Both image slots follow
 * the same path. The picker returns an image, Luban compresses it, the open API is asked for an
 * upload policy, and the file is posted as a multipart form to the host that policy names. Only
 * when that post returns a response does the slot keep the LocalMedia, load the thumbnail and swap
 * its add card for the preview box. The industry choice is kept as an index into
 * Constants.getIndustryList().
 */
package com.quadetec.shun.mvp.ui.me.activity.shop;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.example.mvvm.choice.OnItemClickLitener;
import com.example.mvvm.choice.SingleAdapter;
import com.example.mvvm.listener.PopupWindowDismissListener;
import com.example.mvvm.utils.LogUtil;
import com.example.mvvm.utils.MyPathUtil;
import com.example.mvvm.utils.Tips;
import com.example.mvvm.utils.ViewShowUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.quadetec.mvp.imageloader.ILFactory;
import com.quadetec.mvp.mvp.XLazyFragment2;
import com.quadetec.mvp.net.XApi;
import com.quadetec.mvp.net.log.DefaultFormatPrinter;
import com.quadetec.mvp.net.log.LogInterceptor;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.Api;
import com.quadetec.shun.app.api.model.response.GetCompanyListResponse;
import com.quadetec.shun.app.api.model.response.OSSPolicyResponse;
import com.quadetec.shun.app.api.service.OthersService;
import com.quadetec.shun.app.constants.Constants;
import com.quadetec.shun.app.utils.GlideEngine;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.ResourceSubscriber;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import timber.log.Timber;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Lazy-loaded fragment that builds no presenter and makes its network calls itself. Views are
 * bound by ButterKnife, so they are usable only after the base class has bound the layout from
 * getLayoutId.
 */
public class BaseInfoFragment extends XLazyFragment2 {

    @BindView(R.id.tv_company_name)
    TextView tv_company_name;
    @BindView(R.id.tv_company_legal_person)
    TextView tv_company_legal_person;
    @BindView(R.id.tv_register_money)
    TextView tv_register_money;
    @BindView(R.id.tv_register_date)
    TextView tv_register_date;

    @BindView(R.id.tv_industry_type)
    TextView tv_industry_type;
    @BindView(R.id.industry_type)
    RelativeLayout industry_type;
    /**
     * Index into Constants.getIndustryList() of the confirmed industry. A value of -1 means
     * nothing has been confirmed yet: the adapter then starts with no highlighted row, and the
     * confirm button refuses to close until a row is tapped.
     */
    private int defualt_select_industry_type=-1;

    @BindView(R.id.btn_company)
    CardView btn_company;
    @BindView(R.id.box_company)
    RelativeLayout box_company;
    @BindView(R.id.btn_del_company)
    ImageView btn_del_company;
    @BindView(R.id.iv_company)
    ImageView iv_company;

    @BindView(R.id.btn_license)
    CardView btn_license;
    @BindView(R.id.box_license)
    RelativeLayout box_license;
    @BindView(R.id.btn_del_license)
    ImageView btn_del_license;
    @BindView(R.id.iv_license)
    ImageView iv_license;

    @BindView(R.id.tv_count)
    TextView mTvCount;
    @BindView(R.id.et_content)
    EditText mEtContent;

    /**
     * Entry read from the activity intent under the key "company"; initData fills the four text
     * views from its name, legal person, establishment and capital.
     */
    GetCompanyListResponse.ListBean company;
    
    /**
     * Set only in the upload's onNext. While non-null, tapping the company card opens a preview of
     * this image instead of the picker.
     */
    private LocalMedia localMediaCompany;
    /**
     * Object key built inside the upload flatMap, assigned just before the file is posted.
     * hideCompany sets it back to null.
     */
    private String companyUrl;
    /**
     * License counterpart of localMediaCompany, set only when uploadingLicenseImg gets a response.
     */
    private LocalMedia localMediaLicense;
    /**
     * License object key, assigned during uploadingLicenseImg and set to null by hideLicense.
     */
    private String licenseUrl;

    /**
     * Reads the company from the activity intent and formats it. The date goes through a
     * year-month formatter, and the capital gets the 万元 unit appended, so a capital of 500 shows
     * with that unit after it. Both image slots are then reset so they start on their add cards
     * with null keys.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent=getActivity().getIntent();
        if(intent!=null){
            company =(GetCompanyListResponse.ListBean)intent.getSerializableExtra("company");
            ViewShowUtil.setText(tv_company_name,company.getName());
            ViewShowUtil.setText(tv_company_legal_person,company.getLegalPerson());
            ViewShowUtil.setYearMonthWithChinese(tv_register_date,company.getEstablishment());
            ViewShowUtil.setTextWithUnit(tv_register_money,company.getCapital(),"万元");
        }
        hideCompany();
        hideLicense();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_base_info;
    }

    @Override
    public void loadDataFirst() {

    }

    /**
     * No presenter is created; the policy and upload requests are chained directly in this
     * fragment.
     */
    @Override
    public Object newP() {
        return null;
    }

    /**
     * A single handler routes the five bound views: the industry row opens the chooser, the two
     * cards pick or preview, and the two delete buttons reset their slot.
     */
    @OnClick({R.id.industry_type, R.id.btn_company, R.id.btn_del_company, R.id.btn_del_license, R.id.btn_license})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.industry_type:
                showPopSingleChoice();
                break;
            case R.id.btn_company:
                // Closes the soft keyboard first so it does not stay over the picker or preview
                // screen.
                KeyboardUtils.hideSoftInput(getActivity());
                // With no image uploaded yet the gallery/camera picker opens; otherwise the kept
                // LocalMedia is wrapped in a one-item list and previewed from index 0.
                if (localMediaCompany == null) {
                    showAddCompanyImgView();
                } else {
                    List<LocalMedia> localMedia = new ArrayList<>();
                    localMedia.add(localMediaCompany);
                    PictureSelector.create(this)
                            .themeStyle(R.style.picture_default_style)
                            .imageEngine(GlideEngine.createGlideEngine())
                            .openExternalPreview(0, localMedia);
                }
                break;
            case R.id.btn_license:
                // Same flow as the company card, using the license's LocalMedia and picker.
                KeyboardUtils.hideSoftInput(getActivity());
                if (localMediaLicense == null) {
                    showAddLicenseImgView();
                } else {
                    List<LocalMedia> localMedia = new ArrayList<>();
                    localMedia.add(localMediaLicense);
                    PictureSelector.create(this)
                            .themeStyle(R.style.picture_default_style)
                            .imageEngine(GlideEngine.createGlideEngine())
                            .openExternalPreview(0, localMedia);
                }
                break;
            case R.id.btn_del_company:
                // Returns the slot to its add card and clears companyUrl; localMediaCompany is
                // left as it is.
                hideCompany();
                break;
            case R.id.btn_del_license:
                hideLicense();
                break;
            default:
                break;
        }
    }

    /**
     * Row tapped in the open popup but not yet confirmed. It is set back to -1 each time the popup
     * is built, so a tap made in a popup that was closed without confirming is dropped.
     */
    private int selectNew=-1;
    /**
     * Builds a full-screen focusable popup listing the industries, with a close icon and a confirm
     * card, then shows it at the bottom of the window over a background dimmed to 0.5.
     */
    public void showPopSingleChoice() {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_single_choice_industry,
                null);
        //1.设置contentView
        //2.设置宽高
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        //填选取消按钮
        ImageView iv_close = (ImageView) contentView.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        //2填选向底部确定按钮
        CardView cv_bottom = (CardView) contentView.findViewById(R.id.cv_bottom);
        // Confirm keeps the last confirmed index unless a new row was tapped. For example,
        // confirmed 3 with no tap keeps 3, and confirmed 3 with row 5 tapped becomes 5. With
        // nothing confirmed and nothing tapped, it only shows the tip and the popup stays open.
        cv_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //1)判断是否没选其中一项
                if(selectNew==-1&&defualt_select_industry_type==-1) {
                    Tips.show("请选择其中一项");
                }else {
                    popupWindow.dismiss();
                    if(selectNew!=-1) {
                        defualt_select_industry_type=selectNew;
                    }
                    // The index is always 0 or greater here, because the -1/-1 case was handled
                    // above; it is used to look up the label shown in the row.
                    tv_industry_type.setText(Constants.getIndustryList().get(defualt_select_industry_type));
                }
            }
        });
        // Clears any pending tap from an earlier popup before the new adapter is wired up.
        selectNew=-1;
        //3.rv_single_list
        RecyclerView rv = (RecyclerView) contentView.findViewById(R.id.rv);
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A new adapter is made on each open and pre-highlighted with the confirmed index, so
        // reopening shows the current choice.
        final SingleAdapter adapter = new SingleAdapter(Constants.getIndustryList());
        adapter.setSelection(defualt_select_industry_type);//默认选中的内容
        rv.setAdapter(adapter);
        adapter.setOnItemClickLitener(new OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only moves the highlight and records the pending index; the confirmed value
                // changes on the confirm card, not here.
                adapter.setSelection(position);//重点
                selectNew=position;
            }
            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
        // 设置好参数之后再show
        popupWindow.setFocusable(true);
        // Outside touches are allowed so the interceptor below gets ACTION_OUTSIDE events.
        popupWindow.setOutsideTouchable(true);
        // The dismiss listener is given the same activity whose background is dimmed after
        // showing.
        popupWindow.setOnDismissListener(new PopupWindowDismissListener(getActivity()));//外部点击事件和弹窗关闭事件
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {//判断是否out
                    // A touch outside closes the popup and is consumed; every other touch returns
                    // false and reaches the popup's own views.
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        // 从底部向上弹出
        popupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        // Dims the activity background to half opacity once the popup is on screen.
        PopupWindowDismissListener.backgroundAlpha(0.5f, getActivity());
    }
    /************************************************** et_content **********************************************/
    int limit = Constants.multi_line_max_length;//公用
    /**
     * Length before the current edit, captured in beforeTextChanged and read in afterTextChanged
     * to find how many characters were inserted.
     */
    int before_length;
    /**
     * Start offset of the latest change, recorded in onTextChanged and used as the base for the
     * cut range.
     */
    int cursor = 0;

    /**
     * Adds a counter and a hard length cap to the content box. The watcher's three callbacks pass
     * before_length and cursor to each other, and an over-long insert is trimmed from its own
     * tail.
     */
    private void initEtContent() {
        mTvCount.setText("0" + "/" + limit);
        mEtContent.addTextChangedListener(new TextWatcher() {
            /**
             * 文本输入之前
             * :s    输入之前的所有文本
             * :start  光标之前的文本
             * :count  被替换的文本的数量，通常为 0，即插入文本
             * :after  输入的文本长度
             */
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Records the length before the edit so afterTextChanged can compute the size of
                // this insert.
                before_length = s.length();
            }

            /**
             * 文本输入的过程中，记录光标位置并更新字数统计
             */
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the start of the edit and refreshes the counter, for example "12/limit"
                // after typing the twelfth character.
                cursor = start;
                mTvCount.setText(s.length() + "/" + limit);
            }

            /**
             * 文本输入结束之后，对输入的文本内容判断
             */
            @Override
            public void afterTextChanged(Editable s) {
                // Trims only the excess of the latest insert. With limit 200, 198 characters
                // before, and 5 pasted at offset 10: the text is 203 long, d_value is 3 and d_num
                // is 5, so st = 10 + 2 = 12 and en = 15. The last three pasted characters go and
                // the length is back to 200.
                int after_length = s.length();
                if (after_length > limit) {
                    int d_value = after_length - limit;//实际长度与规定长度的差
                    int d_num = after_length - before_length;//每一次输入的长度
                    int st = (cursor + (d_num - d_value));//增加文字的截取
                    int en = (cursor + d_num);//增加文字的插入位置的截取
                    //截取超出最大有效文字长度外的文本
                    Editable s_new = s.delete(st, en);
                    // Setting the text fires the watcher again, but the length now equals the
                    // limit, so this branch does not run a second time.
                    mEtContent.setText(s_new.toString());//截取该文本
                    // Puts the cursor where the cut began, right after the kept part of the
                    // insert.
                    mEtContent.setSelection(st);//将光标插入到正确的位置
                    // Tells the user the text was cut at the maximum length.
                    getvDelegate().toastShort(getString(R.string.multi_line_max_length));
                }
            }
        });
    }

    /**
     * Shows the preview box with its delete button and hides the add card; called only after a
     * successful upload.
     */
    private void showCompany() {
        box_company.setVisibility(View.VISIBLE);
        btn_company.setVisibility(View.GONE);
    }

    private void hideCompany() {
        companyUrl = null;
        box_company.setVisibility(View.GONE);
        btn_company.setVisibility(View.VISIBLE);
    }

    /**
     * Opens a single-selection image picker with camera and preview enabled and the picker's own
     * compression at quality 50. Each returned image is then compressed again by Luban and handed
     * to uploadingCompanyImg.
     */
    private void showAddCompanyImgView() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_WeChat_style)//主题样式设置 参考 values/styles （示例：R.style.picture.white.style）
                .isWeChatStyle(true)//是否开启微信图片选择风格
                .isReturnEmpty(true)//未选择数据时按钮是否可以点击
                .isOriginalImageControl(false)//是否开启原图按钮
                .selectionMode(PictureConfig.SINGLE)//单选或多选
                .isSingleDirectReturn(true)
                .isPreviewImage(true)
                .isCamera(true)
                .isCompress(true)
                .compressQuality(50)
                .circleDimmedLayer(true)//圆形裁剪
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia > result) {
                        // An empty result, which isReturnEmpty allows, does nothing; otherwise
                        // every returned item goes through compression and upload.
                        if (result.size() != 0) {
                            for (LocalMedia lm : result) {
                                String convert;
                                // From Android 10 (Q) the item's path is used, on older versions
                                // its real path. Anything still holding a content: URI is then
                                // resolved to a file path through MyPathUtil.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    convert = lm.getPath();
                                } else {
                                    convert = lm.getRealPath();
                                }
                                if (convert.contains("content:")) {
                                    convert = MyPathUtil.getRealPathFromUri(context, Uri.parse(convert));
                                }
                                //原文件
                                final File file = new File(convert);
                                //压缩文件
                                Luban.with(getActivity())
                                        .load(file)
                                        .ignoreBy(100)
                                        .setTargetDir(MyPathUtil.getPathLuban())
                                        .filter(new CompressionPredicate() {
                                            @Override
                                            public boolean apply(String path) {
                                                // Empty paths and GIFs are excluded from
                                                // compression.
                                                return !(TextUtils.isEmpty(path) || path.toLowerCase()
                                                        .endsWith(".gif"));
                                            }
                                        })
                                        .setCompressListener(new OnCompressListener() {
                                            @Override
                                            public void onStart() {
                                            }

                                            @Override
                                            public void onSuccess(File file) {
                                                LogUtil.e(file.getAbsolutePath());
                                                // Points the LocalMedia at the compressed file so
                                                // the upload and the thumbnail both use it.
                                                lm.setPath(file.getPath());
                                                uploadingCompanyImg(lm);
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                            }
                                        }).launch();
                            }
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Chains two requests: a policy request to the open API, then a multipart post of the image to
     * the host named in the policy. Touch outside and back press cannot close the loading popup.
     */
    public void uploadingCompanyImg(LocalMedia localMedia) {
        LoadingPopupView loadingView = new XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asLoading();

        // The policy request carries only the client name and a version number.
        HashMap<String, Object> params = new HashMap<>(2);
        params.put("client", "android");
        params.put("version", "1");
        // The policy call is subscribed on the io scheduler and passed through the shared API
        // transformer before its data is read.
        Api.getOpenApiService().getOSSPolicy(params)
                .subscribeOn(Schedulers.io())
                .compose(XApi.getApiTransformer())
                .flatMap(response -> {
                    OSSPolicyResponse data = response.getData();
                    // A separate Retrofit instance is built for each upload, because the base URL
                    // comes from the policy response. Its client logs requests and responses
                    // through LogInterceptor at level ALL.
                    OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
                    LogInterceptor logInterceptor = new LogInterceptor(LogInterceptor.Level.ALL, new DefaultFormatPrinter());
                    okHttpClientBuilder.addInterceptor(logInterceptor);
                    Retrofit retrofit = new Retrofit.Builder()
                            .baseUrl(data.getHost())
                            .client(okHttpClientBuilder.build())
                            .addConverterFactory(GsonConverterFactory.create())
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();
                    OthersService service = retrofit.create(OthersService.class);
                    MultipartBody.Builder multipartBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                    File file = new File(localMedia.getPath());
                    // The key is the policy's directory plus the current milliseconds and ".png",
                    // so directory "d/" at time 123 gives "d/123.png".
                    String ossUrl = String.format("%s%d.png", data.getDir(), System.currentTimeMillis());
                    // The key is stored before the post runs, so it is already set even if the
                    // post later fails.
                    companyUrl=ossUrl;
                    // The form carries the key, the access key id, the policy and the signature
                    // from the response. success_action_status asks the host to answer with status
                    // 200, and the file part goes last.
                    RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    multipartBuilder.addFormDataPart("key", ossUrl);
                    multipartBuilder.addFormDataPart("OSSAccessKeyId", data.getAccessKeyId());
                    multipartBuilder.addFormDataPart("policy", data.getPolicy());
                    multipartBuilder.addFormDataPart("signature", data.getSignature());
                    multipartBuilder.addFormDataPart("success_action_status", "200");
                    multipartBuilder.addFormDataPart("file", file.getName(), requestBody);
                    List<MultipartBody.Part> parts = multipartBuilder.build().parts();
                    return service.uploading(parts).subscribeOn(Schedulers.io());
                })
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> loadingView.show())
                .doOnError(throwable -> loadingView.dismiss())
                .doFinally(loadingView::dismiss)
                .subscribe(new ResourceSubscriber<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Keeps the uploaded image, clears the old drawable, loads the new file
                        // into the thumbnail and swaps the add card for the preview box.
                        localMediaCompany = localMedia;
                        iv_company.setImageDrawable(null);
                        ILFactory.getLoader().load(iv_company, localMedia.getPath(), null);
                        showCompany();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Only logs the local path and that path without its first character; the
                        // slot and its fields are not reset on failure.
                        Timber.e(localMedia.getPath());
                        LocalMedia pictureBean = new LocalMedia();
                        pictureBean.setPath(localMedia.getPath().substring(1));
                        LogUtil.e(pictureBean.getPath());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * License counterpart of showCompany, used after the license upload succeeds.
     */
    private void showLicense() {
        box_license.setVisibility(View.VISIBLE);
        btn_license.setVisibility(View.GONE);
    }

    /**
     * Returns the license slot to its add card and clears licenseUrl.
     */
    private void hideLicense() {
        licenseUrl = null;
        box_license.setVisibility(View.GONE);
        btn_license.setVisibility(View.VISIBLE);
    }

    /**
     * Same picker and compression settings as the company flow, but the compressed file goes to
     * uploadingLicenseImg.
     */
    private void showAddLicenseImgView() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_WeChat_style)//主题样式设置 参考 values/styles （示例：R.style.picture.white.style）
                .isWeChatStyle(true)//是否开启微信图片选择风格
                .isReturnEmpty(true)//未选择数据时按钮是否可以点击
                .isOriginalImageControl(false)//是否开启原图按钮
                .selectionMode(PictureConfig.SINGLE)//单选或多选
                .isSingleDirectReturn(true)
                .isPreviewImage(true)
                .isCamera(true)
                .isCompress(true)
                .compressQuality(50)
                .circleDimmedLayer(true)//圆形裁剪
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia > result) {
                        if (result.size() != 0) {
                            for (LocalMedia lm : result) {
                                String convert;
                                // From Android 10 the item's path is used, on older versions its
                                // real path; content: URIs are then resolved to files.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {//在Android sdk 10
                                    convert = lm.getPath();
                                } else {
                                    convert = lm.getRealPath();
                                }
                                if (convert.contains("content:")) {
                                    convert = MyPathUtil.getRealPathFromUri(context, Uri.parse(convert));
                                }
                                //原文件
                                final File file = new File(convert);
                                //压缩文件
                                Luban.with(getActivity())
                                        .load(file)
                                        .ignoreBy(100)
                                        .setTargetDir(MyPathUtil.getPathLuban())
                                        .filter(new CompressionPredicate() {
                                            @Override
                                            public boolean apply(String path) {
                                                return !(TextUtils.isEmpty(path) || path.toLowerCase()
                                                        .endsWith(".gif"));
                                            }
                                        })
                                        .setCompressListener(new OnCompressListener() {
                                            @Override
                                            public void onStart() {
                                            }

                                            @Override
                                            public void onSuccess(File file) {
                                                LogUtil.e(file.getAbsolutePath());
                                                // Redirects the LocalMedia to the compressed output
                                                // before it is uploaded as the license.
                                                lm.setPath(file.getPath());
                                                uploadingLicenseImg(lm);
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                            }
                                        }).launch();
                            }
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Same policy-then-post chain as uploadingCompanyImg; the key goes into licenseUrl and a
     * response fills the license slot.
     */
    public void uploadingLicenseImg(LocalMedia localMedia) {
        LoadingPopupView loadingView = new XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asLoading();

        HashMap<String, Object> params = new HashMap<>(2);
        params.put("client", "android");
        params.put("version", "1");
        Api.getOpenApiService().getOSSPolicy(params)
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
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();
                    OthersService service = retrofit.create(OthersService.class);
                    MultipartBody.Builder multipartBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                    File file = new File(localMedia.getPath());
                    String ossUrl = String.format("%s%d.png", data.getDir(), System.currentTimeMillis());
                    // Set before the post runs, as in the company flow.
                    licenseUrl=ossUrl;
                    RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    multipartBuilder.addFormDataPart("key", ossUrl);
                    multipartBuilder.addFormDataPart("OSSAccessKeyId", data.getAccessKeyId());
                    multipartBuilder.addFormDataPart("policy", data.getPolicy());
                    multipartBuilder.addFormDataPart("signature", data.getSignature());
                    multipartBuilder.addFormDataPart("success_action_status", "200");
                    multipartBuilder.addFormDataPart("file", file.getName(), requestBody);
                    List<MultipartBody.Part> parts = multipartBuilder.build().parts();
                    return service.uploading(parts).subscribeOn(Schedulers.io());
                })
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> loadingView.show())
                .doOnError(throwable -> loadingView.dismiss())
                .doFinally(loadingView::dismiss)
                .subscribe(new ResourceSubscriber<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Keeps the image as the license, reloads the thumbnail and shows the
                        // license preview box.
                        localMediaLicense = localMedia;
                        iv_license.setImageDrawable(null);
                        ILFactory.getLoader().load(iv_license, localMedia.getPath(), null);
                        showLicense();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Logs the path and its copy without the first character; the license
                        // fields keep their values.
                        Timber.e(localMedia.getPath());
                        LocalMedia pictureBean = new LocalMedia();
                        pictureBean.setPath(localMedia.getPath().substring(1));
                        LogUtil.e(pictureBean.getPath());

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
    
}
