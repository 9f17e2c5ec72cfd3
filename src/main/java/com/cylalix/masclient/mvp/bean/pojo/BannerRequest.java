/*
 * Banner query whose bannerType stays null until the caller sets it. trans_id is looked up under
 * "banner" when the object is built.
 */
package com.cylalix.masclient.mvp.bean.pojo;

import app.net.ApiRequest;

public class BannerRequest extends BaseRequest {

    public String bannerType;
    public String trans_id = ApiRequest.actionCodes.get("banner");

}
