/*
 * Builds a form for posting a qualification-transfer listing: a name, a grade picked from a
 * dialog, price, content, a deadline and up to nine photos. Photos from the picker are compressed
 * with Luban, then each one is uploaded on its own. For each upload an OSS policy is fetched, a
 * one-off Retrofit client posts the file as a multipart form to the policy host, and on success a
 * ZizhiZhuanrangImageBean holding the object key joins images while the LocalMedia joins the grid.
 * The grade arrives through a sticky EventBus SingleXmlEvent, and a picture-library broadcast
 * drops photos deleted in preview. Submitting validates the fields, sends images with the text
 * values, and finishes the activity on code 0.
 */
package com.quadetec.shun.mvp.ui.main.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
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
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.mvvm.event.SingleXmlEvent;
import com.example.mvvm.event.XmlItem;
import com.example.mvvm.utils.EmptyUtils;
import com.example.mvvm.utils.LogUtil;
import com.example.mvvm.utils.Tips;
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
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.quadetec.mvp.mvp.XLazyFragment2;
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
 * Lazy fragment with no presenter, since newP returns null; every network call is built and
 * subscribed directly in this class.
 */
public class ZizhiZhuanrangAddFragment extends XLazyFragment2 {

    /**
     * Created in initBroadcastReceiver during initData and unregistered in onDestroy under the
     * same action string. The null check there covers a fragment destroyed before initData ran.
     */
    private BroadcastReceiver broadcastReceiver;

    /**
     * Holds the LocalMedia shown in the grid. After each successful upload its list is replaced
     * with productUpMediaList.
     */
    private GridImageAdapter mGridImageAdapter;

    /**
     * -1 means no grade chosen yet, and addOrUpdate refuses to submit in that case. Otherwise it
     * holds the dialog id, which is 1-based, so the first type in the list is stored as 1.
     */
    private int zizhiType = -1;

    /**
     * Beans sent as the "images" field. Entries are appended only in the upload onNext, so they
     * arrive in the order uploads finish.
     */
    private List<ZizhiZhuanrangImageBean> images = new ArrayList<>();

    /**
     * Media whose upload succeeded; it becomes the adapter's list after each upload. An item click
     * reassigns it to whatever the adapter's getData returns.
     */
    private List<LocalMedia> productUpMediaList = new ArrayList<>();

