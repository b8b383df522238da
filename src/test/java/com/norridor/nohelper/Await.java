/*
 * Polls the condition on the test thread. Between checks it idles Robolectric's paused main looper
 * so posted callbacks run, and it fails the test once 30 seconds pass without the condition
 * holding.
 */
package com.norridor.nohelper;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the main looper, where replies are delivered, until a condition holds (at most 30 s). */
public final class Await {

    public static void until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // idle runs every task that is already due on the main looper.
            shadowOf(Looper.getMainLooper()).idle();
            // A short sleep lets background threads move on between rounds.
            Thread.sleep(5);
        }
    }
}
