/*
 * Confirms that Robolectric started the manifest's application class, and that its start-up filled
 * in the static state that requests depend on.
 */
package com.cylalix.masclient.mvp.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cylalix.masclient.mvp.bean.pojo.LoginRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.net.ApiRequest;
import app.util.CryptoUtils;

/** The application's start: action codes, context and main handler are in place. */
@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

    @Test
    public void startLoadsActionCodesSoRequestsCarryTheirTransId() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BaseApplication);
        assertNotNull(BaseApplication.mainHandler);
        // Both must hold the same application context object.
        assertSame(BaseApplication.appContext, CryptoUtils.getAppContext());
        LoginRequest request = new LoginRequest();
        request.mobile = "13800000000";
        // toJson adds the action's trans_id and the app type alongside the request's own fields.
        // "2002" is the code expected for the login request.
        JSONObject json = JSON.parseObject(ApiRequest.toJson(request));
        assertEquals("2002", json.getString("trans_id"));
        assertEquals("android", json.getString("appType"));
        assertEquals("13800000000", json.getString("mobile"));
    }
}
