/*
 * Holds one agent record as a serializable value object. It has flat contract, price and date
 * fields, one nested company, and a list of payment entries, each reached through a plain getter
 * and setter with no checks or conversion. Prices and the String fields gsnjf, skpwhf and gsdbf
 * are kept as text, while their end points are long values. The nested CompanyBean and
 * AgentPaymentListBean classes are static and Serializable themselves, so the whole response can
 * go through Java serialization as long as the list instance assigned is serializable too.
 */
package com.quadetec.shun.app.api.model.response;

import java.io.Serializable;
import java.util.List;

public class AgentInfoResponse implements Serializable {
    /**
     * Fixed stream version for Java serialization; changing it makes instances serialized earlier
     * fail to deserialize with InvalidClassException, while keeping it lets compatible field
     * additions still load.
     */
    private static final long serialVersionUID = 1380503322038421291L;
    /**
     * Price values are kept as Strings, so nothing here parses or rounds them; callers that
     * compute with them must parse them and handle null or non-numeric text.
     */
    private String bookPrice;
    /**
     * bookTo, contractStart, contractEnd and paymentTo are long values passed through unchanged;
     * an unset one reads 0, not null, so 0 cannot be told apart from a missing value here.
     */
    private long bookTo;
    /**
     * Null until setCompany is called; getCompany returns this same CompanyBean instance, so
     * changes made through it show up in this response.
     */
    private CompanyBean company;
    private int companyId;
    private long contractEnd;
    private long contractStart;
    private String contractFile;
    private int id;
    private long paymentTo;
    private String price;
    /**
     * renewType, status and state are independent int codes; nothing here checks their ranges or
     * keeps status and state in agreement.
     */
    private int renewType;
    private int status;
    /**
     * Each of these three String values has a long field with the same name plus To (gsnjfTo,
     * skpwhfTo, gsdbfTo); each is set separately, so keeping a pair consistent is up to the
     * caller.
     */
    private String gsnjf;
    private String skpwhf;
    private String gsdbf;
    private long gsnjfTo;
    private long skpwhfTo;
    private long gsdbfTo;
    /**
     * Two separate int ids for the month and year items; both read 0 until set.
     */
    private int agentMonthItemId;
    private int agentYearItemId;
    /**
     * Holds whatever list reference setAgentPaymentList received, null included; the getter
     * returns that same list, so adding or removing entries through it changes this response.
     */
    private List<AgentPaymentListBean> agentPaymentList;
    private int state;

    public String getBookPrice() {
        return bookPrice;
    }

    public void setBookPrice(String bookPrice) {
        this.bookPrice = bookPrice;
    }

    public long getBookTo() {
        return bookTo;
    }

