/*
 * Form screen for offering one item for transfer under one of three categories, picked by the tabs
 * tv_shangbiao, tv_zhuanli and tv_banquan (rootType 1, 2, 3). The sub-type comes from a selection
 * dialog, and its result arrives as a sticky SingleXmlEvent in refreshXml, which sets type. Each
 * picked image is compressed with Luban and then uploaded by uploadingPhoto in two network steps:
 * fetch a storage policy, then post a multipart form to the policy's host. A successful upload
 * appends to both images (descriptors sent to the server) and productUpMediaList (what the grid
 * shows). A delete broadcast from the picture preview removes the same index from both.
 * addOrUpdate checks the fields and posts them with images and type to the user API, closing the
 * activity on code 0.
 */
package com.quadetec.shun.mvp.ui.main.fragment;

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
import android.widget.EditText;
import android.widget.LinearLayout;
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
 * Lifecycle hooks come from XLazyFragment2: getLayoutId supplies the layout, initData runs setup
 * after views are bound, newP supplies no presenter and useEventBus turns on EventBus delivery.
 */
public class ChanquanZhuanrangAddFragment extends XLazyFragment2  {


    @BindView(R.id.rv_photos)
    RecyclerView mRvPhotos;
    @BindView(R.id.tv_img)
    TextView tv_img;

