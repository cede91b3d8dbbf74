package com.quadetec.shun.mvp.events;

import com.quadetec.mvp.event.IBus;

/**
 * 更新用户信息
 */
public class UpdateUserInfoEvent implements IBus.IEvent {

}
