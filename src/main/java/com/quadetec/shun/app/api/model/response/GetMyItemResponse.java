/*
 * Read-only record joining an order and its company with an item name, a quarter label, income,
 * total tax, finish date and time strings, and a title with a description.
 */
package com.quadetec.shun.app.api.model.response;

public class GetMyItemResponse {

    private int orderId;
    private int companyId;
    private String companyName;
    private String itemName;
    private String quarterString;
    /**
     * Doubles, so amounts are binary floating point; formatting them for display is left to the
     * caller.
     */
    private double income;
    private double allTax;
    /**
     * Date and time come as two separate preformatted strings; this class never parses or combines
     * them.
     */
    private String finishDataString;
    private String finishTimeString;
    private String title;
    private String desc;

    public int getOrderId() {
        return orderId;
    }

    public int getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getItemName() {
        return itemName;
    }

    public String getQuarterString() {
        return quarterString;
    }

    public double getIncome() {
        return income;
    }

    public double getAllTax() {
        return allTax;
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
