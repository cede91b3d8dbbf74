/*
 * Holds a service entry's id, title and icon. The id is read-only, while title and icon have
 * setters.
 */
package com.quadetec.shun.app.api.model.response;

public class ServiceChildResponse {

    private int id;
    private String title;
    private String icon;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
