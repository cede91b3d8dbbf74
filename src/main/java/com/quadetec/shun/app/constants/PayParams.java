/*
 * Maps an order's numeric pay state, 1 to 6, to its Chinese status label; other codes return null.
 */
package com.quadetec.shun.app.constants;

public class PayParams {
    public static String payStateValueOf(int payState){
        switch (payState){
            case 1:return "待付款";
            case 2:return "进行中";
            case 3:return "已完成";
            case 4:return "已退款";
            case 5:return "订单取消";
            case 6:return "退款中";
            default:return null;
        }
    }
}
