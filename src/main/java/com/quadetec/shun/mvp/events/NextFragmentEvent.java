/*
 * An event with no fields; only its arrival carries meaning.
 */
package com.quadetec.shun.mvp.events;

import com.quadetec.mvp.event.IBus;

public class NextFragmentEvent implements IBus.IEvent {
}
