/*
 * An empty class with no fields; only its type tells instances apart.
 */
package com.quadetec.shun.mvp.ui.me.event;

public class NewsReadEvent {//标记阅读消息事件
}
