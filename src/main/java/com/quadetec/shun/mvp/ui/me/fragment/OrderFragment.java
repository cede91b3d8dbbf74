/*
 * Loads a share list into a vertical RecyclerView the first time the fragment becomes visible. The
 * "router" string argument picks the behaviour. For "ShareRecordActivity", avatars are hidden and
 * the loading, complete and failure states are sent through HttpViewChangeUtil under that name.
 * For any other value, avatars stay shown and the fragment's own showLoading, showContent and
 * showFailure are used. Both branches send the same request body and turn the returned JSON array
 * into plain objects for ShareAdapter.
 */
package com.quadetec.shun.mvp.ui.me.fragment;

import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.example.mvvm.fragment.MvvmLazyFragment;
import com.example.mvvm.utils.LogUtil;
import com.example.mvvm.viewmodel.IMvvmBaseViewModel;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.quadetec.mvp.net.ApiSubscriber;
import com.quadetec.mvp.net.NetError;
import com.quadetec.mvp.net.XApi;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.Api;
import com.quadetec.shun.app.api.model.response.BaseResponse;
import com.quadetec.shun.databinding.FragmentShareOrderBinding;
import com.quadetec.shun.mvp.ui.me.adapter.ShareAdapter;
import com.quadetec.shun.mvp.ui.me.event.HttpViewChangeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderFragment extends MvvmLazyFragment<FragmentShareOrderBinding, IMvvmBaseViewModel> {

    private ShareAdapter adapterShare;
    /**
     * Empty list handed to the adapter at creation; each response replaces it through setNewData.
     */
    private List<Object> listShare = new ArrayList<>();

    /**
     * Starts true, so any router value other than "ShareRecordActivity" keeps avatars visible.
     */
    private boolean showAvatar = true;
    private int page = 1;
    private String limit = "10";

    public static OrderFragment newInstance() {
        OrderFragment shareOrderFragment = new OrderFragment();
        return shareOrderFragment;
    }
    @Override
    public void onDestoryed() {

    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_share_order;
    }

    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        // initView must run first, because initData writes into the adapter that initView creates.
        initView();
        initData();
    }

    @Override
    public int getBindingVariable() {
        return 0;
    }

    @Override
    protected IMvvmBaseViewModel getViewModel() {
        return null;
    }


    @Override
    protected void onRetryBtnClick() {

    }


    protected void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        viewDataBinding.rvShareOrder.setLayoutManager(layoutManager);

        // Requires a non-null "router" string argument; newInstance sets no arguments, so the
        // caller has to supply them before the fragment becomes visible.
        if (getArguments().getString("router").equals("ShareRecordActivity")) {
            showAvatar = false;
        } else if (getArguments().getString("router").equals("InviteActivity")) {
            showAvatar = true;
        }

        // The avatar flag is read only here, when the adapter is created, so a later change to
        // showAvatar has no effect.
        adapterShare = new ShareAdapter(R.layout.item_share, listShare, showAvatar, true);
        viewDataBinding.rvShareOrder.setAdapter(adapterShare);
    }

    public void initData() {
        if (getArguments().getString("router").equals("ShareRecordActivity")) {
            HashMap<String, Object> body = new HashMap<>();
            body.put("client", "android");
            body.put("version", "1");
            body.put("type", "2");
            Api.getUserApiService()
                    .getShareListPage(body)
                    .compose(XApi.getScheduler())
                    .compose(XApi.getApiTransformer())
                    .compose(bindUntilEvent(FragmentEvent.DETACH))
                    .doOnSubscribe(disposable -> {
                        // Here the load state goes to the screen named "ShareRecordActivity", not
                        // to this fragment's own loading view.
                        HttpViewChangeUtil.sendDoing("ShareRecordActivity");
                    })
                    .doOnComplete(() -> {
                        HttpViewChangeUtil.sendComplete("ShareRecordActivity");
                    })
                    .subscribe(new ApiSubscriber<BaseResponse<JSONArray>>() {
                        @Override
                        public void onNext(BaseResponse<JSONArray> baseResponse) {
                            Log.e(getClass().getName(), baseResponse.getData().toJSONString());
                            // Re-serializes the returned array and parses it back into a list of
                            // generic objects, which the adapter takes as its new data.
                            List<Object> obejctList = JSON.parseArray(baseResponse.getData().toJSONString());
                            adapterShare.setNewData(obejctList);
                            adapterShare.notifyDataSetChanged();
                        }

                        @Override
                        protected void onFail(NetError error) {
                            HttpViewChangeUtil.sendFailure("ShareRecordActivity", error.getMessage());
                        }
                    });
        } else {

            HashMap<String, Object> body = new HashMap<>();
            body.put("client", "android");
            body.put("version", "1");
            body.put("type", "2");
            Api.getUserApiService()
                    .getShareListPage(body)
                    .compose(XApi.getScheduler())
                    .compose(XApi.getApiTransformer())
                    .compose(bindUntilEvent(FragmentEvent.DETACH))
                    .doOnSubscribe(disposable -> {
                        // This branch shows loading on the fragment itself, swaps to content when
                        // the stream completes and shows the error message on failure.
                        showLoading();
                    })
                    .doOnComplete(() -> {
                        showContent();
                    })
                    .subscribe(new ApiSubscriber<BaseResponse<JSONArray>>() {
                        @Override
                        public void onNext(BaseResponse<JSONArray> baseResponse) {
                            LogUtil.e(baseResponse.getData().toJSONString());
                            List<Object> obejctList = JSON.parseArray(baseResponse.getData().toJSONString());
                            adapterShare.setNewData(obejctList);
                            adapterShare.notifyDataSetChanged();
                        }

                        @Override
                        protected void onFail(NetError error) {
                            showFailure(error.getMessage());
                        }
                    });
        }


    }

}
