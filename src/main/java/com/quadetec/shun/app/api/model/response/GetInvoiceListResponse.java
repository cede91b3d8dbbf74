/*
 * Read-only list of invoice entries, each an id with rise and duty strings; the list is null when
 * never filled, so check it before iterating.
 */
package com.quadetec.shun.app.api.model.response;

import java.util.List;

public class GetInvoiceListResponse {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private int id;
        private String rise;
        private String duty;

        public int getId() {
            return id;
        }

        public String getRise() {
            return rise;
        }

        public String getDuty() {
            return duty;
        }
    }
}
