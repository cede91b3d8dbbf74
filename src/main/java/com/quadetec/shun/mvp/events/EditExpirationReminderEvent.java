package com.quadetec.shun.mvp.events;

import com.quadetec.mvp.event.IBus;

//编辑过期提醒的更新broadcast
public class EditExpirationReminderEvent implements IBus.IEvent {
}
