/*
 * Checks UserAccountManager on Robolectric's plain Application. A saved account loads back with
 * its password, and it is held in the SharedPreferences file "NMrY528poBxc_1" as a single entry
 * that contains neither the account name nor the password in plain text. An account saved after a
 * three-argument account is still found. The @After hook nulls the static singleton through
 * reflection, so that each test's getInstance builds a manager on that test's own application.
 */
package net.quavavel.android.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Saved accounts go through DataStore encrypted and load back whole. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserAccountManagerTest {

    /** Each test's manager is a new process's, on that test's application. */
    @After
    public void dropManager() throws ReflectiveOperationException {
        // The name "instance" must match UserAccountManager's static field. If that field is
        // renamed, getDeclaredField throws NoSuchFieldException in every test's teardown.
        Field instance = UserAccountManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void savedAccountLoadsBackAndIsNotStoredInPlainText() {
        Context context = RuntimeEnvironment.getApplication();
        UserAccountManager manager = UserAccountManager.getInstance(context);
        assertTrue(manager.saveAccount(new UserAccount("13812345678", "session-1")));

        // Loading again before the lookup means the password is checked after a read back from
        // storage, not only on the manager that made the save.
        manager.loadAccounts();
        assertEquals("session-1", manager.findByAccountName("13812345678").getPassword());
        // The two contains checks below scan the text of the whole map, so any stored key or value
        // holding the plain number or the session makes them fail.
        Map<String, ?> stored = context.getSharedPreferences("NMrY528poBxc_1", 0).getAll();
        assertEquals(1, stored.size());
        assertFalse(stored.toString().contains("13812345678"));
        assertFalse(stored.toString().contains("session-1"));
    }

    @Test
    public void accountSavedBesideATicketAccountWithNoNameIsListed() {
        UserAccountManager manager = UserAccountManager.getInstance(RuntimeEnvironment.getApplication());
        // The fresh manager loads first, so both saves land on top of whatever storage holds for
        // this application.
        manager.loadAccounts();
        // A QQ login whose reply named no user.
        manager.saveAccount(new UserAccount("QQ-OPENID", "qq-token", 1));
        manager.saveAccount(new UserAccount("13812345678", "session-1"));
        assertNotNull(manager.findByAccountName("13812345678"));
    }
}
