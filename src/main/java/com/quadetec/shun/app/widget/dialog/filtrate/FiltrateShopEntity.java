/*
 * Mutable holder of a group, a name and a list of ShopLabel entries, each an id with a value.
 * Fields stay null or 0 until their setters run, and getList returns the stored list itself.
 */
package com.quadetec.shun.app.widget.dialog.filtrate;

import java.util.List;

public class FiltrateShopEntity {

    private String group;
    private String name;
    private List<ShopLabel> list;

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ShopLabel> getList() {
        return list;
    }

    public void setList(List<ShopLabel> list) {
        this.list = list;
    }

    /**
     * Static nested class, so a label can be created without an outer instance.
     */
    public static class ShopLabel {

        private int id;
        private String value;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
