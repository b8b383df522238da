package com.norridor.nohelper.request;

import android.content.Context;
import android.os.AsyncTask;

/**
 * Runs once at process start, after the app's own setup: signs the last user in again.
 */
public class AppInitTask extends AsyncTask<Void, Void, Void> {

    private final Context context;

    public AppInitTask(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    protected Void doInBackground(Void... params) {
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // Accounts issue: OAuthLoginManager doesn't compile yet (TokenManager is missing); once it
        // does, this line restores the last login, whose callbacks call AppInstance.onUserLogin:
        // com.norridor.android.user.oauth.OAuthLoginManager.getInstance(context).restoreLastLogin();
    }
}
