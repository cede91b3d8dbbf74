/*
 * Edits an existing transfer listing in one of three categories, held as rootType 1, 2 or 3.
 * onCreate reads the listing id, sets up the photo grid and calls loadData, which fills the form,
 * the subtype and the image lists from the server. The user switches category in myClick, which
 * resets the subtype and relabels the form via swithUi, and picks a subtype in a dialog whose
 * result arrives as an EventBus event in refreshXml. Picked photos are compressed and each is
 * uploaded by uploadingPhoto, which fetches an OSS upload policy and then posts a multipart form;
 * successful uploads are appended to images, the list that addOrUpdate submits. The images list,
 * productUpMediaList and imageIndex are shared by these steps and by the broadcast receiver that
 * handles deletes from the preview.
 */
package com.quadetec.shun.mvp.ui.main.activity.chanquandeal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Color;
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
import com.quadetec.shun.databinding.ActivityChanquanZhuanrangEditBinding;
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
 * All view access goes through viewDataBinding of the generated binding type; the view-model
 * parameter is only the base interface, and getViewModel supplies none.
 */
public class ChanquanZhuanrangEditActivity extends MvvmBaseActivity<ActivityChanquanZhuanrangEditBinding, IMvvmBaseViewModel> {
    /**
     * Created in initBroadcastReceiver and unregistered in onDestroy only when set, which covers
     * the early finish in onCreate before the grid is built.
     */
    private BroadcastReceiver broadcastReceiver;                            // 图片广播
    /**
     * Holds the grid's LocalMedia items; uploads and loads hand it a full list with setList
     * followed by notifyDataSetChanged.
     */
    private GridImageAdapter mGridImageAdapter;                             // 图片适配器
    /**
     * Set by refreshXml from the dialog or by loadData from the server, and reset by
     * clearTypeIfRootChanges; addOrUpdate refuses to submit while it is -1.
     */
    private int type = -1; // 细分类型，-1 表示未选择
    /**
     * 提交的图片信息
     */
    private List<ZizhiZhuanrangImageBean> images = new ArrayList<>();
    /**
     * Backs the photo grid; uploadingPhoto appends to it and passes it to the adapter, and the
     * item click listener replaces it with whatever the adapter's getData returns.
     */
    private List<LocalMedia> productUpMediaList = new ArrayList<>();        // 显示图片
    /**
     * Next name to give an image; reset to 1 whenever images is cleared and incremented after each
     * name is taken.
     */
    private Integer imageIndex = 1;                                         // 图片索引
    /**
     * Sent as items in addOrUpdate and overwritten from the server's items field in loadData.
     */
    private int rootType = 1; // 1:商标 2:专利 3&版权
    /**
     * Listing id from the intent extra "id"; -1 means absent, and onCreate then finishes. The id
     * is sent with both the load request and the submit request.
     */
    private int id = -1;

    @Override
    protected void onResumed() {
        // Resuming keeps the pending images, the displayed list and the image counter.
    }

    /**
     * No view model is created; data comes from the direct API calls in loadData, uploadingPhoto
     * and addOrUpdate.
     */
    @Override
    protected IMvvmBaseViewModel getViewModel() {
        return null;
    }

