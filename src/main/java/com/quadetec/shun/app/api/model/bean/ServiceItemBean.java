/*
 * A read-only service entry of id, title and icon. With no setters, its fields stay at their
 * defaults unless written directly.
 */
package com.quadetec.shun.app.api.model.bean;

public class ServiceItemBean {

    private int id;
    private String title;
    private String icon;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }
}
