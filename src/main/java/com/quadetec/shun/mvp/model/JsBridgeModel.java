/*
 * Pairs an int code with a data payload held as Object, so a reader must check or cast it.
 */
package com.quadetec.shun.mvp.model;

public class JsBridgeModel {

    private int code;
    private Object data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
