/*
 * Wraps a list of article summary records; each record carries id, title, category name, creation
 * time and cover, all read-only here.
 */
package com.quadetec.shun.app.api.model.response;

import java.util.List;

public class ArticleListResponse {

    /**
     * Null when never filled, so callers must check it before iterating.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private int id;
        private String title;
        private String cateName;
        private long createdAt;
        private String cover;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCateName() {
            return cateName;
        }

        public long getCreatedAt() {
            return createdAt;
        }

        public String getCover() {
            return cover;
        }
    }
}
