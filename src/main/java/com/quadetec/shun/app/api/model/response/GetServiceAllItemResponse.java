package com.quadetec.shun.app.api.model.response;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quadetec.shun.app.api.model.bean.ServiceItemBean;
import java.util.List;

/**
 * A named group of service items that can serve as a multi-type adapter row through
 * MultiItemEntity.
 */
public class GetServiceAllItemResponse implements MultiItemEntity {

    private String name;
    private List<ServiceItemBean> itemList;
    /**
     * getItemType returns this value so the adapter can pick a layout; it stays 0 until
     * setItemType runs, so every group shares type 0 unless a caller sets it first.
     */
    private int itemType;

    public String getName() {
        return name;
    }

    public List<ServiceItemBean> getItemList() {
        return itemList;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
