/*
 * Models a three-level region tree: top entries hold second-level ChildrenBeanX items, which hold
 * leaf ChildrenBean items. Every level carries an int id, a text value and a display label, and
 * each level's getPickerViewText returns its label while value is read separately through
 * getValue. All fields are filled through setters, as there are no constructors with arguments.
 */
package com.quadetec.shun.mvp.model;

import java.util.List;

public class ProvinceJsonBean {

    private int id;
    private String value;
    private String label;
    private List<ChildrenBeanX> children;

    /**
     * Returns label, not value; an entry with only value set gives null picker text.
     */
    public String getPickerViewText() {
        return label;
    }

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

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Null until setChildren is called, so code walking the tree must allow for a missing level.
     */
    public List<ChildrenBeanX> getChildren() {
        return children;
    }

    public void setChildren(List<ChildrenBeanX> children) {
        this.children = children;
    }

    /**
     * Second level: same shape as the top level, but its children are leaf ChildrenBean items.
     */
    public static class ChildrenBeanX {

        private int id;
        private String value;
        private String label;
        private List<ChildrenBean> children;

        public String getPickerViewText() {
            return label;
        }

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

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        /**
         * Null until set, like the top level's list.
         */
        public List<ChildrenBean> getChildren() {
            return children;
        }

        public void setChildren(List<ChildrenBean> children) {
            this.children = children;
        }

        /**
         * Leaf level: there is no children field, so the tree stops here at three levels.
         */
        public static class ChildrenBean {

            private int id;
            private String value;
            private String label;

            public String getPickerViewText() {
                return label;
            }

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

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }
        }
    }
}
