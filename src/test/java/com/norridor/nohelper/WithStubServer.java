package com.norridor.nohelper;

import android.content.Context;

import com.norridor.android.user.UserSession;
import com.norridor.nohelper.api.ApiUrls;

import net.quavavel.android.account.Account2;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Runs the stub server around a class's tests; the app is pointed at it before it starts. */
public abstract class WithStubServer {

    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
        System.setProperty(ApiUrls.API_HOST_PROPERTY, server.getUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Each test starts signed out: the session is a process-wide singleton that outlives a test. */
    @Before
    public void signOut() {
        Context context = RuntimeEnvironment.getApplication();
        UserSession.getInstance(context).logout(context);
    }

    /** Signs the user in with a session of the server's, as the accounts' login does. */
    protected static void signIn(Context context, int userId) {
        Account2 account = new Account2("user" + userId);
        account.setUid(userId);
        account.setNickname(server.openSession(userId));
        UserSession.getInstance(context).saveQuavavelLogin(account);
    }
}
