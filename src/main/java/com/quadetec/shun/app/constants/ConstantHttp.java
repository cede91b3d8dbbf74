/*
 * Holds the server base address and the payment endpoints built from it.
 */
package com.quadetec.shun.app.constants;

public class ConstantHttp {
    public static final String BASE_URL_LOCAL = "";
    //正式环境 所有接口
    public static final String BASE_URL_NET = "https://api.example-app.example//user";
    /**
     * Every endpoint below is built from this alias, so pointing it at another base redirects them
     * all at once.
     */
    public static final String BASE_URL_USE = BASE_URL_NET;
    //支付宝支付
    public static final String pay_ali = BASE_URL_USE+"/app/ali/payInfoByOrderNumNew";
    //微信支付
    public static final String pay_weixin = BASE_URL_USE+"/app/payInfoByOrderNumNew";
}
