/*
 * A list row with an id, title, launch time held as a long, state and type. The type field also
 * serves as getItemType, which a multi-type adapter uses to pick the row layout, so setType
 * changes the layout the row gets.
 */
package com.quadetec.shun.app.api.model.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MaterialHandoverItemBean implements MultiItemEntity {

    private int id;
    private String title;
    private long launchAt;
    private int state;
    private int type;

    /**
     * Returns the same field as getType; rows with equal type share one layout.
     */
    @Override
    public int getItemType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getLaunchAt() {
        return launchAt;
    }

    public void setLaunchAt(long launchAt) {
        this.launchAt = launchAt;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
