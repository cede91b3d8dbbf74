/*
 * Collects a feedback message, a category, an optional contact and up to six gallery images, then
 * sends them to the user API. Images are uploaded before the form: for each one an upload policy
 * is fetched, the file is posted as a multipart form to the host that policy names, and the
 * generated object key is stored in imgOSSPaths. Only after every upload completes does
 * putFeedback send the form, with those keys, the picker index in selectedPosition and the trimmed
 * text. A TextWatcher caps the message at limit characters. A broadcast receiver removes grid
 * entries deleted from the picture library's preview screen.
 */
package com.quadetec.shun.mvp.ui.me.activity.setting;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.KeyboardUtils;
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
import com.quadetec.shun.app.api.service.OthersService;
import com.quadetec.shun.app.constants.Constants;
import com.quadetec.shun.app.utils.GlideEngine;
import com.quadetec.shun.mvp.ui.me.adapter.GridImageAdapter;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.ResourceSubscriber;

import java.io.File;
import java.lang.ref.WeakReference;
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

public class FeedbackActivity extends XActivity {
    /**
     * Static nested class, so the picker result callback holds no reference to the activity; the
     * adapter is held weakly and the result is dropped if it has been cleared.
     */
    private static class MyResultCallback implements OnResultCallbackListener<LocalMedia> {

        private WeakReference<GridImageAdapter> mAdapterWeakReference;

        public MyResultCallback(GridImageAdapter adapter) {
            this.mAdapterWeakReference = new WeakReference<>(adapter);
        }

        @Override
        public void onResult(List<LocalMedia> result) {
            if (mAdapterWeakReference.get() != null) {
                // The result replaces the whole list rather than appending; earlier picks survive
                // only because showAddPhotosView passes the current list as selectionData.
                mAdapterWeakReference.get().setList(result);
                mAdapterWeakReference.get().notifyDataSetChanged();
            }
        }

        @Override
        public void onCancel() {
            // Cancelling leaves the current grid unchanged.
            Timber.i("PictureSelector Cancel");
        }
    }

