/*
 * One quarter's income, profit and tax figures with a label; getPickerViewText returns the same
 * quarterString as getQuarterString, so both calls yield the same text.
 */
package com.quadetec.shun.app.api.model.response;

public class GetCompanyTaxationQuarterInfoResponse {

    private String quarterString;
    private double income;
    /**
     * allTax has no setter and is never computed here, so changing addedTax, incomeTax or income
     * through their setters leaves it unchanged. For example, setting incomeTax from 10.0 to 12.0
     * keeps allTax at its old value.
     */
    private double allTax;
    private double profit;
    private double addedTax;
    private double incomeTax;
    /**
     * Like allTax, surtax has no setter, so it keeps the value it received.
     */
    private double surtax;

    public String getPickerViewText() {
        return quarterString;
    }

    public String getQuarterString() {
        return quarterString;
    }

    public void setQuarterString(String quarterString) {
        this.quarterString = quarterString;
    }

    public double getIncome() {
        return income;
    }

    public void setIncome(double income) {
        this.income = income;
    }

    public double getAllTax() {
        return allTax;
    }

    public double getProfit() {
        return profit;
    }

    public void setProfit(double profit) {
        this.profit = profit;
    }

    public double getAddedTax() {
        return addedTax;
    }

    public void setAddedTax(double addedTax) {
        this.addedTax = addedTax;
    }

    public double getIncomeTax() {
        return incomeTax;
    }

    public void setIncomeTax(double incomeTax) {
        this.incomeTax = incomeTax;
    }

    public double getSurtax() {
        return surtax;
    }
}
