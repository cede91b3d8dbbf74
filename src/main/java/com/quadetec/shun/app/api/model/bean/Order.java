/*
 * Holds one order number, written through setOrderNum.
 */
package com.quadetec.shun.app.api.model.bean;

public class Order {

    private String orderNum;

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }
}
