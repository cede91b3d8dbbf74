/*
 * Screen that creates or edits a shop for the company record passed in the "company" intent extra.
 * It shows that company's fixed details and collects an industry, up to three related industries,
 * three length-capped texts, a logo and up to nine product photos, then posts them all through
 * addShop. Newly picked logos and photos are compressed with Luban and uploaded straight to object
 * storage using a signed form policy fetched first; the resulting keys collect in logoUrl and
 * productUrlList. When the "edit" extra is "1", loadData prefills the shop fields and the delete
 * button stays visible. Industry choices travel to and from the server as list index plus one.
 */
package com.quadetec.shun.mvp.ui.me.activity.shop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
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

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.example.mvvm.choice.MultiAdapter;
import com.example.mvvm.choice.OnItemClickLitener;
import com.example.mvvm.choice.SingleAdapter;
import com.example.mvvm.choice.SingleLogoAdapter;
import com.example.mvvm.listener.PopupWindowDismissListener;
import com.example.mvvm.utils.EmptyUtils;
import com.example.mvvm.utils.LogUtil;
import com.example.mvvm.utils.TextFormat;
import com.example.mvvm.utils.Tips;
import com.example.mvvm.utils.ViewShowUtil;
import com.github.nukc.stateview.StateView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.broadcast.BroadcastManager;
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
import java.util.Date;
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

/**
 *
 * 创建/编辑店铺
 */
public class CreateShopActivity2 extends XActivity {
  /**
   * Title bar; initData adds a top margin equal to the status bar height so the title sits below
   * the status bar.
   */
  @BindView(R.id.rl_title)
  RelativeLayout mRlTitle;
  @BindView(R.id.tv_title)
  TextView mTvTitle;

  /**
   * Read-only company details, filled once in initData from the company extra; addShop sends only
   * the company id, not these texts.
   */
  @BindView(R.id.tv_name)
  TextView tv_name;
  @BindView(R.id.tv_boss_name)
  TextView tv_boss_name;
  @BindView(R.id.tv_register_date)
  TextView tv_register_date;
  @BindView(R.id.tv_register_money)
  TextView tv_register_money;

  /**
   * Tapping this row opens the single-choice industry popup, and the confirmed choice is written
   * to tv_industry_type.
   */
  @BindView(R.id.industry_type)
  RelativeLayout industry_type;
  @BindView(R.id.tv_industry_type)
  TextView tv_industry_type;
  /**
   * Tapping this row opens the multi-choice popup for related industries; the confirmed names are
   * shown here joined by a comma and a line break.
   */
  @BindView(R.id.relate_industry)
  RelativeLayout relate_industry;
  @BindView(R.id.tv_relate_industry)
  TextView tv_relate_industry;


  /**
   * Counter showing current length over limit, for example "12/200" with a limit of 200.
   */
  @BindView(R.id.tv_count)
  TextView mTvCount;
  @BindView(R.id.et_content)
  EditText mEtContent;
  /**
   * One character cap shared by the company-info, business and honour fields.
   */
  int limit = Constants.multi_line_max_length;
  /**
   * Length before the edit and start of the changed range, recorded by the first watcher's earlier
   * callbacks so afterTextChanged can locate the inserted span.
   */
  int before_length;
  int cursor = 0;
  @BindView(R.id.tv_count_business)
  TextView mTvCountBusiness;
  @BindView(R.id.et_business)
  EditText mEtBusiness;
  /**
   * Same per-edit state, kept separately for the business field's watcher.
   */
  int before_length_business;
  int cursor_business = 0;
  @BindView(R.id.tv_count_honour)
  TextView mTvCountHonor;
  @BindView(R.id.et_honour)
  EditText mEtHonor;
  /**
   * Same per-edit state, kept separately for the honour field's watcher.
   */
  int before_length_honour;
  int cursor_honour = 0;
  /**
   * Shows the uploaded or loaded logo; a tap either opens the picker or previews the uploaded
   * logo.
   */
  @BindView(R.id.iv_logo)
  ImageView iv_logo;
  /**
   * Horizontal list of the four preset logos, rebuilt by initRvLogo.
   */
  @BindView(R.id.rv_logo)
  RecyclerView rv_logo;

  /**
   * Delete badge on the logo, made visible once a logo is uploaded or loaded from the server.
   */
  @BindView(R.id.iv_del)
  ImageView iv_del;
  /**
   * Delete-shop button; hidden in create mode, where there is no shop id to send.
   */
  @BindView(R.id.cv_del)
  CardView cv_del;

  /**
   * Save button; its label switches to the edit wording in edit mode.
   */
  @BindView(R.id.tv_add)
  TextView tv_add;

  /**
   * Last successfully uploaded logo; null means none was uploaded on this screen, so tapping
   * iv_logo opens the picker instead of the preview.
   */
  private LocalMedia logo;
  /**
   * Grid adapter for product photos; after each upload its list is replaced with
   * productUpMediaList.
   */
  private GridImageAdapter mGridImageAdapter;
  /**
   * Receiver for deletions made in the photo preview, registered in initBroadcastReceiver and
   * unregistered in onDestroy.
   */
  private BroadcastReceiver broadcastReceiver;

  @BindView(R.id.rv_photos)
  RecyclerView mRvPhotos;

  /**
   * Switches between the loading, content and retry views for loadData and the failure handlers.
   */
  @BindView(R.id.stateView)
  StateView mStateView;

  /**
   * Confirmed industry as an index into industries, -1 until chosen; addShop sends it plus one.
   */
  private int defualt_select_industry_type = -1;
  /**
   * Row tapped in the open single-choice popup but not yet confirmed; reset to -1 every time that
   * popup opens.
   */
  private int selectNew = -1;
  /**
   * Confirmed related-industry indexes, zero-based, at most three.
   */
  private List<Integer> defualt_select_relate_industry = new ArrayList<>();
  /**
   * Working copy edited by the multi-choice popup and committed to defualt_select_relate_industry
   * only on confirm.
   */
  private List<Integer> defualt_select_relate_industry_new = new ArrayList<>();

