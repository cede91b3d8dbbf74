/*
 * Loads an existing qualification-transfer listing by the intent's id, lets the user edit its
 * name, grade, validity, price, description and up to nine photos, then submits it all back under
 * the same id. onCreate checks the id, registers for EventBus, builds the photo grid with its
 * delete receiver and then calls loadData, which fills the fields and seeds images,
 * productUpMediaList and imageIndex from the server. Each newly picked photo goes through Luban
 * compression and then uploadingPhoto, which fetches an upload policy and posts the file to the
 * policy's host; only a successful upload adds it to images and the grid. The grade returns from
 * the picker dialog through refreshXml, and loadData shows the grade text without setting
 * zizhiType, so a grade must be picked before addOrUpdate accepts the form.
 */
package com.quadetec.shun.mvp.ui.main.activity.zizhideal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.example.mvvm.activity.MvvmBaseActivity;
import com.example.mvvm.event.SingleXmlEvent;
import com.example.mvvm.event.XmlItem;
import com.example.mvvm.utils.EmptyUtils;
import com.example.mvvm.utils.LogUtil;
import com.example.mvvm.utils.RespnseFilter;
import com.example.mvvm.utils.TextFormat;
import com.example.mvvm.utils.Tips;
import com.example.mvvm.utils.ViewFindUtils;
import com.example.mvvm.viewmodel.IMvvmBaseViewModel;
import com.example.mvvm.views.SelectSingleXmlDialogHasId;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.broadcast.BroadcastManager;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.style.PictureParameterStyle;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.quadetec.mvp.net.ApiSubscriber;
import com.quadetec.mvp.net.NetError;
import com.quadetec.mvp.net.XApi;
import com.quadetec.mvp.net.log.DefaultFormatPrinter;
import com.quadetec.mvp.net.log.LogInterceptor;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.Api;
import com.quadetec.shun.app.api.model.bean.ZizhiZhuanrangImageBean;
import com.quadetec.shun.app.api.model.response.BaseResponse;
import com.quadetec.shun.app.api.model.response.OSSPolicyResponse;
import com.quadetec.shun.app.api.service.OthersService;
import com.quadetec.shun.app.constants.Constants;
import com.quadetec.shun.app.utils.GlideEngine;
import com.quadetec.shun.databinding.ActivityZizhiZhuanrangEditBinding;
import com.quadetec.shun.mvp.model.UserModel;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import timber.log.Timber;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 发布资质出让
 */
public class ZizhiZhuanrangEditActivity extends MvvmBaseActivity<ActivityZizhiZhuanrangEditBinding, IMvvmBaseViewModel> {
    /**
     * Owns the grid's media list; initPhotoList creates it, and loadData and each upload replace
     * or add to its data.
     */
    private GridImageAdapter mGridImageAdapter;
    /**
     * Created in initPhotoList, so it stays null when onCreate finishes early on a missing id;
     * onDestroy checks for that.
     */
    private BroadcastReceiver broadcastReceiver;
    /**
     * Grade id picked in the dialog, 1-based; -1 means none has been picked yet and blocks
     * submission.
     */
    private int zizhiType = -1;
    //顺序 1,2,3,4,5
    private List<ZizhiZhuanrangImageBean> images = new ArrayList<>();
    /**
     * Media shown in the grid, in the same order their beans were added to images when both are
     * filled together.
     */
    private List<LocalMedia> productUpMediaList = new ArrayList<>();
    /**
     * Next number given to an image's name; loadData resets it to 1 and adds one per loaded image,
     * so three images leave it at 4.
     */
    private Integer imageIndex = 1;
    /**
     * Listing id from the intent; -1 means it was not passed, and it is sent back with the form so
     * the same listing is updated.
     */
    private int id = -1;

    @Override
    protected void onResumed() {

    }

    @Override
    protected IMvvmBaseViewModel getViewModel() {
        return null;
    }

