/*
 * Nests data three levels deep: a type and tips text at the top, then order info with company
 * name, content, price and order number, and under that a list of title and icon entries. Every
 * field has a getter only, and orderInfo and list stay null until set, so callers check before
 * reading.
 */
package com.quadetec.shun.app.api.model.response;

import java.util.List;

public class AddAgentResponse {

    private int type;
    private String tips;
    private OrderInfoBean orderInfo;

    public int getType() {
        return type;
    }

    public String getTips() {
        return tips;
    }

    public OrderInfoBean getOrderInfo() {
        return orderInfo;
    }

    /**
     * A static nested class, so it is created without an enclosing response instance.
     */
    public static class OrderInfoBean {

        private String companyName;
        private String content;
        /**
         * The price is a string, kept exactly as given.
         */
        private String price;
        private String orderNum;
        private List<ListBean> list;

        public String getCompanyName() {
            return companyName;
        }

        public String getContent() {
            return content;
        }

        public String getPrice() {
            return price;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String title;
            private String icon;

            public String getTitle() {
                return title;
            }

            public String getIcon() {
                return icon;
            }
        }
    }
}