    public void setBookTo(long bookTo) {
        this.bookTo = bookTo;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public long getContractEnd() {
        return contractEnd;
    }

    public void setContractEnd(long contractEnd) {
        this.contractEnd = contractEnd;
    }

    public long getContractStart() {
        return contractStart;
    }

    public void setContractStart(long contractStart) {
        this.contractStart = contractStart;
    }

    public String getContractFile() {
        return contractFile;
    }

    public void setContractFile(String contractFile) {
        this.contractFile = contractFile;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getPaymentTo() {
        return paymentTo;
    }

    public void setPaymentTo(long paymentTo) {
        this.paymentTo = paymentTo;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getRenewType() {
        return renewType;
    }

    public void setRenewType(int renewType) {
        this.renewType = renewType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public CompanyBean getCompany() {
        return company;
    }

    public void setCompany(CompanyBean company) {
        this.company = company;
    }

    public int getAgentMonthItemId() {
        return agentMonthItemId;
    }

    public void setAgentMonthItemId(int agentMonthItemId) {
        this.agentMonthItemId = agentMonthItemId;
    }

    public int getAgentYearItemId() {
        return agentYearItemId;
    }

    public void setAgentYearItemId(int agentYearItemId) {
        this.agentYearItemId = agentYearItemId;
    }

    public List<AgentPaymentListBean> getAgentPaymentList() {
        return agentPaymentList;
    }

    public void setAgentPaymentList(List<AgentPaymentListBean> agentPaymentList) {
        this.agentPaymentList = agentPaymentList;
    }

    public String getGsnjf() {
        return gsnjf;
    }

    public void setGsnjf(String gsnjf) {
        this.gsnjf = gsnjf;
    }

    public String getSkpwhf() {
        return skpwhf;
    }

    public void setSkpwhf(String skpwhf) {
        this.skpwhf = skpwhf;
    }

    public String getGsdbf() {
        return gsdbf;
    }

    public void setGsdbf(String gsdbf) {
        this.gsdbf = gsdbf;
    }

    public long getGsnjfTo() {
        return gsnjfTo;
    }

    public void setGsnjfTo(long gsnjfTo) {
        this.gsnjfTo = gsnjfTo;
    }

    public long getSkpwhfTo() {
        return skpwhfTo;
    }

    public void setSkpwhfTo(long skpwhfTo) {
        this.skpwhfTo = skpwhfTo;
    }

    public long getGsdbfTo() {
        return gsdbfTo;
    }

    public void setGsdbfTo(long gsdbfTo) {
        this.gsdbfTo = gsdbfTo;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Company details nested in the agent record; its own serialVersionUID lets it be serialized
     * inside AgentInfoResponse, and taxType and isDefault are plain int codes that read 0 when
     * absent.
     */
    public static class CompanyBean implements Serializable {
        private static final long serialVersionUID = -2543923870789238394L;
        private String legalPerson;
        private String name;
        private int taxType;
        private int isDefault;

        public String getLegalPerson() {
            return legalPerson;
        }

        public void setLegalPerson(String legalPerson) {
            this.legalPerson = legalPerson;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getTaxType() {
            return taxType;
        }

        public void setTaxType(int taxType) {
            this.taxType = taxType;
        }

        public int getIsDefault() {
            return isDefault;
        }

        public void setIsDefault(int isDefault) {
            this.isDefault = isDefault;
        }
    }

    /**
     * One entry of agentPaymentList; it holds two start/end pairs (bookStart/bookEnd and
     * start/end), the int counts bookNum, monthNum, gsNum, skNum and dbNum, and momeny as a
     * String, all stored without checks.
     */
    public static class AgentPaymentListBean implements Serializable {
        private static final long serialVersionUID = -5736103595978471831L;
        private long bookEnd;
        private int bookNum;
        private long bookStart;
        private long createdAt;
        private long end;
        private String momeny;
        private int monthNum;
        private long start;
        private int gsNum;
        private int skNum;
        private int dbNum;

        public long getBookEnd() {
            return bookEnd;
        }

        public void setBookEnd(long bookEnd) {
            this.bookEnd = bookEnd;
        }

        public int getBookNum() {
            return bookNum;
        }

        public void setBookNum(int bookNum) {
            this.bookNum = bookNum;
        }

        public long getBookStart() {
            return bookStart;
        }

        public void setBookStart(long bookStart) {
            this.bookStart = bookStart;
        }

        public long getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(long createdAt) {
            this.createdAt = createdAt;
        }

        public long getEnd() {
            return end;
        }

        public void setEnd(long end) {
            this.end = end;
        }

        public int getMonthNum() {
            return monthNum;
        }

        public void setMonthNum(int monthNum) {
            this.monthNum = monthNum;
        }

        public long getStart() {
            return start;
        }

        public void setStart(long start) {
            this.start = start;
        }

        public String getMomeny() {
            return momeny;
        }

        public void setMomeny(String momeny) {
            this.momeny = momeny;
        }

        public int getGsNum() {
            return gsNum;
        }

        public void setGsNum(int gsNum) {
            this.gsNum = gsNum;
        }

        public int getSkNum() {
            return skNum;
        }

        public void setSkNum(int skNum) {
            this.skNum = skNum;
        }

        public int getDbNum() {
            return dbNum;
        }

        public void setDbNum(int dbNum) {
            this.dbNum = dbNum;
        }
    }
}
