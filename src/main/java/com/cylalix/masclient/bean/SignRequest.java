package com.cylalix.masclient.bean;

/**
 * There is no trans_id; the random value is MD5-hashed per the field note.
 */
public class SignRequest extends BaseRequest {

    public String orgcode;	//	机构代码	是	String
    public String random;	//	随机数	是	String	MD5加密
    public String userid;	//	用户ID	是	String
}
