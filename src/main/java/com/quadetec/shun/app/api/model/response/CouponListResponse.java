/*
 * Read-only list of coupon entries. Each entry nests a validity time, a service phone and a coupon
 * description. Entry and coupon are separate nested classes, so a caller reaches the coupon text
 * through getList().get(i).getCoupon(). No field is written here, and lists and nested objects
 * stay null unless filled.
 */
package com.quadetec.shun.app.api.model.response;

import java.util.List;

public class CouponListResponse {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        /**
         * A long, so values past the int range fit; nothing here turns it into a date.
         */
        private long validAt;
        private String servicePhone;
        private CouponBean coupon;

        public long getValidAt() {
            return validAt;
        }

        public String getServicePhone() {
            return servicePhone;
        }

        public CouponBean getCoupon() {
            return coupon;
        }

        public static class CouponBean {

            private String title;
            /**
             * Amounts are held as strings, so they keep whatever formatting the source gave and
             * must be parsed before any arithmetic.
             */
            private String denomination;
            private String priceLimit;
            private String useTips;
            private int types;
            private int conditionType;
            /**
             * Integer lists sit beside conditionType; this class does not check which list
             * applies, and either one may be null.
             */
            private List<Integer> items;
            private List<Integer> itemCates;

            public String getTitle() {
                return title;
            }

            public String getDenomination() {
                return denomination;
            }

            public String getPriceLimit() {
                return priceLimit;
            }

            public String getUseTips() {
                return useTips;
            }

            public int getTypes() {
                return types;
            }

            public int getConditionType() {
                return conditionType;
            }

            public List<Integer> getItems() {
                return items;
            }

            public List<Integer> getItemCates() {
                return itemCates;
            }
        }
    }
}
