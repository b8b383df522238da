/*
 * Registers a new user on a background thread and reports the outcome to a RegisterCallback on the
 * main thread. The constructor reuses a stored account with the same name or creates one, and
 * login sends username, nickname, password and invite code to the server. When the server accepts
 * and returns data, the account gets openid-based session info, uid, session id and portrait, is
 * saved as current and has its password stored; handleResult then records it in the user session
 * and calls onSuccess, or calls onFailure with the saved code and message.
 */
package net.quavavel.android.login;

import android.content.Context;
import android.os.AsyncTask;

import com.norridor.android.user.UserSession;

import net.common.lib.base.android.util.JsonUtils;
import net.common.lib.base.android.util.StringHelper;
import net.quavavel.android.SessionInfo;
import net.quavavel.android.account.UserAccount;
import net.quavavel.android.account.UserAccountManager;
import net.quavavel.android.account.AccountPasswordStore;
import net.quavavel.android.pay.PayRequests;
import net.quavavel.android.pay.PayResult;

import org.json.JSONObject;

public class RegisterTask extends AsyncTask<Object, Integer, Boolean> {
	
	String lastMessage = "注册失败，未知异常";

	private long startTime = 0;

	/**
	 * Stays at 4, with the default lastMessage, if register throws before a result arrives; the
	 * listener then receives these values.
	 */
	private int resultCode = 4;

	private Context context;
	private String username;
	private String password;
	private String nick;
	private String inviteCode;
	private RegisterCallback listener;
	private UserAccount account;

	public RegisterTask(Context context, String username, String password, String nick, String inviteCode, RegisterCallback listener) {
		this.context = context;
		this.username = username;
		this.password = password;
		this.nick = nick;
		this.inviteCode = inviteCode;
		this.listener = listener;
		this.account = UserAccountManager.getInstance(context).findByAccountName(this.username);
		if (account == null) {
			account = new UserAccount(username, password);
		} else {
			account.setPassword(password);
		}
	}

	protected Boolean login(Object... args) {
		try {
			startTime = System.currentTimeMillis(); // 注册流程开始时间
			PayResult result = PayRequests.register(context, username, nick, password, inviteCode);
			resultCode = result.getCode();
			lastMessage = result.getMessage();

			if (resultCode == 0) {
				JSONObject data = result.getData();
				// A successful reply without data still counts as success, but the account is
				// neither saved nor made current; the listener gets the account as the constructor
				// built it.
				if (data == null) {
					return true;
				}

				try {
					SessionInfo sessionInfo = new SessionInfo();
					String accountName = JsonUtils.getString(data, "openid", null);
					// Missing openid after code 0 fails with resultCode 0 and the server's
					// message.
					if (StringHelper.isEmpty(accountName)) {
						return false;
					}
					
					String sign = JsonUtils.getString(data, "sign", null);
					int code = JsonUtils.getInt(data, "ts", 0);
					// The openid becomes the session token and the integer ts field its code,
					// which is 0 when ts is absent.
					sessionInfo.setToken(accountName);
					sessionInfo.setCode(code);
					account.setParams(sessionInfo);
					
					String sessionId = JsonUtils.getString(data, "session", null);
					String portrait = JsonUtils.getString(data, "url", null);
					int uid = JsonUtils.getInt(data, "uid", 0);
					
					account.setUid(uid);
					account.setSessionId(sessionId);
					account.setPortraitUrl(portrait);
					account.setActive(true);
					account.setTimestamp(System.currentTimeMillis());
					
					UserAccountManager.getInstance(context).saveAccount(account);
					UserAccountManager.getInstance(context).setCurrentAccount(account);
					//保存账号的登录状态
					AccountPasswordStore.getInstance(context).savePassword(account.getAccount(), account.getPassword());
					return true;

				} catch (Throwable thr) {
				}
				return false;

			} else {
				resultCode = result.getCode();
				lastMessage = result.getMessage();
				return false;
			}
		} catch (Throwable thrw) {
			return false;
		}
	}

	protected void handleResult(Boolean loginOK) {
		super.onPostExecute(loginOK);
		try {
			if (loginOK) {
				// Runs on the main thread; exceptions from the session store or the listener are
				// swallowed.
				UserSession.getInstance(context).saveQuavavelLogin(account);
				if (listener != null) {
					listener.onSuccess(account);
				}
			} else {
				if (listener != null) {
					listener.onFailure(resultCode, lastMessage);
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
