package com.cylalix.masclient.bean;

import app.net.ApiRequest;

/**
 * 继续支付
 */
public class ContinuePayRequest  {
    /**
     * Does not extend BaseRequest, so there are no token, version or sign fields; applytype is set
     * here by hand.
     */
    public String applytype = "2";		//终端标记：1=IOS，2=android

    public String trans_id = ApiRequest.actionCodes.get("continue_pay");
    public String orderNo;//long	订单号
    /**
     * Example: a recharge of 10 with 2 discounted is sent as "8"; with no discount the deduction
     * is 0.
     */
    public String payPrice;//String	金额(充值金额-抵扣金额:无抵扣金额传0)
    public String payChannel;//int	支付渠道（1：微信,2：支付宝,3：银联,4:翼支付,5:平台余额）

}
