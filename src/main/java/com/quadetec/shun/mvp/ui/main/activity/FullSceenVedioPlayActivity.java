/*
 * Plays a video from a URL passed in the intent, on a screen opened through start. initView finds
 * the VideoView and attaches a standard controller with prepare, completion, error, on-demand
 * control bar and gesture components. It then sets the URL and starts playback at once. A state
 * listener closes the screen when the player goes back to its normal, non-fullscreen mode.
 */
package com.quadetec.shun.mvp.ui.main.activity;

import android.content.Context;
import android.content.Intent;

import com.example.mvvm.activity.PlayerBaseActivity;
import com.example.mvvm.utils.LogUtil;
import com.example.mvvm.utils.Tips;
import com.quadetec.shun.R;

import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videocontroller.component.CompleteView;
import xyz.doikki.videocontroller.component.ErrorView;
import xyz.doikki.videocontroller.component.GestureView;
import xyz.doikki.videocontroller.component.PrepareView;
import xyz.doikki.videocontroller.component.VodControlView;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * 点击播放vod点播
 */
public class FullSceenVedioPlayActivity extends PlayerBaseActivity {
    private Context context;
    /**
     * Packs url, title and isLive as extras and starts the screen from the given context; this
     * class reads only url.
     */
    public static void start(Context context, String url, String title, boolean isLive) {
        Intent starter = new Intent(context, FullSceenVedioPlayActivity.class);
        starter.putExtra("url", url);
        starter.putExtra("isLive", isLive);
        starter.putExtra("title", title);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_player;
    }

    @Override
    protected void initView() {
        super.initView();
        Tips.show("FullSceenVedioPlayActivity464646554");
        LogUtil.e("FullSceenVedioPlayActivity464646554");
        context=this;
        mVideoView = findViewById(R.id.players);
        // Existing children are removed before the controller is attached, so the view holds only
        // what is set up here.
        mVideoView.removeAllViews();
        StandardVideoController controller = new StandardVideoController(context);
        // The controller follows device rotation to enter and leave full screen.
        controller.setEnableOrientation(true);
        PrepareView prepareView = new PrepareView(context);//准备播放界面
        // Playback can be started by tapping the prepare view.
        prepareView.setClickStart();
        controller.addControlComponent(prepareView);
        controller.addControlComponent(new CompleteView(context));//自动完成播放界面
        controller.addControlComponent(new ErrorView(context));//错误界面
        VodControlView vodControlView = new VodControlView(context);
        controller.addControlComponent(vodControlView);//点播控制条
        GestureView gestureControlView = new GestureView(context);
        controller.addControlComponent(gestureControlView);//滑动控制视图
        // Lets gestures move the playback position.
        controller.setCanChangePosition(true);

        mVideoView.setVideoController(controller);
        mVideoView.setUrl(getIntent().getStringExtra("url"));
        mVideoView.addOnStateChangeListener(mOnStateChangeListener);
        mVideoView.start();

    }
    private VideoView.OnStateChangeListener mOnStateChangeListener = new VideoView.OnStateChangeListener() {
        @Override
        public void onPlayerStateChanged(int playerState) {
            // Leaving full screen puts the player in PLAYER_NORMAL, which closes this screen;
            // other player states are only logged.
            LogUtil.e("playerState" + playerState);
            // 退出全屏时关闭页面
            if (playerState == VideoView.PLAYER_NORMAL) {
                finish();
            }
        }

        @Override
        public void onPlayStateChanged(int playState) {
            LogUtil.e("playState" + playState);
        }
    };
}
