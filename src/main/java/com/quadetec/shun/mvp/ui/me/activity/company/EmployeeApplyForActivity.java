/*
 * Lets a user look up companies by full name and apply to join one. A tap on the search icon
 * checks the trimmed input length, clears the list, and posts client, version and name to the
 * company search endpoint; the results fill a list whose rows each carry an apply button. Tapping
 * that button sends the row's company id to the apply endpoint and toasts the tip the server
 * returns. Both requests show a blocking loading popup while they run and are cut off when the
 * activity is destroyed.
 */
package com.quadetec.shun.mvp.ui.me.activity.company;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.quadetec.mvp.mvp.XActivity;
import com.quadetec.mvp.net.ApiSubscriber;
import com.quadetec.mvp.net.NetError;
import com.quadetec.mvp.net.XApi;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.Api;
import com.quadetec.shun.app.api.model.response.BaseResponse;
import com.quadetec.shun.app.api.model.response.CompanyApplyResponse;
import com.quadetec.shun.app.api.model.response.CompanySearchResponse;

import java.util.HashMap;
import java.util.List;

public class EmployeeApplyForActivity extends XActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.iv_search)
    ImageView mIvSearch;
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;
    @BindView(R.id.et_company_name)
    EditText mEtCompanyName;
    /**
     * Holds the search results; it is created in initRv and then used by the text watcher, search
     * and the apply click, so initRv must run before any of them.
     */
    private BaseQuickAdapter<CompanySearchResponse, BaseViewHolder> mAdapter;

    @OnClick({R.id.iv_back, R.id.iv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_search:
                String companyName = mEtCompanyName.getText().toString().trim();
                // Accepts only 2 to 50 characters after trimming; for example "A " trims to "A",
                // length 1, so the toast shows and no request is sent.
                if (TextUtils.isEmpty(companyName) || companyName.length() < 2 || companyName.length() > 50) {
                    getvDelegate().toastShort("请输入2-50字符的企业全称");
                    return;
                }
                search(companyName);
                break;
            default:
                break;
        }
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mTvTitle.setText("成员申请");
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_FFFFFF));
        BarUtils.addMarginTopEqualStatusBarHeight(mRlTitle);
        // initRv runs before initEdit so mAdapter already exists when the watcher can first fire.
        initRv();
        initEdit();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_employee_apply_for;
    }

    private void initEdit() {
        mEtCompanyName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a fully cleared field resets the list; deleting some characters keeps the
                // last results on screen.
                if (s.length() == 0) {
                    mAdapter.setList(null);
                    // The empty view is removed as well, so a blank field shows neither results
                    // nor the no-match layout.
                    mAdapter.removeEmptyView();
                }
            }
        });
    }

    private void initRv() {
        mRvContent.setLayoutManager(new LinearLayoutManager(this));
        (mAdapter = new BaseQuickAdapter<CompanySearchResponse, BaseViewHolder>(R.layout.item_employee_apply_for) {
            @Override
            protected void convert(BaseViewHolder holder, CompanySearchResponse item) {
                holder.setText(R.id.tv_company_name, item.getName());
            }
        }).addChildClickViewIds(R.id.tv_apply_for);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            List<CompanySearchResponse> data = mAdapter.getData();
            // The row's company id, not its name, is what the apply request sends.
            companyApply(data.get(position).getId());
        });
        mRvContent.setAdapter(mAdapter);
    }

    private void search(String companyName) {
        // Clears old results and the empty view first, so during the request the list is blank
        // rather than showing stale rows or a no-match message.
        mAdapter.setList(null);
        mAdapter.removeEmptyView();
        // The loading popup cannot be closed by an outside touch or the back key, so the user
        // waits until the request ends.
        LoadingPopupView loadingView = new XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asLoading();
        // Capacity 3 matches the three keys put below.
        HashMap<String, Object> map = new HashMap<>(3);
        map.put("client", "android");
        map.put("version", "1");
        map.put("name", companyName);
        // Transformers apply in order: scheduling, XApi's response handling, then disposal on
        // DESTROY; the popup shows on subscribe and doFinally dismisses it on success, failure or
        // disposal.
        Api.getUserApiService().companySearch(map)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> loadingView.show())
                .doFinally(loadingView::dismiss)
                .subscribe(new ApiSubscriber<BaseResponse<List<CompanySearchResponse>>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getvDelegate().toastShort(error.getMessage());
                    }

                    @Override
                    public void onNext(BaseResponse<List<CompanySearchResponse>> companySearchResponseBaseResponse) {
                        // The empty view is set only once a response arrives, so an empty result
                        // shows the no-match layout while a failed search leaves the list blank.
                        mAdapter.setEmptyView(R.layout.view_empty_employee_apply_for);
                        mAdapter.setList(companySearchResponseBaseResponse.getData());
                    }
                });
    }

    private void companyApply(int companyId) {
        LoadingPopupView loadingView = new XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asLoading();
        HashMap<String, Object> map = new HashMap<>(3);
        map.put("client", "android");
        map.put("version", "1");
        // Only the company id goes in the map; no user field is sent.
        map.put("id", companyId);
        Api.getUserApiService().companyApply(map)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> loadingView.show())
                .doFinally(loadingView::dismiss)
                .subscribe(new ApiSubscriber<BaseResponse<CompanyApplyResponse>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getvDelegate().toastShort(error.getMessage());
                    }

                    @Override
                    public void onNext(BaseResponse<CompanyApplyResponse> companySearchResponseBaseResponse) {
                        // Only the tip is shown; the result list stays as it was after applying.
                        getvDelegate().toastShort(companySearchResponseBaseResponse.getData().getTips());
                    }
                });
    }

}
