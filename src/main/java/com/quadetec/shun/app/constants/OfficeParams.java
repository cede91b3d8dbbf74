/*
 * Translates integer codes for office listings into the Chinese labels shown to users: property
 * type, district, floor-area band, renovation level, listing nature, deposit type and payment
 * terms. Each method is a stateless switch, so the methods can be called in any order. Every
 * method except bondTypeValueOf returns null for an unknown code.
 */
package com.quadetec.shun.app.constants;

public class OfficeParams {
    /**
     * Codes 1 to 4 map to office building, commercial complex, commercial apartment and commercial
     * hotel. Any other code, including 0, gives null, so callers that display the result must
     * handle null.
     */
    public static String typeValueOf(int type) {
        switch (type) {
            case 1:
                return "纯写字楼";
            case 2:
                return "商业综合体";
            case 3:
                return "商户公寓";
            case 4:
                return "商户酒店";
            default:
                return null;
        }
    }

    /**
     * Codes 1 to 16 map to district labels, and 16 means other. Codes outside 1..16, such as 0 or
     * 17, return null.
     */
    public static String areaValueOf(int area) {
        switch (area) {
            case 1:
                return "包河";
            case 2:
                return "蜀山";
            case 3:
                return "滨湖新区";
            case 4:
                return "庐阳";
            case 5:
                return "瑶海";
            case 6:
                return "经开";
            case 7:
                return "高新";
            case 8:
                return "新站";
            case 9:
                return "政务";
            case 10:
                return "肥西";
            case 11:
                return "北城新区";
            case 12:
                return "肥东";
            case 13:
                return "巢湖";
            case 14:
                return "庐江";
            case 15:
                return "长丰";
            case 16:
                return "其他";
            default:
                return null;
        }
    }

    /**
     * Codes 1 to 7 map to floor-area bands from under 100 m² to over 1000 m². Neighbouring bands
     * share their endpoints; for example, 200 m² appears in the labels for both code 2 and code 3,
     * so a label alone does not place a boundary value.
     */
    public static String measureSearchValueOf(int measureSearch) {
        switch (measureSearch) {
            case 1:
                return "100m²以下";
            case 2:
                return "100m²-200m²";
            case 3:
                return "200m²-300m²";
            case 4:
                return "300m²-500m²";
            case 5:
                return "500m²-800m²";
            case 6:
                return "800m²-1000m²";
            case 7:
                return "1000m²以上";
            default:
                return null;
        }
    }

    /**
     * Codes 1 to 4 run from bare shell through simple and fine finish to luxury finish. Unknown
     * codes return null.
     */
    public static String renovationValueOf(int renovation) {
        switch (renovation) {
            case 1:
                return "毛坯";
            case 2:
                return "简装";
            case 3:
                return "精装修";
            case 4:
                return "豪华装修";
            default:
                return null;
        }
    }

    /**
     * Code 1 is a resale listing and code 2 is a new-build listing. Anything else is null.
     */
    public static String natureValueOf(int nature) {
        switch (nature) {
            case 1:
                return "二手房源";
            case 2:
                return "新房房源";
            default:
                return null;
        }
    }

    /**
     * This lookup returns a number, not a label. Codes 1 to 3 come back as the same value in float
     * form (2 gives 2f), and any other code gives 0f instead of null.
     */
    public static float bondTypeValueOf(int bondType) {
        switch (bondType) {
            case 1:
                return 1f;
            case 2:
                return 2f;
            case 3:
                return 3f;
            default:
                return 0f;
        }
    }

    /**
     * Codes 1 to 3 give deposit one, two or three months with three months paid at a time. Other
     * codes return null.
     */
    public static String payTypeValueOf(int payType) {
        switch (payType) {
            case 1:
                return "押一付三";
            case 2:
                return "押二付三";
            case 3:
                return "押三付三";
            default:
                return null;
        }
    }
}
