package com.cylalix.masclient.mvp.bean.pojo;

import app.config.AppConfig;
import base.util.common.res.AppUtils;

/**
 * Common fields sent with every request subclass; appVersion and token are read at construction.
 */
public class BaseRequest {

    public String appType = "android";
    public String appVersion = AppUtils.getVersionName();
    public String nonce_str = "";
    public String sign = "";
    public String applytype = "2";
    /**
     * Captures AppConfig.token at the moment the request is created, not when it is sent.
     */
    public String token = AppConfig.token;

}
