/*
 * A year's tax totals plus a per-quarter list; getPickerViewText builds its label by appending the
 * 年 suffix to the year. A year left at 0 gives "0年".
 */
package com.quadetec.shun.app.api.model.response;

import java.util.List;

public class GetCompanyTaxationYearInfoResponse {

    private int year;
    private double income;
    private double allTax;
    private double addedTax;
    private double incomeTax;
    private double surtax;
    private List<ListBean> list;

    public String getPickerViewText() {
        return year + "年";
    }

    public double getIncome() {
        return income;
    }

    public double getAllTax() {
        return allTax;
    }

    public double getAddedTax() {
        return addedTax;
    }

    public double getIncomeTax() {
        return incomeTax;
    }

    public double getSurtax() {
        return surtax;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        /**
         * The quarter number is an int. The tax fields here are float while the yearly ones are
         * double, so summing the quarters in double can differ slightly from the yearly totals.
         */
        private int quarter;
        private float addedTax;
        private float incomeTax;
        private float surtax;

        public int getQuarter() {
            return quarter;
        }

        public float getAddedTax() {
            return addedTax;
        }

        public float getIncomeTax() {
            return incomeTax;
        }

        public float getSurtax() {
            return surtax;
        }
    }
}