  /**
   * Industry names; each name's position is its server type id minus one, so their order must not
   * change.
   */
  private List<String> industries = new ArrayList<>();
  /**
   * Storage keys or server URLs of product photos, sent as productList; productUpMediaList holds
   * the media shown in the grid.
   */
  private List<String> productUrlList = new ArrayList<>();
  private List<LocalMedia> productUpMediaList = new ArrayList<>();

  private boolean isLogo = true;
  /**
   * Value sent as the shop logo: a preset URL, the storage key of an uploaded logo, or the logo
   * loaded for editing.
   */
  private String logoUrl;
  /**
   * Four preset logo URLs; addShop picks one of them at random when logoUrl is empty.
   */
  private List<String> logos = new ArrayList<>();
  /**
   * Id of the shop being edited; -1 means a new shop, and addShop then leaves the id out of the
   * request.
   */
  private int shopId = -1;
  /**
   * Company record read from the intent; its id is sent as companyId and its shopId enables edit
   * mode.
   */
  GetCompanyListResponse.ListBean company;

  /**
   * No presenter is created; this screen calls the APIs itself.
   */
  @Override
  public Object newP() {
    return null;
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_create_shop;
  }

  /**
   * Sets up in order: lists first, then the company details, then the input widgets, and only then
   * the edit-mode load, so loadData finds the text watchers and the grid adapter in place when it
   * fills them.
   */
  @Override
  public void initData(Bundle savedInstanceState) {
    // White status bar, with the title bar pushed down by the status bar height so the two don't
    // overlap.
    BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_FFFFFF));
    BarUtils.addMarginTopEqualStatusBarHeight(mRlTitle);

    industries.add("电力、热力、燃气及水生产和供应业");
    industries.add("建筑业");
    industries.add("批发和零售业");
    industries.add("交通运输、仓储和邮政业");
    industries.add("农、林、牧、渔业");
    industries.add("采矿业");
    industries.add("制造业");
    industries.add("科学研究和技术服务业");
    industries.add("水利、环境和公共设施管理业");
    industries.add("居民服务、修理和其它服务业");
    industries.add("住宿和餐饮业");
    industries.add("信息传输、软件和信息技术服务业");
    industries.add("金融业");
    industries.add("房地产业");
    industries.add("国际组织");
    industries.add("卫生和社会工作");
    industries.add("教育");
    industries.add("公共管理、社会保障和社会组织");
    industries.add("文化、体育和娱乐业");

    logos.add("https://static.example/shop/logo/1.png");
    logos.add("https://static.example/shop/logo/2.png");
    logos.add("https://static.example/shop/logo/3.png");
    logos.add("https://static.example/shop/logo/4.png");


    Intent intent = getIntent();
    if (intent != null) {
      company = (GetCompanyListResponse.ListBean)getIntent().getSerializableExtra("company");
    }

    // Pans the window instead of resizing it when the keyboard opens.
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    mTvTitle.setText("店铺信息");

    tv_name.setText(company.getName());
    tv_boss_name.setText(company.getLegalPerson());
    LogUtil.e(String.valueOf(company.getEstablishment()));
    // The establishment value is read as epoch milliseconds and formatted as year-month-day; zero
    // or a negative value leaves the date blank.
    if (company.getEstablishment() > 0){
      tv_register_date.setText(cn.hutool.core.date.DateUtil.format(cn.hutool.core.date.DateUtil.date(company.getEstablishment()),"yyyy-MM-dd"));
    }
    tv_register_money.setText(TextFormat.getTextNotEmpty(company.getCapital()));

    initEtContent();
    initRvLogo();
    initPhotoList();

    // Edit mode takes the shop id from the company record and loads the shop; in create mode
    // shopId stays -1 and the delete button is hidden.
    if (getIntent().getStringExtra("edit").equals("1")){
      shopId = company.getShopId();
      tv_add.setText("确认编辑");
      loadData();
    }else{
      cv_del.setVisibility(View.GONE);
    }
  }

  /**
   * Single handler for all bound clicks; the back arrow, like the system back button, just
   * finishes the screen.
   */
  @OnClick({R.id.iv_back, R.id.industry_type,R.id.relate_industry, R.id.iv_logo, R.id.iv_del, R.id.cv_del, R.id.cv_add})
  public void onClick(View view){
    switch (view.getId()){
      case R.id.iv_back:
        finish();
        break;
      case R.id.industry_type:
        showPopSingleChoice();
        break;
      case R.id.relate_industry:
        showPopMultiChoice();
        break;
      // An uploaded logo is previewed full screen; without one the picker opens. A logo loaded
      // from the server leaves logo null, so tapping it also opens the picker.
      case R.id.iv_logo:
        KeyboardUtils.hideSoftInput(this);
        isLogo = true;
        if (logo == null){
          showAddLogoView();
        }else{
          // The preview takes a list, so the single logo is wrapped in one.
          List<LocalMedia> localMedia = new ArrayList<>();
          localMedia.add(logo);
          PictureSelector.create(this)
                  .themeStyle(R.style.picture_default_style)
                  .imageEngine(GlideEngine.createGlideEngine())
                  .openExternalPreview(0, localMedia);
        }
        break;
      // With logoUrl cleared, addShop falls back to a random preset unless another logo is chosen
      // first.
      case R.id.iv_del:
        logo = null;
        logoUrl = null;
        iv_logo.setImageResource(R.mipmap.ic_add_photo);
        iv_del.setVisibility(View.GONE);
        break;
      case R.id.cv_del:
        delShop();
        break;
      case R.id.cv_add:
        addShop();
        break;
        default:
          break;
    }
  }

  @Override
  public void onBackPressed() {
    finish();
  }

  /**
   * Unregisters with the same action string used at registration, before the superclass tears the
   * activity down.
   */
  @Override
  protected void onDestroy() {
    if (broadcastReceiver != null) {
      BroadcastManager.getInstance(this)
              .unregisterReceiver(broadcastReceiver, "com.luck.picture.lib.action.delete_preview_position");
    }
    super.onDestroy();
  }

  /**
   * Three identical watchers, one per multi-line field, each with its own before-length and
   * cursor. The counter is refreshed on every change, and when a change pushes the text past limit
   * the tail of the inserted span is cut.
   */
  private void initEtContent(){
    mTvCount.setText("0/" + limit);
    mEtContent.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        before_length = s.length();
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        cursor = start;
        mTvCount.setText(s.length() + "/" + String.valueOf(limit));
      }

      @Override
      public void afterTextChanged(Editable s) {
        int after_length = s.length();
        // With a limit of 200, 198 chars present and 5 pasted at cursor 10: after_length 203,
        // d_value 3 excess, d_num 5 inserted, so st = 10 + 2 = 12 and en = 15, keeping the first
        // two pasted chars and leaving exactly 200.
        if (after_length > limit) {
          int d_value = after_length - limit;
          int d_num = after_length - before_length;

          int st = cursor + (d_num - d_value);
          int en = cursor + d_num;

          Editable s_new = s.delete(st, en);
          // setText fires the watcher again, but the length now equals limit, so no second cut
          // happens and the counter shows the limit.
          mEtContent.setText(s_new.toString());
          // Restores the caret right after the kept part of the insert, since setText would
          // otherwise move it.
          mEtContent.setSelection(st);
          getvDelegate().toastShort(getString(R.string.multi_line_max_length));
        }
      }
    });

    mTvCountBusiness.setText("0/" + limit);
    // Same cutting scheme for the business field, driven by before_length_business and
    // cursor_business.
    mEtBusiness.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        before_length_business = s.length();
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        cursor_business = start;
        mTvCountBusiness.setText(s.length() + "/" + String.valueOf(limit));
      }

      @Override
      public void afterTextChanged(Editable s) {
        int after_length = s.length();
        if (after_length > limit) {
          int d_value = after_length - limit;
          int d_num = after_length - before_length_business;

          int st = cursor_business + (d_num - d_value);
          int en = cursor_business + d_num;

          Editable s_new = s.delete(st, en);
          mEtBusiness.setText(s_new.toString());
          mEtBusiness.setSelection(st);
          getvDelegate().toastShort(getString(R.string.multi_line_max_length));
        }
      }
    });

    mTvCountHonor.setText("0/" + limit);
    // Same cutting scheme for the honour field, driven by before_length_honour and cursor_honour.
    mEtHonor.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        before_length_honour = s.length();
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        cursor_honour = start;
        mTvCountHonor.setText(s.length() + "/" + String.valueOf(limit));
      }

      @Override
      public void afterTextChanged(Editable s) {
        int after_length = s.length();
        if (after_length > limit) {
          int d_value = after_length - limit;
          int d_num = after_length - before_length_honour;

          int st = cursor_honour + (d_num - d_value);
          int en = cursor_honour + d_num;

          Editable s_new = s.delete(st, en);
          mEtHonor.setText(s_new.toString());
          mEtHonor.setSelection(st);
          getvDelegate().toastShort(getString(R.string.multi_line_max_length));
        }
      }
    });
  }

  /**
   * 初始化logo
   */
  private void initRvLogo(){
    // Builds a fresh adapter on each call with nothing highlighted; it is also called after a
    // custom logo is compressed, which clears any preset highlight.
    rv_logo.setHasFixedSize(true);
    LinearLayoutManager layout = new LinearLayoutManager(this);
    layout.setOrientation(RecyclerView.HORIZONTAL);
    rv_logo.setLayoutManager(layout);
    SingleLogoAdapter adapter = new SingleLogoAdapter(logos,this);
    adapter.setSelection(-1);
    rv_logo.setAdapter(adapter);
    // A tap highlights the preset and sets logoUrl to its URL; it does not change logo or the
    // image in iv_logo.
    adapter.setOnItemClickLitener(new OnItemClickLitener() {
      @Override
      public void onItemClick(View view, int position) {
        LogUtil.e(position);
        adapter.setSelection(position);
        CreateShopActivity2.this.logoUrl = (String) adapter.getDatas().get(position);
      }

      @Override
      public void onItemLongClick(View view, int position) {

      }
    });
  }

  /**
   * 初始化图片列表
   */
  private void initPhotoList(){
    // Four-column grid for product photos, capped at nine, matching the picker's maximum.
    mRvPhotos.setLayoutManager(new GridLayoutManager(this, 4));
    // The adapter's add tile opens the multi-image picker.
    mGridImageAdapter = new GridImageAdapter(this, () -> {
      showAddPhotosView();
    });
    mGridImageAdapter.setSelectMax(9);
    // A tap previews the whole list starting at the tapped photo; deletions made inside that
    // preview come back through the broadcast receiver.
    mGridImageAdapter.setOnItemClickListener((v, position) -> {
      List<LocalMedia> selectList = mGridImageAdapter.getData();
      LogUtil.e(selectList.size());
      productUpMediaList = mGridImageAdapter.getData();
      if (selectList.size() > 0) {
        PictureParameterStyle pictureParameterStyle = new PictureParameterStyle();
        pictureParameterStyle.pictureExternalPreviewGonePreviewDelete = true;
        PictureSelector.create(this)
                .themeStyle(R.style.picture_default_style) // xml设置主题
                .setPictureStyle(pictureParameterStyle)// 动态自定义相册主题
                .setRequestedOrientation(-1)
                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .openExternalPreview(position, selectList);
      }
    });
    mRvPhotos.setAdapter(mGridImageAdapter);
    // The receiver is registered here, so it exists only once initPhotoList has run.
    initBroadcastReceiver();
  }

  /**
   * 添加图片
   */
  private void showAddPhotosView(){
    // Opens the multi-image picker with the current grid passed in as the selection, so the result
    // is the full new set rather than only additions.
    isLogo = false;
    // Up to nine images, camera allowed; isReturnEmpty lets the user confirm an empty choice,
    // which then clears both lists.
    PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .imageEngine(GlideEngine.createGlideEngine())
            .theme(R.style.picture_WeChat_style)
            .isWeChatStyle(true)// 是否开启微信图片选择风格
            .maxSelectNum(9)
            .isReturnEmpty(true)// 未选择数据时点击按钮是否可以返回
            .isOriginalImageControl(false)
            .selectionMode(2)
            .isPreviewImage(true)// 是否可预览图片
            .isCamera(true)// 是否显示拍照按钮
            .isCompress(true)// 是否压缩
            .compressQuality(50)
            .selectionData(mGridImageAdapter.getData())// 是否传入已选图片
            .forResult(new OnResultCallbackListener<LocalMedia>() {
              @Override
              public void onResult(List<LocalMedia> result) {
                // Both lists are cleared here and refilled by each upload callback. Because
                // selectionData passes the current images back in, kept images added in this screen
                // are compressed and uploaded again, while those loaded from the server keep their
                // URL. The final order follows the completion of each
                // asynchronous compress and upload, not the picking order.
                List<String> loadedUrls = new ArrayList<>(CreateShopActivity2.this.productUrlList);
                CreateShopActivity2.this.productUrlList.clear();
                CreateShopActivity2.this.productUpMediaList.clear();
                // Entries whose path is a server URL loaded by loadData are kept as they are, with
                // no compression or upload.
                for (LocalMedia lm : result) {
                  if (loadedUrls.contains(lm.getPath())) {
                    CreateShopActivity2.this.productUrlList.add(lm.getPath());
                    CreateShopActivity2.this.productUpMediaList.add(lm);
                    CreateShopActivity2.this.mGridImageAdapter.setList(CreateShopActivity2.this.productUpMediaList);
                    CreateShopActivity2.this.mGridImageAdapter.notifyDataSetChanged();
                    continue;
                  }
                  String convert;

                  // Picks the path to compress: getPath on Android 10 and later, getRealPath
                  // before that.
                  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    convert = lm.getPath();
                  } else {
                    convert = lm.getRealPath();
                  }
                  // A content URI is resolved to a file path through the media store before the
                  // File is built.
                  if (convert.contains("content:")) {
                    convert = getRealPathFromUri(context, Uri.parse(convert));
                  }

                  File file = new File(convert);

                  // ignoreBy(100) leaves files under 100 KB uncompressed, and the filter excludes
                  // GIFs and empty paths from compression.
                  Luban.with(CreateShopActivity2.this).load(file).ignoreBy(100)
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

                            // Points the media at the compressed copy so uploadingPhoto sends that
                            // file and the grid later shows it.
                            @Override
                            public void onSuccess(File file) {
                              LogUtil.e(file.getAbsolutePath());
                              lm.setPath(file.getPath());
                              uploadingPhoto(lm);
                            }

                            @Override
                            public void onError(Throwable e) {
                              // A compression failure only shows a tip; that image is neither
                              // uploaded nor added back to the lists.
                              Tips.show("图片压缩失败");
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
   * 添加logo
   */
  private void showAddLogoView(){
    // Single-image picker that returns as soon as an image is tapped; the same compress step as
    // for photos follows, then uploadingLogo.
    PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .imageEngine(GlideEngine.createGlideEngine())
            .theme(R.style.picture_WeChat_style)
            .isWeChatStyle(true)// 是否开启微信图片选择风格
            .isReturnEmpty(true)// 未选择数据时点击按钮是否可以返回
            .isOriginalImageControl(false)
            .selectionMode(1)
            .isSingleDirectReturn(true)
            .isPreviewImage(true)// 是否可预览图片
            .isCamera(true)// 是否显示拍照按钮
            .isCompress(true)// 是否压缩
            .compressQuality(50)
            .circleDimmedLayer(true)
            .forResult(new OnResultCallbackListener<LocalMedia>(){
              @Override
              public void onResult(List<LocalMedia> result) {
                // An empty result, allowed by isReturnEmpty, leaves the current logo untouched.
                if (result.size() == 0){
                  return;
                }
                for (LocalMedia lm : result) {
                  String convert;

                  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    convert = lm.getPath();
                  } else {
                    convert = lm.getRealPath();
                  }
                  if (convert.contains("content:")) {
                    convert = getRealPathFromUri(context, Uri.parse(convert));
                  }

                  File file = new File(convert);

                  Luban.with(CreateShopActivity2.this).load(file).ignoreBy(100)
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

                            // The upload runs asynchronously: initRvLogo runs at once, so the
                            // preset highlight clears while the upload is pending, and logoUrl
                            // keeps its old value until the upload's onNext replaces it.
                            @Override
                            public void onSuccess(File file) {
                              LogUtil.e(file.getAbsolutePath());
                              lm.setPath(file.getPath());
                              uploadingLogo(lm);
                              initRvLogo();
                            }

                            @Override
                            public void onError(Throwable e) {
                              Tips.show("图片压缩失败");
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
   * 获取图片压缩，保存路径
   *
   */
  private String getPath() {
    // Compressed copies go under Luban/image on external storage; mkdirs returns false when the
    // directory already exists, and both branches return the same path.
    String path = Environment.getExternalStorageDirectory() + "/Luban/image/";
    File file = new File(path);
    if (file.mkdirs()) {
      return path;
    }
    return path;
  }

  /**
   * 获取绝对路径
   */
  public static String getRealPathFromUri(Context context, Uri contentUri) {
    // Queries the DATA column, which holds a file path, and reads it from the first row; the
    // finally block closes the cursor whether the read returns or throws.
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
   * 删除预览照片
   */
  private void initBroadcastReceiver() {
    // Listens for the picture library's delete-from-preview action and removes that position from
    // the grid adapter.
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
            // The position indexes the previewed list, which is the adapter's own list, so it
            // matches the grid row.
            int position = extras.getInt("position");
            // 删除图片滑动位置
            mGridImageAdapter.remove(position);
            mGridImageAdapter.notifyItemRemoved(position);
          }
        }
      }
    };
    BroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, "com.luck.picture.lib.action.delete_preview_position");
  }

  /**
   * Full-screen popup listing the industries with the confirmed one preselected. Confirm needs
   * either a new tap or an earlier confirmed choice; closing any other way leaves
   * defualt_select_industry_type unchanged.
   */
  public void showPopSingleChoice() {
    // 利用layoutInflater获得View
    View contentView = LayoutInflater.from(this).inflate(R.layout.popupwindow_single_choice_industry, null);
    PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

    ImageView iv_close = contentView.findViewById(R.id.iv_close);
    iv_close.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        popupWindow.dismiss();
      }
    });

    CardView cv_bottom = contentView.findViewById(R.id.cv_bottom);
    cv_bottom.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Example: with index 6 confirmed, confirming without a tap keeps 6; tapping row 2 and
        // then confirming stores 2 and shows "批发和零售业".
        if (selectNew == -1 && defualt_select_industry_type == -1) {
          Tips.show("请选择其中一项");
        }else {
          popupWindow.dismiss();
          if (selectNew != -1) {
            defualt_select_industry_type = selectNew;
          }
          tv_industry_type.setText(industries.get(defualt_select_industry_type));
        }
      }
    });

    // Reset so a tap from an earlier, cancelled popup is not applied on this confirm.
    selectNew = -1;

    RecyclerView rv = contentView.findViewById(R.id.rv);
    rv.setHasFixedSize(true);
    rv.setLayoutManager(new LinearLayoutManager(this));
    SingleAdapter adapter = new SingleAdapter(industries);
    adapter.setSelection(defualt_select_industry_type);
    rv.setAdapter(adapter);
    adapter.setOnItemClickLitener(new OnItemClickLitener() {
      @Override
      public void onItemClick(View view, int position) {
        adapter.setSelection(position);
        selectNew = position;
      }

      @Override
      public void onItemLongClick(View view, int position) {
      }
    });

    // Outside touches reach the interceptor below as ACTION_OUTSIDE and dismiss the popup.
    popupWindow.setFocusable(true);
    popupWindow.setOutsideTouchable(true);
    //设置popupWindow消失的监听
    popupWindow.setOnDismissListener(new PopupWindowDismissListener(this));
    //设置点击其他区域popupWindow消失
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

    popupWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    PopupWindowDismissListener.backgroundAlpha(0.7f, this);
  }

  /**
   * Reuses the single-choice layout with a new title. The selection is edited on a copy and is
   * committed only by a confirm with at least one item chosen.
   */
  public void showPopMultiChoice() {
    // 利用layoutInflater获得View
    View contentView = LayoutInflater.from(this).inflate(R.layout.popupwindow_single_choice_industry, null);
    PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

    ((TextView) contentView.findViewById(R.id.tv_title)).setText("关联招标行业");

    ImageView iv_close = contentView.findViewById(R.id.iv_close);
    iv_close.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        popupWindow.dismiss();
      }
    });

    CardView cv_bottom = contentView.findViewById(R.id.cv_bottom);
    cv_bottom.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (EmptyUtils.isEmpty(defualt_select_relate_industry_new)) {
          Tips.show("请至少选择其中一项");
        }else {
          popupWindow.dismiss();
          // The working list itself becomes the confirmed list; the next opening copies it again
          // before any edits.
          defualt_select_relate_industry = defualt_select_relate_industry_new;
          // Example: confirmed indexes [1, 2] produce "建筑业,\n批发和零售业".
          String str = "";
          for (Integer in: defualt_select_relate_industry
               ) {
            if (EmptyUtils.isNotEmpty(str)) {
              str += ",\n" + industries.get(in);
            }else {
              str = industries.get(in);
            }
          }
          tv_relate_industry.setText(str);
        }
      }
    });

    // Toggles below work on a copy, so defualt_select_relate_industry changes only when the
    // confirm button is pressed.
    defualt_select_relate_industry_new = new ArrayList<>(defualt_select_relate_industry);

    RecyclerView rv = contentView.findViewById(R.id.rv);
    rv.setHasFixedSize(true);
    rv.setLayoutManager(new LinearLayoutManager(this));
    // The adapter gets the confirmed list; row selection state is read and flipped in the static
    // MultiAdapter.isSelected map by the click handler.
    MultiAdapter mAdapter  = new MultiAdapter(industries,defualt_select_relate_industry);
    rv.setAdapter(mAdapter);
    mAdapter.setOnItemClickLitener(new OnItemClickLitener() {
      @Override
      public void onItemClick(View view, int position) {
        if (!MultiAdapter.isSelected.get(position)) {
          // With three already chosen (size 3 > 2), a fourth tap is refused, so the cap is three.
          if (defualt_select_relate_industry_new.size() > 2) {
            LogUtil.e(defualt_select_relate_industry_new.size());
            Tips.show("最多只能选择三个");
            return;
          }
          MultiAdapter.isSelected.put(position, true);
          mAdapter.notifyItemChanged(position);
          defualt_select_relate_industry_new.add(position);
        } else {
          MultiAdapter.isSelected.put(position, false);
          mAdapter.notifyItemChanged(position);
          // Cast to Integer so remove deletes that value rather than the element at that index;
          // removing index 5 from a three-item list would throw.
          defualt_select_relate_industry_new.remove((Integer) position);
        }
      }

      @Override
      public void onItemLongClick(View view, int position) {

      }
    });

    popupWindow.setFocusable(true);
    popupWindow.setOutsideTouchable(true);
    //设置popupWindow消失的监听
    popupWindow.setOnDismissListener(new PopupWindowDismissListener(this));
    //设置点击其他区域popupWindow消失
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
    popupWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    PopupWindowDismissListener.backgroundAlpha(0.7f, this);
  }

  /**
   * Centred success popup; its finish button closes both the popup and the screen, while an
   * outside touch only closes the popup.
   */
  private void showPopAddShopSuccess() {
    // 利用layoutInflater获得View
    View contentView = LayoutInflater.from(this).inflate(R.layout.popupwindow_add_shop_success, null);
    PopupWindow popupWindow = new PopupWindow(
            contentView,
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

    popupWindow.setFocusable(true);
    popupWindow.setOutsideTouchable(true);
    //设置popupWindow消失的监听
    popupWindow.setOnDismissListener(new PopupWindowDismissListener(this));
    //设置点击其他区域popupWindow消失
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
    popupWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    PopupWindowDismissListener.backgroundAlpha(0.7f, this);
  }

  /**
   * Switches the state view to retry, shows the message and points the retry button at loadData;
   * callers may replace that retry action afterwards.
   */
  private void showErrorView(String error) {
    mStateView.showRetry();
    View retryView = mStateView.getRetryView();
    if (retryView == null) {
      throw new AssertionError();
    }
    TextView tip = retryView.findViewById(R.id.tv_tip);
    tip.setText(error);
    retryView.findViewById(R.id.btn_retry).setOnClickListener(view -> loadData());
  }

  /**
   * Two-step upload: fetch a signed form policy, then post the image to the host named in it under
   * a time-based key. Only after the post succeeds does the screen take the media as logo and the
   * key as logoUrl.
   */
  public void uploadingLogo(final LocalMedia localMedia) {
    LoadingPopupView loadingView = new XPopup.Builder(this).dismissOnTouchOutside(false).dismissOnBackPressed(false)
            .asLoading();

    HashMap<String, Object> body = new HashMap<>(2);

    body.put("client", "android");
    body.put("version", "1");

    // One-element array lets the io-thread lambda hand the key to onNext, since a lambda can only
    // capture effectively final locals.
    final String[] uploadedLogoUrl = new String[1];
    // The policy request and the upload both run on io, results arrive on the main thread, and the
    // chain is disposed on activity destroy so no callback touches the views afterwards.
    Api.getOpenApiService().getOSSPolicy(body)
            .subscribeOn(Schedulers.io())
            .compose(XApi.getApiTransformer())
            .flatMap(response -> {
              OSSPolicyResponse data = response.getData();

              // A separate client and Retrofit are built for each upload because the base URL
              // comes from the policy response.
              OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
              LogInterceptor logInterceptor = new LogInterceptor(LogInterceptor.Level.ALL, new DefaultFormatPrinter());

              okHttpClientBuilder.addInterceptor(logInterceptor);

              Retrofit retrofit = new Retrofit.Builder()
                      .baseUrl(data.getHost())
                      .client(okHttpClientBuilder.build())
                      .addConverterFactory(GsonConverterFactory.create())
                      .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();

              OthersService service = retrofit.create(OthersService.class);
              MultipartBody.Builder builder = new MultipartBody.Builder()
                      .setType(MultipartBody.FORM);

              File file = new File(localMedia.getPath());

              // The key is the policy's dir, then the current milliseconds, then .png; for example
              // dir "shop/" at millis 123 gives "shop/123.png".
              String ossUrl = String.format("%s%d.png", data.getDir(), System.currentTimeMillis());
              // The key replaces any preset logo picked from rv_logo once the upload succeeds.
              uploadedLogoUrl[0] = ossUrl;
              LogUtil.e("logoUrl----"+ossUrl);

              RequestBody body1 = RequestBody.create(MediaType.parse("multipart/form-data"), file);

              builder.addFormDataPart("key", ossUrl);
              builder.addFormDataPart("OSSAccessKeyId", data.getAccessKeyId());
              builder.addFormDataPart("policy", data.getPolicy());
              builder.addFormDataPart("signature", data.getSignature());
              builder.addFormDataPart("success_action_status", "200");
              // The file part goes last, after the policy fields, as form-based object uploads
              // require.
              builder.addFormDataPart("file", file.getName(), body1);

              List<MultipartBody.Part> parts = builder.build().parts();

              return service.uploading(parts)
                      .subscribeOn(Schedulers.io());
            })
            .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(disposable -> loadingView.show())
            .doOnError(throwable -> loadingView.dismiss())
            .doFinally(loadingView::dismiss)
            .subscribe(new ResourceSubscriber<ResponseBody>() {
              // Shows the local compressed file rather than the remote key, and reveals the delete
              // badge.
              @Override
              public void onNext(ResponseBody responseBody) {
                CreateShopActivity2.this.logo = localMedia;
                CreateShopActivity2.this.logoUrl = uploadedLogoUrl[0];
                iv_logo.setImageDrawable(null);
                ILFactory.getLoader().load(iv_logo, localMedia.getPath(), null);
                iv_del.setVisibility(View.VISIBLE);
              }

              // On failure logo and logoUrl keep their previous values.
              @Override
              public void onError(Throwable t) {
                Timber.e(t, localMedia.getPath());
                Tips.show("图片上传失败");
              }

              @Override
              public void onComplete() {
              }
            });
  }

  /**
   * Same policy-then-post flow as uploadingLogo, but each photo gets a unique key and, on success,
   * is appended to both lists before the grid is refreshed. Several uploads can run at once, each
   * with its own loading popup.
   */
  public void uploadingPhoto(final LocalMedia localMedia) {
    final String[] uploadedUrl = new String[1];
    LoadingPopupView loadingView = new XPopup.Builder(this).dismissOnTouchOutside(false).dismissOnBackPressed(false)
            .asLoading();

    HashMap<String, Object> body = new HashMap<>(2);

    body.put("client", "android");
    body.put("version", "1");

    Api.getOpenApiService().getOSSPolicy(body)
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
              MultipartBody.Builder builder = new MultipartBody.Builder()
                      .setType(MultipartBody.FORM);

              File file = new File(localMedia.getPath());

              // The key is kept here and added to productUrlList on the main thread once the
              // upload succeeds. A random part keeps parallel uploads in one millisecond apart.
              String ossUrl = String.format("%s%d%s.png", data.getDir(), System.currentTimeMillis(),
                      UUID.randomUUID().toString().replace("-", ""));
              // uploadedUrl stays null when EmptyUtils reports the file empty; onNext then adds
              // the media to the grid but no URL to productUrlList.
              if (EmptyUtils.isNotEmpty(file)) {
                uploadedUrl[0] = ossUrl;
                Timber.d("mLegalPersonIdCardOssUrl-->%s", ossUrl);
              }

              RequestBody body1 = RequestBody.create(MediaType.parse("multipart/form-data"), file);

              builder.addFormDataPart("key", ossUrl);
              builder.addFormDataPart("OSSAccessKeyId", data.getAccessKeyId());
              builder.addFormDataPart("policy", data.getPolicy());
              builder.addFormDataPart("signature", data.getSignature());
              builder.addFormDataPart("success_action_status", "200");
              builder.addFormDataPart("file", file.getName(), body1);

              List<MultipartBody.Part> parts = builder.build().parts();

              return service.uploading(parts)
                      .subscribeOn(Schedulers.io());
            })
            .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(disposable -> loadingView.show())
            .doOnError(throwable -> loadingView.dismiss())
            .doFinally(loadingView::dismiss)
            .subscribe(new ResourceSubscriber<ResponseBody>() {
              @Override
              public void onNext(ResponseBody responseBody) {
                if (uploadedUrl[0] != null) {
                  CreateShopActivity2.this.productUrlList.add(uploadedUrl[0]);
                }
                CreateShopActivity2.this.productUpMediaList.add(localMedia);
                CreateShopActivity2.this.mGridImageAdapter.setList(CreateShopActivity2.this.productUpMediaList);
                CreateShopActivity2.this.mGridImageAdapter.notifyDataSetChanged();
              }

              @Override
              public void onError(Throwable t) {
                // A failed upload leaves this photo out of both lists.
                Timber.e(t, localMedia.getPath());
                Tips.show("图片上传失败");
              }

              @Override
              public void onComplete() {
              }
            });
  }

  /**
   * 新增/编辑店铺
   */
  private void addShop(){
    // Required in this order: industry, related industries, business text; company info and honour
    // may be empty.
    if (defualt_select_industry_type == -1){
      Tips.show("请选择行业类型");
      return;
    }
    if (EmptyUtils.isEmpty(defualt_select_relate_industry)){
      Tips.show("请选择关联行业");
      return;
    }
    if (EmptyUtils.isEmpty(mEtBusiness.getText())){
      Tips.show("请填写公司主营产品/服务");
      return;
    }

    if (EmptyUtils.isEmpty(logoUrl)){
      // Random preset when no logo was chosen: the millisecond clock is cut to its low 32 bits,
      // which may be negative, so the abs of n % 4 keeps the index in 0..3. For example n = -7
      // gives -7 % 4 = -3, index 3.
      long now = (new Date()).getTime();
      int n = (int) now;
      int i = Math.abs(n % 4);
      this.logoUrl = logos.get(i);
    }

    // Server ids are one-based: indexes [0, 6] become [1, 7].
    List<Integer> list = new ArrayList<>();
    for (int p = 0;p < defualt_select_relate_industry.size();p++
         ) {
      int item = defualt_select_relate_industry.get(p);
      list.add(item + 1);
    }

    LoadingPopupView loadingView = new XPopup.Builder(context).dismissOnTouchOutside(false).dismissOnBackPressed(false).asLoading();
    HashMap<String, Object> body = new HashMap<>();
    body.put("client", "android");//app平台
    body.put("version", "1");//app版本号
    // The id is sent only in edit mode, where shopId came from the company record.
    if (shopId != -1){
      body.put("id", shopId);//店铺id
    }
    body.put("companyId", company.getId());//公司，工商信息表id
    // For example index 6, "制造业", is sent as type 7.
    body.put("type", defualt_select_industry_type + 1);//公司行业id
    body.put("aboutList", list);///关联招标行业
    body.put("business", mEtBusiness.getText().toString().trim());//公司主营产品/服务
    body.put("content", TextFormat.getViewText(mEtContent));//公司信息
    body.put("logo", logoUrl);//公司logo，可选，如果没有选的话传平台已有的logo地址，最终保证传过来的是一个字符串
    body.put("productList", productUrlList);//产品图片，可选
    body.put("honor", TextFormat.getViewText(mEtHonor));//公司荣誉，选填

    Api.getUserApiService().addShop(body)
            .compose(XApi.<BaseResponse>getScheduler())
            .compose(XApi.<BaseResponse>getApiTransformer())
            .compose(this.<BaseResponse>bindUntilEvent(ActivityEvent.DESTROY))
            .doOnSubscribe(disposable -> {
              loadingView.show();
            })
            .doFinally(loadingView::dismiss)
            .subscribe(new ApiSubscriber<BaseResponse>() {
              @Override
              public void onNext(BaseResponse baseResponse) {
                // Only code 0 shows the success popup; any other code shows nothing.
                if (baseResponse.getCode() == 0){
                  showPopAddShopSuccess();
                }
              }

              @Override
              protected void onFail(NetError error) {
                // The retry button set by showErrorView is pointed back at addShop, so a retry
                // resends the save.
                showErrorView(error.getMessage());
                mStateView.getRetryView().findViewById(R.id.btn_retry).setOnClickListener(view -> {
                  mStateView.showContent();
                  addShop();
                });
                getvDelegate().toastShort(error.getMessage());
              }
            });
  }

  /**
   * 删除店铺
   */
  private void delShop(){
    // Deletes the shop by shopId; reached only from cv_del, which is hidden outside edit mode.
    LoadingPopupView loadingView = new XPopup.Builder(context).dismissOnTouchOutside(false).dismissOnBackPressed(false).asLoading();
    HashMap<String, Object> body = new HashMap<>();
    body.put("client", "android");//app平台
    body.put("version", "1");//app版本号
    body.put("id", shopId);//店铺id

    Api.getUserApiService().delShop(body)
            .compose(XApi.<BaseResponse>getScheduler())
            .compose(XApi.<BaseResponse>getApiTransformer())
            .compose(this.<BaseResponse>bindUntilEvent(ActivityEvent.DESTROY))
            .doOnSubscribe(disposable -> {
              loadingView.show();
            })
            .doFinally(loadingView::dismiss)
            .subscribe(new ApiSubscriber<BaseResponse>() {
              @Override
              public void onNext(BaseResponse baseResponse) {
                if (EmptyUtils.isNotEmpty(baseResponse.getData())) {
                  // The data is round-tripped through fastjson so its fields can be read by name.
                  // A type of 1 shows the returned tips and closes the screen; any other value is
                  // itself shown as the tip.
                  com.alibaba.fastjson.JSONObject json = JSON.parseObject(JSON.toJSONString(baseResponse.getData()));
                  if (TextFormat.getIntByFloatStr(json.getString("type"))== 1){
                    Tips.show(json.getString("tips"));
                    finish();
                  }else{
                    Tips.show(json.getString("type"));
                  }
                }
              }

              @Override
              protected void onFail(NetError error) {
                // Failure only shows a toast; the screen stays open.
                getvDelegate().toastShort(error.getMessage());
              }
            });
  }

  /**
   * Fetches the shop for shopId and the signed-in user and fills the form. Server ids are turned
   * back into zero-based indexes, and product URLs are wrapped in LocalMedia so the grid and the
   * photo picker treat them like picked images.
   */
  private void loadData() {
    HashMap<String, Object> body = new HashMap<>();
    body.put("client", "android");//app平台
    body.put("version", "1");//app版本号
    body.put("id", shopId);
    LogUtil.e(shopId);
    body.put("userId", UserModel.getInstance().getId());
    LogUtil.e("uid"+UserModel.getInstance().getId());
    Api.getOpenApiService().getShopDetail(body)
            .compose(XApi.<BaseResponse>getScheduler())
            .compose(XApi.<BaseResponse>getApiTransformer())
            .compose(this.<BaseResponse>bindUntilEvent(ActivityEvent.DESTROY))
            .doOnSubscribe(disposable -> mStateView.showLoading())
            .subscribe(new ApiSubscriber<BaseResponse>() {
              @Override
              public void onNext(BaseResponse baseResponse) {
                // Empty data shows the retry view with the no-data text instead.
                if (EmptyUtils.isNotEmpty(baseResponse.getData())){
                  LogUtil.e(baseResponse.getData().toString());
                  mStateView.showContent();
                  com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(baseResponse.getData()));
                  LogUtil.e(jsonObject.toJSONString());

                  // Parsed through float so a value like "7.0" also works: "7.0" becomes 7, then
                  // index 6, "制造业".
                  defualt_select_industry_type = (int) Float.parseFloat(jsonObject.getString("type")) - 1;
                  tv_industry_type.setText(industries.get(defualt_select_industry_type));

                  List<Integer> list = JSONObject.parseArray(JSON.toJSONString(jsonObject.getJSONArray("aboutList")),Integer.class);
                  defualt_select_relate_industry.clear();
                  for (Integer ii: list
                       ) {
                    // For example aboutList [1, 7] becomes indexes [0, 6].
                    defualt_select_relate_industry.add(ii - 1);
                  }
                  String str = "";
                  for (Integer in: defualt_select_relate_industry
                  ) {
                    if (EmptyUtils.isNotEmpty(str)) {
                      str += ",\n" + industries.get(in);
                    }else {
                      str = industries.get(in);
                    }
                  }
                  tv_relate_industry.setText(str);

                  ViewShowUtil.setText(mEtBusiness,jsonObject.getString("business"));
                  ViewShowUtil.setText(mEtContent,jsonObject.getString("content"));
                  ViewShowUtil.setText(mEtHonor,jsonObject.getString("honor"));

                  iv_logo.setImageDrawable(null);
                  ViewShowUtil.setImageView(iv_logo,jsonObject.getString("logo"));
                  // The loaded logo URL becomes logoUrl, so saving without touching the logo
                  // resends it; logo itself stays null.
                  logoUrl = jsonObject.getString("logo");
                  iv_del.setVisibility(View.VISIBLE);

                  // The lists are replaced only when productList is non-empty; otherwise any
                  // photos already in them stay.
                  if (EmptyUtils.isNotEmpty(jsonObject.getJSONArray("productList"))){
                    List<String> imgs = JSONObject.parseArray(JSON.toJSONString(jsonObject.getJSONArray("productList")),String.class);
                    productUpMediaList.clear();
                    productUrlList.clear();
                    for (String st: imgs
                         ) {
                      LocalMedia localMedia = new LocalMedia();
                      // The path is the server URL, which the photo picker's result handler
                      // matches against productUrlList so the image is not uploaded again.
                      localMedia.setPath(st);
                      productUrlList.add(st);
                      productUpMediaList.add(localMedia);
                    }

                    mGridImageAdapter.setList(productUpMediaList);
                    mGridImageAdapter.notifyDataSetChanged();
                  }
                }else{
                  LogUtil.e("error");
                  showErrorView(Constants.NO_DATA);
                }
              }

              @Override
              protected void onFail(NetError error) {
                // A network failure shows the retry view, whose button reloads, plus a toast.
                showErrorView(error.getMessage());
                getvDelegate().toastShort(error.getMessage());
              }
            });
  }
}
