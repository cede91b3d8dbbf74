/*
 * Holds an id, name and banner string. Each field has a getter and a setter, so the object can be
 * built or changed in code as well as read.
 */
package com.quadetec.shun.app.api.model.response;

public class ServiceRootResponse {

    private int id;
    private String name;
    private String banner;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }
}
