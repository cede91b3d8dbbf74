/*
 * Collects a shop profile for the company passed in the launching intent and submits it, or edits
 * that company's existing shop when the company already has a shop id. The form holds a
 * single-choice type index, a list of related indices, three length-limited text fields, one logo
 * and up to nine product images. Each picked image is compressed with Luban and then posted as a
 * multipart form to a host returned by a policy request; the resulting object keys collect in
 * logoUrl and productUrlList, which addShop sends with 1-based indices. In edit mode loadData
 * fills the same fields first, and a StateView switches between loading, content and a retry view.
 * The isLogo flag must be set before a picker opens, because each upload reads it to decide
 * whether its key becomes the logo or a product image.
 */
package com.quadetec.shun.mvp.ui.me.activity.shop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.hutool.core.date.DateUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.example.mvvm.listener.PopupWindowDismissListener;
import com.example.mvvm.utils.EmptyUtils;
import com.example.mvvm.utils.LogUtil;
import com.example.mvvm.utils.TextFormat;
import com.example.mvvm.utils.Tips;
import com.example.mvvm.utils.ViewShowUtil;
import com.github.nukc.stateview.StateView;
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
import com.quadetec.shun.app.api.model.response.GetCompanyListResponse;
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
import java.util.Arrays;
import java.util.Collections;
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
 * No presenter is used, since newP returns null, so every network call is built and subscribed
 * directly in this class and bound to the activity's DESTROY event.
 */
