/*
 * Read-only name, phone and creation text; the time comes preformatted as a string, so no date
 * conversion happens here.
 */
package com.quadetec.shun.app.api.model.response;

public class GetInvitedInfoResponse {

    private String name;
    private String phone;
    private String createdString;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getCreatedString() {
        return createdString;
    }
}
