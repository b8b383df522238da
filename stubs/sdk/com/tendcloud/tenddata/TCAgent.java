package com.tendcloud.tenddata;

import android.content.Context;

import java.util.Map;

/**
 * Plain no-op stand-in for TalkingData's analytics agent (com.tendcloud.tenddata.TCAgent): the app
 * reports click events through it; here nothing is recorded or sent.
 */
public class TCAgent {

    public static void onEvent(Context context, String eventId, String label) {
    }

    public static void onEvent(Context context, String eventId, String label,
            Map<String, String> params) {
    }
}