    @Override
    protected int getBindingVariable() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zizhi_zhuanrang_edit;
    }

    @Override
    protected void onRetryBtnClick() {

    }


    /**
     * Unregisters both listeners set up in onCreate so neither is called after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (broadcastReceiver != null) {
            BroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver, "com.luck.picture.lib.action.delete_preview_position");
        }
    }

    /**
     * Order matters: the id check must come before EventBus registration and loading, and the grid
     * must exist before loadData fills it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tvTitle = ViewFindUtils.find(getWindow().getDecorView(), R.id.tv_title);
        tvTitle.setText("发布转让");

        ImageView ivBack = ViewFindUtils.find(getWindow().getDecorView(), R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // White status bar with the title bar pushed down by the status bar's height so it is not
        // drawn under it.
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_FFFFFF));
        RelativeLayout rlTitle = ViewFindUtils.find(getWindow().getDecorView(),R.id.rl_title);
        BarUtils.addMarginTopEqualStatusBarHeight(rlTitle);

        Intent intent = getIntent();
        if (intent!=null){
            id = intent.getIntExtra("id", -1);
        }

        // Without an id there is nothing to load or update, so the screen closes and the return
        // skips every later setup step.
        if (id==-1){
            Tips.show("参数缺失");
            finish();
            return;
        }

        // refreshXml is sticky, so registering also delivers the last SingleXmlEvent posted before
        // this screen opened; it is applied only when its name matches.
        EventBus.getDefault().register(this);

        // Price and deadline accept decimal numbers.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        viewDataBinding.etPrice.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        viewDataBinding.etDeadline.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        // Must run before loadData, whose response writes into mGridImageAdapter.
        initPhotoList();
        loadData();
    }

    /**
     * Dispatches on the clicked view's id: cv_add submits the form, rl_zizhi_type opens the grade
     * picker; other ids do nothing.
     */
    public void myClick(View view){
        int i = view.getId();
        if (i == R.id.cv_add) {
            addOrUpdate();
        }else if (i == R.id.rl_zizhi_type){
            SingleXmlEvent sxe = new SingleXmlEvent();
            // The same name that refreshXml checks, so only events for this picker change the
            // grade.
            sxe.setXmlName("zizhi_edit_data");

            List<XmlItem> xmls = new ArrayList<>();
            // Ids are the list position plus one: the first grade gets id 1, which is why loadData
            // maps a grade of N back to entry N-1.
            for (int i1 = 0; i1 < Constants.getZizhiTypeList().size(); i1++) {
                XmlItem item = new XmlItem();
                item.setId(i1+1);
                item.setName(Constants.getZizhiTypeList().get(i1));
                xmls.add(item);
            }
            new SelectSingleXmlDialogHasId(context,xmls,null,null, "",0, sxe).showDialog();
        }
    }

    /**
     * Sets up a four-column grid whose add button opens the picker and whose items open a
     * full-screen preview that can delete them.
     */
    private void initPhotoList() {
        viewDataBinding.rvPhotos.setLayoutManager(new GridLayoutManager(context, 4));
        //设置Adapter
        mGridImageAdapter = new GridImageAdapter(context, () -> showAddPhotosView());
        //最多选择9张
        mGridImageAdapter.setSelectMax(9);
        // Tapping an item previews the whole current list starting at that position; nothing opens
        // when the grid is empty.
        mGridImageAdapter.setOnItemClickListener((v, position) -> {
            List<LocalMedia> selectList = mGridImageAdapter.getData();
            LogUtil.e(selectList.size());
            // Points the shared list at the adapter's current data before preview, so later
            // additions start from what the grid shows.
            productUpMediaList = mGridImageAdapter.getData();
            if (selectList.size() > 0) {
                PictureParameterStyle pictureParameterStyle = new PictureParameterStyle();
                // 是否显示删除按钮
                pictureParameterStyle.pictureExternalPreviewGonePreviewDelete = true;
                // 使用外部预览界面
                PictureSelector.create(this).themeStyle(R.style.picture_default_style).setPictureStyle(pictureParameterStyle)
                        .setRequestedOrientation(-1).imageEngine(GlideEngine.createGlideEngine()).openExternalPreview(position, selectList);
            }
        });
        viewDataBinding.rvPhotos.setAdapter(mGridImageAdapter);
        // Registered here so deletions made in the preview reach the grid and images.
        initBroadcastReceiver();
    }


    /**
     * Opens a multi-select gallery of at most nine images, with camera, preview and compression
     * enabled, and passes the current grid items in as the starting selection.
     */
    private void showAddPhotosView() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_WeChat_style)//主题样式
                .isWeChatStyle(true)//使用微信模式
                .maxSelectNum(9)//最大选择数量
                .isReturnEmpty(true)
                .isOriginalImageControl(false)
                .selectionMode(PictureConfig.MULTIPLE)//单选 or 多选
                .isPreviewImage(true).isCamera(true).isCompress(true)//是否压缩
                .compressQuality(50)//图片压缩后输出质量
                .selectionData(mGridImageAdapter.getData())//同步到最新的selectionData
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // The result holds the whole new selection, previously chosen items
                        // included, so both lists are emptied and rebuilt from it.
                        images.clear();
                        productUpMediaList.clear();
                        for (LocalMedia lm : result) {
                            // An image loaded from the server is already uploaded; it is kept as
                            // it is instead of being compressed and uploaded again.
                            if (PictureMimeType.isHasHttp(lm.getPath())) {
                                ZizhiZhuanrangImageBean kept = new ZizhiZhuanrangImageBean();
                                // imageIndex is not reset here, so numbering continues from the
                                // last value: after loading three images a kept image is named
                                // "4".
                                kept.setName(String.valueOf(imageIndex));
                                kept.setUid(String.valueOf(UserModel.getInstance().getId()));
                                kept.setUrl(lm.getPath());
                                imageIndex = imageIndex + 1;
                                images.add(kept);
                                productUpMediaList.add(lm);
                                mGridImageAdapter.notifyDataSetChanged();
                                continue;
                            }
                            String path = "";
                            // On API 29 and above the picker's path is used; below that the real
                            // file path is used.
                            if (Build.VERSION.SDK_INT >= 29) {
                                path = lm.getPath();
                            } else {
                                path = lm.getRealPath();
                            }

                            // A content URI is turned into a file path through MediaStore before a
                            // File can be made from it.
                            if (path.contains("content:")) {
                                path = getRealPathFromUri(context, Uri.parse(path));
                            }
                            File file = new File(path);

                            // Files under 100 KB are left uncompressed, output goes to the Luban
                            // folder from getPath, and the filter keeps empty paths and GIFs out
                            // of compression.
                            Luban.with(context)
                                    .load(file)
                                    .ignoreBy(100)
                                    .setTargetDir(getPath())
                                    .filter(new CompressionPredicate() {
                                        @Override
                                        public boolean apply(String path) {
                                            return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                                        }
                                    }).setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {
                                    // 压缩开始前调用
                                }

                                @Override
                                public void onSuccess(File file) {
                                    // 压缩成功后调用，返回压缩后的图片文件
                                    LogUtil.e(file.getAbsolutePath());
                                    // The media now points at the compressed file, so the upload
                                    // sends the smaller copy.
                                    lm.setPath(file.getPath());
                                    // Each image starts its own upload, so images and the grid may
                                    // receive them in the order uploads finish, not the order
                                    // chosen.
                                    uploadingPhoto(lm);
                                }

                                // If compression fails, the image is neither uploaded nor shown,
                                // and a message says so.
                                @Override
                                public void onError(Throwable e) {
                                    // 当压缩过程出现问题时调用
                                    Tips.show("图片压缩失败");
                                }
                            }).launch();   //启动压缩
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Listens for the preview's delete action and removes the same position from the grid and from
     * images.
     */
    private void initBroadcastReceiver() {
        //注册动态广播去刷新界面
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (TextUtils.isEmpty(action)) {
                    return;
                }
                if ("com.luck.picture.lib.action.delete_preview_position".equals(action)) {
                    //外部预览删除按钮回调
                    Bundle extras = intent.getExtras();
                    if (extras != null) {
                        // Position of the deleted image in the previewed list, which is the grid's
                        // list.
                        int position = extras.getInt("position");//position:删除图片的位置
                        mGridImageAdapter.remove(position);
                        mGridImageAdapter.notifyItemRemoved(position);
                        // images can be shorter than the grid, for example while uploads are still
                        // running, so the guard avoids an out-of-range remove.
                        if (position < images.size()) {
                            images.remove(position);
                        }
                    }
                }
            }
        };
        BroadcastManager.getInstance(context).registerReceiver(broadcastReceiver, "com.luck.picture.lib.action.delete_preview_position");
    }

    /**
     * 通过uri获取文件的绝对路径
     *
     * @param context
     * @param contentUri
     * @return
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
     * Builds the Luban folder under external storage and creates it if needed; the same path is
     * returned whether or not mkdirs created anything.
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
     * Uploads one compressed image in two steps on an IO thread: fetch an upload policy, then post
     * the file as a multipart form to the policy's host, with a blocking loading popup shown
     * meanwhile.
     */
    public void uploadingPhoto(LocalMedia localMedia) {
        LoadingPopupView loadingView = new XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asLoading();

        HashMap<String, Object> body = new HashMap<>(2);
        body.put("client", "android");
        body.put("version", "1");
        // Created outside the chain so the key set inside flatMap is still readable in onNext
        // after the upload succeeds.
        ZizhiZhuanrangImageBean uploadImage = new ZizhiZhuanrangImageBean();
        Api.getOpenApiService().getOSSPolicy(body)
                .subscribeOn(Schedulers.io())
                .compose(XApi.getApiTransformer())
                .flatMap(response -> {
                    OSSPolicyResponse ossPolicyResponse = response.getData();
                    OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
                    LogInterceptor logInterceptor = new LogInterceptor(LogInterceptor.Level.ALL, new DefaultFormatPrinter());
                    okHttpClientBuilder.addInterceptor(logInterceptor);
                    Retrofit retrofit = new Retrofit.Builder()
                            .baseUrl(ossPolicyResponse.getHost())//设置baseUrl
                            .client(okHttpClientBuilder.build())
                            .addConverterFactory(GsonConverterFactory.create())
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();

                    OthersService apiService = retrofit.create(OthersService.class);
                    //创建 RequestBody，用于封装构建RequestBody
                    MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                    File file = new File(localMedia.getPath());
                    // Object key is the policy directory plus the current millis and a random
                    // unique part, so parallel uploads never share a key.
                    String ossUrl = String.format("%s%d%s.png", ossPolicyResponse.getDir(), System.currentTimeMillis(),
                            UUID.randomUUID().toString().replace("-", ""));
                    // The key is recorded only when this check passes; onNext checks for it, so
                    // otherwise the media still enters the grid but no bean is added to images.
                    if (EmptyUtils.isNotEmpty(file)) {
                        // Numbered and listed on the main thread once the upload succeeds.
                        uploadImage.setUrl(ossUrl);
                        LogUtil.e("mLegalPersonIdCardOssUrl-->%s", ossUrl);

                    }
                    RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    //RequestBody封装file参数
                    //添加到builder中
                    builder.addFormDataPart("key", ossUrl);
                    builder.addFormDataPart("OSSAccessKeyId", ossPolicyResponse.getAccessKeyId());
                    builder.addFormDataPart("policy", ossPolicyResponse.getPolicy());
                    builder.addFormDataPart("signature", ossPolicyResponse.getSignature());
                    // Asks the storage host to answer 200 with an empty body on success instead of
                    // a redirect.
                    builder.addFormDataPart("success_action_status", "200");
                    builder.addFormDataPart("file", file.getName(), requestBody);
                    List<MultipartBody.Part> parts = builder.build().parts();
                    return apiService.uploading(parts).subscribeOn(Schedulers.io());
                })
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    loadingView.show();
                })
                .doOnError(throwable -> {
                    loadingView.dismiss();
                })
                .doFinally(loadingView::dismiss)
                .subscribe(new ResourceSubscriber<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Numbers and lists the image only after its upload succeeded, using the
                        // shared counter, then appends its media to the grid.
                        if (uploadImage.getUrl() != null) {
                            uploadImage.setName(String.valueOf(imageIndex));
                            uploadImage.setUid(String.valueOf(UserModel.getInstance().getId()));
                            imageIndex = imageIndex + 1;
                            images.add(uploadImage);
                        }
                        productUpMediaList.add(localMedia);
                        mGridImageAdapter.setList(productUpMediaList);
                        mGridImageAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // A failed upload is reported and the image stays out of the grid.
                        Timber.e(localMedia.getPath());
                        Tips.show("图片上传失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Receives the grade picked in the dialog on the main thread; being sticky, it also gets the
     * last such event posted before registration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshXml(SingleXmlEvent singleXmlEvent){
        if (singleXmlEvent.getXmlName().equals("zizhi_edit_data")){
            viewDataBinding.tvZizhiType.setText(singleXmlEvent.getXmlItem().getName());
            // Stores the 1-based id built in myClick, which addOrUpdate sends as the grade.
            zizhiType = singleXmlEvent.getXmlItem().getId();
        }
    }

    /**
     * Shows the retry state with the given message; its retry button runs loadData again.
     */
    private void showErrorView(String text) {
        viewDataBinding.stateView.showRetry();
        View retryView = viewDataBinding.stateView.getRetryView();
        // Throws if the state view has no retry view, since the message and button cannot be shown
        // without it.
        if (retryView == null) throw new AssertionError();

        TextView tip = retryView.findViewById(R.id.tv_tip);
        tip.setText(text);
        retryView.findViewById(R.id.btn_retry).setOnClickListener(view -> {
            loadData();
        });
    }

    /**
     * Fetches the listing for id and the current user, showing the loading state until the
     * response arrives.
     */
    private void loadData() {
        LogUtil.e(id);
        HashMap<String, Object> map = new HashMap<>();
        map.put("client", "android");
        map.put("version", "1");
        map.put("id", id);
        map.put("userId", UserModel.getInstance().getId());
        Api.getOpenApiService().getZizhiZhuanrangInfo(map)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> {
            viewDataBinding.stateView.showLoading();
        }).subscribe(new ApiSubscriber<BaseResponse>() {
            @Override
            public void onNext(BaseResponse responseBody) {
                // A response without data shows the no-data retry view instead of the form.
                if (EmptyUtils.isNotEmpty(responseBody.getData())){
                    LogUtil.e(responseBody.getData().toString());
                    viewDataBinding.stateView.showContent();

                    // Serialises the data with the filter and parses it back to read fields by
                    // name, whatever class the response holds.
                    JSONObject data = JSON.parseObject(JSON.toJSONString(responseBody.getData(), RespnseFilter.getFilter()));
                    LogUtil.e(data.toJSONString());
                    if (EmptyUtils.isNotEmpty(data.getJSONArray("images"))){
                        List<ZizhiZhuanrangImageBean> list = JSONObject.parseArray(JSON.toJSONString((data.getJSONArray("images"))), ZizhiZhuanrangImageBean.class);
                        // Replaces any local state with the server's images, which are already
                        // uploaded and are sent back unchanged on submit.
                        images.clear();
                        images.addAll(list);
                        productUpMediaList.clear();
                        imageIndex = 1;
                        for (ZizhiZhuanrangImageBean st : list){
                            LocalMedia mMedia = new LocalMedia();
                            mMedia.setPath(st.getUrl());
                            productUpMediaList.add(mMedia);
                            imageIndex = imageIndex + 1;
                        }

                        //拿数据
                        mGridImageAdapter.setList(productUpMediaList);
                        mGridImageAdapter.notifyDataSetChanged();
                    }

                    viewDataBinding.etName.setText(data.getString("name"));

                    // The grade may arrive as a float string; for example "2.0" becomes 2 and
                    // shows the second name in the list, while 0 or less shows nothing.
                    if (EmptyUtils.isNotEmpty(data.getString("grade"))){
                        if (TextFormat.getIntByFloatStr(data.getString("grade"))>0){
                            viewDataBinding.tvZizhiType.setText(Constants.getZizhiTypeList().get(TextFormat.getIntByFloatStr(data.getString("grade"))-1));
                        }
                    }

                    // Validity is shown as an integer, so "3.0" becomes "3".
                    viewDataBinding.etDeadline.setText(TextFormat.getIntByFloatStr(data.getString("valid"))+"");
                    viewDataBinding.etContent.setText(data.getString("content"));
                    viewDataBinding.etPrice.setText(data.getString("price"));

                }else {
                    showErrorView(Constants.NO_DATA);
                }
            }

            @Override
            protected void onFail(NetError error) {
                showErrorView(error.getMessage());
            }
        });
    }

    /**
     * Checks name, grade and validity in that order and stops at the first missing one; price and
     * description may be empty.
     */
    private void addOrUpdate() {
        if (EmptyUtils.isEmpty(viewDataBinding.etName.getText().toString().trim())){
            Tips.show("请输入资质名称");
            return;
        }

        if (zizhiType == -1){
            Tips.show("请选择资质等级");
            return;
        }

        if (EmptyUtils.isEmpty(viewDataBinding.etDeadline.getText())){
            Tips.show("请输入资质到期时间");
            return;
        }

        LoadingPopupView loadingView = new XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asLoading();

        HashMap<String, Object> params = new HashMap<>();
        params.put("client", "android");
        params.put("version", "1");
        params.put("name", viewDataBinding.etName.getText().toString().trim());
        params.put("content", viewDataBinding.etContent.getText().toString());
        params.put("grade", zizhiType);
        // Sends the beans as they stand, so an image whose upload has not finished yet is not
        // included.
        params.put("images", images);
        params.put("price", viewDataBinding.etPrice.getText().toString().trim());
        params.put("valid", viewDataBinding.etDeadline.getText().toString().trim());
        // The id sent with the form is the one the listing was loaded with.
        params.put("id", id);

        Api.getUserApiService().zizhiZhuanrangAdd(params)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> {
                    loadingView.show();
                })
                .doFinally(loadingView::dismiss)
                .subscribe(new ApiSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // Only code 0 shows the success message and closes the screen; other
                        // responses reaching here leave it open.
                        if (baseResponse.getCode() == 0) {
                            Tips.show(Constants.SUCCESS);
                            finish();
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        Tips.show(error.getMessage());
                    }
                });
    }
}
