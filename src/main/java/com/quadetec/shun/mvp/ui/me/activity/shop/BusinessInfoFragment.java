/*
 * Lets the user enter a business description capped at a fixed length and pick up to nine images,
 * each of which is compressed and uploaded to object storage. initData wires the text watcher and
 * the photo grid; tapping the grid's add item opens the picker, whose result empties both upload
 * lists and starts one compress-then-upload chain per picked image. Each upload first fetches a
 * signed policy, then posts the file as a form to the host that the policy names. Only on success
 * does it append the stored key and the media to the two lists and refresh the grid. A local
 * broadcast from the preview screen removes deleted images from the grid, and onDestroyView
 * unregisters it.
 */
package com.quadetec.shun.mvp.ui.me.activity.shop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.mvvm.utils.EmptyUtils;
import com.example.mvvm.utils.LogUtil;
import com.example.mvvm.utils.MyPathUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.broadcast.BroadcastManager;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.style.PictureParameterStyle;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.quadetec.mvp.mvp.XLazyFragment2;
import com.quadetec.mvp.net.XApi;
import com.quadetec.mvp.net.log.DefaultFormatPrinter;
import com.quadetec.mvp.net.log.LogInterceptor;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.Api;
import com.quadetec.shun.app.api.model.response.OSSPolicyResponse;
import com.quadetec.shun.app.api.service.OthersService;
import com.quadetec.shun.app.constants.Constants;
import com.quadetec.shun.app.utils.GlideEngine;
import com.quadetec.shun.mvp.ui.me.adapter.GridImageAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.ResourceSubscriber;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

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

public class BusinessInfoFragment extends XLazyFragment2 {

    @BindView(R.id.et_business)
    EditText mEtBusiness;
    @BindView(R.id.tv_count_business)
    TextView mTvCountBusiness;
    @BindView(R.id.rv_photos)
    RecyclerView mRvPhotos;

