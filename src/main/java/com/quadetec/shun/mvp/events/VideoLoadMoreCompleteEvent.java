/*
 * IBus event reporting the outcome of a list load: either a failure message, or a list of
 * GetVideoInfoResponse items together with a no-more-data flag.
 */
package com.quadetec.shun.mvp.events;

import com.quadetec.mvp.event.IBus;
import com.quadetec.shun.app.api.model.response.GetVideoInfoResponse;

import java.util.List;

//上拉加载更多完成后的更新broadcast
public class VideoLoadMoreCompleteEvent implements IBus.IEvent {
	private boolean isSuccess;
	private String message;
	private List<GetVideoInfoResponse> mList;
	private boolean noMoreData;// 是否没有更多了
	/**
	 * Failure form: only message is set, so isSuccess stays false, the list stays null and
	 * noMoreData stays false.
	 */
	public VideoLoadMoreCompleteEvent(String str) {
		message = str;
	}
	/**
	 * Success form: for example, (items, true) gives isSuccess true, that same list, noMoreData
	 * true and a null message.
	 */
	public VideoLoadMoreCompleteEvent(List<GetVideoInfoResponse> list,boolean isNoMore) {
		mList = list;
		isSuccess = true;
		noMoreData = isNoMore;
	}

	public boolean isSuccess() {
		return isSuccess;
	}

	public void setSuccess(boolean success) {
		isSuccess = success;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public List<GetVideoInfoResponse> getList() {
		return mList;
	}

	public void setList(List<GetVideoInfoResponse> list) {
		mList = list;
	}

	public boolean isNoMoreData() {
		return noMoreData;
	}

	public void setNoMoreData(boolean noMoreData) {
		this.noMoreData = noMoreData;
	}
}
