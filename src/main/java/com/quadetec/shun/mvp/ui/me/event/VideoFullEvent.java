/*
 * An empty class with no fields, so an instance carries no data beyond its type.
 */
package com.quadetec.shun.mvp.ui.me.event;

public class VideoFullEvent {
}
