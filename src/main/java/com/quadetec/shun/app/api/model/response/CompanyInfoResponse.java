/*
 * Read-only company profile: identity, tax type, legal person, credit code, founding time, area
 * parts, address, licence and an authentication code.
 */
package com.quadetec.shun.app.api.model.response;

import java.util.List;

public class CompanyInfoResponse {

    private int id;
    private String name;
    private int taxType;
    private String legalPerson;
    private String creditCode;
    /**
     * A long, so values above the int range fit; this class does not convert it to a date.
     */
    private long establishment;
    /**
     * The area is a list of strings, and it is null when never filled.
     */
    private List<String> area;
    private String addr;
    private String license;
    /**
     * Plain int code; this class does not map it to named states.
     */
    private int authentication;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getTaxType() {
        return taxType;
    }

    public String getLegalPerson() {
        return legalPerson;
    }

    public String getCreditCode() {
        return creditCode;
    }

    public long getEstablishment() {
        return establishment;
    }

    public List<String> getArea() {
        return area;
    }

    public String getAddr() {
        return addr;
    }

    public String getLicense() {
        return license;
    }

    public int getAuthentication() {
        return authentication;
    }
}
