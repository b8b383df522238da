package net.quavavel.android.login;

import android.content.Context;
import android.os.AsyncTask;

import com.norridor.android.user.UserSession;

import net.common.lib.base.android.util.JsonUtils;
import net.quavavel.android.account.Account2;
import net.quavavel.android.account.AccountManager2;
import net.quavavel.android.pay.PayRequests;
import net.quavavel.android.pay.PayResult;

import org.json.JSONObject;

/**
 * Logs in to one server with a session issued earlier plus a channel, then stores the resulting
 * account as current.
 */
public class AccountLoginTask extends AsyncTask<Object, Integer, Boolean> {

	/** 用于登录错误，返回错误提示 */
	private String errorMessage;

	/** 用于登录错误，返回错误码 */
	private int errorCode = -1;

	/** 登录开始时间 */
	private long startTime = 0;

	private Context context;
	private String username;
	private int serverId;
	private int channel;
	private String password;
	private LoginCallback listener;
	private Account2 account;

	public AccountLoginTask(Context context, int serverId, String username, String session, int channel, LoginCallback listener) {
		this.context = context.getApplicationContext();
		this.username = username;
		this.serverId = serverId;
		this.channel = channel;
		this.password = session;
		this.listener = listener;
		// The lookup is by ticket using the user name; a new account also records the server id.
		this.account = AccountManager2.getInstance(context).findByTicket(username);
		if (account == null) {
			account = new Account2(this.username, this.password, serverId);
		} else {
			// A stored account takes the session as its login name.
			account.setLoginName(session);
		}
		// The channel is set whether the account was found or newly built.
		account.setState(this.channel);
	}

	protected Boolean login(Object... args) {
		startTime = System.currentTimeMillis();
		PayResult result = new PayResult();
		try {
			result = PayRequests.loginWithToken(context, serverId, username, password, channel);
			int code = result.getCode();
			if (code != 0) {
				return false;
			}

			JSONObject data = result.getData();
			if (data == null) {
				return false;
			}

			try {
				String nickname = JsonUtils.getString(data, "username", (String) null);
				String session = JsonUtils.getString(data, "session", (String) null);
				String url = JsonUtils.getString(data, "url", (String) null);
				int uid  = JsonUtils.getInt(data, "uid", 0);
				
				account.setUid(uid);
				// The response's "session" field goes into the nickname, and its "username" field
				// becomes the account name.
				account.setNickname(session);
				account.setExtra(url);
				account.setAccount(nickname);
				
				account.setTimestamp(System.currentTimeMillis());
				account.setActive(true);
				// Nothing is written to the password store on this path.
				AccountManager2.getInstance(context).setCurrentAccount(account);
				AccountManager2.getInstance(context).saveAccount(account);
				return true;
			} catch (Throwable e) {
			}
			return false;
		} catch (Throwable thrw) {
			return false;
		} finally {
			// Runs on every return path, so the error fields always reflect the last result.
			errorCode = result.getCode();
			errorMessage = result.getMessage();
		}
	}

	/**
	 * Runs on the UI thread; exceptions from the session store or the listener are swallowed.
	 */
	protected void handleResult(Boolean loginOK) {
		super.onPostExecute(loginOK);
		try {
			if (loginOK) {
				UserSession.getInstance(context).saveQuavavelLogin(account);
				if (listener != null) {
					listener.onSuccess3(account);
				}
			} else {
				if (listener != null) {
					listener.onFailure2(errorCode, errorMessage);
				}
			}
		} catch (Throwable thr) {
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
