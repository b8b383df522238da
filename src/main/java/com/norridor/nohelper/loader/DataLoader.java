package com.norridor.nohelper.loader;

import com.google.gson.Gson;
import com.norridor.nohelper.AppInstance;
import com.norridor.nohelper.network.ResultListener;
import com.norridor.nohelper.network.ErrorListener;
import com.norridor.nohelper.network.volley.ProtocolRequest;
import com.norridor.nohelper.network.RequestManager;

import net.android.common.json.BaseJson;
import net.android.common.request.RequestProtocol;

/**
 * Shared loader that decodes responses with one Gson instance. GsonLoader reads the gson field
 * directly, so the field must stay package-visible.
 */
public class DataLoader<ProtocolJson extends BaseJson> {

    Gson gson = new Gson();

    private RequestManager requestManager = AppInstance.getInstance().getRequestManager();

    private static DataLoader instance;

    public static DataLoader getInstance() {
        if (instance == null) {
            instance = new DataLoader<>();
        }
        return instance;
    }

    /**
     * 获取json数据
     *
     * @param protocol       请求协议
     * @param cacheEnabled   缓存开关
     * @param resultListener 结果监听器
     * @param stateListener  状态监听器
     */
    public void load(RequestProtocol<ProtocolJson> protocol, boolean cacheEnabled, ResultListener resultListener, ErrorListener stateListener) {
        if (protocol != null) {
            // Every load made here has refresh turned off. A null protocol is still handed on to
            // GsonLoader.
            protocol.setRefresh(false);
        }
        ProtocolRequest loader = new GsonLoader(this, protocol, resultListener, stateListener);
        loader.setCacheEnabled(cacheEnabled);
        // The request is queued only when the manager was available when this loader was built,
        // and it is queued under a null key.
        if (requestManager != null) {
            RequestManager.add(loader, null);
        }
    }
}
