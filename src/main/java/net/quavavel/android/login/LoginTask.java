/*
 * Signs a user in with username and password on a background thread and reports the outcome on the
 * main thread. The constructor picks the stored account for that name, or builds a new one, so the
 * server's reply can fill it in. login calls the server, copies session data into the account and
 * saves it as current along with its password; handleResult then records the session and calls the
 * LoginCallback.
 */
package net.quavavel.android.login;

import android.content.Context;
import android.os.AsyncTask;

import com.norridor.android.user.UserSession;

import net.common.lib.base.android.util.JsonUtils;
import net.common.lib.base.android.util.StringHelper;
import net.quavavel.android.account.UserAccount;
import net.quavavel.android.account.UserAccountManager;
import net.quavavel.android.account.AccountPasswordStore;
import net.quavavel.android.pay.PayRequests;
import net.quavavel.android.pay.PayResult;

import org.json.JSONObject;

public class LoginTask extends AsyncTask<Object, Integer, Boolean> {
	
	/** 用于登录错误，返回错误提示 */
	private String errorMessage;

	/** 用于登录错误，返回错误码 */
	private int errorCode = -1;

	/** 登录开始时间 */
	private long startTime = 0;

	private Context context;
	private String username;
	private String password;
	private LoginCallback listener;
	private UserAccount account;

	public LoginTask(Context context, String username, String password, LoginCallback listener) {
		// Keeping the application context means the task does not hold the caller's Activity while
		// the request runs.
		this.context = context.getApplicationContext();
		this.username = username;
		this.password = password;
		this.listener = listener;
		this.account = UserAccountManager.getInstance(this.context).findByAccountName(this.username);
		if (account == null) {
			account = new UserAccount(username, password);
		} else {
			// For a stored account the new password replaces the saved one, which is what gets
			// written to the password store on success.
			account.setPassword(password);
		}
	}

	protected Boolean login(Object... args) {
		startTime = System.currentTimeMillis();
		// Starts as an empty result so the finally block can still read a code and message when
		// the request itself throws.
		PayResult result = new PayResult();
		try {
			result = PayRequests.loginWithPassword(context, username, password);
			int code = result.getCode();
			if (code != 0) {
				return false;
			}

			JSONObject data = result.getData();
			if (data == null) {
				return false;
			}

			try {
				String accountName = JsonUtils.getString(data, "openid", null);
				// A reply with code 0 but no openid is treated as a failure; the listener then
				// receives code 0 and the server's message.
				if (StringHelper.isEmpty(accountName)) {
					return false;
				}

				String sessionId = JsonUtils.getString(data, "session", null);
				String portrait = JsonUtils.getString(data, "url", null);
				int uid = JsonUtils.getInt(data, "uid", 0);
				int bindMobile = JsonUtils.getInt(data, "bindmobile", 0); // 是否已绑定手机号码

				account.setUid(uid);
				account.setSessionId(sessionId);
				account.setPortraitUrl(portrait);
				account.setActive(true);
				account.setBindMobile(bindMobile);
				account.setTimestamp(System.currentTimeMillis());
				UserAccountManager.getInstance(context).saveAccount(account);
				UserAccountManager.getInstance(context).setCurrentAccount(account);
				
				//保存账号的登录状态
				AccountPasswordStore.getInstance(context).savePassword(account.getAccount(), account.getPassword());
				return true;
			} catch (Throwable e) {
			}
			return false;
		} catch (Throwable thrw) {
			return false;
		} finally {
			// Runs on every return and on exceptions, so errorCode and errorMessage reflect the
			// last reply whichever branch exited.
			errorCode = result.getCode();
			errorMessage = result.getMessage();
		}
	}

	protected void handleResult(Boolean loginOK) {
		super.onPostExecute(loginOK);
		try {
			if (loginOK) {
				// The session store is updated before the listener is told, and any exception from
				// either is swallowed.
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
		return login(args);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		handleResult(result);
	}
}
