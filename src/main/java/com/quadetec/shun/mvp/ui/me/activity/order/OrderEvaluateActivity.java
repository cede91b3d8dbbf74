/*
 * Collects a review for one finished order and posts it to the user API. The service icon, name
 * and category come from the intent and are only displayed, while the order id is required. The
 * user picks a star rating, tags from a fixed label list, up to three photos, free text and a
 * public flag. On commit, submit checks the text and uploads any photos to object storage, one
 * signed form post per image, collecting their object keys. Then putEvaluation sends the whole
 * review, and a reply of type 1 broadcasts an order status change and closes the screen. A local
 * broadcast receiver keeps the photo grid in step with deletions made in the full-screen preview.
 */
package com.quadetec.shun.mvp.ui.me.activity.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.example.mvvm.utils.EmptyUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.broadcast.BroadcastManager;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.style.PictureParameterStyle;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.willy.ratingbar.ScaleRatingBar;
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
import com.quadetec.shun.app.api.model.response.CommonTipResponse;
import com.quadetec.shun.app.api.model.response.OSSPolicyResponse;
import com.quadetec.shun.app.api.service.OthersService;
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.app.utils.GlideEngine;
import com.quadetec.shun.app.widget.SmoothCheckBox;
import com.quadetec.shun.mvp.events.OrderStatusChangeEvent;
import com.quadetec.shun.mvp.ui.me.adapter.GridImageAdapter;
import com.zhengsr.tablib.view.adapter.LabelFlowAdapter;
import com.zhengsr.tablib.view.flow.LabelFlowLayout;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.ResourceSubscriber;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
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

