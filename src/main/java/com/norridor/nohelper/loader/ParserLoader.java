/*
 * Request queued by PageLoadController.startLoad. It hands parsing to the controller's JsonParser,
 * which for BaseLoadFragment pages is the fragment itself.
 */
package com.norridor.nohelper.loader;

import com.norridor.nohelper.network.ResultListener;
import com.norridor.nohelper.network.ErrorListener;
import com.norridor.nohelper.network.volley.ProtocolRequest;

import net.android.common.json.BaseJson;
import net.android.common.request.RequestProtocol;

/**
 * 包含presenter的loader
 */
class ParserLoader extends ProtocolRequest {

    private final PageLoadController presenter;

    ParserLoader(PageLoadController presenter, RequestProtocol protocol, ResultListener listener, ErrorListener stateListener) {
        super(protocol, listener, stateListener);
        this.presenter = presenter;
    }

    @Override
    protected Object parseJson(String response, Class clazz) {
        return decode(response, clazz);
    }

    protected BaseJson decode(String response, Class clazz) {
        // Whatever the parser returns is cast to BaseJson, so a parser returning another type
        // throws ClassCastException here.
        return (BaseJson) presenter.parser.parse(response, clazz);
    }
}
