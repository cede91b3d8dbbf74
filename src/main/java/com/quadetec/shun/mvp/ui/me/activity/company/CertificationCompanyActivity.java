/*
 * Collects a company name and two photos, the business licence and the front of the legal person's
 * ID card, uploads each photo to a storage host, and then submits the name with the stored object
 * keys for company certification. Tapping a photo slot opens the gallery picker, or, once that
 * slot holds a photo, a bottom popup offering to reselect or to preview it full screen. A picked
 * image is resolved to a file path, compressed with Luban and passed to uploadingPhoto, which
 * fetches an upload policy and then posts a multipart form to the host that policy names. submit
 * only runs once both object keys are set. Its response type chooses between a success popup that
 * broadcasts an event and closes the screen, an offer to apply to the already certified company,
 * or a plain tip.
 */
package com.quadetec.shun.mvp.ui.me.activity.company;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.example.mvvm.utils.LogUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.quadetec.mvp.event.BusProvider;
import com.quadetec.mvp.imageloader.ILFactory;
import com.quadetec.mvp.mvp.XActivity;
import com.quadetec.mvp.net.ApiSubscriber;
import com.quadetec.mvp.net.NetError;
import com.quadetec.mvp.net.XApi;
import com.quadetec.mvp.net.log.DefaultFormatPrinter;
import com.quadetec.mvp.net.log.LogInterceptor;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.Api;
import com.quadetec.shun.app.api.model.response.BaseResponse;
import com.quadetec.shun.app.api.model.response.CompanyApplyResponse;
import com.quadetec.shun.app.api.model.response.CompanyAuthenticationResponse;
import com.quadetec.shun.app.api.model.response.OSSPolicyResponse;
import com.quadetec.shun.app.api.service.OthersService;
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.app.utils.GlideEngine;
import com.quadetec.shun.app.widget.dialog.CertificationCompanyPopup;
import com.quadetec.shun.app.widget.dialog.SelectedPhotoBottomPopup;
import com.quadetec.shun.mvp.events.EditCompanyEvent;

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
 * Extends XActivity with no presenter, so every request is built here as an RxJava chain bound to
 * the activity's DESTROY event, which disposes it if the screen goes away mid-request.
 */
