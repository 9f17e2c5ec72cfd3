/*
 * Registration request carrying mobile, password and captchamsg, with trans_id taken under
 * "register".
 */
package com.cylalix.masclient.mvp.bean.pojo;

import app.net.ApiRequest;

public class RegisteRequest extends BaseRequest {

    public String trans_id ;

    {
        trans_id = ApiRequest.actionCodes.get("register");
    }

    public String mobile;
    public String password;
    public String captchamsg;
    /**
     * This field hides BaseRequest's applytype of the same name. This one starts null, while the
     * inherited one still holds "2".
     */
    public String applytype;
}
