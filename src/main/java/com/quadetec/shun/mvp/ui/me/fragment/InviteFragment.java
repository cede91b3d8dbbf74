/*
 * Lists share records, fetched once when the fragment first becomes visible. A "router" string
 * argument picks the presentation. "ShareRecordActivity" hides avatars and reports the request's
 * start, completion and failure through HttpViewChangeUtil under that name; any other value keeps
 * avatars and shows failures as a toast. Both paths send the same request body and replace the
 * adapter's data with the returned array, parsed into plain objects.
 */
package com.quadetec.shun.mvp.ui.me.fragment;

import android.util.Log;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.example.mvvm.fragment.MvvmLazyFragment;
import com.example.mvvm.viewmodel.IMvvmBaseViewModel;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.quadetec.mvp.net.ApiSubscriber;
import com.quadetec.mvp.net.NetError;
import com.quadetec.mvp.net.XApi;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.Api;
import com.quadetec.shun.app.api.model.response.BaseResponse;
import com.quadetec.shun.databinding.FragmentInviteBinding;
import com.quadetec.shun.mvp.ui.me.adapter.ShareAdapter;
import com.quadetec.shun.mvp.ui.me.event.HttpViewChangeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InviteFragment extends MvvmLazyFragment<FragmentInviteBinding, IMvvmBaseViewModel> {

    /**
     * Starts empty and is handed to the adapter in initView; each response then replaces the
     * adapter's data through setNewData.
     */
    private List<Object> listShare = new ArrayList<>();
    private ShareAdapter adapterShare;

    /**
     * True unless router is "ShareRecordActivity"; a router value matching neither name keeps this
     * default.
     */
    private boolean showAvatar = true;

    private int page = 1;
    private String limit = "10";
    public static InviteFragment newInstance() {
        InviteFragment fragment2 = new InviteFragment();
        return fragment2;
    }

    @Override
    public void onDestoryed() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_invite;
    }

    /**
     * Views are built before initData because the response callbacks write into adapterShare.
     */
    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        initView();
        initData();
    }

    /**
     * This returns 0 and getViewModel returns null, so no view model is bound to the layout; the
     * binding is used only for direct view access.
     */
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
        viewDataBinding.rvShareInvite.setLayoutManager(layoutManager);
        // Reads "router" with getString, so the arguments must carry a non-null router string.
        // newInstance sets no arguments, so the caller has to attach them.
        if (getArguments().getString("router").equals("ShareRecordActivity")) {
            showAvatar = false;
        } else if (getArguments().getString("router").equals("InviteActivity")) {
            showAvatar = true;
        }
        adapterShare = new ShareAdapter(R.layout.item_share, listShare,showAvatar,false);
        viewDataBinding.rvShareInvite.setAdapter(adapterShare);
    }

    public void initData() {
        if (getArguments().getString("router").equals("ShareRecordActivity")) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("client", "android");
            map.put("version", "1");
            map.put("type", "1");
            // doOnSubscribe and doOnComplete tell listeners keyed "ShareRecordActivity" that
            // loading started and finished. A failure calls sendFailure instead of the completion
            // hook.
            Api.getUserApiService().getShareListPage(map).compose(XApi.getScheduler()).compose(XApi.getApiTransformer()).compose(this.bindUntilEvent(FragmentEvent.DETACH))
                    .doOnSubscribe(disposable -> {
                        HttpViewChangeUtil.sendDoing("ShareRecordActivity");
                    }).doOnComplete(() -> {
                HttpViewChangeUtil.sendComplete("ShareRecordActivity");
            }).subscribe(new ApiSubscriber<BaseResponse<JSONArray>>() {
                @Override
                public void onNext(BaseResponse<JSONArray> baseResponse) {
                    Log.e(getClass().getName(),baseResponse.getData().toJSONString());
                    // The JSONArray is serialized and parsed back into a List<Object> of fastjson
                    // values, which matches the element type the adapter was built with.
                    List<Object> obejctList= JSON.parseArray(baseResponse.getData().toJSONString());
                    adapterShare.setNewData(obejctList);
                    adapterShare.notifyDataSetChanged();
                }

                @Override
                protected void onFail(NetError error) {
                    HttpViewChangeUtil.sendFailure("ShareRecordActivity", error.getMessage());
                }
            });

        } else {
            HashMap<String, Object> map = new HashMap<>();
            map.put("client", "android");
            map.put("version", "1");
            map.put("type", "1");
            Api.getUserApiService().getShareListPage(map).compose(XApi.getScheduler()).compose(XApi.getApiTransformer()).compose(this.bindUntilEvent(FragmentEvent.DETACH))
               .subscribe(new ApiSubscriber<BaseResponse<JSONArray>>() {
                @Override
                public void onNext(BaseResponse<JSONArray> baseResponse) {
                    Log.e(getClass().getName(),baseResponse.getData().toJSONString());
                    List<Object> obejctList= JSON.parseArray(baseResponse.getData().toJSONString());
                    adapterShare.setNewData(obejctList);
                    adapterShare.notifyDataSetChanged();
                }
                @Override
                protected void onFail(NetError error) {
                    // The toast is skipped when the fragment is no longer attached to an activity,
                    // since there is then no context to show it in.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

    }

}
