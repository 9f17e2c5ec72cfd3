/*
 * Receives either the parsed JSON response or an error code and message.
 */
package app.net;

import org.json.JSONObject;

public interface ResponseListener {
    void onSuccess(JSONObject response);
    void onError(int errorCode, String errorMessage);
}