public class CertificationCompanyActivity extends XActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.ll_submit)
    LinearLayout mLlSubmit;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rl_business_license)
    RelativeLayout mRlBusinessLicense;
    @BindView(R.id.iv_business_license)
    ImageView mIvBusinessLicense;
    @BindView(R.id.rl_legal_person_id_card)
    RelativeLayout mRlLegalPersonIdCard;
    @BindView(R.id.iv_legal_person_id_card)
    ImageView mIvLegalPersonIdCard;
    @BindView(R.id.et_company_name)
    EditText mEtCompanyName;

    /**
     * The media last uploaded successfully for each slot. Null means a tap on that slot goes
     * straight to the picker instead of the reselect or preview popup.
     */
    public LocalMedia mBusinessLicenseMedia;
    public LocalMedia mLegalPersonIdCardMedia;
    /**
     * Object keys (the policy's dir plus a millisecond timestamp and .png) built in
     * uploadingPhoto. submit sends them as licensePhoto and idCardPhoto and refuses to run while
     * either is empty.
     */
    private String mBusinessLicenseOssUrl, mLegalPersonIdCardOssUrl;
    /**
     * Company id from the launching intent, -1 when the extra is absent, sent as "id" by submit.
     */
    private int mId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_certification_company;
    }

    @Override
    public Object newP() {
        // No presenter is created; the network calls live in this activity.
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        mTvTitle.setText("企业认证");

        //状态栏颜色
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_FFFFFF));
        //顶部title上边距等于状态栏高度
        BarUtils.addMarginTopEqualStatusBarHeight(mRlTitle);
        // Status bar and title bar share the white colour, and the title bar is pushed down by the
        // status bar height so its content is not drawn under it.
        mRlTitle.setBackgroundResource(R.color.color_FFFFFF);

        Intent intent = getIntent();
        if (intent != null) {
            // Reads the id and current name extras; the name is put into the field with the cursor
            // placed at its end.
            mId = intent.getIntExtra(RouterConstants.CertificationCompanyActivity_id, -1);
            String currentCompanyName = intent.getStringExtra(RouterConstants.CertificationCompanyActivity_name);
            mEtCompanyName.setText(currentCompanyName);
            mEtCompanyName.setSelection(currentCompanyName.length());
        }

        // Gives the two photo slots and the submit button a scale-down effect while pressed.
        ClickUtils.applyPressedViewScale(mRlBusinessLicense, mRlLegalPersonIdCard, mLlSubmit);

    }

    /**
     * ButterKnife routes taps on these four views here, and the view id chooses the branch.
     */
    @OnClick({R.id.iv_back, R.id.ll_submit, R.id.rl_business_license, R.id.rl_legal_person_id_card})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_submit:

                // Checks run in order: name, licence key, ID card key. The first one missing shows
                // its toast and stops, so one tap shows at most one prompt. The name is trimmed,
                // so a name of only spaces counts as empty.
                if (TextUtils.isEmpty(mEtCompanyName.getText().toString().trim())) {
                    getvDelegate().toastShort("请输入公司名字");
                    return;
                }

                // The key is checked rather than the media, so a photo counts as given from the
                // moment uploadingPhoto has built its key.
                if (TextUtils.isEmpty(mBusinessLicenseOssUrl)) {
                    getvDelegate().toastShort("请上传营业执照");
                    return;
                }

                if (TextUtils.isEmpty(mLegalPersonIdCardOssUrl)) {
                    getvDelegate().toastShort("请上传法人身份证正面");
                    return;
                }

                submit();

                break;
            case R.id.rl_business_license:
                // With nothing uploaded yet the picker opens directly; otherwise the popup lets
                // the user reselect or view the current image.
                if (mBusinessLicenseMedia == null) {
                    pictureSelection(true);
                } else {
                    new XPopup.Builder(this)
                            .asCustom(new SelectedPhotoBottomPopup(this, new SelectedPhotoBottomPopup.OnItemClickListener() {
                                @Override
                                public void onToChoose() {
                                    pictureSelection(true);
                                }

                                @Override
                                public void onLookBigPhoto() {
                                    // The preview takes a list, so the single stored media is
                                    // wrapped in a one-element list and opened at index 0.
                                    List<LocalMedia> localMedia = new ArrayList<>();
                                    localMedia.add(mBusinessLicenseMedia);
                                    PictureSelector.create(CertificationCompanyActivity.this)
                                            .themeStyle(R.style.picture_default_style)
                                            .imageEngine(GlideEngine.createGlideEngine())
                                            .openExternalPreview(0, localMedia);

                                }
                            })).show();

                }
                break;
            case R.id.rl_legal_person_id_card:
                if (mLegalPersonIdCardMedia == null) {
                    // Same flow as the licence slot, but false routes the result into the ID card
                    // fields.
                    pictureSelection(false);
                } else {
                    new XPopup.Builder(this)
                            .asCustom(new SelectedPhotoBottomPopup(this, new SelectedPhotoBottomPopup.OnItemClickListener() {
                                @Override
                                public void onToChoose() {
                                    pictureSelection(false);
                                }

                                @Override
                                public void onLookBigPhoto() {
                                    List<LocalMedia> localMedia = new ArrayList<>();
                                    localMedia.add(mLegalPersonIdCardMedia);
                                    PictureSelector.create(CertificationCompanyActivity.this)
                                            .themeStyle(R.style.picture_default_style)
                                            .imageEngine(GlideEngine.createGlideEngine())
                                            .openExternalPreview(0, localMedia);

                                }
                            })).show();
                }
                break;
            default:
                break;
        }
    }


    /**
     * Opens an image-only gallery with the camera allowed, single selection that returns as soon
     * as one image is picked, the picker's own compression at quality 50, and portrait
     * orientation. The flag is captured by the callbacks and passed on to uploadingPhoto to say
     * which slot the image fills.
     */
    private void pictureSelection(boolean isBusinessLicense) {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .isCamera(true)
                .imageEngine(GlideEngine.createGlideEngine())
                .isWeChatStyle(true)
                .isOriginalImageControl(false)
                .selectionMode(PictureConfig.SINGLE)
                .isSingleDirectReturn(true)
                .isPreviewImage(true)
                .isCompress(true)
                .compressQuality(50)
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // An empty result leaves the slot as it was.
                        if (result.size() == 0) {
                            return;
                        }

                        final LocalMedia media = result.get(0);
                        if (media == null || TextUtils.isEmpty(media.getPath())) {
                            return;
                        }

                        if (media.isCut() && !media.isCompressed()) {
                            // 裁剪过
                            media.getCutPath();
                            LogUtil.e("裁剪过过");
                        } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                            // 压缩过,或者裁剪同时压缩过
                            media.getCompressPath();
                            LogUtil.e("压缩过");
                        } else {
                            // 原图
                            media.getPath();
                            LogUtil.e("原图");
                        }

                        String path1;
                        // On Android 10 (Q) and newer the picker's path is used, on older releases
                        // its real path; either may still be a content URI string, which is
                        // handled next.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            path1 = result.get(0).getPath();
                        } else {
                            path1 = result.get(0).getRealPath();
                        }

                        // Any path containing "content:" is treated as a content URI and turned
                        // into a file path through the MediaStore DATA column.
                        if (path1.contains("content:")) {
                            path1 = getRealPathFromUri(context, Uri.parse(path1));
                        }

                        File file = new File(path1);

                        // Luban takes a list, so the one file is wrapped. ignoreBy(100) leaves
                        // files under Luban's size threshold (in KB) uncompressed, the filter
                        // below decides which files are compressed, and output goes to the folder
                        // from getPath().
                        List<File> fileList = new ArrayList<>();
                        fileList.add(file);

                        //压缩
                        Luban.with(CertificationCompanyActivity.this).load(fileList).ignoreBy(100)
                                .setTargetDir(getPath())
                                .filter(new CompressionPredicate() {
                                    @Override
                                    public boolean apply(String path) {
                                        // Returns true to compress. An empty path or a name ending
                                        // in .gif, in any letter case, is excluded.
                                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                                    }
                                })
                                .setCompressListener(new OnCompressListener()
                                {
                                    @Override
                                    public void onStart() {
                                        // 压缩开始前调用
                                    }

                                    @Override
                                    public void onSuccess(File file) {
                                        // 压缩成功后调用，返回压缩后的图片文件
                                        LogUtil.e(file.getAbsolutePath());

                                        // The media's path is replaced by the compressed file, so
                                        // the upload, the slot image and any later preview all use
                                        // that file.
                                        media.setPath(file.getPath());
                                        // Runs on Luban's success callback, so nothing is uploaded
                                        // until compression has finished.
                                        uploadingPhoto(media, isBusinessLicense);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // 当压缩过程出现问题时调用

                                    }
                                }).launch();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Builds a folder path under the external storage root and creates it when missing. mkdirs
     * returns false when the folder already exists, and the same path is returned in both cases.
     */
    private String getPath() {
        String path = Environment.getExternalStorageDirectory() + "/Luban/image/";
        File file = new File(path);
        if (file.mkdirs()) {
            return path;
        }
        return path;
    }

    /**
     * Queries the content resolver for the MediaStore DATA column of the URI and returns the value
     * in the first row. The finally block closes the cursor on every exit path.
     */
    public static String getRealPathFromUri(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    /**
     * 上传图片
     */
    public void uploadingPhoto(LocalMedia localMedia, final boolean isBusinessLicense) {

        // The loading popup cannot be closed by an outside touch or by back, so it stays up until
        // the chain's error or finally step dismisses it.
        LoadingPopupView loadingView = new XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asLoading();


        //获取算权策略
        HashMap<String, Object> params = new HashMap<>(2);
        // The policy request sends only client and version; its data supplies the host, dir,
        // access key id, policy and signature used for the upload.
        params.put("client", "android");
        params.put("version", "1");
        // The chain fetches the policy on the io scheduler, unwraps it with the API transformer,
        // and flatMaps into the upload. It is then bound to DESTROY and delivered on the main
        // thread, with loading shown on subscribe and hidden on error and in finally.
        Api.getOpenApiService()
                .getOSSPolicy(params)
                .subscribeOn(Schedulers.io())
                .compose(XApi.getApiTransformer())
                .flatMap(ossPolicyResponseBaseResponse -> {

                    final OSSPolicyResponse data = ossPolicyResponseBaseResponse.getData();

                    // A separate OkHttpClient and Retrofit are built for every upload because the
                    // base URL is the host from the policy response, not the app's own API host.
                    // The interceptor logs the full request and response.
                    OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
                    //日志拦截
                    final LogInterceptor interceptor = new LogInterceptor(LogInterceptor.Level.ALL, new DefaultFormatPrinter());
                    httpClient.addInterceptor(interceptor);

                    Retrofit retrofit = new Retrofit.Builder()
                            .baseUrl(data.getHost())
                            .client(httpClient.build())
                            .addConverterFactory(GsonConverterFactory.create())
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .build();


                    OthersService service = retrofit.create(OthersService.class);

                    //创建 RequestBody，用于封装 构建RequestBody
                    MultipartBody.Builder builder = new MultipartBody.Builder()
                            .setType(MultipartBody.FORM);//表单类型
                    File file = new File(localMedia.getPath());

                    // With dir "d/" and a clock of 1234 ms the key is "d/1234.png". The extension
                    // is always .png, whatever the image format.
                    String fileName = String.format("%s%d.png", data.getDir(), System.currentTimeMillis());
                    // The key is stored here, when the form is built and before the upload
                    // returns, while the media field and slot image are set only in onNext.
                    if (isBusinessLicense) {
                        mBusinessLicenseOssUrl = fileName;
                        Timber.d("mBusinessLicenseOssUrl-->%s", fileName);
                    } else {
                        mLegalPersonIdCardOssUrl = fileName;
                        Timber.d("mLegalPersonIdCardOssUrl-->%s", fileName);
                    }
                    // The file part is added after the key, access key id, policy, signature and
                    // success_action_status fields.
                    RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);

                    //添加上面regquestBody到表单中
                    builder.addFormDataPart("key", fileName)
                            .addFormDataPart("OSSAccessKeyId", data.getAccessKeyId())
                            .addFormDataPart("policy", data.getPolicy())
                            .addFormDataPart("signature", data.getSignature())
                            .addFormDataPart("success_action_status", "200")
                            .addFormDataPart("file", file.getName(), body);

                    // Only the parts of the built body are kept and passed as a list to
                    // OthersService.uploading, which runs on the io scheduler.
                    List<MultipartBody.Part> parts = builder.build().parts();
                    return service
                            .uploading(parts)
                            .subscribeOn(Schedulers.io());

                })
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> loadingView.show())
                .doOnError(throwable -> loadingView.dismiss())
                .doFinally(loadingView::dismiss)
                .subscribe(new ResourceSubscriber<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {

                        // Runs only when the upload response arrives: it stores the media and
                        // shows the local compressed file in the slot, which switches later taps
                        // on that slot to the popup.
                        if (isBusinessLicense) {
                            mBusinessLicenseMedia = localMedia;
                            ILFactory.getLoader()
                                    .load(mIvBusinessLicense, localMedia.getPath(),
                                            null);
                        } else {
                            mLegalPersonIdCardMedia = localMedia;
                            ILFactory.getLoader()
                                    .load(mIvLegalPersonIdCard, localMedia.getPath(),
                                            null);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // A failure in either the policy request or the upload lands here. It is
                        // logged and its message is toasted, and the slot's media and image keep
                        // their earlier values.
                        Timber.e(t);
                        getvDelegate().toastShort(t.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * Sends the certification request. It is only reached after the three checks in onViewClicked
     * pass.
     */
    private void submit() {

        LoadingPopupView loadingView = new XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asLoading();

        // Sends the trimmed name, the intent id (-1 when absent) and the two object keys along
        // with client and version.
        HashMap<String, Object> params = new HashMap<>(6);
        params.put("client", "android");
        params.put("version", "1");
        params.put("name", mEtCompanyName.getText().toString().trim());
        params.put("id", mId);
        params.put("licensePhoto", mBusinessLicenseOssUrl);
        params.put("idCardPhoto", mLegalPersonIdCardOssUrl);

        // Scheduling and response unwrapping come from XApi. Errors reach ApiSubscriber.onFail as
        // a NetError, whose message is toasted.
        Api.getUserApiService()
                .companyAuthentication(params)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> loadingView.show())
                .doFinally(loadingView::dismiss)
                .subscribe(new ApiSubscriber<BaseResponse<CompanyAuthenticationResponse>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getvDelegate().toastShort(error.getMessage());
                    }

                    @Override
                    public void onNext(BaseResponse<CompanyAuthenticationResponse> response) {

                        CompanyAuthenticationResponse data = response.getData();

                        // The response type picks the follow-up: 1 shows the success popup, 2
                        // offers to apply to the existing company, 3 shows the server's tip, and
                        // any other value does nothing.
                        int type = data.getType();

                        switch (type) {
                            case 1: //认证成功
                                showSuccessPop(data.getCompanyId());
                                break;
                            case 2: //企业已认证，提交企业申请
                                showApplyForPop(data);
                                break;
                            case 3: //不能认证并且不能申请企业
                                getvDelegate().toastShort(data.getTips());
                                break;
                            default:
                                break;
                        }

                    }

                });

    }

    /**
     * Confirm dialog with a fixed title and the server's tip as its body, drawn with the
     * dialog_confim layout. Confirming calls companyApply with the response's company id;
     * cancelling only closes the dialog.
     */
    private void showApplyForPop(CompanyAuthenticationResponse data) {
        new XPopup.Builder(this)
                .asConfirm("企业已认证",
                        data.getTips(),
                        "暂不申请",
                        "立即申请",
                        new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                companyApply(data.getCompanyId());
                            }
                        }, new OnCancelListener() {
                            @Override
                            public void onCancel() {

                            }
                        }, false, R.layout.dialog_confim)
                .show();
    }

    /**
     * The popup is destroyed on dismiss, and dismissing it posts an EditCompanyEvent.CERTIFICATION
     * on the bus and then finishes the activity. However the popup is closed, the screen closes
     * after it.
     */
    private void showSuccessPop(int companyId) {
        new XPopup.Builder(this)
                .isDestroyOnDismiss(true)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onDismiss(BasePopupView popupView) {
                        BusProvider.getBus().post(new EditCompanyEvent(EditCompanyEvent.CERTIFICATION));
                        finish();
                    }
                })
                .asCustom(new CertificationCompanyPopup(this, view -> {

                }))
                .show();
    }

    /**
     * Asks to join the company with the given id, using the same loading popup and lifecycle
     * binding as submit.
     */
    private void companyApply(int id) {

        LoadingPopupView loadingView = new XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asLoading();

        // Only client, version and the company id from the certification response are sent.
        HashMap<String, Object> params = new HashMap<>(3);
        params.put("client", "android");
        params.put("version", "1");
        params.put("id", id);


        Api.getUserApiService()
                .companyApply(params)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> loadingView.show())
                .doFinally(loadingView::dismiss)
                .subscribe(new ApiSubscriber<BaseResponse<CompanyApplyResponse>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getvDelegate().toastShort(error.getMessage());
                    }

                    @Override
                    public void onNext(BaseResponse<CompanyApplyResponse> response) {
                        // The server's tip is always toasted. The screen closes only when the
                        // response type is 0; any other type leaves it open.
                        getvDelegate().toastShort(response.getData().getTips());
                        if (response.getData().getType() == 0) {
                            finish();
                        }
                    }
                });


    }
}