    /**
     * Created in initPhotoList and null before it runs. The grid reads its items from here, and
     * productUpMediaList is handed to it with setList after each upload.
     */
    private GridImageAdapter mGridImageAdapter;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_no)
    TextView tv_no;
    @BindView(R.id.tv_person)
    TextView tv_person;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_no)
    EditText et_no;
    @BindView(R.id.et_person)
    EditText et_person;
    @BindView(R.id.tv_shangbiao)
    TextView tv_shangbiao;
    @BindView(R.id.tv_zhuanli)
    TextView tv_zhuanli;
    @BindView(R.id.tv_banquan)
    TextView tv_banquan;
    @BindView(R.id.ll_person)
    LinearLayout ll_person;
    @BindView(R.id.et_price)
    EditText et_price;
    @BindView(R.id.tv_type_key)
    TextView tv_type_key;

    /**
     * -1 until refreshXml sets it from the category dialog, and again after a switch to another
     * category. addOrUpdate refuses to submit while it is -1.
     */
    private int type = -1;//-1 未选择
    /**
     * Upload descriptors sent as the "images" field by addOrUpdate. Each entry is added in the
     * same onNext as its productUpMediaList entry, so both lists grow in step and the preview
     * delete removes the same index from each.
     */
    private List<ZizhiZhuanrangImageBean> images = new ArrayList<>();
    /**
     * Media backing the grid. onResult clears it before new uploads refill it. Tapping a thumbnail
     * reassigns it to the adapter's current data.
     */
    private List<LocalMedia> productUpMediaList = new ArrayList<>();
    /**
     * Next number used as an image bean's name. It only grows in onNext and returns to 1 in
     * onStart when the grid is empty.
     */
    private Integer imageIndex = 1;
    /**
     * Picks the labels in swithUi, the list fed to the category dialog, which person key
     * addOrUpdate sends, and the "items" value.
     */
    private int rootType = 1;//1商标，2专利，3版权
    /**
     * Registered by initBroadcastReceiver during initPhotoList, and unregistered with the same
     * action in onDestroy.
     */
    private BroadcastReceiver broadcastReceiver;

    public static ChanquanZhuanrangAddFragment newInstance(int type) {
        ChanquanZhuanrangAddFragment fragment = new ChanquanZhuanrangAddFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Nothing is loaded up front; the form starts blank and initData does all setup.
     */
    @Override
    public void loadDataFirst() {
    }

    /**
     * Runs every time the fragment becomes visible again, not just the first time. The image
     * lists are emptied and the name counter restarts at 1 only while the grid is empty.
     */
    @Override
    public void onStart() {
        super.onStart();
        // The null check covers onStart running before initPhotoList has created the adapter,
        // which counts as an empty grid.
        if (mGridImageAdapter == null || mGridImageAdapter.getData().isEmpty()) {
            images.clear();
            productUpMediaList.clear();
            imageIndex = 1;
        }
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // Sets the soft input mode on the host activity's window, so the keyboard pans the whole
        // activity instead of resizing it.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Number input with the decimal flag, so a value such as 12.5 can be typed but no sign
        // can.
        et_price.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // initPhotoList also registers the delete receiver, so it must run once per fragment to
        // avoid a second registration.
        initPhotoList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_chanquan_zhuanrang_add;
    }

    @Override
    public Object newP() {
        // No presenter; all network calls are made directly from this fragment.
        return null;
    }

    @Override
    public boolean useEventBus() {
        // Must stay true, or refreshXml never receives the category chosen in the dialog.
        return true;
    }

    @OnClick({R.id.cv_add,R.id.tv_shangbiao, R.id.tv_zhuanli, R.id.tv_banquan, R.id.rl_type})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cv_add:
                addOrUpdate();
                break;
            case R.id.rl_type:
                // Each branch builds the dialog list for the current category under its own xml
                // name, which refreshXml matches to accept the choice. For example, a list of
                // three names gives items with ids 1, 2 and 3.
                if (rootType == 1) {
                    SingleXmlEvent sxe = new SingleXmlEvent();
                    sxe.setXmlName("chanquan_shangbiao_zhuanrang_data");
                    List<XmlItem> xmls = new ArrayList<>();
                    for (int i = 0; i < Constants.getShangbiaoTypeList().size(); i++) {
                        XmlItem item = new XmlItem();
                        // Ids start at 1, so a chosen item can never equal the -1 that marks no
                        // choice; the first entry becomes type 1.
                        item.setId(i + 1);
                        item.setName(Constants.getShangbiaoTypeList().get(i));
                        xmls.add(item);
                    }
                    new SelectSingleXmlDialogHasId(context, xmls, null, null, "", 0, sxe).showDialog();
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
                    new SelectSingleXmlDialogHasId(context, xmls, null, null, "", 0, sxe).showDialog();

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
                    new SelectSingleXmlDialogHasId(context, xmls, null, null, "", 0, sxe).showDialog();
                }
                break;
            case R.id.tv_banquan:
                // Moving to another category clears the chosen sub-type; tapping the current tab
                // keeps it.
                clearTypeIfRootChanges(3);
                rootType = 3;
                swithUi();
                break;

            case R.id.tv_shangbiao:
                // clearTypeIfRootChanges compares against the old rootType, so it has to run
                // before rootType is assigned; swapping the two lines would never clear the type.
                clearTypeIfRootChanges(1);
                rootType = 1;
                swithUi();
                break;
            case R.id.tv_zhuanli:
                clearTypeIfRootChanges(2);
                rootType = 2;
                swithUi();
                break;

        }

    }

    /**
     * Does something only while rootType still holds the previous tab. For example, going from 1
     * to 2 resets type to -1 and empties tv_type, but tapping tab 1 while on tab 1 changes
     * nothing.
     */
    private void clearTypeIfRootChanges(int newRootType) {
        if (rootType != newRootType) {
            type = -1;
            tv_type.setText("");
        }
    }

    /**
     * Colours the selected tab and greys the other two, then relabels the shared fields. Only the
     * labels change; typed values in the EditTexts are kept across tabs.
     */
    private void swithUi() {
        if (rootType == 1) {
            tv_shangbiao.setBackgroundColor(Color.parseColor("#2AB2FE"));
            tv_zhuanli.setBackgroundColor(Color.parseColor("#F7F7F7"));
            tv_banquan.setBackgroundColor(Color.parseColor("#F7F7F7"));
            tv_shangbiao.setTextColor(Color.WHITE);
            tv_zhuanli.setTextColor(Color.parseColor("#999999"));
            tv_banquan.setTextColor(Color.parseColor("#999999"));
            tv_name.setText("商标名称：");
            tv_no.setText("商标申请号：");
            // Made visible again here because rootType 3 hides the row.
            ll_person.setVisibility(View.VISIBLE);
            tv_person.setText("商标申请人：");
            tv_type_key.setText("商标类别：");
            tv_img.setText("商标图片：");

        } else if (rootType == 2) {
            tv_shangbiao.setBackgroundColor(Color.parseColor("#F7F7F7"));
            tv_zhuanli.setBackgroundColor(Color.parseColor("#2AB2FE"));
            tv_banquan.setBackgroundColor(Color.parseColor("#F7F7F7"));
            tv_zhuanli.setTextColor(Color.WHITE);
            tv_shangbiao.setTextColor(Color.parseColor("#999999"));
            tv_banquan.setTextColor(Color.parseColor("#999999"));
            tv_name.setText("专利名称：");
            tv_no.setText("专利号：");
            ll_person.setVisibility(View.VISIBLE);
            tv_person.setText("专利权人：");
            tv_type_key.setText("专利类型：");
            tv_img.setText("专利证书：");

        } else if (rootType == 3) {
            tv_shangbiao.setBackgroundColor(Color.parseColor("#F7F7F7"));
            tv_zhuanli.setBackgroundColor(Color.parseColor("#F7F7F7"));
            tv_banquan.setBackgroundColor(Color.parseColor("#2AB2FE"));
            tv_banquan.setTextColor(Color.WHITE);
            tv_zhuanli.setTextColor(Color.parseColor("#999999"));
            tv_shangbiao.setTextColor(Color.parseColor("#999999"));
            tv_name.setText("版权名称：");
            tv_no.setText("版权号：");
            // The person row is hidden for rootType 3, and addOrUpdate neither checks nor sends a
            // person value in that case.
            ll_person.setVisibility(View.GONE);
            tv_type_key.setText("版权类型：");
            tv_img.setText("版权图片：");
        }

    }

    private void initPhotoList() {
        // Four columns, so the nine-image limit fills at most three rows with the add tile.
        mRvPhotos.setLayoutManager(new GridLayoutManager(context, 4));
        mGridImageAdapter = new GridImageAdapter(context, new GridImageAdapter.OnAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                showAddPhotosView();
            }
        });
        // Caps the grid at nine images, matching maxSelectNum in showAddPhotosView.
        mGridImageAdapter.setSelectMax(9);
        mGridImageAdapter.setOnItemClickListener((v, position) -> {
            List<LocalMedia> selectedPhotoList = mGridImageAdapter.getData();
            LogUtil.e(selectedPhotoList.size());
            productUpMediaList = mGridImageAdapter.getData();
            // Preview opens only when the grid has at least one item, starting at the tapped
            // position.
            if (selectedPhotoList.size() > 0) {
                PictureParameterStyle pictureParameterStyle = new PictureParameterStyle();
                pictureParameterStyle.pictureExternalPreviewGonePreviewDelete = true;
                PictureSelector.create(this)
                        .themeStyle(R.style.picture_default_style)
                        .setPictureStyle(pictureParameterStyle)
                        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                        .imageEngine(GlideEngine.createGlideEngine())
                        .openExternalPreview(position, selectedPhotoList);
            }
        });
        mRvPhotos.setAdapter(mGridImageAdapter);
        // Registered here rather than in initData so the receiver exists as soon as the grid it
        // edits exists.
        initBroadcastReceiver();
    }

    private void showAddPhotosView() {
        // The picker is preloaded with the grid's current media through selectionData, so it
        // returns the whole new selection, including images that were already uploaded, not just
        // new additions.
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
                        // Both lists are emptied and every returned item is compressed and
                        // uploaded again. imageIndex is not reset here, so two images named 1 and
                        // 2, picked again, come back named 3 and 4.
                        images.clear();
                        productUpMediaList.clear();
                        for (LocalMedia lm : result) {
                            String path = null;
                            // From Android Q on the media path is used, and on older versions the
                            // real file path; a content: URI is then turned into a file path
                            // through MediaStore.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                path = lm.getPath();
                            } else {
                                path = lm.getRealPath();
                            }
                            if (path.contains("content:")) {
                                path = getRealPathFromUri(context, Uri.parse(path));
                            }
                            File file = new File(path);
                            // Each file is compressed and uploaded on its own, so uploads can
                            // finish in any order, and the grid and images follow finish order,
                            // not pick order.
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
                                            // Points the media at the compressed copy, so the
                                            // smaller file is the one uploaded and shown.
                                            lm.setPath(file.getPath());
                                            uploadingPhoto(lm);
                                        }

                                        // When compression fails, the original file is
                                        // uploaded instead.
                                        @Override
                                        public void onError(Throwable e) {
                                            // Here file is the outer original, not a compressed
                                            // result, because onError has no file parameter to
                                            // shadow it.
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
     * Listens through the picture library's BroadcastManager for its preview-delete action.
     */
    private void initBroadcastReceiver() {
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (TextUtils.isEmpty(action)) {
                    return;
                }
                // The picture selector's preview sends this action with the index of the deleted
                // item. The same index is removed from the grid and from images.
                if ("com.luck.picture.lib.action.delete_preview_position".equals(action)) {
                    // 其他的预览删除效果
                    Bundle extras = intent.getExtras();
                    if (extras != null) {
                        // getInt returns 0 when the extras lack "position", so the first item
                        // would be removed.
                        int position = extras.getInt("position");
                        mGridImageAdapter.remove(position);
                        mGridImageAdapter.notifyItemRemoved(position);
                        // The bound check keeps images.remove from throwing when images holds
                        // fewer entries than the grid.
                        if (position < images.size()) {
                            images.remove(position);
                        }
                    }
                }
            }
        };
        BroadcastManager.getInstance(context).registerReceiver(broadcastReceiver,
                "com.luck.picture.lib.action.delete_preview_position");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null only if initPhotoList never ran, in which case nothing was registered.
        if (broadcastReceiver != null) {
            BroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver,
                    "com.luck.picture.lib.action.delete_preview_position");
        }
    }


    /**
     * Reads the DATA column of the first row for the given content URI. The finally block closes
     * the cursor even when the query or column lookup throws.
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
     * Builds a folder under the external storage root for Luban output. The same path is returned
     * whether mkdirs created the folder, found it already there or failed.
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
     * A loading popup that cannot be dismissed by touch or back is shown while both requests run.
     * The bean for this image sits in pendingImages and only joins images once the upload itself
     * succeeds.
     */
    public void uploadingPhoto(LocalMedia localMedia) {
        LoadingPopupView loadingView = new XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asLoading();

        HashMap<String, Object> body = new HashMap<>(2);
        body.put("client", "android");
        body.put("version", "1");
        // Local to this call and holding at most one bean, so parallel uploads cannot mix up each
        // other's descriptors.
        List<ZizhiZhuanrangImageBean> pendingImages = new ArrayList<>(1);

        // First request: the open API returns the storage host, directory, access key id, policy
        // and signature used by the second request.
        Api.getOpenApiService().getOSSPolicy(body).subscribeOn(Schedulers.io())
                .compose(XApi.getApiTransformer())
                .flatMap(response -> {
                    final OSSPolicyResponse data = response.getData();
                    // A new OkHttp client with full request and response logging is built for
                    // every upload.
                    OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
                    LogInterceptor interceptor = new LogInterceptor(LogInterceptor.Level.ALL,
                            new DefaultFormatPrinter());
                    okHttpClientBuilder.addInterceptor(interceptor);
                    // The upload client is built per call because its base URL is the host
                    // returned in the policy response.
                    Retrofit retrofit = new Retrofit.Builder()
                            .baseUrl(data.getHost())
                            .client(okHttpClientBuilder.build())
                            .addConverterFactory(GsonConverterFactory.create())
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .build();

                    OthersService service = retrofit.create(OthersService.class);

                    MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                    File file = new File(localMedia.getPath());
                    // The object key is the policy's dir plus the current time in ms and a random
                    // unique part, so uploads started in the same millisecond get distinct keys.
                    String mLegalPersonIdCardOssUrl = String.format("%s%d%s.png", data.getDir(), System.currentTimeMillis(),
                            UUID.randomUUID().toString().replace("-", ""));

                    // The bean is only recorded when EmptyUtils treats the file as non-empty, but
                    // the form is still posted either way.
                    if (EmptyUtils.isNotEmpty(file)) {
                        ZizhiZhuanrangImageBean imageBean = new ZizhiZhuanrangImageBean();
                        imageBean.setUid(String.valueOf(UserModel.getInstance().getId()));
                        imageBean.setUrl(mLegalPersonIdCardOssUrl);

                        pendingImages.add(imageBean);
                        LogUtil.e("mLegalPersonIdCardOssUrl-->%s", mLegalPersonIdCardOssUrl);
                    }


                    // The form carries the generated key, the policy credentials and the file,
                    // with the file part added after the policy fields.
                    RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    builder.addFormDataPart("key", mLegalPersonIdCardOssUrl);
                    builder.addFormDataPart("OSSAccessKeyId", data.getAccessKeyId());
                    builder.addFormDataPart("policy", data.getPolicy());
                    builder.addFormDataPart("signature", data.getSignature());
                    builder.addFormDataPart("success_action_status", "200");
                    builder.addFormDataPart("file", file.getName(), requestFile);


                    List<MultipartBody.Part> parts = builder.build().parts();
                    // The storage response body becomes the single item passed to onNext.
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

                        // Only here does an image enter the grid list. A picked image shows up
                        // once its upload has succeeded. Names count up from imageIndex
                        // (1, 2, 3…) in the order uploads finish. onStart may reset the count.
                        for (ZizhiZhuanrangImageBean imageBean : pendingImages) {
                            // The name is the current imageIndex as text, then the counter moves
                            // on; for a first upload the name is "1" and imageIndex becomes 2.
                            imageBean.setName(String.valueOf(imageIndex));
                            imageIndex++;
                            images.add(imageBean);
                        }
                        productUpMediaList.add(localMedia);
                        // The whole list is handed to the adapter again and fully redrawn after
                        // each upload.
                        mGridImageAdapter.setList(productUpMediaList);
                        mGridImageAdapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onError(Throwable t) {
                        // On failure the image is logged and reported, and is never added to the
                        // grid or to images.
                        Timber.e(localMedia.getPath());
                        Tips.show("上传失败");

                    }

                    @Override
                    public void onComplete() {

                    }


                });
    }

    /**
     * Sticky, so a selection posted before this fragment registers still reaches it; delivery
     * happens on the main thread, as the view updates need.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshXml(SingleXmlEvent xmlEvent) {
        // All three branches do the same thing. The name check only filters out events from other
        // dialogs, so their items cannot overwrite type.
        if (xmlEvent.getXmlName().equals("chanquan_shangbiao_zhuanrang_data")) {
            tv_type.setText(xmlEvent.getXmlItem().getName());
            type = xmlEvent.getXmlItem().getId();
        } else if (xmlEvent.getXmlName().equals("chanquan_zhuanli_zhuanrang_data")) {
            tv_type.setText(xmlEvent.getXmlItem().getName());
            type = xmlEvent.getXmlItem().getId();
        } else if (xmlEvent.getXmlName().equals("chanquan_banquan_zhuanrang_data")) {
            tv_type.setText(xmlEvent.getXmlItem().getName());
            type = xmlEvent.getXmlItem().getId();
        }
    }

    /**
     * Checks name, number, person (not asked for copyright), then category, and stops at the first
     * one missing. Each text field's hint is shown as the message.
     */
    private void addOrUpdate() {
        if (EmptyUtils.isEmpty(et_name.getText().toString().trim())) {
            // Only the name is trimmed before the empty check; number and person are checked as
            // typed.
            Tips.show(et_name.getHint().toString());
            return;
        } else if (EmptyUtils.isEmpty(et_no.getText())) {
            Tips.show(et_no.getHint().toString());
            return;
        } else if (rootType != 3 && EmptyUtils.isEmpty(et_person.getText())) {
            Tips.show(et_person.getHint().toString());
            return;
        } else {
            LogUtil.e("请选择" + type);
            // type is -1 before any dialog choice and after a tab switch, so the message asks for
            // the category named by the current tv_type_key label.
            if (type == -1) {
                Tips.show("请选择" + tv_type_key.getText().toString());
                return;
            }
            LoadingPopupView loadingPopupView = new XPopup.Builder(getContext())
                    .dismissOnTouchOutside(false)
                    .dismissOnBackPressed(false)
                    .asLoading();

            // Fields for the server: "items" carries rootType and "type" the chosen sub-type id.
            HashMap<String, Object> body = new HashMap<>();
            body.put("client", "android");
            body.put("version", "1");
            body.put("name", et_name.getText().toString().trim());
            body.put("numbers", et_no.getText().toString().trim());
            // The person value goes under "applyPeople" for rootType 1 and "people" for rootType
            // 2, and nothing is sent for 3.
            if (rootType == 1) {
                body.put("applyPeople", et_person.getText().toString().trim());
            } else if (rootType == 2) {
                body.put("people", et_person.getText().toString().trim());
            }
            body.put("items", rootType);
            body.put("type", type);
            // The images list is sent as it stands, so images still uploading when the user
            // submits are left out.
            body.put("images", images);
            // Price is not validated and is sent as trimmed text, so a blank field sends an empty
            // string.
            body.put("price", et_price.getText().toString().trim());

            // Bound to DETACH, so the request is dropped if the fragment detaches before the
            // response.
            Api.getUserApiService().chanquanZhuanrangAdd(body)
                    .compose(XApi.<BaseResponse>getScheduler())
                    .compose(XApi.getApiTransformer())
                    .compose(bindUntilEvent(FragmentEvent.DETACH))
                    .doOnSubscribe(disposable -> loadingPopupView.show())
                    .doFinally(loadingPopupView::dismiss)
                    .subscribe(new ApiSubscriber<BaseResponse>() {

                        @Override
                        public void onNext(BaseResponse baseResponse) {
                            // Only code 0 shows the success tip and closes the activity; no other
                            // code is handled in this method.
                            if (baseResponse.getCode() == 0) {
                                Tips.show(Constants.SUCCESS);
                                getActivity().finish();
                            }
                        }

                        @Override
                        protected void onFail(NetError error) {
                            // Network and API failures are shown as a short toast with the error's
                            // message.
                            getvDelegate().toastShort(error.getMessage());
                        }
                    });
        }

    }

}
