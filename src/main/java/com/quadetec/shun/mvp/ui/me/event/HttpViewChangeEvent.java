/*
 * Bus event holding a destination string, an int state and an error text as plain fields with
 * getters and setters; their meaning is set by the code that posts and receives it.
 */
package com.quadetec.shun.mvp.ui.me.event;

import com.quadetec.mvp.event.IBus;

public class HttpViewChangeEvent implements IBus.IEvent {

    private String to;
    private int state;
    private String error;

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
