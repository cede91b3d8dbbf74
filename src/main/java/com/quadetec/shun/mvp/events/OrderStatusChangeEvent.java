/*
 * An event carrying a single int type, set once in the constructor.
 */
package com.quadetec.shun.mvp.events;

import com.quadetec.mvp.event.IBus;

public class OrderStatusChangeEvent implements IBus.IEvent {

    private int type;

    public OrderStatusChangeEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
