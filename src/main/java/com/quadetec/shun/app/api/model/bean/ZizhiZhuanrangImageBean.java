/*
 * Describes an image by name, uid and url. Name and url can be read and written, while uid has a
 * setter but no getter.
 */
package com.quadetec.shun.app.api.model.bean;

public class ZizhiZhuanrangImageBean {

    private String name;
    private String uid;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
