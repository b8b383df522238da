package com.tencent.stat;

import android.content.Context;

/**
 * Plain no-op stand-in for Tencent MTA's analytics service (com.tencent.stat.StatService): the app
 * reports when a page is shown and left; here nothing is recorded or sent.
 */
public class StatService {

    /**
     * The bodies are empty, so no time is measured between a page's begin and end calls, which MTA
     * pairs by page name.
     */
    public static void trackBeginPage(Context context, String pageName) {
    }

    public static void trackEndPage(Context context, String pageName) {
    }
}
