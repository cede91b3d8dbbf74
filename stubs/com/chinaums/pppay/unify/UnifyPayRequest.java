// Stand-in for ChinaUMS UnifyPay's request (com.chinaums.pppay.unify), which no registry serves:
// the channel ("04" Alipay mini program) and the pay data the app's server made for the order.
package com.chinaums.pppay.unify;

public class UnifyPayRequest {

    public String payChannel;
    public String payData;
}
