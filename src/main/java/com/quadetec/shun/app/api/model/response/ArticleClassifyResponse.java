/*
 * Read-only id and name pair; no code here ever assigns either field.
 */
package com.quadetec.shun.app.api.model.response;

public class ArticleClassifyResponse {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