public class OrderEvaluateActivity extends XActivity {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.iv_service_icon)
    ImageView mIvServiceIcon;
    @BindView(R.id.tv_service_name)
    TextView mTvServiceName;
    @BindView(R.id.tv_service_classify)
    TextView mTvServiceClassify;
    @BindView(R.id.rb_serve_evaluate)
    ScaleRatingBar mRbServeEvaluate;
    @BindView(R.id.tv_serve_evaluate_rating)
    TextView mTvServeEvaluateRating;
    @BindView(R.id.flow)
    LabelFlowLayout mFlow;
    @BindView(R.id.rv_photos)
    RecyclerView mRvPhotos;
    @BindView(R.id.et_evaluate_content)
    EditText mEtEvaluateContent;
    @BindView(R.id.cb_open)
    SmoothCheckBox mCbOpen;
    @BindView(R.id.btn_commit)
    QMUIRoundButton mBtnCommit;

    /**
     * These three extras are only shown by setContent and may be null if the launcher omitted
     * them.
     */
    private String serviceIcon;
    private String serviceName;
    private String serviceClassify;
    private GridImageAdapter mGridImageAdapter;
    //评分星级
    private int ratingScore = 5;
    //图片oss路径
    private ArrayList<String> imgOSSPaths = new ArrayList<>();
    //label数据集合
    private ArrayList<String> labels = new ArrayList<>(Arrays.asList("服务态度好", "办事效率高", "专业性强", "沟通及时", "价格实惠"));
    //广播接受者
    private BroadcastReceiver broadcastReceiver;
    //订单id
    private int orderId = -1;

    @Override
    public void initData(Bundle bundle) {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            getvDelegate().toastShort("参数错误");
            return;
        }

        serviceIcon = intent.getStringExtra(RouterConstants.OrderEvaluateActivity_serviceIcon);
        serviceName = intent.getStringExtra(RouterConstants.OrderEvaluateActivity_serviceName);
        serviceClassify = intent.getStringExtra(RouterConstants.OrderEvaluateActivity_serviceClassify);
        // A missing order id yields the -1 default and closes the screen before any view setup.
        orderId = intent.getIntExtra(RouterConstants.OrderEvaluateActivity_orderId, -1);
        if (orderId == -1) {
            finish();
            getvDelegate().toastShort("参数错误");
            return;
        }

        setContent();

        // Pan mode moves the window rather than resizing the layout, so the text box stays visible
        // above the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mTvTitle.setText("订单评价");
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_FFFFFF));
        BarUtils.addMarginTopEqualStatusBarHeight(findViewById(R.id.rl_title));
        mRlTitle.setBackgroundResource(R.color.color_FFFFFF);
        ClickUtils.applyPressedViewScale(mBtnCommit);
        // Starts checked, so an untouched form is sent with openshow 1.
        mCbOpen.setChecked(true);
        initScaleRatingBar();
        initLabelFlow();
        initPhotoList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_evaluate;
    }

    @Override
    public Object newP() {
        return null;
    }

    @OnClick({R.id.iv_back, R.id.btn_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back: {
                finish();
                break;
            }
            case R.id.btn_commit: {
                submit();
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The receiver is null when initData returned early before initPhotoList, so unregistering
        // only happens after registration.
        if (broadcastReceiver != null) {
            // The action string must match the one used in initBroadcastReceiver or the receiver
            // would stay registered.
            BroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver, "com.luck.picture.lib.action.delete_preview_position");
        }
        super.onDestroy();
    }

    /**
     * 设置服务内容
     */
    private void setContent() {
        ILFactory.getLoader().loadNet(mIvServiceIcon, serviceIcon, null);
        mTvServiceName.setText(serviceName);
        mTvServiceClassify.setText(serviceClassify);
    }

    /**
     * 初始化ScaleRatingBar
     */
    private void initScaleRatingBar() {
        mRbServeEvaluate.setOnRatingChangeListener((ratingBar, rating, fromUser) -> {
            // The cast truncates, e.g. 4.5 stars becomes 4 and shows "满意". A value outside 1 to 5,
            // such as 0, updates ratingScore but leaves the previous label text.
            ratingScore = (int) rating;
            switch (ratingScore) {
                case 1: {
                    mTvServeEvaluateRating.setText("非常差");
                    break;
                }
                case 2: {
                    mTvServeEvaluateRating.setText("较差");
                    break;
                }
                case 3: {
                    mTvServeEvaluateRating.setText("一般");
                    break;
                }
                case 4: {
                    mTvServeEvaluateRating.setText("满意");
                    break;
                }
                case 5: {
                    mTvServeEvaluateRating.setText("非常满意");
                    break;
                }
            }
        });
    }

    /**
     * 初始化label flow
     */
    private void initLabelFlow() {
        //设置点击数据源变成选中
        LabelFlowAdapter labelFlowAdapter = new LabelFlowAdapter<String>(R.layout.item_order_evaluate_activity_labl, labels) {
            @Override
            public void bindView(View view, String s, int position) {
                setText(view, R.id.tv_label, s);
            }
        };
        // Allowing as many selections as labels lets the user pick all five tags.
        mFlow.setMaxSelectCount(labels.size());
        mFlow.setAdapter(labelFlowAdapter);
        // Preselects the first, second and fourth labels, which are sent as tags unless the user
        // deselects them.
        mFlow.setSelects(0, 1, 3);

    }

    private void initPhotoList() {
        // Three columns match the three-photo limit, so all chosen photos fit on one row.
        mRvPhotos.setLayoutManager(new GridLayoutManager(this, 3));

        //为recyclerView设置适配器
        mGridImageAdapter = new GridImageAdapter(this, this::showAddPhotosView);
        mGridImageAdapter.setSelectMax(3);
        mGridImageAdapter.setOnItemClickListener((v, position) -> {
            List<LocalMedia> selectList = mGridImageAdapter.getData();
            // Preview opens at the tapped position over the current list; with no photos nothing
            // happens.
            if (selectList.size() > 0) {
                PictureParameterStyle pictureParameterStyle = new PictureParameterStyle();
                pictureParameterStyle.pictureExternalPreviewGonePreviewDelete = true;
                PictureSelector.create(OrderEvaluateActivity.this)
                        .themeStyle(R.style.picture_default_style)
                        .setPictureStyle(pictureParameterStyle)
                        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                        .imageEngine(GlideEngine.createGlideEngine())
                        .openExternalPreview(position, selectList);
            }
        });
        mRvPhotos.setAdapter(mGridImageAdapter);

        // Registered here so deletions made in the preview opened above are already being listened
        // for.
        initBroadcastReceiver();
    }

    /**
     * 显示选择图片面板
     */
    private void showAddPhotosView() {
        // Opens the image gallery with camera capture and compression at quality 50, limited to
        // three images to match the grid.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_WeChat_style)
                .isWeChatStyle(true)
                .maxSelectNum(3)
                .isReturnEmpty(true)
                .isOriginalImageControl(false)
                .selectionMode(2)
                .isPreviewImage(true)
                .isCamera(true)
                .isCompress(true)
                .compressQuality(50)
                .selectionData(mGridImageAdapter.getData())//被选中的图片
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // The result replaces the whole grid list, so photos deselected in the
                        // picker disappear from the grid.
                        mGridImageAdapter.setList(result);
                        mGridImageAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * 初始化广播接受者
     */
    private void initBroadcastReceiver() {
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Broadcasts without an action are ignored before the action comparison.
                if (TextUtils.isEmpty(action)) return;
                if ("com.luck.picture.lib.action.delete_preview_position".equals(action)) {
                    // 外部预览删除按钮回调
                    Bundle extras = intent.getExtras();
                    if (extras != null) {
                        // getInt returns 0 if the key is missing; the preview position indexes the
                        // same list the grid holds, so the same item is removed and the removal is
                        // animated.
                        int position = extras.getInt("position");
                        mGridImageAdapter.remove(position);
                        mGridImageAdapter.notifyItemRemoved(position);
                    }
                }
            }
        };
        BroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, "com.luck.picture.lib.action.delete_preview_position");
    }

    /**
     * 提交评论
     */
    private void submit() {
        // Cleared before any upload so keys from an earlier failed or repeated commit are not sent
        // again.
        imgOSSPaths.clear();

        if (TextUtils.isEmpty(mEtEvaluateContent.getText().toString().trim())) {
            // Empty text only warns here and the commit continues; putEvaluation later substitutes
            // the default text.
            getvDelegate().toastShort("您没有填写内容，默认好评");
        }

        // Non-empty content shorter than 2 characters after trimming stops the submit before any
        // upload; empty content is sent as the default text.
        if (!TextUtils.isEmpty(mEtEvaluateContent.getText().toString().trim())
                && mEtEvaluateContent.getText().toString().trim().length() < 2) {
            // Text of one character after trimming, e.g. "a", stops the commit here with no
            // request made.
            getvDelegate().toastShort("评价内容至少为2个字符");
            return;
        }

        // With no photos the review is posted directly, skipping the upload popup and storage
        // requests.
        if (mGridImageAdapter.getData().size() == 0) {
            putEvaluation();
            return;
        }

        //上传评价图片
        List<Flowable<ResponseBody>> uploadingImgFlowable = new ArrayList<>();
        // Each image gets its own id by incrementing from the current time, e.g. 1000, 1001 and
        // 1002 for three photos, so their object keys differ.
        long id = System.currentTimeMillis();
        for (LocalMedia localMedia : mGridImageAdapter.getData()) {
            if (localMedia == null) {
                // Null entries are skipped, so fewer uploads than grid items can run.
                continue;
            }
            String path;
            // A compressed file wins whenever one exists; a cropped-only image uses its crop path,
            // and otherwise the original path is uploaded.
            if (localMedia.isCut() && !localMedia.isCompressed()) {
                // 裁剪过
                path = localMedia.getCutPath();
            } else if (localMedia.isCompressed() || (localMedia.isCut() && localMedia.isCompressed())) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path = localMedia.getCompressPath();
            } else {
                // 原图
                path = localMedia.getPath();
            }
            uploadingImgFlowable.add(uploadingImage(path, id++));
        }


        //加载中弹窗
        LoadingPopupView loadingView = new XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asLoading();

        // putEvaluation runs from doOnComplete, so only after every upload stream completes. Any
        // error goes to onError, which toasts and posts no review. doFinally dismisses this popup
        // in both cases, and putEvaluation shows its own.
        Flowable.merge(uploadingImgFlowable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(subscription -> loadingView.show())
                .doOnComplete(() -> putEvaluation())
                .doFinally(loadingView::dismiss)
                .subscribe(new ResourceSubscriber<Object>() {

                    @Override
                    public void onNext(Object o) {
                        Timber.d("上传图片成功");
                    }

                    @Override
                    public void onError(Throwable t) {
                        Timber.e(t);
                        getvDelegate().toastShort("上传图片失败");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 上传图片
     */
    private Flowable<ResponseBody> uploadingImage(String path, long id) {
        // Capacity 2 fits the client and version keys of the policy request.
        HashMap<String, Object> params = new HashMap<>(2);
        params.put("client", "android");
        params.put("version", "1");

        // A fresh policy is fetched for every image, and each upload is chained on its policy
        // through flatMap.
        return Api.getOpenApiService()
                .getOSSPolicy(params)
                .compose(XApi.getApiTransformer())
                .flatMap(response -> {
                    OSSPolicyResponse ossPolicyResponse = response.getData();

                    //构建Retrofit
                    OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
                    LogInterceptor mLogInterceptor = new LogInterceptor(LogInterceptor.Level.ALL, new DefaultFormatPrinter());
                    okHttpClientBuilder.addInterceptor(mLogInterceptor);
                    OkHttpClient mOkHttpClient = okHttpClientBuilder.build();
                    Retrofit retrofit = new Retrofit.Builder()
                            .baseUrl(ossPolicyResponse.getHost())
                            .client(mOkHttpClient)
                            .addConverterFactory(GsonConverterFactory.create())
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .build();

                    OthersService service = retrofit.create(OthersService.class);

                    MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                    File file = new File(path);
                    // The key is the policy directory plus the id and ".png", e.g. a directory
                    // "eval/" with id 1000 gives "eval/1000.png", whatever the source file type.
                    String ossPath = String.format("%s%d.png", ossPolicyResponse.getDir(), id);
                    Timber.d(ossPath);
                    // The key is recorded once the policy arrives, before the file post finishes;
                    // if an upload then fails, no review is posted and the next submit clears the
                    // list.
                    imgOSSPaths.add(ossPath);

                    //创建 RequestBody，把上传的文件放入
                    RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);

                    //获取表单参数
                    builder.addFormDataPart("key", ossPath);
                    // Access key id, policy and signature are copied from the policy response so
                    // the storage host accepts the form post.
                    builder.addFormDataPart("OSSAccessKeyId", ossPolicyResponse.getAccessKeyId());
                    builder.addFormDataPart("policy", ossPolicyResponse.getPolicy());
                    builder.addFormDataPart("signature", ossPolicyResponse.getSignature());
                    // Asks the storage host to answer a successful upload with status 200.
                    builder.addFormDataPart("success_action_status", "200");
                    // The file part comes after all the signed fields and is sent under the local
                    // file's name.
                    builder.addFormDataPart("file", file.getName(), body);

                    // The built body is split back into parts because the upload service method
                    // takes a parts list.
                    List<MultipartBody.Part> parts = builder.build().parts();

                    return service.uploading(parts);
                })
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * 提交评论到服务器
     */
    private void putEvaluation() {
        // Like the upload popup, this one cannot be dismissed by the user while the review request
        // runs.
        LoadingPopupView loadingView = new XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asLoading();
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        List<Integer> selecteds = mFlow.getSelecteds();
        ArrayList<String> selectedLabels;
        // The tags key is omitted entirely when no label is selected.
        if (selecteds.size() != 0) {
            selectedLabels = new ArrayList<>();
            for (Integer position : selecteds) {
                // Positions map to label text, e.g. the default selection 0, 1 and 3 sends the
                // first, second and fourth labels.
                selectedLabels.add(labels.get(position));
            }
            params.put("tags", selectedLabels);
        }
        params.put("totalScore", ratingScore);
        // Images are sent only when uploads recorded keys, which is never the case on the direct
        // no-photo path.
        if (imgOSSPaths.size() != 0) {
            params.put("images", imgOSSPaths);
        }

        // Empty text is replaced by the default praise text; otherwise the trimmed text is sent.
        if (EmptyUtils.isEmpty(mEtEvaluateContent.getText())) {
            params.put("content", "您没有填写内容，默认好评");
        } else {
            params.put("content", mEtEvaluateContent.getText().toString().trim());
        }
        // Checked sends 1 and unchecked sends 2.
        params.put("openshow", mCbOpen.isChecked() ? 1 : 2);
        params.put("client", "android");
        params.put("version", "1");
        Api.getUserApiService().evaluationOrder(params)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> loadingView.show())
                .doFinally(loadingView::dismiss)
                .subscribe(new ApiSubscriber<BaseResponse<CommonTipResponse>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getvDelegate().toastShort(error.getMessage());
                    }

                    @Override
                    public void onNext(BaseResponse<CommonTipResponse> commonTipResponseBaseResponse) {
                        getvDelegate().toastShort(commonTipResponseBaseResponse.getData().getTips());
                        // Only type 1 posts OrderStatusChangeEvent with 4 and closes the screen;
                        // any other type shows its tip and leaves the form open for another
                        // attempt.
                        if (commonTipResponseBaseResponse.getData().getType() == 1) {
                            BusProvider.getBus().post(new OrderStatusChangeEvent(4));
                            finish();
                        }
                    }
                });
    }

}
