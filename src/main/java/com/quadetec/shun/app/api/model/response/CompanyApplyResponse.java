/*
 * Same shape as CommonTipResponse, a type code and tip text, but a distinct read-only type.
 */
package com.quadetec.shun.app.api.model.response;

public class CompanyApplyResponse {

    private int type;
    private String tips;

    public int getType() {
        return type;
    }

    public String getTips() {
        return tips;
    }
}
