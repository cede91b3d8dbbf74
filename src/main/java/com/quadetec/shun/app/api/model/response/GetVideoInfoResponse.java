/*
 * Holds one video's details: its id, title, content, url, cover, a preformatted creation time
 * string, and several counts with their upEd and collectionEd values.
 */
package com.quadetec.shun.app.api.model.response;

public class GetVideoInfoResponse {

    private int id;
    private String title;
    private String content;
    private String url;
    private String cover;
    private String createAtString;
    private int playNum;
    private int upNum;
    /**
     * Only playNum, upNum, upEd, collectionNum and collectionEd have setters. They are the values
     * code can change after reading; id, title, content, url, cover and createAtString stay
     * read-only.
     */
    private int upEd;
    private int collectionNum;
    private int collectionEd;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public String getCover() {
        return cover;
    }

    public String getCreateAtString() {
        return createAtString;
    }

    public int getPlayNum() {
        return playNum;
    }

    public void setPlayNum(int playNum) {
        this.playNum = playNum;
    }

    public int getUpNum() {
        return upNum;
    }

    public void setUpNum(int upNum) {
        this.upNum = upNum;
    }

    public int getUpEd() {
        return upEd;
    }

    public void setUpEd(int upEd) {
        this.upEd = upEd;
    }

    public int getCollectionNum() {
        return collectionNum;
    }

    public void setCollectionNum(int collectionNum) {
        this.collectionNum = collectionNum;
    }

    public int getCollectionEd() {
        return collectionEd;
    }

    public void setCollectionEd(int collectionEd) {
        this.collectionEd = collectionEd;
    }
}
