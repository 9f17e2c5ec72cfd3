package com.cylalix.masclient.mvp.bean.pojo;

import app.config.AppConfig;
import app.net.ApiRequest;

public class AppVersionRequest extends BaseRequest {

    /**
     * Read from actionCodes when the object is built, so initActionCodes must run first.
     */
    public String trans_id = ApiRequest.actionCodes.get("app_version");
    public String appType = "android";

    /**
     * The mobile field holds AppConfig.mobile as it stands at construction time.
     */
    public static class CityCardListQueryRequest extends BaseRequest{

        public String trans_id = ApiRequest.actionCodes.get("cityCardListQuery");
        public String mobile = AppConfig.mobile;
    }
}
