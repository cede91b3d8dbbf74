/*
 * An empty class with no fields, so an instance carries nothing but its type.
 */
package com.quadetec.shun.mvp.ui.me.event;

public class AuthorizeEvent {//用该事件中转一下授权成功后的一些操作
}