    /**
     * Returns 0 as the binding variable because no view model is bound.
     */
    @Override
    protected int getBindingVariable() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chanquan_zhuanrang_edit;
    }

    /**
     * Left empty; the retry button is wired in showErrorView instead.
     */
    @Override
    protected void onRetryBtnClick() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) (ViewFindUtils.find(getWindow().getDecorView(), R.id.tv_title))).setText("发布转让");
        ImageView ivBack = (ImageView) ViewFindUtils.find(getWindow().getDecorView(), R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Colours the status bar and adds a top margin the height of the status bar, so the title
        // bar is not drawn under it.
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_FFFFFF));
        RelativeLayout rlTitle = (RelativeLayout) (ViewFindUtils.find(getWindow().getDecorView(), R.id.rl_title));
        BarUtils.addMarginTopEqualStatusBarHeight(rlTitle);

        // When the intent is null or lacks the extra, id stays -1, a message is shown and the
        // activity finishes before EventBus registration, the photo grid and the load request are
        // set up.
        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getIntExtra("id", -1);
        }
        if (id == -1) {
            Tips.show("参数缺失");
            finish();
            return;
        }

        // The subscription in refreshXml is sticky, so a matching event that was already posted is
        // delivered as soon as registration happens.
        EventBus.getDefault().register(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Price accepts digits and a decimal point; addOrUpdate sends it as trimmed text, not as a
        // number.
        viewDataBinding.etPrice.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // The grid and its receiver must exist before loadData, because the load response puts the
        // server's images into the adapter.
        initPhotoList();
        loadData();
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered under the same action string that initBroadcastReceiver
        // registered it with.
        EventBus.getDefault().unregister(this);
        if (broadcastReceiver != null) {
            BroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver, "com.luck.picture.lib.action.delete_preview_position");
        }
        super.onDestroy();
    }

    /**
     * Dispatches on view id: the three category tabs, the subtype row that opens a dialog, and the
     * submit button.
     */
    public void myClick(View v) {
        switch (v.getId()) {
            case R.id.tv_shangbiao:
                // The reset check runs before rootType changes, because clearTypeIfRootChanges
                // compares against the old value. With rootType 1 and type 3, tapping the second
                // tab sets type to -1; tapping the first tab again keeps 3.
                clearTypeIfRootChanges(1);
                rootType = 1;
                swithUi();
                break;
            case R.id.tv_zhuanli:
                clearTypeIfRootChanges(2);
                rootType = 2;
                swithUi();
                break;
            case R.id.tv_banquan:
                clearTypeIfRootChanges(3);
                rootType = 3;
                swithUi();
                break;
            case R.id.rl_type:
                // Dialog items come from the category's list in Constants, with ids starting at 1,
                // so list entry i gets id i + 1. loadData uses the inverse mapping when it shows
                // the name at index type - 1. The xml name set here tags the event that refreshXml
                // matches.
                if (rootType == 1) {
                    SingleXmlEvent sxe = new SingleXmlEvent();
                    sxe.setXmlName("chanquan_shangbiao_zhuanrang_data");
                    List<XmlItem> xmls = new ArrayList<>();
                    for (int i = 0; i < Constants.getShangbiaoTypeList().size(); i++) {
                        XmlItem item = new XmlItem();
                        item.setId(i + 1);
                        item.setName(Constants.getShangbiaoTypeList().get(i));
                        xmls.add(item);
                    }
                    // The dialog is handed the tagged event; refreshXml handles events that carry
                    // this tag and sets type from the item id.
                    SelectSingleXmlDialogHasId dialog = new SelectSingleXmlDialogHasId(context, xmls, null, null, "", 0, sxe);
                    dialog.showDialog();
                } else if (rootType == 2) {
                    SingleXmlEvent sxe = new SingleXmlEvent();
                    sxe.setXmlName("chanquan_zhuanli_zhuanrang_data");
                    List<XmlItem> xmls = new ArrayList<>();
                    for (int i = 0; i < Constants.getZhuanliTypeList().size(); i++) {
                        XmlItem item = new XmlItem();
                        item.setId(i + 1);
                        item.setName(Constants.getZhuanliTypeList().get(i));
                        xmls.add(item);
                    }
                    SelectSingleXmlDialogHasId dialog = new SelectSingleXmlDialogHasId(context, xmls, null, null, "", 0, sxe);
                    dialog.showDialog();
                } else if (rootType == 3) {
                    SingleXmlEvent sxe = new SingleXmlEvent();
                    sxe.setXmlName("chanquan_banquan_zhuanrang_data");
                    List<XmlItem> xmls = new ArrayList<>();
                    for (int i = 0; i < Constants.getBanquanTypeList().size(); i++) {
                        XmlItem item = new XmlItem();
                        item.setId(i + 1);
                        item.setName(Constants.getBanquanTypeList().get(i));
                        xmls.add(item);
                    }
                    SelectSingleXmlDialogHasId dialog = new SelectSingleXmlDialogHasId(context, xmls, null, null, "", 0, sxe);
                    dialog.showDialog();
                }
                break;
            // Validation and submission both happen in addOrUpdate.
            case R.id.cv_add:
                addOrUpdate();
                break;
        }
    }


    /**
     * Moving to another category clears the chosen subtype and its label; tapping the current
     * category keeps them.
     */
    private void clearTypeIfRootChanges(int newRootType) {
        if (rootType != newRootType) {
            type = -1;
            viewDataBinding.tvType.setText("");
        }
    }

    /**
     * Highlights the tab for rootType, greys the other two and relabels the form fields. Category
     * 3 hides the person row, which is why addOrUpdate skips the person check for it. A value
     * outside 1 to 3 changes nothing.
     */
    private void swithUi() {
        if (rootType == 1) {
            viewDataBinding.tvShangbiao.setBackgroundColor(Color.parseColor("#2AB2FE"));
            viewDataBinding.tvZhuanli.setBackgroundColor(Color.parseColor("#F7F7F7"));
            viewDataBinding.tvBanquan.setBackgroundColor(Color.parseColor("#F7F7F7"));
            viewDataBinding.tvShangbiao.setTextColor(Color.WHITE);
            viewDataBinding.tvZhuanli.setTextColor(Color.parseColor("#999999"));
            viewDataBinding.tvBanquan.setTextColor(Color.parseColor("#999999"));
            viewDataBinding.tvName.setText("商标名称：");
            viewDataBinding.tvNo.setText("商标申请号：");
            viewDataBinding.llPerson.setVisibility(View.VISIBLE);
            viewDataBinding.tvPerson.setText("商标申请人：");
            viewDataBinding.tvTypeKey.setText("商标类别：");
            viewDataBinding.tvImg.setText("商标图片：");
        } else if (rootType == 2) {
            viewDataBinding.tvShangbiao.setBackgroundColor(Color.parseColor("#F7F7F7"));
            viewDataBinding.tvZhuanli.setBackgroundColor(Color.parseColor("#2AB2FE"));
            viewDataBinding.tvBanquan.setBackgroundColor(Color.parseColor("#F7F7F7"));
            viewDataBinding.tvZhuanli.setTextColor(Color.WHITE);
            viewDataBinding.tvShangbiao.setTextColor(Color.parseColor("#999999"));
            viewDataBinding.tvBanquan.setTextColor(Color.parseColor("#999999"));
            viewDataBinding.tvName.setText("专利名称：");
            viewDataBinding.tvNo.setText("专利号：");
            viewDataBinding.llPerson.setVisibility(View.VISIBLE);
            viewDataBinding.tvPerson.setText("专利权人：");
            viewDataBinding.tvTypeKey.setText("专利类型：");
            viewDataBinding.tvImg.setText("专利证书：");
        } else if (rootType == 3) {
            viewDataBinding.tvShangbiao.setBackgroundColor(Color.parseColor("#F7F7F7"));
            viewDataBinding.tvZhuanli.setBackgroundColor(Color.parseColor("#F7F7F7"));
            viewDataBinding.tvBanquan.setBackgroundColor(Color.parseColor("#2AB2FE"));
            viewDataBinding.tvBanquan.setTextColor(Color.WHITE);
            viewDataBinding.tvZhuanli.setTextColor(Color.parseColor("#999999"));
            viewDataBinding.tvShangbiao.setTextColor(Color.parseColor("#999999"));
            viewDataBinding.tvName.setText("版权名称：");
            viewDataBinding.tvNo.setText("版权号：");
            viewDataBinding.llPerson.setVisibility(View.GONE);
            viewDataBinding.tvTypeKey.setText("版权类型：");
            viewDataBinding.tvImg.setText("版权图片：");
        }
    }

    /**
     * 初始化图片
     */
    private void initPhotoList() {
        // Four columns and at most 9 items, matching maxSelectNum in showAddPhotosView; the
        // adapter is given showAddPhotosView as its add callback.
        viewDataBinding.rvPhotos.setLayoutManager(new GridLayoutManager(context, 4));
        mGridImageAdapter = new GridImageAdapter(context, () -> showAddPhotosView());
        mGridImageAdapter.setSelectMax(9);
        // Tapping a photo opens the library's external preview at that position with the adapter's
        // list; a delete made there comes back through the broadcast handled in
        // initBroadcastReceiver.
        mGridImageAdapter.setOnItemClickListener((v, position) -> {
            List<LocalMedia> selectList = mGridImageAdapter.getData();
            LogUtil.e(selectList.size());
            productUpMediaList = mGridImageAdapter.getData();
            if (selectList.size() > 0) {
                // 内部预览
                PictureParameterStyle pictureParameterStyle = new PictureParameterStyle();
                // 是否显示删除图标
                pictureParameterStyle.pictureExternalPreviewGonePreviewDelete = true;
                //预览图片
                PictureSelector.create(this)
                        .themeStyle(R.style.picture_default_style) // xml设置主题
                        .setPictureStyle(pictureParameterStyle) // 设置预览删除样式
                        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)// 设置相册Activity方向，不设置默认使用系统
                        .imageEngine(GlideEngine.createGlideEngine()) // 外部传入图片加载引擎，必传项
                        .openExternalPreview(position, selectList);
            }
        });
        viewDataBinding.rvPhotos.setAdapter(mGridImageAdapter);
        // 初始化广播
        initBroadcastReceiver();
    }

    /**
     * 显示图片
     */
    private void showAddPhotosView() {
        // Opens the gallery with the current grid items preselected, so the result is the whole
        // new selection and not just additions; onResult therefore rebuilds images and the grid
        // list from scratch.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage()) //全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .imageEngine(GlideEngine.createGlideEngine()) // 外部传入图片加载引擎，必传项
                .theme(R.style.picture_WeChat_style)// 主题样式设置
                .isWeChatStyle(true)// 是否开启微信图片选择风格
                .maxSelectNum(9)// 最大图片选择数量
                .isReturnEmpty(true)// 未选择数据时点击按钮是否可以返回
                .isOriginalImageControl(false)// 是否显示原图控制
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                .isPreviewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .isCompress(true)// 是否压缩
                .compressQuality(50)// 图片压缩质量
                .selectionData(mGridImageAdapter.getData())// 传入已选图片
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {

                        // After the clear, remote items are renamed in result order right away,
                        // while local items get their names only when their uploads finish, which
                        // can come after later remote items.
                        images.clear();
                        productUpMediaList.clear();
                        imageIndex = 1;
                        for (LocalMedia lm : result) {
                            // An image loaded from the server is already uploaded; it is kept as
                            // it is instead of being compressed and uploaded again.
                            if (PictureMimeType.isHasHttp(lm.getPath())) {
                                ZizhiZhuanrangImageBean kept = new ZizhiZhuanrangImageBean();
                                kept.setName(String.valueOf(imageIndex));
                                kept.setUid(String.valueOf(UserModel.getInstance().getId()));
                                kept.setUrl(lm.getPath());
                                imageIndex++;
                                images.add(kept);
                                productUpMediaList.add(lm);
                                mGridImageAdapter.notifyDataSetChanged();
                                continue;
                            }
                            // 照片绝对路径
                            String convert = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? lm.getPath() : lm.getRealPath();
                            if (convert.contains("content:")) {
                                convert = getRealPathFromUri(context, Uri.parse(convert));
                            }
                            File file = new File(convert);
                            // Compresses each file separately and asynchronously into getPath.
                            // ignoreBy(100) leaves files of 100 KB or less as they are, and the
                            // filter also excludes empty paths and GIFs from compression.
                            Luban.with(context)
                                    .load(file)
                                    .ignoreBy(100)
                                    .setTargetDir(getPath())
                                    .filter(new CompressionPredicate() {
                                        @Override
                                        public boolean apply(String path) {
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
                                            // lm now points at the compressed copy, so both the
                                            // upload and the grid use that file.
                                            lm.setPath(file.getPath());
                                            // The upload starts after compression succeeds; a
                                            // compression error uploads the original file instead.
                                            uploadingPhoto(lm);
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            // file here is the originally picked file from the
                                            // enclosing loop, so the upload falls back to the
                                            // uncompressed source.
                                            lm.setPath(file.getPath());
                                            uploadingPhoto(lm);
                                        }
                                    })
                                    .launch();
                        }
                    }

                    // Cancelling leaves images and the grid as they were.
                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * 初始化图片广播
     */
    private void initBroadcastReceiver() {
        // Handles the preview's delete action. The position is an index into the previewed list,
        // and the same index is removed from images (when in range) and from the adapter, so the
        // two correspond only while they share order and length.
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (TextUtils.isEmpty(action)) {
                    return;
                }
                if ("com.luck.picture.lib.action.delete_preview_position".equals(action)) {
                    // 外部预览删除按钮回调
                    Bundle extras = intent.getExtras();
                    if (extras != null) {
                        // getInt returns 0 when the extra is absent.
                        int position = extras.getInt("position");
                        if (position < images.size()) images.remove(position);
                        mGridImageAdapter.remove(position);
                        mGridImageAdapter.notifyItemRemoved(position);
                    }
                }
            }
        };
        BroadcastManager.getInstance(context).registerReceiver(broadcastReceiver, "com.luck.picture.lib.action.delete_preview_position");
    }

    /**
     * 获取绝对路径
     *
     * @param context    上下文
     * @param contentUri 路径
     * @return 绝对路径
     */
    public static String getRealPathFromUri(Context context, Uri contentUri) {
        // Queries only the DATA column for the URI and reads the first row; the cursor is closed
        // in finally, even when the lookup throws.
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
     * 获取存储路径
     *
     * @return 压缩图片的存放目录
     */
    private String getPath() {
        // Directory under external storage for compressed copies; mkdirs creates it when it is
        // missing, and the same path is returned either way.
        String path = Environment.getExternalStorageDirectory() + "/Luban/image/";
        File file = new File(path);
        if (file.mkdirs()) {
            return path;
        }
        return path;
    }

    /**
     * 上传图片
     *
     * @param localMedia 待上传的图片
     */
    public void uploadingPhoto(LocalMedia localMedia) {
        // Each upload shows its own loading popup, which the user cannot dismiss by touching
        // outside or pressing back.
        LoadingPopupView loadingView = new XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asLoading();
        // zizhi is filled inside flatMap and read in onNext; its url is set only when the file
        // check passes, and onNext adds it to images only in that case.
        ZizhiZhuanrangImageBean zizhi = new ZizhiZhuanrangImageBean();
        HashMap<String, Object> body = new HashMap<>(2);
        body.put("client", "android");
        body.put("version", "1");
        // 获取阿里云OSS上传地址
        Api.getOpenApiService().getOSSPolicy(body)
                .subscribeOn(Schedulers.io())      // 请求在IO线程中执行
                .compose(XApi.<BaseResponse<OSSPolicyResponse>>getApiTransformer())
                //规定了上游线程，但是但上游有多个Flowable并且调用多次compose此方法时，以离上游最近的subscribeOn规定的线程为准
                .flatMap(response -> {
                    // The policy data supplies the upload host, the key directory, the access key
                    // id, the policy and the signature.
                    OSSPolicyResponse data = response.getData();
                    // 上传文件的网络连接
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
                    MultipartBody.Builder builder = new MultipartBody.Builder()
                            .setType(MultipartBody.FORM);
                    File file = new File(localMedia.getPath());

                    // The object key is the policy's directory plus the current time in
                    // milliseconds, a random unique part and a fixed ".png" suffix, whatever the
                    // source file's type.
                    String ossUrl = String.format("%s%d%s.png", data.getDir(), System.currentTimeMillis(),
                            UUID.randomUUID().toString().replace("-", ""));
                    if (EmptyUtils.isNotEmpty(file)) {
                        zizhi.setUid(String.valueOf(UserModel.getInstance().getId()));
                        zizhi.setUrl(ossUrl);
                        LogUtil.e("mLegalPersonIdCardOssUrl-->%s", ossUrl);
                    }
                    // The form fields follow the OSS post-object form; success_action_status 200
                    // asks for a plain 200 on success, and the file part is added after all the
                    // other fields.
                    RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    builder.addFormDataPart("key", ossUrl);
                    builder.addFormDataPart("OSSAccessKeyId", data.getAccessKeyId());
                    builder.addFormDataPart("policy", data.getPolicy());
                    builder.addFormDataPart("signature", data.getSignature());
                    builder.addFormDataPart("success_action_status", "200");
                    builder.addFormDataPart("file", file.getName(), fileBody);
                    List<MultipartBody.Part> parts = builder.build().parts();
                    return service.uploading(parts).subscribeOn(Schedulers.io());
                })
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                //指定下游在主线程执行
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> loadingView.show())
                .doOnError(throwable -> loadingView.dismiss())
                .doFinally(loadingView::dismiss)
                .subscribe(new ResourceSubscriber<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // 保存已有上传图片
                        if (EmptyUtils.isNotEmpty(zizhi.getUrl())) {
                            zizhi.setName(String.valueOf(imageIndex));
                            imageIndex++;
                            images.add(zizhi);
                        }
                        // The grid gets the local item even when no url was recorded for it.
                        productUpMediaList.add(localMedia);
                        mGridImageAdapter.setList(productUpMediaList);
                        mGridImageAdapter.notifyDataSetChanged();
                    }

                    // A failed upload adds nothing to the grid or the submit list and shows a
                    // message.
                    @Override
                    public void onError(Throwable t) {
                        Timber.e(localMedia.getPath());
                        Tips.show("图片上传失败");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * The event names must match the names set in myClick; an unknown name leaves type unchanged.
     * Changing rootType in myClick resets type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshXml(SingleXmlEvent event) {
        // Only the tag decides the branch, and all three branches set the label to the item name
        // and type to the item id.
        if (event.getXmlName().equals("chanquan_shangbiao_zhuanrang_data")) {
            viewDataBinding.tvType.setText(event.getXmlItem().getName());
            type = event.getXmlItem().getId();
        } else if (event.getXmlName().equals("chanquan_zhuanli_zhuanrang_data")) {
            viewDataBinding.tvType.setText(event.getXmlItem().getName());
            type = event.getXmlItem().getId();
        } else if (event.getXmlName().equals("chanquan_banquan_zhuanrang_data")) {
            viewDataBinding.tvType.setText(event.getXmlItem().getName());
            type = event.getXmlItem().getId();
        }
    }

    /**
     * 提交转让信息
     */
    private void addOrUpdate() {
        // Validation stops at the first empty field and shows that field's hint as the message;
        // the person check is skipped for category 3.
        if (EmptyUtils.isEmpty(viewDataBinding.etName.getText())) {
            Tips.show(viewDataBinding.etName.getHint().toString());
            return;
        }
        if (EmptyUtils.isEmpty(viewDataBinding.etNo.getText())) {
            Tips.show(viewDataBinding.etNo.getHint().toString());
            return;
        }
        if (rootType != 3 && EmptyUtils.isEmpty(viewDataBinding.etPerson.getText())) {
            Tips.show(viewDataBinding.etPerson.getHint().toString());
            return;
        }
        // -1 means no subtype has been chosen since the last category change or load; the message
        // names the current category's type label.
        if (type == -1) {
            Tips.show("请选择" + viewDataBinding.tvTypeKey.getText().toString());
            return;
        }


        LoadingPopupView loadingView = new XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asLoading();

        // Body keys per category: 1 sends the person as applyPeople, 2 sends it as people, and 3
        // sends neither. items carries rootType, type carries the 1-based subtype, images carries
        // the uploaded bean objects, and price carries the raw trimmed text.
        HashMap<String, Object> body = new HashMap<>();
        body.put("client", "android");
        body.put("version", "1");
        body.put("id", id);
        body.put("name", viewDataBinding.etName.getText().toString().trim());
        body.put("numbers", viewDataBinding.etNo.getText().toString().trim());
        if (rootType == 1) {
            body.put("applyPeople", viewDataBinding.etPerson.getText().toString().trim());
        } else if (rootType == 2) {
            body.put("people", viewDataBinding.etPerson.getText().toString().trim());
        }
        body.put("items", rootType);
        body.put("type", type);
        body.put("images", images);
        body.put("price", viewDataBinding.etPrice.getText().toString().trim());

        // The popup shows on subscribe and is dismissed in doFinally on both success and failure;
        // the binding cancels the request if the activity is destroyed.
        Api.getUserApiService().chanquanZhuanrangAdd(body)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> loadingView.show())
                .doFinally(loadingView::dismiss)
                .subscribe(new ApiSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // Only code 0 shows the success message and closes the screen; any other
                        // code leaves the form open with no message.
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

    /**
     * 错误界面提示
     *
     * @param error 提示文字
     */
    private void showErrorView(String error) {
        // Switches the state view to retry mode and sets its tip text; the retry button runs
        // loadData again. A missing retry view throws AssertionError.
        viewDataBinding.stateView.showRetry();
        View retryView = viewDataBinding.stateView.getRetryView();
        if (retryView == null) {
            throw new AssertionError();
        }
        TextView textView = retryView.findViewById(R.id.tv_tip);
        textView.setText(error);
        retryView.findViewById(R.id.btn_retry).setOnClickListener(v -> loadData());
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // Fetches the listing by id for the current user; the state view shows loading on
        // subscribe and later switches to content or to the retry view.
        HashMap<String, Object> body = new HashMap<>();
        body.put("client", "android");
        body.put("version", "1");
        body.put("id", id);
        body.put("userId", UserModel.getInstance().getId());

        Api.getOpenApiService()
                .getChanquanZhuanrangInfo(body)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                //与生命周期绑定，页面销毁时取消订阅避免内存泄露
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> viewDataBinding.stateView.showLoading())
                .subscribe(new ApiSubscriber<BaseResponse>() {
                    @Override
                    protected void onFail(NetError error) {
                        showErrorView(error.getMessage());
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        if (EmptyUtils.isNotEmpty(response.getData())) {
                            LogUtil.e(response.getData().toString());
                            viewDataBinding.stateView.showContent();
                            // The data is re-serialised with the response filter and parsed into a
                            // JSONObject, so fields can be read by name whatever type the data
                            // arrived as.
                            JSONObject json = JSON.parseObject(JSON.toJSONString(response.getData(), RespnseFilter.getFilter()));
                            LogUtil.e(json.toJSONString());

                            // 类型（1=商标 2=专利 3=版权）
                            rootType = TextFormat.getIntByFloatStr(json.getString("items"));
                            swithUi();
                            // 细分类型
                            if (EmptyUtils.isNotEmpty(json.getString("type")) && TextFormat.getIntByFloatStr(json.getString("type")) > 0) {
                                type = TextFormat.getIntByFloatStr(json.getString("type"));
                                if (rootType == 1) {
                                    viewDataBinding.tvType.setText(Constants.getShangbiaoTypeList().get(TextFormat.getIntByFloatStr(json.getString("type")) - 1));
                                } else if (rootType == 2) {
                                    viewDataBinding.tvType.setText(Constants.getZhuanliTypeList().get(TextFormat.getIntByFloatStr(json.getString("type")) - 1));
                                } else if (rootType == 3) {
                                    viewDataBinding.tvType.setText(Constants.getBanquanTypeList().get(TextFormat.getIntByFloatStr(json.getString("type")) - 1));
                                }
                            }

                            // 图片列表
                            if (EmptyUtils.isNotEmpty(json.getJSONArray("images"))) {
                                // Server images are already uploaded, so they go straight into
                                // images with their server names and into the grid by url;
                                // imageIndex ends at the count plus one, so 3 images leave it at
                                // 4.
                                List<ZizhiZhuanrangImageBean> imgs = JSONObject.parseArray(JSON.toJSONString(json.getJSONArray("images")), ZizhiZhuanrangImageBean.class);
                                productUpMediaList.clear();
                                images.clear();
                                imageIndex = 1;
                                for (ZizhiZhuanrangImageBean st : imgs) {
                                    LocalMedia localMedia = new LocalMedia();
                                    localMedia.setPath(st.getUrl());
                                    productUpMediaList.add(localMedia);
                                    images.add(st);
                                    imageIndex++;
                                }
                                mGridImageAdapter.setList(productUpMediaList);
                                mGridImageAdapter.notifyDataSetChanged();
                            }

                            viewDataBinding.etName.setText(json.getString("name"));
                            viewDataBinding.etNo.setText(json.getString("numbers"));
                            // Reads applyPeople for category 1 and people otherwise, matching the
                            // keys that addOrUpdate sends.
                            viewDataBinding.etPerson.setText(json.getString(rootType == 1 ? "applyPeople" : "people"));
                            viewDataBinding.etPrice.setText(json.getString("price"));

                        } else {
                            // Empty data shows the retry view with the no-data message.
                            showErrorView(Constants.NO_DATA);
                        }
                    }
                });
    }
}
