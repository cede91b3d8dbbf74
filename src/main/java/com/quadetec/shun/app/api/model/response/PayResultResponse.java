/*
 * Carries a payment result as five plain fields with getters and setters and no other logic.
 */
package com.quadetec.shun.app.api.model.response;

public class PayResultResponse {

    /**
     * The numbers are primitive int, so an unset value reads as 0 rather than null, and it cannot
     * be told apart from a real zero.
     */
    private int firmPrice;
    private int id;
    private int payFlag;
    private String payString;
    private String serviceNum;

    public int getFirmPrice() {
        return firmPrice;
    }

    public void setFirmPrice(int firmPrice) {
        this.firmPrice = firmPrice;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPayFlag() {
        return payFlag;
    }

    public void setPayFlag(int payFlag) {
        this.payFlag = payFlag;
    }

    public String getPayString() {
        return payString;
    }

    public void setPayString(String payString) {
        this.payString = payString;
    }

    public String getServiceNum() {
        return serviceNum;
    }

    public void setServiceNum(String serviceNum) {
        this.serviceNum = serviceNum;
    }
}