    @BindView(R.id.tv_count)
    TextView mTvCount;
    @BindView(R.id.rv_photos)
    RecyclerView mRvPhotos;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.tv_feedback_classify)
    TextView mTvFeedbackClassify;
    @BindView(R.id.cl_select_feedback_classify)
    ConstraintLayout mClSelectFeedbackClassify;
    @BindView(R.id.et_contact_information)
    EditText mEtContactInformation;
    @BindView(R.id.btn_submit)
    QMUIRoundButton mBtnSubmit;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    private OptionsPickerView mFeedbackClassifyPickerView;
    private GridImageAdapter mGridImageAdapter;
    private BroadcastReceiver broadcastReceiver;
    /**
     * before_length and cursor are written by the watcher's first two callbacks and read in
     * afterTextChanged to find the span of newly inserted text.
     */
    int limit = Constants.multi_line_max_length;
    int before_length;
    int cursor = 0;
    /**
     * List order is the contract with the server: putFeedback sends index + 1 as the type, so
     * reordering or inserting entries changes which type is submitted.
     */
    private List<String> mFeedbackClassify = new ArrayList<>(Arrays.asList("服务相关", "兼容性", "客户服务", "促销相关", "产品体验", "产品功能", "其它问题"));
    /**
     * Picker index; stays 0 when the user never opens the picker, which submits type 1.
     */
    private int selectedPosition = 0;
    /**
     * Object keys of uploaded images for the current submit; filled by uploadingImage and read by
     * putFeedback.
     */
    private ArrayList<String> imgOSSPaths = new ArrayList<>();

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        mTvTitle.setText("意见反馈");
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_FFFFFF));
        BarUtils.addMarginTopEqualStatusBarHeight(mRlTitle);
        mRlTitle.setBackgroundResource(R.color.color_FFFFFF);
        ClickUtils.applyPressedViewScale(mBtnSubmit);
        initEtContent();
        // The adapter must exist before the receiver is registered, because onReceive calls
        // mGridImageAdapter directly.
        initRvPhotos();
        initBroadcastReceiver();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public Object newP() {
        // No presenter; network calls are made from the activity itself.
        return null;
    }

    @OnClick({R.id.iv_back, R.id.cl_select_feedback_classify, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.cl_select_feedback_classify:
                // Hides the keyboard first so it does not cover the bottom picker.
                KeyboardUtils.hideSoftInput(this);
                showFeedbackClassifyPicker();
                break;
            case R.id.btn_submit:
                submit();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (broadcastReceiver != null) {
            // Unregisters with the same action string used in initBroadcastReceiver, so the
            // library stops delivering deletes to a destroyed activity.
            BroadcastManager.getInstance(this).
                unregisterReceiver(broadcastReceiver, "com.luck.picture.lib.action.delete_preview_position");
        }
        super.onDestroy();
    }

    private void initBroadcastReceiver() {
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (TextUtils.isEmpty(action)) {
                    return;
                }
                if ("com.luck.picture.lib.action.delete_preview_position".equals(action)) {
                    Bundle extras = intent.getExtras();
                    if (extras != null) {
                        // The deleted index arrives in the "position" extra; getInt returns 0 if
                        // the extra is missing.
                        int position = extras.getInt("position");
                        mGridImageAdapter.remove(position);
                        // notifyItemRemoved updates only the removed cell instead of rebinding the
                        // whole grid.
                        mGridImageAdapter.notifyItemRemoved(position);
                    }
                }
            }
        };
        BroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, "com.luck.picture.lib.action.delete_preview_position");
    }

    private void initEtContent() {
        mTvCount.setText("已输入0/" + limit);
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Length before the edit, used later to work out how many characters were just
                // inserted.
                before_length = s.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Start of the changed range, which is where inserted text begins.
                cursor = start;
                mTvCount.setText("已输入" + s.length() + "/" + limit);
            }

            @Override
            public void afterTextChanged(Editable s) {
                int after_length = s.length();
                // Trims only the overflow from the inserted text. Example with limit 200: at
                // length 195, pasting 10 characters at cursor 50 gives after_length 205, d_value
                // 5, d_num 10, st 55, en 60, so the last 5 pasted characters are removed and the
                // first 5 kept.
                if(after_length > limit) {
                    int d_value = after_length - limit;
                    int d_num = after_length - before_length;
                    int st = cursor + (d_num - d_value);
                    int en = cursor + d_num;
                    Editable s_new = s.delete(st,en);
                    // setText fires the watcher again, but the new length equals limit, so no
                    // second trim happens; setSelection(st) puts the caret right after the kept
                    // text.
                    mEtContent.setText(s_new.toString());
                    mEtContent.setSelection(st);
                    getvDelegate().toastShort(getString(R.string.multi_line_max_length));
                }
            }
        });
    }

    private void initRvPhotos() {
        // Three-column image grid.
        mRvPhotos.setLayoutManager(new GridLayoutManager(this, 3));
        FeedbackActivity activity = this;
        // The adapter's add callback opens the gallery picker.
        mGridImageAdapter = new GridImageAdapter(this, () -> activity.showAddPhotosView());
        mGridImageAdapter.setOnItemClickListener((v, position) -> {
            List<LocalMedia> selectList = mGridImageAdapter.getData();
            // The preview is opened only when there is at least one image, at the tapped position.
            if (selectList.size() > 0) {
                PictureParameterStyle pictureParameterStyle = new PictureParameterStyle();
                pictureParameterStyle.pictureExternalPreviewGonePreviewDelete = true;
                PictureSelector.create(this)
                    .themeStyle(R.style.picture_default_style)
                    .setPictureStyle(pictureParameterStyle)
                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                    .imageEngine(GlideEngine.createGlideEngine())
                    .openExternalPreview(position, selectList);
            }
        });
        mRvPhotos.setAdapter(mGridImageAdapter);
    }

    private void showAddPhotosView() {
        // Picks up to six images with camera and compression at quality 50; selectionData marks
        // the current grid images as already chosen so the returned list is the full new
        // selection.
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .imageEngine(GlideEngine.createGlideEngine())
            .theme(R.style.picture_WeChat_style)
            .isWeChatStyle(true)
            .maxSelectNum(6)
            .isReturnEmpty(true)
            .isOriginalImageControl(false)
            .selectionMode(2)
            .isPreviewImage(true)
            .isCamera(true)
            .isCompress(true)
            .compressQuality(50)
            .selectionData(mGridImageAdapter.getData())
            .forResult(new MyResultCallback(mGridImageAdapter));
    }

    private void showFeedbackClassifyPicker() {
        // The picker is built once and reused; later opens only restore the selection and show it.
        if (mFeedbackClassifyPickerView == null) {
            mFeedbackClassifyPickerView = new OptionsPickerBuilder(this, (OnOptionsSelectListener) (options1, options2, options3, v) -> {
                // options1 indexes mFeedbackClassify, so the label and selectedPosition always
                // stay in step.
                mTvFeedbackClassify.setText(mFeedbackClassify.get(options1));
                selectedPosition = options1;
            }).setLayoutRes(R.layout.picker_view_custom_options, v -> {
                TextView tvTitle = v.findViewById(R.id.tv_title);
                tvTitle.setText("选择服务类型");
                TextView tvCancel = v.findViewById(R.id.tv_cancel);
                tvCancel.setOnClickListener(view -> mFeedbackClassifyPickerView.dismiss());
                TextView tvOk = v.findViewById(R.id.tv_ok);
                tvOk.setOnClickListener(view -> {
                    // returnData fires the select listener above with the highlighted index before
                    // the dialog closes.
                    mFeedbackClassifyPickerView.returnData();
                    mFeedbackClassifyPickerView.dismiss();
                });
                ClickUtils.applyPressedViewScale(tvCancel);
                ClickUtils.applyPressedViewScale(tvOk);
            }).setContentTextSize(16)
                .setOutSideCancelable(true)
                .setContentTextSize(18)
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.7f)
                .setDividerColor(ColorUtils.getColor(R.color.color_F7F7F7))
                .build();
            mFeedbackClassifyPickerView.setPicker(mFeedbackClassify);
        }
        // Reopening starts on the last confirmed category.
        mFeedbackClassifyPickerView.setSelectOptions(selectedPosition);
        mFeedbackClassifyPickerView.show();
    }

    @SuppressLint("CheckResult")
    private void submit() {
        // Cleared on every submit so a retry after a failed upload does not resend keys from the
        // earlier attempt.
        imgOSSPaths.clear();
        // Blank or whitespace-only content is rejected before any upload starts.
        if (TextUtils.isEmpty(mEtContent.getText().toString().trim())) {
            getvDelegate().toastShort("请填写反馈内容");
            return;
        }
        // 如果没有图片，就直接提交
        if (mGridImageAdapter.getData().size() == 0) {
            putFeedback();
            return;
        }
        List<Flowable<ResponseBody>> uploadingImgFlowable = new ArrayList<>();
        // Each image gets its own timestamp by post-incrementing time, so keys stay distinct
        // within one submit: with time 1000 the images become 1000.png, 1001.png and so on.
        long time = System.currentTimeMillis();
        for (LocalMedia media : mGridImageAdapter.getData()) {
            if (media == null) {
                continue;
            }
            String path;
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
            // Only builds the Flowable; nothing is requested until merge is subscribed below.
            uploadingImgFlowable.add(uploadingImage(path, time++));
        }
        LoadingPopupView loadingView = new XPopup.Builder(this)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .asLoading();
        FeedbackActivity activity = this;
        // merge subscribes to all uploads at once; doOnComplete runs only if every upload
        // completes, so any single error skips putFeedback and shows the failure toast instead.
        // Keys enter imgOSSPaths in the order the policy responses arrive, which need not match
        // grid order.
        Flowable.merge(uploadingImgFlowable)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .doOnSubscribe(disposable -> loadingView.show())
            .doOnComplete(() -> activity.putFeedback())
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

    @SuppressLint("CheckResult")
    private Flowable<ResponseBody> uploadingImage(String path, long time) {
        // Same client and version fields that putFeedback sends.
        HashMap<String, Object> body = new HashMap<>(2);
        body.put("client", "android");
        body.put("version", "1");
        // A fresh policy is requested for each image; its response provides the upload host, key
        // prefix and signing fields.
        return Api.getOpenApiService().getOSSPolicy(body)
            .compose(XApi.getApiTransformer())
            .flatMap(response -> {
                OSSPolicyResponse data = response.getData();

                OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
                LogInterceptor logInterceptor = new LogInterceptor(LogInterceptor.Level.ALL, new DefaultFormatPrinter());
                okHttpClientBuilder.addInterceptor(logInterceptor);
                // A separate Retrofit instance is built per image because the base URL comes from
                // the policy host.
                Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(data.getHost())
                    .client(okHttpClientBuilder.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
                OthersService service = retrofit.create(OthersService.class);
                MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                File file = new File(path);
                // Key is the policy directory plus the timestamp and ".png"; for a dir of "fb/"
                // and time 1001 it becomes "fb/1001.png".
                String ossUrl = String.format("%s%d.png", data.getDir(), time);
                Timber.d("ossUrl：" + ossUrl);
                // The key is recorded as soon as the request is built, before the upload itself
                // has returned.
                this.imgOSSPaths.add(ossUrl);
                RequestBody body1 = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                // The key, access key id, policy and signature from the response go in as plain
                // form fields, with the file part added last.
                builder.addFormDataPart("key", ossUrl);
                builder.addFormDataPart("OSSAccessKeyId", data.getAccessKeyId());
                builder.addFormDataPart("policy", data.getPolicy());
                builder.addFormDataPart("signature", data.getSignature());
                builder.addFormDataPart("success_action_status", "200");
                builder.addFormDataPart("file", file.getName(), body1);
                List<MultipartBody.Part> parts = builder.build().parts();
                return service.uploading(parts);
            });
    }

    @SuppressLint("CheckResult")
    private void putFeedback() {
        LoadingPopupView loadingView = new XPopup.Builder(this)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .asLoading();
        HashMap<String, Object> body = new HashMap<>();
        // 反馈类型 1: 服务相关 2: 兼容性 3: 客户服务 4: 促销相关 5: 产品体验 6: 产品功能 7: 其它问题
        body.put("type", selectedPosition + 1);
        body.put("desc", mEtContent.getText().toString().trim());
        // Contact info is sent only when non-blank.
        if (!TextUtils.isEmpty(mEtContactInformation.getText().toString().trim())) {
            body.put("link", mEtContactInformation.getText().toString().trim());
        }
        body.put("client", "android");
        // images is omitted entirely when nothing was uploaded.
        if (imgOSSPaths.size() != 0) {
            body.put("images", imgOSSPaths);
        }
        body.put("version", "1");
        Api.getUserApiService().feedback(body)
            .compose(XApi.getScheduler())
            .compose(XApi.getApiTransformer())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .doOnSubscribe(disposable -> loadingView.show())
            .doFinally(loadingView::dismiss)
            .subscribe(new ApiSubscriber<BaseResponse>() {
                @Override
                protected void onFail(NetError error) {
                    // On failure the screen stays open with its input intact, so the user can
                    // submit again.
                    getvDelegate().toastShort(error.getMessage());
                }

                @Override
                public void onNext(BaseResponse data) {
                    getvDelegate().toastShort("反馈成功");
                    // Closes the screen only after the server accepts the feedback.
                    finish();
                }
            });
    }
}
