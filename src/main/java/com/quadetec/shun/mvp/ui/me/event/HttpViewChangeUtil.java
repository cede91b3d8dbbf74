/*
 * Static helpers build an HttpViewChangeEvent with a target string and a state code (0 loading, 1
 * complete, 2 failed), then post it sticky on the default EventBus.
 */
package com.quadetec.shun.mvp.ui.me.event;

import org.greenrobot.eventbus.EventBus;

public class HttpViewChangeUtil {

    /*loading*/
    public static void sendDoing(String to) {
        HttpViewChangeEvent httpViewChangeEvent = new HttpViewChangeEvent();
        httpViewChangeEvent.setTo(to);
        httpViewChangeEvent.setState(0);
        // A sticky post keeps only the latest event of this class, so a subscriber that registers
        // later still gets the most recent state.
        EventBus.getDefault().postSticky(httpViewChangeEvent);
    }

    /*complete*/
    public static void sendComplete(String to) {
        HttpViewChangeEvent httpViewChangeEvent = new HttpViewChangeEvent();
        httpViewChangeEvent.setTo(to);
        httpViewChangeEvent.setState(1);
        EventBus.getDefault().postSticky(httpViewChangeEvent);
    }

    /*failed*/
    public static void sendFailure(String to, String error) {
        HttpViewChangeEvent httpViewChangeEvent = new HttpViewChangeEvent();
        httpViewChangeEvent.setTo(to);
        httpViewChangeEvent.setState(2);
        // Only the failure path sets an error message.
        httpViewChangeEvent.setError(error);
        EventBus.getDefault().postSticky(httpViewChangeEvent);
    }

}
