/*
 * Describes one order for display: item and order identifiers, price strings, a list of name/value
 * rows and a set of boolean flags named with Btn. Four price getters, for coupon, balance, other
 * and discount, parse their text and return an empty string when it equals zero, so a caller can
 * hide zero amounts by testing for ""; the other prices pass through unchanged. Those four getters
 * need their field set to numeric text before they are called.
 */
package com.quadetec.shun.app.api.model.response;

import java.util.List;

public class GetOrderInfoResponse {

    /**
     * Every Btn flag is a primitive boolean, so a flag that was never set reads false.
     */
    private boolean afterBtn;
    /**
     * afterPrice is returned unchanged, unlike the four price getters that blank zero values.
     */
    private String afterPrice;
    private boolean againBtn;
    private String balance;
    private boolean cancelBtn;
    private String couponPrice;
    private boolean deleteBtn;
    private boolean disAfterBtn;
    private String discountPrice;
    private boolean evaluateBtn;
    private String firmPrice;
    private String icon;
    private int id;
    private String itemCateName;
    private int itemId;
    private String otherPrice;
    private String itemName;
    private String originalPrice;
    private boolean payBtn;
    private String process;
    private boolean seekBtn;
    private boolean speedBtn;
    /**
     * state and status are separate int codes; nothing here relates one to the other.
     */
    private int state;
    private int status;
    /**
     * Null until setList is called; the getter returns that same list instance.
     */
    private List<ListBean> list;
    private String orderNum;
    private String itemRecommendation;
    private String servicePhone;

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getItemRecommendation() {
        return itemRecommendation;
    }

    public void setItemRecommendation(String itemRecommendation) {
        this.itemRecommendation = itemRecommendation;
    }

    public boolean isAfterBtn() {
        return afterBtn;
    }

    public void setAfterBtn(boolean afterBtn) {
        this.afterBtn = afterBtn;
    }

    public String getAfterPrice() {
        return afterPrice;
    }

    public void setAfterPrice(String afterPrice) {
        this.afterPrice = afterPrice;
    }

    public boolean isAgainBtn() {
        return againBtn;
    }

    public void setAgainBtn(boolean againBtn) {
        this.againBtn = againBtn;
    }

    public boolean isCancelBtn() {
        return cancelBtn;
    }

    public void setCancelBtn(boolean cancelBtn) {
        this.cancelBtn = cancelBtn;
    }

    /**
     * Parses couponPrice with Double.parseDouble and blanks it only at numeric zero: "0", "0.00"
     * and "-0" all give "", while "5.00" is returned as "5.00" with its formatting kept. A null
     * field throws NullPointerException and text such as "abc" throws NumberFormatException.
     */
    public String getCouponPrice() {
        if (Double.parseDouble(couponPrice) == 0){
            return "";
        }
        return couponPrice;
    }

    public void setCouponPrice(String couponPrice) {
        this.couponPrice = couponPrice;
    }

    /**
     * Same zero-blanking rule as getCouponPrice, applied to the value stored by setBalancePrice,
     * the only setter that writes balance.
     */
    public String getBalance() {
        if (Double.parseDouble(balance) == 0){
            return "";
        }
        return balance;
    }

    public void setBalancePrice(String balance) {
        this.balance = balance;
    }
    /**
     * Same zero-blanking rule; for example "0.0" returns "" and "3" returns "3".
     */
    public String getOtherPrice() {
        if (Double.parseDouble(otherPrice) == 0){
            return "";
        }
        return otherPrice;
    }

    public void setOtherPrice(String otherPrice) {
        this.otherPrice = otherPrice;
    }


    public boolean isDeleteBtn() {
        return deleteBtn;
    }

    public void setDeleteBtn(boolean deleteBtn) {
        this.deleteBtn = deleteBtn;
    }

    public boolean isDisAfterBtn() {
        return disAfterBtn;
    }

    public void setDisAfterBtn(boolean disAfterBtn) {
        this.disAfterBtn = disAfterBtn;
    }

    /**
     * Same zero-blanking rule as the other three price getters; a discount of "0.00" becomes "".
     */
    public String getDiscountPrice() {
        if (Double.parseDouble(discountPrice) == 0){
            return "";
        }
        return discountPrice;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    public boolean isEvaluateBtn() {
        return evaluateBtn;
    }

    public void setEvaluateBtn(boolean evaluateBtn) {
        this.evaluateBtn = evaluateBtn;
    }

    /**
     * firmPrice and originalPrice are returned as stored, so a zero comes back as whatever text
     * was set, such as "0.00", instead of "".
     */
    public String getFirmPrice() {
        return firmPrice;
    }

    public void setFirmPrice(String firmPrice) {
        this.firmPrice = firmPrice;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getItemCateName() {
        return itemCateName;
    }

    public void setItemCateName(String itemCateName) {
        this.itemCateName = itemCateName;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public boolean isPayBtn() {
        return payBtn;
    }

    public void setPayBtn(boolean payBtn) {
        this.payBtn = payBtn;
    }

    public String getProcess() {
        return process;
    }

    public void setProcess(String process) {
        this.process = process;
    }

    public boolean isSeekBtn() {
        return seekBtn;
    }

    public void setSeekBtn(boolean seekBtn) {
        this.seekBtn = seekBtn;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public String getServicePhone() {
        return servicePhone;
    }

    public void setServicePhone(String servicePhone) {
        this.servicePhone = servicePhone;
    }

    public boolean isSpeedBtn() {
        return speedBtn;
    }

    public void setSpeedBtn(boolean speedBtn) {
        this.speedBtn = speedBtn;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One displayed row of the order: a name, a value and an int copyFlag, all stored without
     * checks; copyFlag reads 0 when unset.
     */
    public static class ListBean {
        private String name;
        private String value;
        private int copyFlag;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public int getCopyFlag() {
            return copyFlag;
        }

        public void setCopyFlag(int copyFlag) {
            this.copyFlag = copyFlag;
        }
    }
}
