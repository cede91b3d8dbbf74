/*
 * Holds one order to confirm: a service item's id, name, icon, price and tip, with prices kept as
 * text, plus a list of attributes that each pair an attribute id and name with one chosen option
 * of id, name and price. The outer object is filled through setters; attributes and options are
 * fixed by their constructors and only read afterwards.
 */
package com.quadetec.shun.mvp.model;

import java.io.Serializable;
import java.util.List;

public class ConfirmOrderEntity implements Serializable {

    private int itemId;
    private String serviceName;
    private String serviceIcon;
    private String servicePrice;
    private String tip;
    private List<AttributeListBean> attributeList;

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServiceIcon() {
        return serviceIcon;
    }

    public void setServiceIcon(String serviceIcon) {
        this.serviceIcon = serviceIcon;
    }

    public String getServicePrice() {
        return servicePrice;
    }

    public void setServicePrice(String servicePrice) {
        this.servicePrice = servicePrice;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public List<AttributeListBean> getAttributeList() {
        return attributeList;
    }

    public void setAttributeList(List<AttributeListBean> attributeList) {
        this.attributeList = attributeList;
    }

    /**
     * Must stay Serializable: Java serialization of ConfirmOrderEntity writes every element of
     * attributeList, and a non-serializable one makes it throw NotSerializableException.
     */
    public static class AttributeListBean implements Serializable {

        private int id;
        private String name;
        private ContentBean content;

        /**
         * Arguments come in the order content, id, name, unlike the field order.
         */
        public AttributeListBean(ContentBean content, int id, String name) {
            this.content = content;
            this.id = id;
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public ContentBean getContent() {
            return content;
        }

        /**
         * Serializable for the same reason, since each attribute holds one.
         */
        public static class ContentBean implements Serializable {

            private int id;
            private String name;
            /**
             * The price is text, so any arithmetic has to parse it first.
             */
            private String price;

            public ContentBean(int id, String name, String price) {
                this.id = id;
                this.name = name;
                this.price = price;
            }

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPrice() {
                return price;
            }
        }
    }
}
