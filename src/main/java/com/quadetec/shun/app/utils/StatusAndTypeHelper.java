package com.quadetec.shun.app.utils;

/**
 * Texts for the status and type codes the server sends.
 */
public class StatusAndTypeHelper {

    /**
     * Coupon condition type: 1 usable on all services, 2 on given services, 3 on given service
     * categories.
     */
    public static String getCoupon_conditionType_name(int conditionType) {
        switch (conditionType) {
            case 1:
                return "全场通用";
            case 2:
                return "指定服务可用";
            case 3:
                return "指定分类可用";
            default:
                return "";
        }
    }
}
