package com.quadetec.mvp.event;

/**
 * An event bus: post delivers an event to the @Subscribe methods of every registered object.
 */
public interface IBus {

    void register(Object object);

    void unregister(Object object);

    void post(IEvent event);

    /**
     * Marks a class as an event of this bus.
     */
    interface IEvent {
    }
}
