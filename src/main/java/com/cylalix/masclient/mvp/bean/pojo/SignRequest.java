/*
 * Request adding userid, orgcode and random to BaseRequest's fields; it sets no trans_id.
 */
package com.cylalix.masclient.mvp.bean.pojo;

public class SignRequest extends BaseRequest {

    public String userid;
    public String orgcode;
    public String random;
}
