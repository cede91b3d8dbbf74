/*
 * One row of an order list: ids, product text, prices kept as strings, a service phone, and
 * boolean flags named after action buttons. The status doubles as the adapter item type, so each
 * status can have its own row layout. There are no setters; every field keeps its default (0,
 * false or null) until written directly.
 */
package com.quadetec.shun.app.api.model.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class OrderListItemBean implements MultiItemEntity {

    private int id;
    private int itemId;
    private int status;
    private int saleType;
    private String orderNum;
    private String serviceNum;
    private String itemName;
    private String itemCateName;
    private String itemRecommendation;
    private String icon;
    /**
     * Both prices are strings, shown as given; any arithmetic on them needs parsing first.
     */
    private String firmPrice;
    private String afterPrice;
    private String process;
    private String servicePhone;
    /**
     * Each flag ending in Btn is read through its is-getter and is false unless set.
     */
    private boolean payBtn;
    private boolean cancelBtn;
    private boolean seekBtn;
    private boolean speedBtn;
    private boolean afterBtn;
    private boolean evaluateBtn;
    private boolean deleteBtn;
    private boolean againBtn;
    private boolean disAfterBtn;

    /**
     * Returns status rather than a separate type, so two rows with the same status share a layout.
     */
    @Override
    public int getItemType() {
        return status;
    }

    public int getId() {
        return id;
    }

    public int getItemId() {
        return itemId;
    }

    public int getStatus() {
        return status;
    }

    public int getSaleType() {
        return saleType;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getServiceNum() {
        return serviceNum;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemCateName() {
        return itemCateName;
    }

    public String getItemRecommendation() {
        return itemRecommendation;
    }

    public String getIcon() {
        return icon;
    }

    public String getFirmPrice() {
        return firmPrice;
    }

    public String getAfterPrice() {
        return afterPrice;
    }

    public String getProcess() {
        return process;
    }

    public String getServicePhone() {
        return servicePhone;
    }

    public boolean isPayBtn() {
        return payBtn;
    }

    public boolean isCancelBtn() {
        return cancelBtn;
    }

    public boolean isSeekBtn() {
        return seekBtn;
    }

    public boolean isSpeedBtn() {
        return speedBtn;
    }

    public boolean isAfterBtn() {
        return afterBtn;
    }

    public boolean isEvaluateBtn() {
        return evaluateBtn;
    }

    public boolean isDeleteBtn() {
        return deleteBtn;
    }

    public boolean isAgainBtn() {
        return againBtn;
    }

    public boolean isDisAfterBtn() {
        return disAfterBtn;
    }
}
