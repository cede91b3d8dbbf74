/*
 * Read-only list of market entries, each with id, hot, integral and stock ints and two coupon
 * strings.
 */
package com.quadetec.shun.app.api.model.response;

import java.util.List;

public class GetMarketListResponse {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private int id;
        private int hot;
        private int integral;
        /**
         * These int counts read 0 when never set, so a missing stock looks the same as zero stock.
         */
        private int stock;
        /**
         * Coupon amounts are strings, kept as sent and left for the caller to parse if needed.
         */
        private String couponDenomination;
        private String couponPriceLimit;

        public int getId() {
            return id;
        }

        public int getHot() {
            return hot;
        }

        public int getIntegral() {
            return integral;
        }

        public int getStock() {
            return stock;
        }

        public String getCouponDenomination() {
            return couponDenomination;
        }

        public String getCouponPriceLimit() {
            return couponPriceLimit;
        }
    }
}
