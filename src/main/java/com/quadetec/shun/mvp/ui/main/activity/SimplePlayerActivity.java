package com.quadetec.shun.mvp.ui.main.activity;

import com.example.mvvm.activity.PlayerBaseActivity;
import com.quadetec.shun.R;

import xyz.doikki.videocontroller.StandardVideoController;

/**
 * Plays the video of the "url" extra on a page of its own; CompanyIntroduceFragment opens it when
 * its embedded player asks for full screen.
 */
public class SimplePlayerActivity extends PlayerBaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_player;
    }

    @Override
    protected void initView() {
        super.initView();
        mVideoView = findViewById(R.id.players);
        StandardVideoController controller = new StandardVideoController(this);
        controller.addDefaultControlComponent("", false);
        mVideoView.setVideoController(controller);
        mVideoView.setUrl(getIntent().getStringExtra("url"));
        mVideoView.start();
    }
}
