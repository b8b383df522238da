/*
 * Builds a signed stats report URL. The client id, action code, app id, a fixed "from" of 0, the
 * channel id and the device id are put as strings into a map, which RequestSigner.buildUrl turns
 * into a URL using signKey.
 */
package com.norridor.nohelper.stats;

import com.norridor.android.util2.RequestSigner;

import java.util.HashMap;
import java.util.Map;

public class ApiParams {

    private static String signKey = "";

    public static String buildReportUrl(int clientId, int channelId, int appId, ActionType action, String deviceId) {
        Map<String, Object> params = new HashMap<String, Object>();

        params.put("", Integer.toString(clientId));
        // Sends the enum's explicit code from getValue, not its ordinal, so the constants can be
        // reordered without changing the wire value.
        params.put("action", Integer.toString(action.getValue()));
        params.put("appId", Integer.toString(appId));
        params.put("from", Integer.toString(0));
        params.put("", Integer.toString(channelId));
        // deviceId goes into the map as given, with no conversion.
        params.put("mac", deviceId);

        return RequestSigner.buildUrl("", signKey, params);
    }
}
