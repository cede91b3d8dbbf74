/*
 * An event carrying a list position and a source code, which is one of the two constants 1 and 2
 * declared here; both are fixed at construction.
 */
package com.quadetec.shun.mvp.events;

import com.quadetec.mvp.event.IBus;

public class VideoScrollEvent implements IBus.IEvent {

    public static final int PolicyListVideoPlayActivity = 1;
    public static final int CollectListVideoPlayActivity = 2;
    private int position;
    private int source;

    public VideoScrollEvent(int position, int source) {
        this.position = position;
        this.source = source;
    }

    public int getPosition() {
        return position;
    }

    public int getSource() {
        return source;
    }
}
