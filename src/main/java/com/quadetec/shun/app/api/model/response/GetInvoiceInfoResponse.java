/*
 * Read-only invoice details: rise, duty, bank, account, address, phone and email, all strings.
 * Nothing here checks their format, and each reads null when never filled.
 */
package com.quadetec.shun.app.api.model.response;

public class GetInvoiceInfoResponse {

    private String rise;
    private String duty;
    private String bank;
    private String account;
    private String address;
    private String phone;
    private String email;

    public String getRise() {
        return rise;
    }

    public String getDuty() {
        return duty;
    }

    public String getBank() {
        return bank;
    }

    public String getAccount() {
        return account;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }
}
