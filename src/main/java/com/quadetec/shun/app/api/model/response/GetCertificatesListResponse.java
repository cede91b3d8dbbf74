/*
 * Holds a total count and a list of entries; total is a separate field, so it may differ from
 * list.size().
 */
package com.quadetec.shun.app.api.model.response;

import java.util.List;

public class GetCertificatesListResponse {

    private int total;
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private int id;
        private String name;
        private String expireTime;
        private String remindString;
        /**
         * This is the only field with a setter, so a caller can flip it locally after a change
         * without rebuilding the entry. This class gives its values no meaning.
         */
        private int switchs;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getExpireTime() {
            return expireTime;
        }

        public String getRemindString() {
            return remindString;
        }

        public int getSwitchs() {
            return switchs;
        }

        public void setSwitchs(int switchs) {
            this.switchs = switchs;
        }
    }
}
