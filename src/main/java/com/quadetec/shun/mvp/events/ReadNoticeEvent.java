/*
 * Payload-free IBus event; receivers identify it solely by its type.
 */
package com.quadetec.shun.mvp.events;

import com.quadetec.mvp.event.IBus;

public class ReadNoticeEvent implements IBus.IEvent {
}
