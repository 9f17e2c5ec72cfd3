package com.cylalix.masclient.bean;

import base.util.common.res.AppUtils;

import app.config.AppConfig;

/**
 * Common fields for most requests; values are copied when each request object is created.
 */
public class BaseRequest {

    public String appType = "android";//平台类型	是	String
    public String appVersion = AppUtils.getVersionName();//软件版本号	是	String
    public String nonce_str = "";//签名随机串	否	String 例如：f38adf638871d6f4e1fd9d7f48d615c9
    public String sign ="";//	用户签名	否	String
    public String applytype = "2";//	终端标识：1 ios，2android	是
    /**
     * Reads AppConfig.token at construction, so a token changed later does not reach requests
     * already built.
     */
    public String token = AppConfig.token;//	Token字段：用户唯一标识	是

}
