/*
 * Read-only record with order id, company and item names, finish date and time strings, title and
 * description. It matches GetMyItemResponse without companyId, the quarter or the tax amounts, but
 * it is a separate type.
 */
package com.quadetec.shun.app.api.model.response;

public class GetOldItemResponse {

    private int orderId;
    private String companyName;
    private String itemName;
    private String finishDataString;
    private String finishTimeString;
    private String title;
    private String desc;

    public int getOrderId() {
        return orderId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getItemName() {
        return itemName;
    }

    public String getFinishDataString() {
        return finishDataString;
    }

    public String getFinishTimeString() {
        return finishTimeString;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }
}
