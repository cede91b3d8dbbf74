/*
 * Read-only type code, company id and tip text; companyId reads 0 whenever it was never set, so a
 * 0 and an absent value look alike.
 */
package com.quadetec.shun.app.api.model.response;

public class CompanyAuthenticationResponse {

    private int type;
    private int companyId;
    private String tips;

    public int getType() {
        return type;
    }

    public int getCompanyId() {
        return companyId;
    }

    public String getTips() {
        return tips;
    }
}