    /**
     * Maximum character count for mEtBusiness, also shown as the denominator of the counter.
     */
    int limit = Constants.multi_line_max_length;
    /**
     * Start offset of the latest edit, written in onTextChanged and read in afterTextChanged to
     * find where the inserted text begins.
     */
    int cursor_business = 0;
    /**
     * Text length just before the latest edit, so afterTextChanged can tell how many characters
     * the edit added.
     */
    int before_length_business;
    private BroadcastReceiver broadcastReceiver;
    private GridImageAdapter mGridImageAdapter;
    /**
     * Media whose upload succeeded, in completion order; emptied at the start of each picker
     * result.
     */
    private List<LocalMedia> productUpMediaList = new ArrayList<>();
    /**
     * Storage keys of successful uploads, appended in the same step as productUpMediaList.
     */
    private List<String> productUrlList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_business_info;
    }

    /**
     * Nothing is fetched on first show; the fragment only collects input.
     */
    @Override
    public void loadDataFirst() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

        initEtContent();
        initPhotoList();

    }

    private void initEtContent() {
        // Shows the counter before any edit; onTextChanged then refreshes it on every change.
        mTvCountBusiness.setText("0/" + limit);
        mEtBusiness.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                before_length_business = s.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // start is where the replaced or inserted text begins, and afterTextChanged cuts
                // relative to it.
                cursor_business = start;
                mTvCountBusiness.setText(s.length() + "/" + limit);
            }

            @Override
            public void afterTextChanged(Editable s) {
                int after_length = s.length();  //编辑后的长度
                if (after_length > limit) {     //选大于最大长度之后，做操作
                    /**
                     * 选择要删除的内容
                     */
                    int d_value = after_length - limit;  //差值
                    // d_num is how many characters this edit added and d_value how many are over
                    // the cap, so the cut removes the last d_value inserted characters. Example
                    // with limit 200: pasting 5 characters at cursor 3 into 198 gives length 203,
                    // d_value 3, d_num 5, st 3+2=5, en 8, so offsets 5 to 7 are removed and the
                    // first two pasted characters remain.
                    int d_num = after_length - before_length_business;
                    int st = cursor_business + (d_num - d_value);
                    int en = cursor_business + d_num;
                    Editable s_new = s.delete(st, en);
                    // setText fires this watcher again, but the new length equals limit, so that
                    // pass changes nothing; the cursor is put at the cut point.
                    mEtBusiness.setText(s_new.toString());
                    mEtBusiness.setSelection(st); //光标追踪
                    getvDelegate().toastShort(getString(R.string.multi_line_max_length));
                }
            }
        });
    }

    private void initPhotoList() {
        // Three-column grid capped at nine images, the same cap the picker uses in
        // showAddPhotosView.
        mRvPhotos.setLayoutManager(new GridLayoutManager(context, 3));
        mGridImageAdapter = new GridImageAdapter(context, this::showAddPhotosView);
        mGridImageAdapter.setSelectMax(9);
        // Tapping an image opens the full-screen preview at that position over the adapter's
        // current list; nothing opens while the list is empty.
        mGridImageAdapter.setOnItemClickListener((v, position) -> {
            List<LocalMedia> selectList = mGridImageAdapter.getData();
            LogUtil.e(selectList.size());
            productUpMediaList = mGridImageAdapter.getData();
            if (selectList.size() > 0) {
                PictureParameterStyle pictureParameterStyle = new PictureParameterStyle();
                pictureParameterStyle.pictureExternalPreviewGonePreviewDelete = true;    //显示删除按钮
                PictureSelector.create(this)
                        .themeStyle(R.style.picture_default_style) // xml设置主题
                        .setPictureStyle(pictureParameterStyle) // 动态自定义相册主题
                        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) //自由旋转
                        .imageEngine(GlideEngine.createGlideEngine()) // 外部传入图片加载引擎，必传项
                        .openExternalPreview(position, selectList);
            }
        });
        mRvPhotos.setAdapter(mGridImageAdapter);
        initBroadcastReceiver();
    }


    private void initBroadcastReceiver() {
        // Handles the picture library's local broadcast that is sent when an image is deleted in
        // the external preview, and removes that position from the grid.
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                final String action = intent.getAction();
                if (TextUtils.isEmpty(action)) {
                    return;
                }
                if ("com.luck.picture.lib.action.delete_preview_position".equals(action)) {
                    // 外部预览图删除按钮回调
                    Bundle extras = intent.getExtras();
                    if (extras != null) {
                        // Bundle.getInt returns 0 when the extra is absent, which would remove the
                        // first item.
                        int position = extras.getInt("position");
                        mGridImageAdapter.remove(position);
                        mGridImageAdapter.notifyItemRemoved(position);
                    }
                }
            }
        };
        // Registered with the library's BroadcastManager rather than the system, and unregistered
        // in onDestroyView under the same action.
        BroadcastManager.getInstance(context).registerReceiver(broadcastReceiver,
                "com.luck.picture.lib.action.delete_preview_position");
    }

    /**
     * @method 添加图片列表
     */
    private void showAddPhotosView() {
        // selectionData passes the grid's current images, so the picker opens with them already
        // checked and returns the whole new selection, not only additions.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage()) // 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .imageEngine(GlideEngine.createGlideEngine()) // 外部传入图片加载引擎，必传项
                .theme(R.style.picture_WeChat_style) // 主题样式设置 具体参考 values/styles
                .isWeChatStyle(true)// 是否开启微信图片选择风格
                .maxSelectNum(9) // 最大图片选择数量
                .isReturnEmpty(true)// 未选择数据时点击按钮是否可以返回
                .isOriginalImageControl(false) // 是否显示原图按钮
                .selectionMode(2)// 多选
                .isPreviewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .isCompress(true)// 是否压缩
                .compressQuality(50)// 图片压缩后输出质量
                .selectionData(mGridImageAdapter.getData())// 当前已选中的图片 List<LocalMedia> list
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // Because result is the whole selection, every image, including ones
                        // uploaded before, is compressed and uploaded again; the lists refill only
                        // as each upload succeeds, so they stay empty until the first one
                        // finishes.
                        productUrlList.clear();
                        productUpMediaList.clear();
                        for (final LocalMedia lm : result) {
                            String convert;
                            // From Android Q the picker's path is used, on older versions its real
                            // path; either may still be a content: URI, which is resolved to a
                            // filesystem path before the File is built.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                convert = lm.getPath();
                            } else {
                                convert = lm.getRealPath();
                            }
                            if (convert.contains("content:")) {
                                convert = MyPathUtil.getRealPathFromUri(context, Uri.parse(convert));
                            }
                            final File file = new File(convert);
                            // Compressed copies are written to the directory given by
                            // MyPathUtil.getPathLuban; files below the ignoreBy threshold of 100
                            // are not compressed.
                            Luban.with(context).load(file).ignoreBy(100)
                                    .setTargetDir(MyPathUtil.getPathLuban())
                                    .filter(new CompressionPredicate() {
                                        @Override
                                        public boolean apply(String path) {
                                            // Empty paths and .gif files, in any letter case, are
                                            // excluded from compression.
                                            return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                                        }
                                    })
                                    .setCompressListener(new OnCompressListener() {
                                        @Override
                                        public void onStart() {

                                        }

                                        @Override
                                        public void onSuccess(File file) {
                                            LogUtil.e(file.getAbsolutePath());
                                            lm.setPath(file.getPath());
                                            uploadingPhoto(lm);
                                        }

                                        // A compression error falls back to uploading the
                                        // original picked file.
                                        @Override
                                        public void onError(Throwable e) {
                                            lm.setPath(file.getPath());
                                            uploadingPhoto(lm);
                                        }
                                    })
                                    .launch();
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    //上传图片
    public void uploadingPhoto(LocalMedia localMedia) {
        // Each call builds its own loading popup that neither an outside tap nor the back key can
        // dismiss; with several images picked, several uploads and popups run at once.
        XPopup.Builder builder = new XPopup.Builder(context);
        LoadingPopupView loadingView = builder
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asLoading();

        HashMap<String, Object> body = new HashMap<>(2);
        body.put("client", "android");
        body.put("version", "1");
        // The policy request runs on the io scheduler and is unwrapped by XApi's transformer;
        // flatMap then uses the returned host, dir, access key id, policy and signature for the
        // upload.
        Api.getOpenApiService().getOSSPolicy(body)
                .subscribeOn(Schedulers.io())
                .compose(XApi.getApiTransformer())
                .flatMap(response -> {
                    final OSSPolicyResponse data = response.getData();
                    // A separate client and Retrofit are built for each upload because the base
                    // URL is the host the policy returned, not the app's API host; the interceptor
                    // logs every request and response in full.
                    OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
                    LogInterceptor logInterceptor = new LogInterceptor(LogInterceptor.Level.ALL, new DefaultFormatPrinter());
                    okHttpClientBuilder.addInterceptor(logInterceptor);
                    Retrofit retrofit = new Retrofit.Builder()
                            .baseUrl(data.getHost())
                            .client(okHttpClientBuilder.build())
                            .addConverterFactory(GsonConverterFactory.create())
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .build();
                    OthersService service = retrofit.create(OthersService.class);
                    MultipartBody.Builder builder1 = new MultipartBody.Builder().setType(MultipartBody.FORM);
                    File file = new File(localMedia.getPath());
                    // The object key is the policy dir, the current millis, a random id and the
                    // file's own extension (".png" if it has none).
                    String name = file.getName();
                    int dot = name.lastIndexOf('.');
                    // Only the text after the last dot is taken, e.g. "a.b.jpg" gives ".jpg".
                    String ext = dot >= 0 ? name.substring(dot) : ".png";
                    String ossUrl = String.format("%s%d_%s%s", data.getDir(), System.currentTimeMillis(),
                            UUID.randomUUID().toString().replace("-", ""), ext);

                    // The key is recorded in productUrlList once the upload succeeds.
                    if (EmptyUtils.isNotEmpty(file)) {
                        Timber.d("mLegalPersonIdCardOssUrl-->%s", ossUrl);
                    }


                    // The file part is sent with multipart/form-data as its own content type.
                    RequestBody folder = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    // The key and signed policy fields are added first and the file part last, the
                    // field order the OSS form upload expects.
                    builder1.addFormDataPart("key", ossUrl);
                    builder1.addFormDataPart("OSSAccessKeyId", data.getAccessKeyId());
                    builder1.addFormDataPart("policy", data.getPolicy());
                    builder1.addFormDataPart("signature", data.getSignature());
                    builder1.addFormDataPart("success_action_status", "200");
                    builder1.addFormDataPart("file", file.getName(), folder);
                    List<MultipartBody.Part> parts = builder1.build().parts();
                    // The upload response body is discarded; the chain emits the object key
                    // instead so onNext can record it.
                    return service.uploading(parts).subscribeOn(Schedulers.io()).map(res -> ossUrl);
                })
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(res -> loadingView.show())
                .doOnError(throwable -> loadingView.dismiss())
                .doFinally(loadingView::dismiss)
                .subscribe(new ResourceSubscriber<String>() {
                    @Override
                    public void onNext(String ossUrl) {
                        // Runs once per successful image, in completion order, which can differ
                        // from the order the images were picked.
                        productUrlList.add(ossUrl);
                        productUpMediaList.add(localMedia);
                        // The grid is replaced with the uploaded media, so an image appears only
                        // after its upload succeeds.
                        mGridImageAdapter.setList(productUpMediaList);
                        mGridImageAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // On failure the item is added to neither list.
                        Timber.e(t, "upload failed");
                        getvDelegate().toastShort("上传图片失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onDestroyView() {
        // The null check stops a second call from unregistering again, and unregistering before
        // super stops further broadcasts from reaching the adapter.
        if (broadcastReceiver != null) {
            BroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver,
                    "com.luck.picture.lib.action.delete_preview_position");
            broadcastReceiver = null;
        }
        super.onDestroyView();
    }

    @Override
    public Object newP() {
        return null;
    }
}
