/*
 * AsyncTask with no background work: once executed, it runs restoreLastLogin on the main thread in
 * onPostExecute.
 */
package com.norridor.nohelper.request;

import android.content.Context;
import android.os.AsyncTask;

import com.norridor.android.user.oauth.OAuthLoginManager;

/**
 * Runs once at process start, after the app's own setup: signs the last user in again.
 */
public class AppInitTask extends AsyncTask<Void, Void, Void> {

    private final Context context;

    public AppInitTask(Context context) {
        // Keeps the application context, so the task holds no activity while it waits to run.
        this.context = context.getApplicationContext();
    }

    @Override
    protected Void doInBackground(Void... params) {
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // Signs the last user in again the way they last logged in; its callbacks call
        // AppInstance.onUserLogin.
        OAuthLoginManager.getInstance(context).restoreLastLogin();
    }
}