public class CreateShopActivity extends XActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_count)
    TextView mTvCount;
    @BindView(R.id.rv_photos)
    RecyclerView mRvPhotos;
    @BindView(R.id.stateView)
    StateView mStateView;
    @BindView(R.id.tv_count_honour)
    TextView mTvCountHonor;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_boss_name)
    TextView tv_boss_name;
    @BindView(R.id.tv_register_date)
    TextView tv_register_date;
    @BindView(R.id.tv_register_money)
    TextView tv_register_money;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.tv_count_business)
    TextView mTvCountBusiness;
    @BindView(R.id.et_honour)
    EditText mEtHonor;
    @BindView(R.id.et_business)
    EditText mEtBusiness;
    @BindView(R.id.industry_type)
    RelativeLayout industry_type;
    @BindView(R.id.tv_industry_type)
    TextView tv_industry_type;
    @BindView(R.id.relate_industry)
    RelativeLayout relate_industry;
    @BindView(R.id.tv_relate_industry)
    TextView tv_relate_industry;

    /**
     * Read from the "company" intent extra in initData, which dereferences it straight away, so
     * the launching screen must always supply it; addShop later sends its id as companyId.
     */
    GetCompanyListResponse.ListBean company;
    @BindView(R.id.iv_logo)
    ImageView iv_logo;
    @BindView(R.id.iv_del)
    ImageView iv_del;
    @BindView(R.id.tv_add)
    TextView tv_add;
    /**
     * The uploaded logo as picked on this device; null means none. While it is non-null, tapping
     * the logo previews it instead of opening the picker, so it must be cleared through iv_del
     * before a new logo can be chosen.
     */
    private LocalMedia logo;
    /**
     * One character limit shared by the content, business and honour fields, and shown as the
     * denominator of each counter.
     */
    int limit = Constants.multi_line_max_length;
    /**
     * State handed from beforeTextChanged and onTextChanged to afterTextChanged for mEtContent:
     * the length before the edit and the offset where the edit starts.
     */
    int before_length, cursor = 0;
    /**
     * The same pair of values for mEtBusiness, kept apart so that edits in one field never disturb
     * the trimming arithmetic of another.
     */
    int before_length_business, cursor_business = 0;
    /**
     * The same pair of values for mEtHonor.
     */
    int before_length_honour, cursor_honour = 0;
    /**
     * Created and registered in initBroadcastReceiver; onDestroy unregisters it under the same
     * action string.
     */
    private BroadcastReceiver broadcastReceiver;
    private GridImageAdapter mGridImageAdapter;
    /**
     * Holds the single-choice dialog so that its button handlers can dismiss it; replaced each
     * time the dialog is opened.
     */
    private AlertDialog alertDialog2;
    /**
     * Holds the multi-choice dialog for the same reason, and is also replaced on every opening.
     */
    private AlertDialog alertDialog3;

    /**
     * A 0-based index into items, with -1 meaning nothing is chosen. addShop refuses -1 and sends
     * index + 1, and loadData stores the server value minus 1.
     */
    private int defualt_select_industry_type = -1;
    /**
     * 0-based indices into items, kept in the order in which they were picked. Confirming the
     * multi-choice dialog replaces this list with its working copy, and loadData clears it and
     * refills it from the server's aboutList.
     */
    private List<Integer> defualt_select_relate_industry = new ArrayList<>();
    /**
     * The position in this array is the submitted value minus 1, so reordering or inserting
     * entries changes what the stored indices and the server's values refer to. It has 19 entries,
     * and bms must stay the same length.
     */
    final String[] items = new String[] {"电力、热力、燃气及水生产和供应业", "建筑业", "批发和零售业",
            "交通运输、仓储和邮政业", "农、林、牧、渔业", "采矿业", "制造业",
            "科学研究和技术服务业", "水利、环境和公共设施管理业",
            "居民服务、修理和其它服务业", "住宿和餐饮业", "信息传输、软件和信息技术服务业",
            "金融业", "房地产业", "国际组织", "卫生和社会工作", "教育",
            "公共管理、社会保障和社会组织", "文化、体育和娱乐业"};
    /**
     * The checked-state array passed to setMultiChoiceItems; AlertDialog flips its entries in
     * place as the user taps. It has 19 entries, one for each element of items.
     */
    final boolean[] bms = new boolean[] {false, false, false, false, false,
            false, false, false, false, false, false, false, false, false,
            false, false, false, false, false};

    /**
     * Keys or URLs sent as productList. It is refilled from the server in loadData, rebuilt in
     * showAddPhotosView, and added to as each product upload succeeds, so its order follows the
     * order in which uploads complete.
     */
    private List<String> productUrlList = Collections.synchronizedList(new ArrayList<>());
    /**
     * The media shown in the photo grid. Server images appear here as LocalMedia whose path is the
     * URL, and fresh uploads are appended as they finish.
     */
    private List<LocalMedia> productUpMediaList = new ArrayList<>();
    /**
     * Read by uploadingPhoto when an upload starts. The logo click sets it to true and
     * showAddPhotosView sets it to false, so whichever picker opened last decides where the next
     * upload goes.
     */
    private boolean isLogo = true;
    /**
     * The logo key from a fresh upload or the URL from loadData; null after deletion. Sent as is
     * in the "logo" field.
     */
    private String logoUrl;
    /**
     * -1 means create mode. Any other value means editing: it is sent as "id", and it makes the
     * retry button reload the shop rather than resubmit.
     */
    private int shopId = -1;
    @Override
    public int getLayoutId() {
        return R.layout.activity_create_shop;

    }

    /**
     * Returns null because this screen has no presenter.
     */
    @Override
    public Object newP() {
        return null;
    }

    /**
     * The order matters: the text watchers and the grid adapter must exist before loadData runs,
     * because its success handler fills those fields and calls setList on mGridImageAdapter.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_FFFFFF));
        BarUtils.addMarginTopEqualStatusBarHeight(mRlTitle);
        Intent intent = getIntent();
        if (intent != null) {
            company = (GetCompanyListResponse.ListBean)getIntent().getSerializableExtra("company");
        }

        // Pans the window instead of resizing it when the keyboard appears, so the multi-line
        // fields stay in view without the layout being re-measured.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mTvTitle.setText("店铺信息");
        tv_name.setText(company.getName());
        tv_boss_name.setText(company.getLegalPerson());
        LogUtil.e(String.valueOf(company.getEstablishment()));
        // The establishment value is passed to DateUtil.date as epoch milliseconds and formatted
        // as year-month-day; a value of 0 or below leaves the date view with its layout text.
        if (company.getEstablishment() > 0) {
            tv_register_date.setText(DateUtil.format(DateUtil.date(
                                                             company.getEstablishment()),
                                             "yyyy-MM-dd"));
        }
        tv_register_money.setText(TextFormat.getTextNotEmpty(company.getCapital()));
        initEtContent();
        initPhotoList();

        // A company that already has a shop id switches the screen to edit mode: the id is stored,
        // the submit label changes, and the existing shop is fetched to pre-fill the form.
        if (EmptyUtils.isNotEmpty(company.getShopId())) {
            shopId = company.getShopId();
            tv_add.setText("确认编辑");
            loadData();
        }

    }

    @OnClick({R.id.iv_logo, R.id.iv_back, R.id.industry_type,
            R.id.relate_industry, R.id.iv_del,R.id.cv_add})
    public void onClick(@NonNull View view) {
        switch (view.getId()) {
        case R.id.iv_logo:
            // Hides the keyboard before a picker or preview covers the screen, so it does not stay
            // open behind it.
            KeyboardUtils.hideSoftInput(this);
            // Set before both branches, so that an upload started from this picker is routed to
            // the logo.
            isLogo = true;
            // With no logo yet the picker opens. Otherwise the single logo is previewed at index 0
            // of a one-item list, and the picker stays unreachable until iv_del clears the logo.
            if (null == logo) {
                showAddLogoView();
            } else {
                List<LocalMedia> localMedia = new ArrayList<>();
                localMedia.add(logo);
                PictureSelector.create(this)
                        .themeStyle(R.style.picture_default_style)
                        .imageEngine(GlideEngine.createGlideEngine())
                        .openExternalPreview(0, localMedia);
            }
            break;
        // Clears both the media and the key, so that the next addShop sends a null logo, then
        // restores the placeholder and hides the delete button again.
        case R.id.iv_del:
            logo = null;
            logoUrl = null;
            iv_logo.setImageResource(R.mipmap.ic_add_photo);
            iv_del.setVisibility(View.GONE);
            break;
        case R.id.iv_back:
            finish();
            break;
        case R.id.cv_add:
            addShop();
            break;
        case R.id.industry_type:
            showSingleAlertDialog(view);
            break;
        case R.id.relate_industry:

            // The dialog is built from bms, so it is cleared and the stored selections are copied
            // into it first. Otherwise a reopened dialog would show earlier choices as unchecked
            // while they are still kept in the list, or unconfirmed ones as checked.
            Arrays.fill(bms, false);
            // Every stored index must lie between 0 and 18; loadData derives them as server value
            // minus 1, so a server value outside 1..19 would fall outside bms.
            for (Integer i : defualt_select_relate_industry) {
                bms[i] = true;
            }
            showMutilAlertDialog(view);
            break;
        default:
            break;
        }
    }

    /**
     * Back closes the screen immediately, the same as iv_back, and discards any unsubmitted input.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Unregisters the preview-delete receiver before the base class tears down, using the same
     * action string that initBroadcastReceiver registered.
     */
    @Override
    protected void onDestroy() {
        if (broadcastReceiver != null) {
            BroadcastManager.getInstance(this)
                    .unregisterReceiver(
                            broadcastReceiver,
                            "com.luck.picture.lib.action.delete_preview_position");
        }
        super.onDestroy();
    }

    /**
     * Installs three watchers with the same logic, each with its own state fields and counter, so
     * that every field is capped at limit characters.
     */
    private void initEtContent() {
        mTvCount.setText("0/" + limit);
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                // The length before the edit; afterTextChanged subtracts it from the new length to
                // find how many characters this edit added.
                before_length = s.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // start is where the inserted text begins. The counter is updated here and may
                // briefly show an over-limit length, but the trimming setText fires the watcher
                // again and sets the final count.
                cursor = start;
                mTvCount.setText(s.length() + "/" + limit);
            }

            @Override
            public void afterTextChanged(Editable s) {

                int after_length = s.length();
                // Only an edit that overshoots is trimmed. d_value is the overflow and d_num the
                // characters added, so the deletion keeps the first d_num - d_value inserted
                // characters. For example, with a limit of 10, length 8 and the caret at 8,
                // pasting 5 characters gives 13: d_value 3, d_num 5, st 10, en 13, and the text
                // returns to length 10.
                if (after_length > limit) {
                    int d_value = after_length - limit;// 超出最大长度的字数
                    int d_num = after_length - before_length;// 输入的字数
                    // 光标起始位置
                    int st = cursor + (d_num - d_value);
                    int en = cursor + d_num;
                    // Removes the surplus tail of the inserted text in place, so that any text
                    // after the insertion point survives.
                    Editable s_new = s.delete(st, en);

                    // 新字符串赋给Editext
                    mEtContent.setText(s_new.toString());
                    // setText fires this watcher again; the second pass finds the length at the
                    // limit and does nothing. The caret is then placed at st, just after the kept
                    // part of the insertion.
                    mEtContent.setSelection(st);

                    // Tells the user why part of the input disappeared.
                    getvDelegate()
                            .toastShort(getString(R.string.multi_line_max_length));
                }
            }
        });

        // Same capping rule for the business field, which addShop requires to be non-empty.
        mTvCountBusiness.setText("0/" + limit);
        mEtBusiness.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                before_length_business = s.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                cursor_business = start;
                mTvCountBusiness.setText(s.length() + "/" + limit);
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Same arithmetic as the content field, using the business-specific
                // before_length_business and cursor_business.
                int after_length = s.length();
                if (after_length > limit) {
                    int d_value = after_length - limit;// 超出最大长度的字数
                    int d_num = after_length - before_length_business;// 输入的字数
                    // 光标起始位置
                    int st = cursor_business + (d_num - d_value);
                    int en = cursor_business + d_num;
                    Editable s_new = s.delete(st, en);

                    // 新字符串赋给Editext
                    mEtBusiness.setText(s_new.toString());
                    mEtBusiness.setSelection(st);

                    getvDelegate()
                            .toastShort(getString(R.string.multi_line_max_length));
                }
            }
        });

        // Same capping rule for the honour field.
        mTvCountHonor.setText("0/" + limit);
        mEtHonor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                before_length_honour = s.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                cursor_honour = start;
                mTvCountHonor.setText(s.length() + "/" + limit);
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Same arithmetic again, using the honour-specific before_length_honour and
                // cursor_honour.
                int after_length = s.length();
                if (after_length > limit) {
                    int d_value = after_length - limit;// 超出最大长度的字数
                    int d_num = after_length - before_length_honour;// 输入的字数
                    // 光标起始位置
                    int st = cursor_honour + (d_num - d_value);
                    int en = cursor_honour + d_num;
                    Editable s_new = s.delete(st, en);

                    // 新字符串赋给Editext
                    mEtHonor.setText(s_new.toString());
                    mEtHonor.setSelection(st);

                    getvDelegate()
                            .toastShort(getString(R.string.multi_line_max_length));
                }
            }
        });

    }

    /**
     * Sets up a four-column grid capped at nine images; the adapter calls showAddPhotosView for
     * its add action and opens a read-only preview for a tapped image.
     */
    private void initPhotoList() {
        mRvPhotos.setLayoutManager(new GridLayoutManager(this, 4));
        mGridImageAdapter = new GridImageAdapter(this, this::showAddPhotosView);
        mGridImageAdapter.setSelectMax(9);
        mGridImageAdapter.setOnItemClickListener((v, position) -> {
            // 图片预览
            List<LocalMedia> selectList = mGridImageAdapter.getData();
            // Logs the grid size, then reassigns productUpMediaList to the list the adapter
            // returns before the preview opens.
            LogUtil.e(selectList.size());
            productUpMediaList = mGridImageAdapter.getData();
            if (selectList.size() > 0) {
                PictureParameterStyle pictureParameterStyle = new PictureParameterStyle();
                // 只预览，不显示删除按钮
                pictureParameterStyle.pictureExternalPreviewGonePreviewDelete = true;
                // Opens the preview at the tapped position across every image in the grid, with
                // orientation left unlocked.
                PictureSelector.create(this)
                        .themeStyle(R.style.picture_default_style)
                        .setPictureStyle(pictureParameterStyle)
                        .setRequestedOrientation(ActivityInfo
                                                         .SCREEN_ORIENTATION_UNSPECIFIED)
                        .imageEngine(GlideEngine.createGlideEngine())
                        .openExternalPreview(position, selectList);
            }
        });
        mRvPhotos.setAdapter(mGridImageAdapter);
        // Registered only after the adapter exists, because onReceive removes items from
        // mGridImageAdapter.
        initBroadcastReceiver();
    }

    /**
     * Opens the multi-image picker. It clears isLogo first so that the resulting uploads go to the
     * product list.
     */
    private void showAddPhotosView() {
        isLogo = false;
        // The cap of nine matches setSelectMax in initPhotoList. isReturnEmpty allows confirming
        // with nothing selected, which clears both lists, and selectionData pre-checks the images
        // already in the grid.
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
                        // Both lists are cleared and every selected image is uploaded again,
                        // except those loaded from the server, which keep their URL.
                        // selectionData pre-checks the current grid, so the result is the complete
                        // new selection, not only the additions.
                        List<String> loadedUrls = new ArrayList<>(productUrlList);
                        productUrlList.clear();
                        productUpMediaList.clear();
                        for (LocalMedia lm : result) {
                            // Images that came from loadData carry their URL as their path, so a
                            // match means the image is already stored; its URL and media go back
                            // into the lists at once, with no upload.
                            if (loadedUrls.contains(lm.getPath())) {
                                productUrlList.add(lm.getPath());
                                productUpMediaList.add(lm);
                                mGridImageAdapter.setList(productUpMediaList);
                                mGridImageAdapter.notifyDataSetChanged();
                                continue;
                            }
                            // On Android 10 and above getPath is used, on older versions the real
                            // file path; a content URI that comes back is resolved through
                            // getRealPathFromUri to a file path.
                            String convert = "";
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                convert = lm.getPath();
                            } else {
                                convert = lm.getRealPath();
                            }
                            if (convert.contains("content:")) {
                                convert = getRealPathFromUri(context, Uri.parse(convert));
                            }
                            File file = new File(convert);

                            // Each image is compressed and uploaded on its own. Files of 100 KB or
                            // less are left as they are, empty paths and gifs are excluded by the
                            // filter, and the output goes to the directory from getPath.
                            Luban.with(CreateShopActivity.this)
                                    .load(file)
                                    .ignoreBy(100)
                                    .setTargetDir(getPath())
                                    .filter(new CompressionPredicate() {
                                        @Override
                                        public boolean apply(String path) {
                                            return !(TextUtils.isEmpty(path)
                                                    || path
                                                            .toLowerCase()
                                                            .endsWith(".gif"));
                                        }
                                    })
                                    .setCompressListener(
                                            new OnCompressListener() {
                                                @Override
                                                public void onStart() {
                                                }

                                                @Override
                                                public void
                                                        onSuccess(File file) {
                                                    LogUtil.e(file.getAbsolutePath());
                                                    // On success the media now points at the compressed
                                                    // copy, which is the file uploadingPhoto sends.
                                                    lm.setPath(file.getPath());
                                                    uploadingPhoto(lm);
                                                }

                                                @Override
                                                public void onError(
                                                        Throwable e) {
                                                    // If compression fails, the upload still goes ahead
                                                    // with the uncompressed file; the file here is the
                                                    // outer one, because onError has no file parameter.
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

    /**
     * Opens the picker for a single logo. It does not set isLogo itself; it relies on the iv_logo
     * click, which sets the flag before calling it.
     */
    private void showAddLogoView() {
        // Single mode with direct return hands back the first tap without a confirm step;
        // compression settings match the product picker.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_WeChat_style)
                .isWeChatStyle(true)
                .isReturnEmpty(true)
                .isOriginalImageControl(false)
                .selectionMode(PictureConfig.SINGLE)
                .isSingleDirectReturn(true)
                .isPreviewImage(true)
                .isCamera(true)
                .isCompress(true)
                .compressQuality(50)
                .circleDimmedLayer(true)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // An empty result, a null media or an empty path returns early and leaves
                        // the current logo as it is.
                        if (result.size() != 0) {
                            LocalMedia media = result.get(0);
                            if (media == null || TextUtils.isEmpty(media
                                    .getPath())) {
                                return;
                            }
                            String convert = "";
                            // Same choice as in showAddPhotosView: the plain path on Android 10
                            // and above, the real path below, and MediaStore resolution for a
                            // content URI.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                convert = result.get(0).getPath();
                            } else {
                                convert = result.get(0).getRealPath();
                            }
                            if (convert.contains("content:")) {
                                convert = getRealPathFromUri(context, Uri.parse(convert));
                            }
                            File file = new File(convert);

                            // Same compression chain as the product images, with the same 100 KB
                            // threshold and gif exclusion.
                            Luban.with(CreateShopActivity.this)
                                    .load(file)
                                    .ignoreBy(100)
                                    .setTargetDir(getPath())
                                    .filter(new CompressionPredicate() {
                                        @Override
                                        public boolean apply(String path) {
                                            return !(TextUtils.isEmpty(path)
                                                    || path
                                                            .toLowerCase()
                                                            .endsWith(".gif"));
                                        }
                                    })
                                    .setCompressListener(
                                            new OnCompressListener() {
                                                @Override
                                                public void onStart() {
                                                }

                                                @Override
                                                public void
                                                        onSuccess(File file) {
                                                    LogUtil.e(file.getAbsolutePath());
                                                    // The compressed copy becomes the media path that is
                                                    // uploaded and later shown in iv_logo.
                                                    media.setPath(file.getPath());
                                                    uploadingPhoto(media);
                                                }

                                                @Override
                                                public void onError(
                                                        Throwable e) {
                                                    // On failure the original file is uploaded instead.
                                                    media.setPath(file.getPath());
                                                    uploadingPhoto(media);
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

    /**
     * Builds the Luban output directory under external storage and creates it if it is missing;
     * the path is returned whether mkdirs succeeds or the directory already exists.
     */
    private String getPath() {
        String path = Environment.getExternalStorageDirectory() +
                "/Luban/image/";
        File file = new File(path);
        if (file.mkdirs()) {
            return path;
        }
        return path;
    }

    /**
     * Queries only the MediaStore DATA column for the URI and returns it from the first row; the
     * cursor is closed in finally on both the return path and the exception path.
     */
    public static String getRealPathFromUri(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null,
                                                        null, null);
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Listens for the picture library's preview-delete broadcast, whose extras carry the position
     * of the deleted image.
     */
    private void initBroadcastReceiver() {
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                final String action = intent.getAction();
                // Intents without an action are ignored before the string comparison.
                if (TextUtils.isEmpty(action)) {
                    return;
                }
                if ("com.luck.picture.lib.action.delete_preview_position".equals(action)) {
                    // 外部预览删除按钮回调
                    Bundle extras = intent.getExtras();
                    // Removes the item at that position from the grid and animates only that row
                    // instead of redrawing the whole grid.
                    if (extras != null) {
                        int position = extras.getInt("position");
                        // 删除图片滑动位置
                        mGridImageAdapter.remove(position);
                        mGridImageAdapter.notifyItemRemoved(position);
                    }
                }
            }
        };
        BroadcastManager.getInstance(this)
                .registerReceiver(broadcastReceiver,
                                  "com.luck.picture.lib.action.delete_preview_position");
    }

    /**
     * The dialog opens with the stored index checked, or nothing checked when it is -1. Each tap
     * stores the index at once, and 确定 copies the label for that index into tv_industry_type when
     * one is set.
     */
    public void showSingleAlertDialog(View view) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setSingleChoiceItems(items, defualt_select_industry_type,
                                          new DialogInterface.OnClickListener() {
                                              @Override
                                              public void onClick(DialogInterface dialogInterface, int i) {
                                                  defualt_select_industry_type = i;

                                              }
                                          });

        alertBuilder.setPositiveButton("确定",
                                       new DialogInterface.OnClickListener() {
                                           @Override
                                           public void onClick(DialogInterface dialogInterface, int i) {
                                               // Dismissed through the field because the dialog
                                               // instance is created after this listener.
                                               alertDialog2.dismiss();
                                               if (defualt_select_industry_type != -1)
                                                   tv_industry_type.setText(items[defualt_select_industry_type]);
                                           }
                                       });
        alertBuilder.setNegativeButton("取消",
                                       new DialogInterface.OnClickListener() {
                                           @Override
                                           public void onClick(DialogInterface dialogInterface, int i) {
                                               alertDialog2.dismiss();
                                           }
                                       });
        alertDialog2 = alertBuilder.create();
        alertDialog2.show();
    }

    /**
     * The caller must have loaded bms from the stored selection first, since the dialog shows
     * whatever that array holds.
     */
    public void showMutilAlertDialog(View view) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        // Toggles work on a copy, so the stored selection changes only when 确定 is pressed.
        List<Integer> picked = new ArrayList<>(defualt_select_relate_industry);
        // The cast to Integer below selects remove(Object), which drops the value. For example,
        // with picked [3, 0], unchecking item 0 leaves [3], whereas remove(0) would drop the 3 by
        // position.
        alertBuilder.setMultiChoiceItems(items, bms,
                                         new DialogInterface.OnMultiChoiceClickListener() {
                                             @Override
                                             public void onClick(DialogInterface dialogInterface, int i, boolean isChecked) {
                                                 if (isChecked) {
                                                     LogUtil.d("选择" + items[i]);
                                                     picked.add(i);
                                                 } else {
                                                     LogUtil.d("取消选择" + items[i]);
                                                     picked.remove((Integer) i);
                                                 }
                                             }
                                         });

        alertBuilder.setPositiveButton("确定",
                                       new DialogInterface.OnClickListener() {
                                           @Override
                                           public void onClick(DialogInterface dialogInterface, int i) {
                                               alertDialog3.dismiss();
                                               // The working copy becomes the stored list, still in
                                               // tap order. That order carries into the label and
                                               // into aboutList.
                                               defualt_select_relate_industry = picked;
                                               // Joins the labels with a comma and a line break.
                                               // For example, indices [2, 0] give items[2], then
                                               // ",\n", then items[0]; an empty selection gives an
                                               // empty label.
                                               String str = "";
                                               for (Integer in : defualt_select_relate_industry) {
                                                   if (EmptyUtils.isNotEmpty(str)) {
                                                       str += "," + "\n" + items[in];
                                                   } else {
                                                       str += items[in];
                                                   }
                                               }
                                               tv_relate_industry.setText(str);
                                           }
                                       });
        alertBuilder.setNegativeButton("取消",
                                       new DialogInterface.OnClickListener() {
                                           @Override
                                           public void onClick(DialogInterface dialogInterface, int i) {
                                               alertDialog3.dismiss();
                                           }
                                       });
        // Kept in a field so that both button handlers can dismiss this instance.
        alertDialog3 = alertBuilder.create();
        alertDialog3.show();
    }

    /**
     * Shows a full-screen success popup over the activity. Its finish card dismisses the popup and
     * closes the activity, returning to the previous screen.
     */
    private void showPopAddShopSuccess() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popupwindow_add_shop_success, null);
        PopupWindow popupWindow = new PopupWindow(contentView,
                                                  ViewGroup.LayoutParams.MATCH_PARENT,
                                                  ViewGroup.LayoutParams.MATCH_PARENT,
                                                  true);

        CardView cv_finish = contentView.findViewById(R.id.cv_finish);
        cv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                finish();
            }
        });

        // Focusable and outside-touchable, so the popup takes key input and can be closed by the
        // interceptor below.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // The dismiss listener restores the window dim set by backgroundAlpha, whichever way the
        // popup closes.
        popupWindow.setOnDismissListener(new PopupWindowDismissListener(this));//弹出菜单消失时，恢复原背景
        // 点击外部时关闭popup
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        // Anchored to the decor view so that it covers the window at the center. The background is
        // dimmed to 0.7 only after the popup is shown.
        popupWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        PopupWindowDismissListener.backgroundAlpha(0.7f, this);
    }

    /**
     * Replaces the content with the retry layout and shows the error text in it. A missing retry
     * view ends in an AssertionError rather than a silent failure.
     */
    private void showErrorView(String error) {
        mStateView.showRetry();
        View retryView = mStateView.getRetryView();
        if (retryView == null) {
            throw new AssertionError();
        }
        TextView tip = retryView.findViewById(R.id.tv_tip);
        tip.setText(error);
        // Retry submits the form again when creating, and reloads the shop when editing. An
        // error from addShop also ends up here.
        retryView.findViewById(R.id.btn_retry).setOnClickListener(view -> {
            if (shopId == -1) {
                addShop();
            } else {
                loadData();
            }
        });
    }

    /**
     * Fetches an upload policy, then posts the file as a multipart form to the host named in that
     * policy. On success the object key becomes the logo or is appended to the product list; a
     * loading popup is shown throughout.
     */
    public void uploadingPhoto(LocalMedia localMedia) {
        // Both values are captured for this call. The one-slot array lets the flatMap lambda hand
        // the key to onNext, because lambdas may only capture effectively final locals.
        final boolean uploadLogo = isLogo;
        final String[] uploadedUrl = new String[1];
        // The popup cannot be dismissed by an outside touch or by back, so the user waits until
        // the chain ends.
        LoadingPopupView loadingView = new XPopup
                                               .Builder(this).dismissOnTouchOutside(
                false).dismissOnBackPressed(false).asLoading();
        // Sized for its two entries, client and version.
        HashMap<String, Object> body = new HashMap<>(2);
        body.put("client", "android");
        body.put("version", "1");
        Api
                .getOpenApiService()
                .getOSSPolicy(body)
                .subscribeOn(Schedulers.io())
                .compose(XApi.getApiTransformer())
                .flatMap(response -> {
                    // The policy supplies the host, the object directory, the access key id, the
                    // policy text and the signature used in the form below.
                    OSSPolicyResponse data = response.getData();
                    // A separate OkHttp client with full request logging is built for each upload,
                    // because the base URL comes from the policy response.
                    OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
                    LogInterceptor logInterceptor = new LogInterceptor(LogInterceptor.Level.ALL,
                                                                       new DefaultFormatPrinter());
                    okHttpClientBuilder.addInterceptor(logInterceptor);
                    Retrofit retrofit = new Retrofit.Builder()
                                                .baseUrl(data.getHost())
                                                .client(okHttpClientBuilder.build())
                                                .addConverterFactory(GsonConverterFactory.create())
                                                .addCallAdapterFactory(
                                                        RxJava2CallAdapterFactory.create())
                                                .build();
                    OthersService service = retrofit.create(OthersService.class);
                    MultipartBody.Builder builder = new MultipartBody.Builder()
                                                            .setType(MultipartBody.FORM);

                    File file = new File(localMedia.getPath());
                    // The object key is the policy directory plus the current time in
                    // milliseconds. For example, a dir of "shop/" at 1234567 ms gives
                    // "shop/1234567.png". This same key is what ends up in logoUrl or
                    // productUrlList, once the upload succeeds.
                    String ossUrl = String.format(
                            "%s%d.png", data.getDir(),
                            System.currentTimeMillis());
                    // The logo flag is taken when the upload was started, so a picker opened
                    // later does not change where this upload is stored.
                    if (uploadLogo) {
                        // A logo upload always records its key.
                        uploadedUrl[0] = ossUrl;
                        Timber.d("mBusinessLicenseOssUrl-->%s", ossUrl);
                    } else {
                        // A product key is recorded only when this check on the file passes;
                        // otherwise onNext still adds the media, but no key.
                        if (EmptyUtils.isNotEmpty(file)) {
                            uploadedUrl[0] = ossUrl;
                            Timber.d("mLegalPersonIdCardOssUrl-->%s", ossUrl);
                        }
                    }
                    // Wraps the local file as the upload body; the form fields below carry the
                    // key, the credentials and the policy, and the file part is added last.
                    RequestBody body1 = RequestBody
                                                .create(MediaType
                                                                .parse("multipart/form-data"), file);
                    builder.addFormDataPart("key", ossUrl);
                    builder.addFormDataPart("OSSAccessKeyId",
                                            data.getAccessKeyId());
                    builder.addFormDataPart("policy", data.getPolicy());
                    builder.addFormDataPart("signature", data.getSignature());
                    builder.addFormDataPart("success_action_status", "200");
                    builder.addFormDataPart("file", file.getName(), body1);
                    // The service receives the parts rather than the built body, so the form is
                    // passed as a list.
                    List<MultipartBody.Part> parts = builder.build().parts();
                    // The second request also runs on the io scheduler, so neither network call
                    // blocks the main thread.
                    return service.uploading(parts).subscribeOn(Schedulers.io());
                })
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> loadingView
                        .show())
                .doOnError(throwable -> loadingView
                        .dismiss())
                .doFinally(() -> loadingView.dismiss())
                .subscribe(new ResourceSubscriber<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Logo branch: records the key and the media, clears the old drawable
                        // before loading the new file, and shows the delete button.
                        if (uploadLogo) {
                            logoUrl = uploadedUrl[0];
                            logo = localMedia;
                            iv_logo.setImageDrawable(null);
                            ILFactory
                                    .getLoader()
                                    .load(iv_logo, localMedia
                                                           .getPath(), null);
                            iv_del.setVisibility(View.VISIBLE);
                        } else {
                            // Product branch: the key is appended only when one was recorded, the
                            // media is always appended, and the grid is redrawn from
                            // productUpMediaList.
                            if (uploadedUrl[0] != null) {
                                productUrlList.add(uploadedUrl[0]);
                            }
                            productUpMediaList.add(localMedia);
                            mGridImageAdapter
                                    .setList(productUpMediaList);
                            mGridImageAdapter.notifyDataSetChanged();
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        // A failed upload logs the local path and shows a toast; no list or view
                        // changes, so the image does not appear.
                        Timber.e(t, localMedia.getPath());
                        getvDelegate().toastShort("图片上传失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Validates in a fixed order (type, related indices, business text), and the first failure
     * shows a tip and returns before any request is sent.
     */
    private void addShop() {
        if (defualt_select_industry_type == -1) {
            Tips.show("请选择行业类型");
            return;
        }
        if (EmptyUtils.isEmpty(defualt_select_relate_industry)) {
            Tips.show("请选择关联行业");
            return;
        }
        if (EmptyUtils.isEmpty(mEtBusiness.getText())) {
            Tips.show("请填写公司主营产品/服务");
            return;
        }

        // 提交的行业序号从 1 开始
        List<Integer> aboutList = new ArrayList<>();
        // For example, stored indices [4, 0] are sent as [5, 1], in the same pick order.
        for (Integer item : defualt_select_relate_industry) {
            aboutList.add(item + 1);
        }

        HashMap<String, Object> body = new HashMap<>();
        body.put("client", "android");
        body.put("version", "1");
        // id is included only in edit mode, that is, when shopId is not -1.
        if(shopId!=-1) body.put("id", shopId);
        body.put("companyId", company.getId());
        // The type is sent 1-based: index 0 is sent as 1.
        body.put("type", defualt_select_industry_type + 1);
        body.put("aboutList", aboutList);
        body.put("business", mEtBusiness.getText().toString().trim());
        body.put("content", TextFormat.getViewText(mEtContent));
        // May be null when no logo was picked or it was deleted.
        body.put("logo", logoUrl);
        // Holds upload keys for new images and server URLs for kept ones.
        body.put("productList", productUrlList);
        body.put("honor", TextFormat.getViewText(mEtHonor));

        Api
                .getUserApiService()
                .addShop(body)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> {
                    // Loading is shown as soon as the request is subscribed.
                    mStateView.showLoading();
                })
                .subscribe(new ApiSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // Only code 0 opens the success popup, and finishing it closes the screen.
                        if (baseResponse.getCode() == 0) {
                            showPopAddShopSuccess();
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // Shows the retry view, whose button resubmits in create mode or reloads
                        // the shop in edit mode, and shows the same message as a toast.
                        showErrorView(error.getMessage());
                        getvDelegate().toastShort(error.getMessage());
                    }
                });

    }

    /**
     * Fetches the shop by id for the current user and fills the form from it; in edit mode
     * initData calls it once, and the retry view calls it again after a failure.
     */
    private void loadData() {
        HashMap<String, Object> body = new HashMap<>();
        body.put("client", "android");
        body.put("version", "1");
        body.put("id", shopId);
        LogUtil.e(shopId);
        body.put("userId", UserModel.getInstance().getId());
        LogUtil.e("uid"+UserModel.getInstance().getId());
        Api
                .getOpenApiService()
                .getShopDetail(body)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> {
                    mStateView.showLoading();
                })
                .subscribe(new ApiSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        if (EmptyUtils.isNotEmpty(baseResponse.getData())) {
                            LogUtil.e(baseResponse.getData().toString());
                            mStateView.showContent();
                            // The data is turned into a JSONObject by serialising it and parsing
                            // it back, so that fields can be read by name whatever type it arrived
                            // as.
                            JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(baseResponse.getData()));
                            LogUtil.e(jsonObject.toJSONString());
                            // Parsing through Float accepts both "3" and "3.0"; the int cast drops
                            // the fraction and the minus 1 turns the value into an index, so "3.0"
                            // gives 2.
                            defualt_select_industry_type =(int)Float.parseFloat(jsonObject.getString("type"))-1;
                            tv_industry_type.setText(items[defualt_select_industry_type]);

                            // The server sends 1-based values, for example [1, 5], which become
                            // the indices [0, 4]. Clearing first keeps a second load from
                            // duplicating entries.
                            List<Integer> list=JSONObject.parseArray(JSON.toJSONString(jsonObject.getJSONArray("aboutList")),Integer.class);

                            defualt_select_relate_industry.clear();
                            for(Integer ii:list){
                                defualt_select_relate_industry.add(ii-1);
                            }

                            // Builds the label the same way as the dialog's 确定 button: comma plus
                            // line break between entries.
                            String str = "";
                            for (Integer in : defualt_select_relate_industry) {
                                if (EmptyUtils.isNotEmpty(str)) {
                                    str += "," + "\n" + items[in];
                                } else {
                                    str += items[in];
                                }
                            }
                            tv_relate_industry.setText(str);

                            // Filling the three fields fires their watchers, so the counters show
                            // the loaded lengths and over-long server text is trimmed to limit.
                            ViewShowUtil.setText(mEtBusiness, jsonObject.getString("business"));
                            ViewShowUtil.setText(mEtContent, jsonObject.getString("content"));
                            ViewShowUtil.setText(mEtHonor, jsonObject.getString("honor"));

                            // The old drawable is cleared before the URL loads. The URL is kept as
                            // logoUrl so that resubmitting keeps the logo without a new upload,
                            // while logo stays null, so tapping the logo opens the picker.
                            iv_logo.setImageDrawable(null);
                            ViewShowUtil.setImageView(iv_logo,jsonObject.getString("logo"));
                            logoUrl = jsonObject.getString("logo");
                            iv_del.setVisibility(View.VISIBLE);

                            // The product lists are replaced only when the server sends a
                            // non-empty list; otherwise the current grid stays.
                            if(EmptyUtils.isNotEmpty(jsonObject.getJSONArray("productList"))){
                                List<String> imgs=JSONObject.parseArray(JSON.toJSONString(jsonObject.getJSONArray("productList")),String.class);

                                productUpMediaList.clear();
                                productUrlList.clear();
                                // Each URL becomes a LocalMedia whose path is that URL;
                                // showAddPhotosView relies on this to recognise stored images and
                                // skip their upload.
                                for(String st:imgs) {
                                    productUrlList.add(st);
                                    LocalMedia localMedia = new LocalMedia();
                                    localMedia.setPath(st);
                                    productUpMediaList.add(localMedia);
                                }
                                mGridImageAdapter.setList(productUpMediaList);
                                mGridImageAdapter.notifyDataSetChanged();
                            }

                        } else {
                            // Data judged empty shows the retry view with the no-data text, and
                            // retry calls loadData again.
                            LogUtil.e("error");
                            showErrorView(Constants.NO_DATA);
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        showErrorView(error.getMessage());
                        getvDelegate().toastShort(error.getMessage());
                    }
                });

    }

    /**
     * Downloads the URL into a file in Glide's cache without a view target; preload starts the
     * request.
     */
    private void saveImgToLocal(Context context, String url) {
        Glide
                .with(context)
                .downloadOnly()
                .load(url)
                .listener(new RequestListener<File>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                        Toast
                                .makeText(context, "下载失败", Toast.LENGTH_SHORT)
                                .show();
                        // Returning false in both callbacks leaves Glide's own handling of the
                        // result in place.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                        Toast
                                .makeText(context, "下载成功", Toast.LENGTH_SHORT)
                                .show();
                        // Copies the downloaded cache file into the album only after the download
                        // has succeeded.
                        saveToAlbum(context, resource.getAbsolutePath());
                        return false;
                    }
                })
                .preload();
    }

    /**
     * Copies the file into the public DCIM folder under a name of "content_" plus the current
     * milliseconds plus ".png", so each save gets a new name.
     */
    private void saveToAlbum(Context context, String srcPath) {
        String dcimPath = PathUtils.getExternalDcimPath();
        File file = new File(dcimPath, "content_" + System.currentTimeMillis() + ".png");
        boolean isCopySuccess = FileUtils.copy(srcPath, file.getAbsolutePath());
        if (isCopySuccess) {
            // The scan broadcast for the new file URI lets the gallery index the copy; a failed
            // copy only shows the failure toast.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));
            ToastUtils.showShort("图片保存到相册成功");
        } else {
            ToastUtils.showShort("图片保存到相册失败");
        }
    }
}
