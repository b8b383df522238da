package net.quavavel.android.login;

import net.quavavel.android.account.Account2;

/**
 * Receives the outcome of a login task on the UI thread.
 */
public interface LoginCallback {
	public void onLoginSuccess(Account2 account);

	public void onLoginFailure(int code, String message);
}
