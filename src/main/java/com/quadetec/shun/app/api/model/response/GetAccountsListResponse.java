/*
 * Carries a total count plus a list of ListBean rows, each with an agent id, an int isNowMonth
 * value, two sheet strings and two long fields, all passed through by plain accessors.
 */
package com.quadetec.shun.app.api.model.response;

import java.util.List;

public class GetAccountsListResponse {

    /**
     * total is set independently of list, so nothing here keeps it equal to list.size(); list
     * stays null until setList is called.
     */
    private int total;
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private int agentId;
        /**
         * isNowMonth is an int, not a boolean; unset it reads 0, and no other values are rejected.
         */
        private int isNowMonth;
        private String balanceSheet;
        private long createdAt;
        private String incomeSheet;
        /**
         * period and createdAt are longs stored as given, with no unit conversion or formatting in
         * this class.
         */
        private long period;

        public int getAgentId() {
            return agentId;
        }

        public void setAgentId(int agentId) {
            this.agentId = agentId;
        }

        public int getIsNowMonth() {
            return isNowMonth;
        }

        public void setIsNowMonth(int isNowMonth) {
            this.isNowMonth = isNowMonth;
        }

        public String getBalanceSheet() {
            return balanceSheet;
        }

        public void setBalanceSheet(String balanceSheet) {
            this.balanceSheet = balanceSheet;
        }

        public long getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(long createdAt) {
            this.createdAt = createdAt;
        }

        public String getIncomeSheet() {
            return incomeSheet;
        }

        public void setIncomeSheet(String incomeSheet) {
            this.incomeSheet = incomeSheet;
        }

        public long getPeriod() {
            return period;
        }

        public void setPeriod(long period) {
            this.period = period;
        }
    }
}
