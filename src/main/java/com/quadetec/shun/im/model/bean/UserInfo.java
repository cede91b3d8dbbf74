package com.quadetec.shun.im.model.bean;

/**
 * A chat user: the chat id (the app's numeric user id as text) and the name shown for it.
 */
public class UserInfo {

    private final String hxid;
    private final String name;

    /** A user known only by chat id, shown by that id. */
    public UserInfo(String hxid) {
        this(hxid, hxid);
    }

    public UserInfo(String hxid, String name) {
        this.hxid = hxid;
        this.name = name;
    }

    public String getHxid() {
        return hxid;
    }

    public String getName() {
        return name;
    }
}
