/*
 * Extends the envelope with itself as data, so getData() returns an instance whose list holds the
 * notices. Each notice carries id, title, desc, link, creation time, a read flag and a list of
 * label-value content pairs.
 */
package com.quadetec.shun.app.api.model.response;

import java.util.List;

public class GetNoticeListResponse extends BaseResponse<GetNoticeListResponse> {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private int id;
        private String title;
        private String desc;
        private String link;
        private long createdAt;
        /**
         * Unlike the other fields, this one has a setter, so a caller can change a notice's flag
         * locally without reloading the list.
         */
        private int readFlag;
        private List<ContentBean> content;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getLink() {
            return link;
        }

        public long getCreatedAt() {
            return createdAt;
        }

        public int getReadFlag() {
            return readFlag;
        }

        public void setReadFlag(int readFlag) {
            this.readFlag = readFlag;
        }

        public List<ContentBean> getContent() {
            return content;
        }

        /**
         * A read-only label and value pair; the enclosing content list is null when never filled.
         */
        public static class ContentBean {

            private String label;
            private String value;

            public String getLabel() {
                return label;
            }

            public String getValue() {
                return value;
            }
        }
    }
}
