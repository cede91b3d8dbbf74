/*
 * Read-only detail record for one article: title, category name, creation time, HTML body, several
 * int counters and a nested list of other articles. Each of those is a smaller summary record. No
 * method here assigns any field, so every value stays at its Java default (0 or null) unless it is
 * filled reflectively, as a JSON mapper does.
 */
package com.quadetec.shun.app.api.model.response;

import java.util.List;

public class ArticleInfoResponse {

    private String title;
    private String cateName;
    /**
     * Kept as a long rather than an int, so values above 2,147,483,647 fit.
     */
    private long createdAt;
    private String html;
    private int playNum;
    private int upNum;
    /**
     * Paired with upNum, as collectionEd is with collectionNum; these are raw ints and this class
     * gives their values no meaning.
     */
    private int upEd;
    private int collectionNum;
    private int collectionEd;
    /**
     * Null, not an empty list, when never filled, so callers must check it before iterating.
     */
    private List<OtherArticleBean> otherArticle;

    public String getTitle() {
        return title;
    }

    public String getCateName() {
        return cateName;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public String getHtml() {
        return html;
    }

    public int getPlayNum() {
        return playNum;
    }

    public int getUpNum() {
        return upNum;
    }

    public int getUpEd() {
        return upEd;
    }

    public int getCollectionNum() {
        return collectionNum;
    }

    public int getCollectionEd() {
        return collectionEd;
    }

    public List<OtherArticleBean> getOtherArticle() {
        return otherArticle;
    }

    /**
     * Has the same fields as ArticleListResponse.ListBean but is a separate type, so the two
     * cannot be used in place of each other.
     */
    public static class OtherArticleBean {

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
