package com.quadetec.shun.mvp.events;

import com.quadetec.mvp.event.IBus;

//上拉加载更多的broadcast
public class VideoLoadMoreEvent implements IBus.IEvent {
}
