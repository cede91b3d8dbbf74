/*
 * Holds a single read-only contents string, which is null unless filled in.
 */
package com.quadetec.shun.app.api.model.response;

public class ContentInfoResponse {

    private String contents;

    public String getContents() {
        return contents;
    }
}
