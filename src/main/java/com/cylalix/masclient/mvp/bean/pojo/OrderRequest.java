/*
 * Single order query whose trans_id, mobilePhone and orderNo are all left for the caller to set.
 */
package com.cylalix.masclient.mvp.bean.pojo;

public class OrderRequest extends BaseRequest{

    public String trans_id;
    public String mobilePhone;
    public String orderNo;

   }
