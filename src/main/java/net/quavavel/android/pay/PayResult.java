/*
 * Holds one parsed account-service reply. PayRequests builds it from the reply text, or with the
 * no-argument constructor when no usable reply came.
 */
package net.quavavel.android.pay;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One reply of the account service, {code, message, data}. A result that no reply filled keeps
 * code -8 (network error), so a call that fails before an answer counts as failed.
 */
public class PayResult {

    private int code = -8;
    private String message;
    private JSONObject data;

    public PayResult() {
    }

    PayResult(String reply) throws JSONException {
        JSONObject json = new JSONObject(reply);
        // A JSON reply without a code gets -1, which keeps a malformed reply apart from a network
        // failure.
        code = json.optInt("code", -1);
        // The null fallback leaves message null when the key is missing.
        message = json.optString("message", null);
        // data is null when the key is missing or its value is not an object.
        data = json.optJSONObject("data");
    }

    public int getCode() {
        return code;
    }

    /**
     * Empty when the service sends only a code; ErrorMessages then gives the text.
     */
    public String getMessage() {
        return message;
    }

    public JSONObject getData() {
        return data;
    }
}
