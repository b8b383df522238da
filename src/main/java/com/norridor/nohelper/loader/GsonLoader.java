/*
 * Request used by DataLoader.load; it parses each response with the Gson instance of the
 * DataLoader it was built with.
 */
package com.norridor.nohelper.loader;

import com.norridor.nohelper.network.ResultListener;
import com.norridor.nohelper.network.ErrorListener;
import com.norridor.nohelper.network.volley.ProtocolRequest;

import net.android.common.json.BaseJson;
import net.android.common.request.RequestProtocol;

class GsonLoader extends ProtocolRequest {

    final DataLoader dataLoader;

    GsonLoader(DataLoader dataLoader, RequestProtocol protocol, ResultListener listener, ErrorListener stateListener) {
        super(protocol, listener, stateListener);
        this.dataLoader = dataLoader;
    }

    @Override
    protected Object parseJson(String response, Class clazz) {
        return decode(response, clazz);
    }

    protected BaseJson decode(String response, Class clazz) {
        // The class must map to a BaseJson subtype, or the cast throws ClassCastException.
        return (BaseJson) dataLoader.gson.fromJson(response, clazz);
    }
}
