/*
 * Read-only list of company summaries; each entry holds identity, legal person, founding time,
 * capital, a shop id and int flags.
 */
package com.quadetec.shun.app.api.model.response;

import java.io.Serializable;
import java.util.List;

public class GetCompanyListResponse {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Implements Serializable, and every field is a primitive or a String, so a whole entry can go
     * through Java serialization, for example when passed between app components.
     */
    public static class ListBean implements Serializable {

        private int id;
        private String name;
        private String legalPerson;
        private long establishment;
        /**
         * Capital is a string, so any unit or formatting from the source is kept, and it must be
         * parsed before any arithmetic.
         */
        private String capital;
        private int shopId;
        private int isDefault;
        private int authentication;
        private int serviceNum;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getLegalPerson() {
            return legalPerson;
        }

        public long getEstablishment() {
            return establishment;
        }

        public String getCapital() {
            return capital;
        }

        public int getShopId() {
            return shopId;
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
}
