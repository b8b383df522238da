/*
 * Checks the current session with the server in the background, adds any returned usernames not
 * yet stored locally, and reports true or false to a BooleanCallback on the main thread. login
 * configures app credentials and channel, calls checkSession and walks the username array.
 */
package net.quavavel.android.login;

import android.content.Context;
import android.os.AsyncTask;

import com.norridor.nohelper.AppInstance;

import net.common.lib.base.android.util.JsonUtils;
import net.common.lib.base.android.util.StringHelper;
import net.quavavel.android.AppInfo;
import net.quavavel.android.ChannelInfo;
import net.quavavel.android.account.UserAccount;
import net.quavavel.android.account.UserAccountManager;
import net.quavavel.android.account.AccountPasswordStore;
import net.quavavel.android.pay.PayRequests;
import net.quavavel.android.pay.PayResult;

import org.json.JSONArray;
import org.json.JSONObject;

public class SyncAccountsTask extends AsyncTask<Object, Integer, Boolean> {

	/**
	 * Holds a non-zero server code from a failed check; the callback receives only the boolean.
	 */
	private int errorCode = -999;

	private Context context;
	private BooleanCallback listener;

	public SyncAccountsTask(Context context, BooleanCallback listener) {
		this.context = context;
		this.listener = listener;
	}

	protected Boolean login(Object... args) {
		try {
			// App id, secret and channel are written before checkSession so they are in place for
			// that request.
			AppInfo.setAppId(context, "YOUR_APP_ID");
			AppInfo.setAppSecret(context, "YOUR_APP_SECRET");
			ChannelInfo.getInstance(context).setChannel(Integer.toString(AppInstance.getInstance().getChannelId()), "");
			PayResult result = PayRequests.checkSession(context);
			int code = result.getCode();
			if (code != 0) {
				errorCode = code;
				return false;
			}
			JSONObject data = result.getData();
			// With data present the sync succeeds even if the username array is missing; null data
			// falls through to false.
			if (data != null) {
				JSONArray array = JsonUtils.getJSONArray(data, "username", null);
				if (array != null) {
					UserAccountManager manager = UserAccountManager.getInstance(context);
					for (int i = 0; i < array.length(); i++) {
						String userName = array.getString(i);
						if (!StringHelper.isEmpty(userName)) {
							// Names already stored are left as they are; new ones get whatever
							// password the password store holds for them.
							if (manager.findByAccountName(userName) == null) {
								UserAccount account = new UserAccount(userName, AccountPasswordStore.getInstance(context).getPassword(userName));
								manager.saveAccount(account);
							}
						}
					}
				}
				return true;
			}
		} catch (Throwable thr) {
		}
		// Reached on null data or any exception; accounts saved before an exception stay saved.
		return false;
	}

	protected void handleResult(Boolean loginOK) {
		super.onPostExecute(loginOK);
		if (listener != null) {
			listener.onResult(loginOK.booleanValue());
		}
	}

	@Override
	protected Boolean doInBackground(Object... args) {
		return login(args);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		handleResult(result);
	}
}
