/*
 * Read-only list of log lines. Each holds a description, an int change that may be negative, and a
 * preformatted creation string.
 */
package com.quadetec.shun.app.api.model.response;

import java.util.List;

public class GetMarketLogListResponse {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String desc;
        private int change;
        private String createdString;

        public String getDesc() {
            return desc;
        }

        public int getChange() {
            return change;
        }

        public String getCreatedString() {
            return createdString;
        }
    }
}
