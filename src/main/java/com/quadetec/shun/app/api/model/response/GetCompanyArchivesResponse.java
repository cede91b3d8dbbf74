/*
 * Extends the envelope with a list of its own type as data, so one instance is the envelope and
 * the records come from getData(). id, name and type have setters, so callers can edit a record
 * locally; the other fields are read-only.
 */
package com.quadetec.shun.app.api.model.response;

import java.util.List;

public class GetCompanyArchivesResponse extends BaseResponse<List<GetCompanyArchivesResponse>> {

    private int id;
    private String name;
    private int type;
    private int agentId;
    private int isDefault;
    private int authentication;
    private int serviceNum;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getAgentId() {
        return agentId;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public int getAuthentication() {
        return authentication;
    }

    public int getServiceNum() {
        return serviceNum;
    }
}
