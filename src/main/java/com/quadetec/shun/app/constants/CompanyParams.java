/*
 * Maps stored numeric codes for company listing filters back to display labels. Each method starts
 * from a fallback label and overwrites it only when the key matches a known case, so an
 * out-of-range key returns the fallback instead of failing. The numbering is 1-based: key n
 * matches the element at index n-1 of the corresponding list in Constants. For example,
 * companyTypeValueOf(1) and getCompanyTypeList().get(0) are both "有限责任公司".
 */
package com.quadetec.shun.app.constants;

import com.example.mvvm.utils.EmptyUtils;

public class CompanyParams {
    //经营地址类型 空时为不限
    public static String addrTypeValueOf (String key) {
        String type = "不限";
        if (EmptyUtils.isNotEmpty(key)) {
            type = key;
        }
        return type;
    }

    //交易类型 不限0 转让1 求购2
    public static String dealTypeValueOf (int key) {
        String type = "不限";
        switch (key) {
            case 1:
                type = "转让";
                break;
            case 2:
                type = "求购";
                break;
        }
        return type;
    }

    //公司类型 1有限责任公司 2港澳台公司 3集团公司
    public static String companyTypeValueOf (int key) {
        String type = "不限";
        switch (key) {
            case 1:
                type = "有限责任公司";
                break;
            case 2:
                type = "港澳台公司";
                break;
            case 3:
                type = "集团公司";
                break;
        }
        return type;
    }

    //纳税类型 1小规模 2一般纳税人 3出口纳税人 4未核税
    public static String taxTypeValueOf (int key) {
        String type = "不限";
        switch (key) {
            case 1:
                type = "小规模";
                break;
            case 2:
                type = "一般纳税人";
                break;
            case 3:
                type = "出口纳税人";
                break;
            case 4:
                type = "未核税";
                break;
        }
        return type;
    }

    //注册资金类型 1 50万以下 2 50-100万 3 100-500万 4 500-1000万 5 1000万以上
    public static String registerMoneyTypeValueOf (int key) {
        // Unlike the other methods, the fallback here is "0万元" rather than "不限", so an unknown key
        // such as 0 or 6 reads as zero capital.
        String type = "0万元";
        switch (key) {
            case 1:
                type = "50万以下";
                break;
            case 2:
                type = "50-100万";
                break;
            case 3:
                type = "100-500万";
                break;
            case 4:
                type = "500-1000万";
                break;
            case 5:
                type = "1000万以上";
                break;
        }
        return type;
    }

    //经营期限类型 1 1年以下 2 1-2年 3 2-3年 4 3-5年 5 5年以上
    public static String runTimeTypeValueOf (int key) {
        String type = "不限";
        switch (key) {
            case 1:
                type = "1年以下";
                break;
            case 2:
                type = "1-2年";
                break;
            case 3:
                type = "2-3年";
                break;
            case 4:
                type = "3-5年";
                break;
            case 5:
                type = "5年以上";
                break;
        }
        return type;
    }
}
