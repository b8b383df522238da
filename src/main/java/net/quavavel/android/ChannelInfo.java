package net.quavavel.android;

import android.content.Context;

/**
 * The install channel that PayRequests reports to the account service.
 */
public class ChannelInfo {

    private static ChannelInfo instance;
    private String channel;
    private String subChannel;

    public static synchronized ChannelInfo getInstance(Context context) {
        if (instance == null) {
            instance = new ChannelInfo();
        }
        return instance;
    }

    public void setChannel(String channel, String subChannel) {
        this.channel = channel;
        this.subChannel = subChannel;
    }

    public String getChannel() {
        return channel;
    }
}
