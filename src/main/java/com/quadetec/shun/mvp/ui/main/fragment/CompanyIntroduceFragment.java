/*
 * Plays a fixed introduction video in the fragment's VideoView and opens SimplePlayerActivity when
 * the player calls back. initData builds a StandardVideoController with prepare, complete, error,
 * on-demand control and gesture components, points the player at url and starts it. onResume,
 * onPause and onDestroyView resume, pause and release the player in step with the fragment.
 * sendMessage is the player's CallBackListening hook and hands the same url to
 * SimplePlayerActivity.
 */
package com.quadetec.shun.mvp.ui.main.fragment;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.quadetec.mvp.mvp.XLazyFragment2;
import com.quadetec.shun.R;
import com.quadetec.shun.mvp.ui.main.activity.SimplePlayerActivity;

import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videocontroller.component.CompleteView;
import xyz.doikki.videocontroller.component.ErrorView;
import xyz.doikki.videocontroller.component.GestureView;
import xyz.doikki.videocontroller.component.PrepareView;
import xyz.doikki.videocontroller.component.VodControlView;
import xyz.doikki.videoplayer.player.VideoView;

/**
 *
 * 企业简介
 */
public class CompanyIntroduceFragment extends XLazyFragment2 implements VideoView.CallBackListening {

    /**
     * Lifecycle methods null-check this field rather than assuming it is bound.
     */
    @BindView(R.id.player)
    VideoView mVideoView;

    /**
     * The same address is played here and passed on to SimplePlayerActivity.
     */
    private String url ="https://media.example/intro/video.mp4";

    @Override
    public void loadDataFirst() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initBanner();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_company_introduce;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mVideoView != null) {
            mVideoView.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mVideoView != null) {
            mVideoView.pause();
        }
    }

    @Override
    public void onDestroyView() {
        // The player is released before super.onDestroyView runs, while this field still refers to
        // the view.
        if (mVideoView != null) {
            mVideoView.release();
        }
        super.onDestroyView();
    }

    private void initBanner() {
        // Controller setup must finish before setVideoController and start; orientation changes
        // and gesture seeking are enabled on it.
        StandardVideoController controller = new StandardVideoController(context);
        controller.setEnableOrientation(true);
        PrepareView prepareView = new PrepareView(context);
        prepareView.setClickStart();
        controller.addControlComponent(prepareView);
        controller.addControlComponent(new CompleteView(context));
        controller.addControlComponent(new ErrorView(context));
        VodControlView vodControlView = new VodControlView(context);
        controller.addControlComponent(vodControlView);
        GestureView gestureControlView = new GestureView(context);
        controller.addControlComponent(gestureControlView);
        controller.setCanChangePosition(true);
        mVideoView.setVideoController(controller);
        mVideoView.setUrl(url);
        mVideoView.addOnStateChangeListener(mOnStateChangeListener);
        // Registering the fragment itself is what makes the player call sendMessage below.
        mVideoView.setCallBackListening(this);
        mVideoView.setCustomFullScreen(true);
        mVideoView.start();
    }

    private VideoView.OnStateChangeListener mOnStateChangeListener = new VideoView.OnStateChangeListener() {
        @Override
        public void onPlayStateChanged(int playState) {
        }

        @Override
        public void onPlayerStateChanged(int playerState) {
        }
    };

    @Override
    public void sendMessage(String msg) {
        // The msg argument is ignored; only url is sent, under the extra key "url".
        Intent intent = new Intent(getActivity(), SimplePlayerActivity.class);
        intent.putExtra("url",url);
        getActivity().startActivity(intent);
    }
}
