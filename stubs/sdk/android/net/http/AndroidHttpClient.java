package android.net.http;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpProtocolParams;

/**
 * Stand-in for android.net.http.AndroidHttpClient, which android-all 35 no longer holds. Volley
 * takes it only below SDK 9, so it does not run here; it is the Apache HttpClient that
 * httpclient 4.5.14 serves, sending the given user agent.
 */
@SuppressWarnings("deprecation")
public final class AndroidHttpClient extends DefaultHttpClient {

    /**
     * Android's own newInstance also sets 60-second connection and socket timeouts and turns
     * redirects off; this one sets only the user agent.
     */
    public static AndroidHttpClient newInstance(String userAgent) {
        AndroidHttpClient client = new AndroidHttpClient();
        HttpProtocolParams.setUserAgent(client.getParams(), userAgent);
        return client;
    }
}
