/*
 * Runs a token login off the UI thread. The constructor finds or builds the account for the open
 * id. doInBackground calls login, which sends the token through PayRequests and copies the
 * returned user data into that account. onPostExecute then passes the outcome to handleResult on
 * the UI thread. login records the result's code and message for the failure callback, and on
 * success the account becomes current and is saved before the session store and the listener see
 * it.
 */
package net.quavavel.android.login;

import android.content.Context;
import android.os.AsyncTask;

import com.norridor.android.user.UserSession;

import net.common.lib.base.android.util.JsonUtils;
import net.quavavel.android.account.UserAccount;
import net.quavavel.android.account.UserAccountManager;
import net.quavavel.android.pay.PayRequests;
import net.quavavel.android.pay.PayResult;

import org.json.JSONObject;

/**
 * Logs in with a QQ or Weibo token (PayRequests.loginWithToken), then stores the resulting
 * account as current.
 */
public class TokenLoginTask extends AsyncTask<Object, Integer, Boolean> {

	/** 用于登录错误，返回错误提示 */
	private String errorMessage;

	/** 用于登录错误，返回错误码 */
	private int errorCode = -1;

	/** 登录开始时间 */
	private long startTime = 0;

	private Context context;
	private String openId;
	private int loginType;
	private int expire;
	private String token;
	private LoginCallback listener;
	private UserAccount account;

	public TokenLoginTask(Context context, int loginType, String openId, String token, int expire, LoginCallback listener) {
		this.context = context.getApplicationContext();
		this.openId = openId;
		this.loginType = loginType;
		this.expire = expire;
		this.token = token;
		this.listener = listener;
		// The lookup is by ticket using the open id; a new account also records the login type.
		this.account = UserAccountManager.getInstance(context).findByTicket(openId);
		if (account == null) {
			// The open id becomes the ticket and the token the signature, with loginType as the
			// type.
			account = new UserAccount(this.openId, this.token, loginType);
		} else {
			// A stored account takes the token as its login name.
			account.setLoginName(token);
		}
		// The expiry is set whether the account was found or newly built.
		account.setExpire(this.expire);
	}

	protected Boolean login(Object... args) {
		startTime = System.currentTimeMillis();
		// Starts as an empty result so that the finally block has one to read even if the request
		// throws.
		PayResult result = new PayResult();
		try {
			result = PayRequests.loginWithToken(context, loginType, openId, token, expire);
			int code = result.getCode();
			if (code != 0) {
				return false;
			}

			JSONObject data = result.getData();
			if (data == null) {
				return false;
			}

			try {
				String accountName = JsonUtils.getString(data, "username", null);
				String session = JsonUtils.getString(data, "session", null);
				String url = JsonUtils.getString(data, "url", null);
				// A missing or unreadable uid gives 0.
				int uid  = JsonUtils.getInt(data, "uid", 0);
				
				account.setUid(uid);
				account.setSessionId(session);
				account.setPortraitUrl(url);
				account.setAccount(accountName);
				
				account.setTimestamp(System.currentTimeMillis());
				account.setActive(true);
				// Nothing is written to the password store on this path.
				UserAccountManager.getInstance(context).setCurrentAccount(account);
				// saveAccount stores and caches a copy, so from here on the current account and
				// its list entry are separate objects.
				UserAccountManager.getInstance(context).saveAccount(account);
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
					listener.onLoginSuccess(account);
				}
			} else {
				if (listener != null) {
					listener.onLoginFailure(errorCode, errorMessage);
				}
			}
		} catch (Throwable thr) {
		}
	}

	@Override
	protected Boolean doInBackground(Object... args) {
		// Runs on a worker thread, which keeps the network call and the store writes off the UI
		// thread.
		return login(args);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		handleResult(result);
	}
}
