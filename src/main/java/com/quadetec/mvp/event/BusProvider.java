package com.quadetec.mvp.event;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's bus: EventBus's default instance, so objects that register on EventBus directly get
 * these posts too.
 */
public class BusProvider {

    private static final IBus BUS = new IBus() {
        @Override
        public void register(Object object) {
            EventBus.getDefault().register(object);
        }

        @Override
        public void unregister(Object object) {
            EventBus.getDefault().unregister(object);
        }

        @Override
        public void post(IEvent event) {
            EventBus.getDefault().post(event);
        }
    };

    public static IBus getBus() {
        return BUS;
    }
}
