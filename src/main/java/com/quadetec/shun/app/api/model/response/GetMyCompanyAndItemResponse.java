/*
 * Extends the envelope with itself as the data type, so getData() returns another instance
 * carrying the company id, name and item list, while the outer code still signals success. Each
 * item holds an order id, a title and an icon.
 */
package com.quadetec.shun.app.api.model.response;

import java.util.List;

public class GetMyCompanyAndItemResponse extends BaseResponse<GetMyCompanyAndItemResponse> {

    private int id;
    private String name;
    private List<ItemListBean> itemList;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<ItemListBean> getItemList() {
        return itemList;
    }

    public static class ItemListBean {

        private int orderId;
        private String title;
        private String icon;

        public int getOrderId() {
            return orderId;
        }

        public String getTitle() {
            return title;
        }

        public String getIcon() {
            return icon;
        }
    }
}
