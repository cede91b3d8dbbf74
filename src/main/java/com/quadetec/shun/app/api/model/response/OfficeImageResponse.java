/*
 * Holds one url string, which has both a getter and a setter.
 */
package com.quadetec.shun.app.api.model.response;

public class OfficeImageResponse {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
