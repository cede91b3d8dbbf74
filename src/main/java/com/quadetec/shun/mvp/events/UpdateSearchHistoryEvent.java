/*
 * IBus event carrying a search string and a boolean flag, both set by the constructor and
 * changeable afterwards.
 */
package com.quadetec.shun.mvp.events;

import com.quadetec.mvp.event.IBus;

public class UpdateSearchHistoryEvent implements IBus.IEvent{
    private String search;
    /**
     * isLive() reads this field and setLive() writes it.
     */
    private boolean isLive;

    public UpdateSearchHistoryEvent(String search,boolean isLive) {
        this.search = search;
        this.isLive = isLive;
    }

    public String getSearch() {
        return search;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public boolean isLive() {
        return isLive;
    }

    public void setLive(boolean live) {
        isLive = live;
    }
}