    /**
     * Number given as the name of the next uploaded image. For example, three successful uploads
     * are named "1", "2" and "3", which leaves the counter at 4 until the next picker result
     * resets it.
     */
    private Integer imageIndex = 1;

    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.tv_zizhi_type)
    TextView tv_zizhi_type;
    @BindView(R.id.et_price)
    EditText et_price;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.et_deadline)
    EditText et_deadline;
    @BindView(R.id.rv_photos)
    RecyclerView mRvPhotos;



    /**
     * Factory that stores the given type in the fragment arguments under the key "type".
     */
    public static ZizhiZhuanrangAddFragment newInstance(int type) {
        ZizhiZhuanrangAddFragment fragment = new ZizhiZhuanrangAddFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void loadDataFirst() {
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // Pan mode moves the window when the keyboard opens, so the form is not resized.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // Price and deadline get a numeric keyboard that allows a decimal point. Their text is
        // later sent as typed, only trimmed.
        et_price.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        et_deadline.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        // Also registers the delete-preview receiver, so it must run before that broadcast can
        // arrive.
        initPhotoList();

        // Setting up the view resets the upload lists to empty and the image counter to 1.
        images.clear();
        productUpMediaList.clear();
        imageIndex = 1;

    }

    @Override
    public void onDestroy() {
        if (broadcastReceiver != null) {
            BroadcastManager.getInstance(context)
                    .unregisterReceiver(broadcastReceiver, "com.luck.picture.lib.action.delete_preview_position");
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_zizhi_zhuanrang_add;
    }

    @Override
    public Object newP() {
        return null;
    }


    @Override
    public boolean useEventBus() {
        return true;
    }


    /**
     * cv_add submits the form. rl_zizhi_type opens the grade picker, whose choice comes back
     * through refreshXml rather than a return value.
     */
    @OnClick({R.id.cv_add,R.id.rl_zizhi_type})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cv_add:
                addOrUpdate();
                break;
            case R.id.rl_zizhi_type:
                SingleXmlEvent singleXmlEvent = new SingleXmlEvent();
                singleXmlEvent.setXmlName("zizhi_zhuanrang_data");
                List<XmlItem> xmls = new ArrayList<>();
                // Ids are the list index plus one; for example, the second entry of
                // Constants.getZizhiTypeList gets id 2, which later becomes zizhiType.
                for(int i = 0; i < Constants.getZizhiTypeList().size(); i++){
                    XmlItem xmlItem = new XmlItem();
                    xmlItem.setId(i + 1);
                    xmlItem.setName((String) Constants.getZizhiTypeList().get(i));
                    xmls.add(xmlItem);
                }
                new SelectSingleXmlDialogHasId(context, xmls, null, null, "", 0, singleXmlEvent)
                        .showDialog();
                break;
        }
    }

    private void initPhotoList() {
        // Four columns with at most nine photos, matching maxSelectNum in the picker.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(context, 4);
        mRvPhotos.setLayoutManager(mGridLayoutManager);
        // The adapter calls this lambda when its add tile is tapped, opening the gallery.
        mGridImageAdapter = new GridImageAdapter(context, () -> {
            showAddPhotosView();
        });
        mGridImageAdapter.setSelectMax(9);

        // Opens a full-screen preview of the adapter's list at the tapped position. Deleting a
        // photo there comes back as the broadcast handled in initBroadcastReceiver.
        mGridImageAdapter.setOnItemClickListener((v, position) -> {
            List<LocalMedia> selectList = mGridImageAdapter.getData();
            LogUtil.e(selectList.size());
            productUpMediaList = mGridImageAdapter.getData();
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
        initBroadcastReceiver();
    }

    /**
     * Opens the gallery for multiple images with the camera allowed, preselecting what the grid
     * already shows. Every result starts over: the upload lists and counter are reset, and each
     * returned item is compressed and uploaded again, including items uploaded before.
     */
    private void showAddPhotosView() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_WeChat_style)
                .isWeChatStyle(true)
                .maxSelectNum(9)
                .isReturnEmpty(true)
                .isOriginalImageControl(false)
                .selectionMode(PictureConfig.MULTIPLE)
                .isPreviewImage(true)
                .isCamera(true)
                .isCompress(true)
                .compressQuality(50)
                .selectionData(mGridImageAdapter.getData())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        images.clear();
                        productUpMediaList.clear();
                        imageIndex = 1;
                        for (LocalMedia lm : result) {
                            String image;
                            // From API 29 the plain path is used, and on older versions the real
                            // path. A content: URI is then resolved to a file path through
                            // MediaStore.
                            if (Build.VERSION.SDK_INT >= 29) {
                                image = lm.getPath();
                            } else {
                                image = lm.getRealPath();
                            }

                            if (image.contains("content:")){
                                image = getRealPathFromUri(context, Uri.parse(image));
                            }

                            File file = new File(image);
                            // Compressed copies are written to the directory from getPath. Files
                            // below the ignoreBy threshold of 100 are left alone, and the filter
                            // keeps empty paths and GIFs out of compression.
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
                                        }

                                        @Override
                                        public void onSuccess(File file) {
                                            LogUtil.e(file.getAbsolutePath());
                                            lm.setPath(file.getPath());
                                            uploadingPhoto(lm);
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            // Here file is the original source File, so a failed
                                            // compression still uploads the uncompressed image.
                                            lm.setPath(file.getPath());
                                            uploadingPhoto(lm);
                                        }
                                    }).launch();
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * Listens only for the picture library's delete-preview action, through its own
     * BroadcastManager rather than the system one.
     */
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
                        int position = extras.getInt("position");
                        // The preview reports the index of the deleted photo. That index matches
                        // the adapter position because the preview was opened with the adapter's
                        // own list, and images is filled in the same order as the grid.
                        mGridImageAdapter.remove(position);
                        mGridImageAdapter.notifyItemRemoved(position);
                        // images can be shorter than the grid list while uploads are pending or
                        // after some failed, so an index beyond its end is not removed.
                        if (position < images.size()) {
                            images.remove(position);
                        }
                    }
                }
            }
        };
        // 预览页删除图片时会发送一个广播
        BroadcastManager.getInstance(context)
                .registerReceiver(broadcastReceiver, "com.luck.picture.lib.action.delete_preview_position");
    }

    /**
     * Queries the DATA column for the URI and returns the value from the first row. The cursor is
     * closed in finally whether the lookup returns or throws.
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
     * Builds the Luban output directory under external storage and tries to create it. The same
     * path is returned whether mkdirs succeeds or the directory already exists.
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
     * Uploads one media item with its own loading popup. The item reaches images and the grid only
     * after the upload response arrives.
     */
    public void uploadingPhoto(LocalMedia localMedia) {
        final LoadingPopupView loadingView = new XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asLoading();

        // Request body for the policy call, carrying only the client and version fields.
        HashMap<String, Object> body = new HashMap<>(2);
        body.put("client", "android");
        body.put("version", "1");

        // Filled inside flatMap on an io thread and read in onNext on the main thread. It holds at
        // most one bean, because flatMap runs once for the single policy response.
        final List<ZizhiZhuanrangImageBean> uploaded = new ArrayList<>(1);

        Api.getOpenApiService()
                .getOSSPolicy(body)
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
                            .addConverterFactory(GsonConverterFactory.create())//设置 Json 转换器
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .build();
                    OthersService service = retrofit.create(OthersService.class);
                    final MultipartBody.Builder multipartBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);

                    File file = new File(localMedia.getPath());

                    // The object key is the policy's directory plus the current time in
                    // milliseconds and a random unique part. The extension is always .png,
                    // whatever the source format.
                    String ossUrl = String.format("%s%d%s.png", data.getDir(), System.currentTimeMillis(),
                            UUID.randomUUID().toString().replace("-", ""));
                    // A bean is recorded only when EmptyUtils treats the file as non-empty, but
                    // the file part is built and sent either way.
                    if (EmptyUtils.isNotEmpty(file)) {

                        ZizhiZhuanrangImageBean zizhi = new ZizhiZhuanrangImageBean();
                        zizhi.setUid(String.valueOf(UserModel.getInstance().getId()));
                        zizhi.setUrl(ossUrl);

                        uploaded.add(zizhi);

                        LogUtil.e("mLegalPersonIdCardOssUrl-->%s", ossUrl);
                    }
                    RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    multipartBuilder.addFormDataPart("key", ossUrl);
                    multipartBuilder.addFormDataPart("OSSAccessKeyId", data.getAccessKeyId());
                    multipartBuilder.addFormDataPart("policy", data.getPolicy());
                    multipartBuilder.addFormDataPart("signature", data.getSignature());
                    // Asks the storage service to answer a successful form upload with HTTP 200.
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

                        // Each bean is named with the running counter before it joins images, so
                        // names follow completion order, not selection order.
                        for (ZizhiZhuanrangImageBean zizhi : uploaded) {
                            zizhi.setName(String.valueOf(imageIndex));
                            imageIndex += 1;
                            images.add(zizhi);
                        }

                        productUpMediaList.add(localMedia);

                        // The whole grid is redrawn from productUpMediaList, which now includes
                        // this media.
                        mGridImageAdapter.setList(productUpMediaList);
                        mGridImageAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Logs the path of the media that failed to upload.
                        Timber.e(localMedia.getPath());
                        // A failed upload leaves the photo out of the grid and tells the user.
                        Tips.show("图片上传失败");
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }


    /*
     * 从SingleXmlDialog回调
     * */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshXml(SingleXmlEvent singleXmlEvent) {
        if (singleXmlEvent.getXmlName().equals("zizhi_zhuanrang_data")) {
            tv_zizhi_type.setText(singleXmlEvent.getXmlItem().getName());
            zizhiType = singleXmlEvent.getXmlItem().getId();
        }
    }


    /**
     * Checks the name, then the grade, then the deadline, stopping at the first one that fails.
     * Price and content are not required and may be sent empty.
     */
    private void addOrUpdate() {



        if (EmptyUtils.isEmpty(et_name.getText().toString().trim())) {
            Tips.show("请输入资质名称");
            return;
        }


        if(zizhiType == -1){
            Tips.show("请选择资质等级");
            return;
        }

        // Unlike the name, the deadline is checked without trimming.
        if (EmptyUtils.isEmpty(et_deadline.getText())) {
            Tips.show("请输入资质到期时间");
            return;
        }


        LoadingPopupView loadingView = new XPopup.Builder(getContext())
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asLoading();

        // The name, price and deadline are sent trimmed, content is sent untrimmed, grade is sent
        // as the int id, and images is sent as the bean list.
        HashMap<String, Object> body = new HashMap<>();
        body.put("client", "android");
        body.put("version", "1");

        body.put("name", et_name.getText().toString().trim());
        body.put("content", et_content.getText().toString());
        body.put("grade", zizhiType);
        body.put("images", images);
        body.put("price", et_price.getText().toString().trim());
        body.put("valid", et_deadline.getText().toString().trim());


        // Bound to DETACH so the request is dropped once the fragment leaves its activity. The
        // loading popup shows on subscribe and closes in doFinally.
        Api.getUserApiService()
                .zizhiZhuanrangAdd(body)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(FragmentEvent.DETACH))
                .doOnSubscribe(disposable -> loadingView.show())
                .doFinally(loadingView::dismiss)
                .subscribe(new ApiSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // Only code 0 shows the success tip and closes the hosting activity; any
                        // other code reaching onNext leaves the form open with no message.
                        if (baseResponse.getCode() == 0) {

                            Tips.show(Constants.SUCCESS);

                            getActivity().finish();
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // Failures from the network or the API transformer are shown as a short
                        // toast with the error message.
                        getvDelegate().toastShort(error.getMessage());
                    }
                });
    }

}
