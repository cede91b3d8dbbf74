/*
 * IBus event with no fields; receivers can act only on its type.
 */
package com.quadetec.shun.mvp.events;

import com.quadetec.mvp.event.IBus;

public class CollectChangeEvent implements IBus.IEvent {

}
