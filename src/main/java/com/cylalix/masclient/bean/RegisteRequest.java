/*
 * Registration request carrying mobile, captcha and password.
 */
package com.cylalix.masclient.bean;

import app.net.ApiRequest;

//注册请求

public class RegisteRequest extends BaseRequest {

    public String trans_id = ApiRequest.actionCodes.get("register");
    public String mobile;
    public String captchamsg;	//	String	3789	验证码
    public String password;	//	String	*****	密码
    /**
     * Hides the inherited applytype, which is preset to "2"; this one starts null.
     */
    public String applytype;	//	String	1	终端标识1—IOS；2—安卓手机；3—面板；7—平板；9—平板APP

}
