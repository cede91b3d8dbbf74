/*
 * Read-only record for one item: name, icon, service phone, a speedNum count, nextString text, an
 * overState code, and a list of process nodes. Each node has a title, a description, and finish
 * date and time strings.
 */
package com.quadetec.shun.app.api.model.response;

import java.util.List;

public class GetOrderSpeedResponse {

    private String itemName;
    private String icon;
    private String servicePhone;
    /**
     * Plain int; this class does not relate it to the size of itemProcessNodeList, so the two can
     * disagree.
     */
    private int speedNum;
    private String nextString;
    private int overState;
    /**
     * Null when never filled; each node's finish strings are kept as sent and never parsed here.
     */
    private List<ItemProcessNodeListBean> itemProcessNodeList;

    public String getItemName() {
        return itemName;
    }

    public String getIcon() {
        return icon;
    }

    public String getServicePhone() {
        return servicePhone;
    }

    public int getSpeedNum() {
        return speedNum;
    }

    public String getNextString() {
        return nextString;
    }

    public int getOverState() {
        return overState;
    }

    public List<ItemProcessNodeListBean> getItemProcessNodeList() {
        return itemProcessNodeList;
    }

    public static class ItemProcessNodeListBean {

        private String title;
        private String desc;
        private String finishDataString;
        private String finishTimeString;

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getFinishDataString() {
            return finishDataString;
        }

        public String getFinishTimeString() {
            return finishTimeString;
        }
    }
}
