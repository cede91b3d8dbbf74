/*
 * Mutable holder of a key, a name and a list of OfficeLabel entries, each an id with a value.
 * Fields stay null or 0 until their setters run, and getList returns the stored list itself.
 */
package com.quadetec.shun.app.widget.dialog.filtrate;

import java.util.List;

public class FiltrateOfiiceEntity {

    private String key;
    private String name;
    private List<OfficeLabel> list;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<OfficeLabel> getList() {
        return list;
    }

    public void setList(List<OfficeLabel> list) {
        this.list = list;
    }

    /**
     * Static nested class, so a label can be created without an outer instance.
     */
    public static class OfficeLabel {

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
