/*
 * IBus event carrying a list of GetVideoInfoResponse items, set in the constructor or replaced by
 * the setter. The constructor keeps the caller's list reference rather than copying it, so later
 * changes to that list are visible to whoever reads this event.
 */
package com.quadetec.shun.mvp.events;

import com.quadetec.mvp.event.IBus;
import com.quadetec.shun.app.api.model.response.GetVideoInfoResponse;

import java.util.ArrayList;

public class CollectListVideoPlayActivityDestroyEvent implements IBus.IEvent {
	private ArrayList<GetVideoInfoResponse> cancelCollectLists;

	public CollectListVideoPlayActivityDestroyEvent(ArrayList<GetVideoInfoResponse> cancelCollectLists) {
		this.cancelCollectLists = cancelCollectLists;
	}

	public ArrayList<GetVideoInfoResponse> getCancelCollectLists() {
		return cancelCollectLists;
	}

	public void setCancelCollectLists(ArrayList<GetVideoInfoResponse> cancelCollectLists) {
		this.cancelCollectLists = cancelCollectLists;
	}
}
