/*
 * IBus event wrapping a single GetVideoInfoResponse. The constructor stores the reference as
 * passed, which may be null, and setVideoInfo can swap it later.
 */
package com.quadetec.shun.mvp.events;

import com.quadetec.mvp.event.IBus;
import com.quadetec.shun.app.api.model.response.GetVideoInfoResponse;

/**
 * 更新具体某个视频item
 */
public class VideoItemChangeEvent implements IBus.IEvent {

	private GetVideoInfoResponse mVideoInfo;

	public VideoItemChangeEvent(GetVideoInfoResponse videoInfo) {
		mVideoInfo = videoInfo;
	}
	public GetVideoInfoResponse getVideoInfo() {
		return mVideoInfo;
	}
	public void setVideoInfo(GetVideoInfoResponse videoInfo) {
		mVideoInfo = videoInfo;
	}
}
