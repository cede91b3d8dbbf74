/*
 * Shows the images of one tax record, received as a serializable extra from the list screen, in a
 * two-column grid, with the title built from the record's month. Tapping an image opens a
 * full-screen preview of all the record's images, starting at the tapped one.
 */
package com.quadetec.shun.mvp.ui.me.activity.company.record.tax;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.quadetec.mvp.imageloader.ILFactory;
import com.quadetec.mvp.mvp.XActivity;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.model.response.GetTaxListResponse;
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.app.utils.GlideEngine;

import java.util.ArrayList;
import java.util.List;

public class CompanyTaxDetailActivity extends XActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    private BaseQuickAdapter<String, BaseViewHolder> mAdapter;

    /**
     * The record's images feed both the grid and the preview, so the screen cannot run without it.
     */
    private GetTaxListResponse.ListBean mListBean;

    @Override
    public void initData(Bundle savedInstanceState) {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_FFFFFF));
        BarUtils.addMarginTopEqualStatusBarHeight(findViewById(R.id.rl_title));
        Intent intent = getIntent();
        if (intent != null) {
            // The list screen puts the ListBean under this key; any other type here fails the
            // cast.
            mListBean = (GetTaxListResponse.ListBean) intent.getSerializableExtra(RouterConstants.CompanyTaxDetailActivity_taxList);
        }
        // A missing record closes the screen before initRv would use it.
        if (mListBean == null) {
            getvDelegate().toastShort("参数错误");
            finish();
            return;
        }
        // period is a millisecond timestamp, formatted as year and month at the front of the
        // title.
        mTvTitle.setText(TimeUtils.millis2String(mListBean.getPeriod(), "yyyy年MM月") + "报税信息反馈");
        initRv();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_company_tax_detail;
    }

    @Override
    public Object newP() {
        return null;
    }


    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    private void initRv() {
        // Two images per row.
        mRvContent.setLayoutManager(new GridLayoutManager(context, 2));
        mAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_company_tax_detail) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, String data) {
                ImageView imageView = (ImageView) baseViewHolder.getView(R.id.iv_tax);
                ILFactory.getLoader().loadNet(imageView, data, null);
            }
        };
        // The grid has no header, so position matches the index in getImages, which is also the
        // preview's start index.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            List<LocalMedia> localMedias = new ArrayList<>();
            for (String photo : mListBean.getImages()) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(photo);
                localMedias.add(localMedia);
            }
            PictureSelector.create(this)
                    .themeStyle(R.style.picture_default_style)
                    .imageEngine(GlideEngine.createGlideEngine())
                    .openExternalPreview(position, localMedias);
        });
        mRvContent.setAdapter(mAdapter);
        // The grid shows the record's own image list, so grid positions and preview positions line
        // up.
        mAdapter.setList(mListBean.getImages());
    }
}
