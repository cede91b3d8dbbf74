/*
 * Holds a total count and a list of entries, each with a long period, an int current-month flag
 * and a list of image strings; every field is read-only.
 */
package com.quadetec.shun.app.api.model.response;

import java.io.Serializable;
import java.util.List;

public class GetTaxListResponse {

    private int total;
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Implements Serializable, while the outer class does not.
     */
    public static class ListBean implements Serializable {

        private long period;
        private int isNowMonth;
        private List<String> images;

        public long getPeriod() {
            return period;
        }

        public int getIsNowMonth() {
            return isNowMonth;
        }

        public List<String> getImages() {
            return images;
        }
    }
}
