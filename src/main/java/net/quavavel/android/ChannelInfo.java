/*
 * Lazily created, process-wide holder of the channel string: getInstance builds the single
 * instance under the class lock, and setChannel stores only its first argument.
 */
package net.quavavel.android;

import android.content.Context;

/**
 * The install channel that PayRequests reports to the account service; the sub-channel is taken
 * with it, but no call here reports it.
 */
public class ChannelInfo {

    private static ChannelInfo instance;
    /**
     * Null until setChannel is called.
     */
    private String channel;

    public static synchronized ChannelInfo getInstance(Context context) {
        if (instance == null) {
            instance = new ChannelInfo();
        }
        return instance;
    }

    public void setChannel(String channel, String subChannel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }
}
