/*
 * Read-only type code, company id, phone and tip text; the numeric fields read 0 and the strings
 * null when never set.
 */
package com.quadetec.shun.app.api.model.response;

public class CompanyNextResponse {

    private int type;
    private int companyId;
    private String phone;
    private String tips;

    public int getType() {
        return type;
    }

    public int getCompanyId() {
        return companyId;
    }

    public String getPhone() {
        return phone;
    }

    public String getTips() {
        return tips;
    }
}
