package net.quavavel.android.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Saved accounts go through DataStore encrypted and load back whole. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountManager2Test {

    @Test
    public void savedAccountLoadsBackAndIsNotStoredInPlainText() {
        Context context = RuntimeEnvironment.getApplication();
        AccountManager2 manager = AccountManager2.getInstance(context);
        assertTrue(manager.saveAccount(new Account2("13812345678", "session-1")));

        manager.loadAccounts();
        assertEquals("session-1", manager.findByAccountName("13812345678").getSessionKey());
        Map<String, ?> stored = context.getSharedPreferences("NMrY528poBxc_1", 0).getAll();
        assertEquals(1, stored.size());
        assertFalse(stored.toString().contains("13812345678"));
        assertFalse(stored.toString().contains("session-1"));
    }
}
