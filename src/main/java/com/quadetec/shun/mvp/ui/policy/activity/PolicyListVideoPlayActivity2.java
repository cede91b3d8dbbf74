/*
 * Plays a fixed list of videos whose ids and start position come from the intent, with no paging.
 * loadData requests each id's info one after another, skips empty answers, and then shows the list
 * starting at the video that sat at the requested position. A failed request shows a retry view
 * that repeats the whole load, and a logout closes the screen.
 */
package com.quadetec.shun.mvp.ui.policy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.mvvm.utils.EmptyUtils;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.quadetec.mvp.net.ApiSubscriber;
import com.quadetec.mvp.net.NetError;
import com.quadetec.mvp.net.XApi;
import com.quadetec.shun.R;
import com.quadetec.shun.app.api.model.response.BaseResponse;
import com.quadetec.shun.app.api.model.response.GetVideoInfoResponse;
import com.quadetec.shun.app.constants.RouterConstants;
import com.quadetec.shun.mvp.events.LogoutEvent;

import io.reactivex.Flowable;
import io.reactivex.functions.Action;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class PolicyListVideoPlayActivity2 extends ListVideoPlayBaseActivity {
    /**
     * Ids in display order; loadData builds one request per entry.
     */
    private ArrayList<Integer> ids;
    /**
     * Index into ids where playback should start; defaults to 0 when the extra is absent.
     */
    private int position;

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            getvDelegate().toastShort("参数错误");
            return;
        }
        this.ids = intent.getIntegerArrayListExtra(RouterConstants.PolicyListVideoPlayActivity2_ids);
        this.position = intent.getIntExtra(RouterConstants.PolicyListVideoPlayActivity2_position, 0);

        if (ids == null || ids.size() == 0) {
            finish();
            getvDelegate().toastShort("参数错误");
            return;
        }

        super.initData(savedInstanceState);
    }

    @Override
    protected void initRl() {
        // Pure scroll mode is enabled and no load-more listener is set here.
        mSmartRefreshLayout.setEnablePureScrollMode(true);
    }

    @Override
    protected void loadData() {
        // One request per id, each bound to DESTROY so it stops when the activity is destroyed.
        List<Flowable<BaseResponse<GetVideoInfoResponse>>> getVideoInfoResponseFlowable = new ArrayList<>();
        for (Integer id : ids) {
            getVideoInfoResponseFlowable.add(getP().getVideoInfoFlowable(id).compose(bindUntilEvent(ActivityEvent.DESTROY)));
        }
        ArrayList<GetVideoInfoResponse> getVideoInfoResponses = new ArrayList<>();
        // One-element arrays serve as counters that the callbacks can change; they start at 0 on
        // every loadData call.
        final int[] received = {0};
        final int[] startIndex = {0};
        // concat subscribes to the requests one at a time in ids order, so responses arrive in the
        // same order as ids, which the start index counting needs.
        Flowable.concat(getVideoInfoResponseFlowable)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Runs only when every request succeeded, since an error ends the concat
                        // before completion. With no usable responses the list is empty and the
                        // start index clamps to 0.
                        mStateView.showContent();
                        mListVideoPlayAdapter.setList(getVideoInfoResponses);
                        // Empty responses are skipped. The list can then be shorter than ids, so
                        // the start index counts only the kept responses before position.
                        int start = Math.min(startIndex[0], Math.max(getVideoInfoResponses.size() - 1, 0));
                        mVpVideo.setCurrentItem(start, false);
                        mVpVideo.post(() -> {
                            playPosition(start);
                        });
                    }
                })
                .doOnSubscribe(subscription -> {
                    mStateView.showLoading();
                })
                .subscribe(new ApiSubscriber<BaseResponse<GetVideoInfoResponse>>() {
                    @Override
                    protected void onFail(NetError error) {
                        // The first failing request stops the sequence, so later ids are never
                        // requested and the partial list is not shown.
                        getvDelegate().toastShort(error.getMessage());
                        showRetry(error.getMessage());
                    }

                    @Override
                    public void onNext(BaseResponse<GetVideoInfoResponse> getVideoInfoResponseBaseResponse) {
                        if (EmptyUtils.isNotEmpty(getVideoInfoResponseBaseResponse.getData())) {
                            // Example: five ids, position 3, second answer empty. The kept answers
                            // 0 and 2 raise startIndex to 2, and answer 3 arrives with received
                            // equal to 3, so the list has four items and index 2 is the requested
                            // video.
                            if (received[0] < position) {
                                startIndex[0]++;
                            }
                            getVideoInfoResponses.add(getVideoInfoResponseBaseResponse.getData());
                        } else {
                            // An empty answer is dropped with a toast, but received still advances
                            // so later positions stay aligned with ids.
                            getvDelegate().toastShort("该视频链接不可用");
                        }
                        received[0]++;
                    }
                });
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe
    public void onLogoutEvent(LogoutEvent logoutEvent) {
        finish();
    }

    /**
     * Retry calls loadData again, which builds fresh requests, lists and counters.
     */
    public void showRetry(String msg) {
        mStateView.showRetry();
        View retryView = mStateView.getRetryView();
        TextView tvTip = retryView.findViewById(R.id.tv_tip);
        tvTip.setText(msg);
        View btnRetry = retryView.findViewById(R.id.btn_retry);
        btnRetry.setOnClickListener(v -> loadData());
    }
}
