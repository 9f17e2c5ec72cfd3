package com.cylalix.masclient.bean;

import app.net.ApiRequest;

/**
 *   退款接口请求内容
 */
public class RefundRequest  {

    /**
     * Does not extend BaseRequest, so no token is sent; applytype is set by hand.
     */
    public String trans_id = ApiRequest.actionCodes.get("refund");
    public String orderNo;     //long	订单号
    public String payPrice;    //	String	微信退款金额
    public String refundType;  //int	退款类型
    public String applytype = "2";

}
