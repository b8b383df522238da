package com.tencent.stat;

/**
 * Plain no-op stand-in for Tencent MTA's settings (com.tencent.stat.StatConfig): the app names its
 * install channel for analytics; here nothing is recorded or sent.
 */
public class StatConfig {

    public static void setInstallChannel(String channel) {
    }
}
