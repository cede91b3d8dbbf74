/*
 * Holds search results as a list of items, each with an id, title, icon, recommendation text and
 * price, all read-only.
 */
package com.quadetec.shun.app.api.model.response;

import java.util.List;

public class ItemSearchResultResponse {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private int id;
        private String title;
        private String icon;
        private String recommendation;
        /**
         * The price is a double, so it is a binary floating-point value rather than an exact
         * decimal.
         */
        private double price;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getIcon() {
            return icon;
        }

        public String getRecommendation() {
            return recommendation;
        }

        public double getPrice() {
            return price;
        }
    }
}
