/*
 * Read-only review list with a separate total. Each review holds a time, text, a score, images,
 * tags and a nested user with a name and a head image.
 */
package com.quadetec.shun.app.api.model.response;

import java.util.List;

public class GetServiceEvaluateResponse {

    private int total;
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private long createdAt;
        private String content;
        /**
         * A float score, so fractional values such as 4.5 are kept.
         */
        private float totalScore;
        /**
         * Images arrive as a list but tags as a single string; this class does not split tags.
         */
        private List<String> images;
        private String tags;
        /**
         * A nested object that is null when never filled, so reading the user's name needs a null
         * check.
         */
        private UserBean user;

        public long getCreatedAt() {
            return createdAt;
        }

        public String getContent() {
            return content;
        }

        public float getTotalScore() {
            return totalScore;
        }

        public List<String> getImages() {
            return images;
        }

        public String getTags() {
            return tags;
        }

        public UserBean getUser() {
            return user;
        }

        public static class UserBean {

            private String name;
            private String headImage;

            public String getName() {
                return name;
            }

            public String getHeadImage() {
                return headImage;
            }
        }
    }
}
