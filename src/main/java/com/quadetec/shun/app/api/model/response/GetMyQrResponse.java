/*
 * Holds an int id and two String values, ggqr and oldqr, set and read independently through plain
 * accessors with no checks; unset strings read null and the id reads 0.
 */
package com.quadetec.shun.app.api.model.response;

public class GetMyQrResponse {
    private String ggqr;
    private int id;
    private String oldqr;

    public String getGgqr() {
        return ggqr;
    }

    public void setGgqr(String ggqr) {
        this.ggqr = ggqr;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOldqr() {
        return oldqr;
    }

    public void setOldqr(String oldqr) {
        this.oldqr = oldqr;
    }
}
