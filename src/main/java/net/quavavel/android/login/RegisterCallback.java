package net.quavavel.android.login;

import net.quavavel.android.account.Account2;

/**
 * Receives the outcome of registration on the UI thread.
 */
public interface RegisterCallback {
	public void onSuccess(Account2 account);

	public void onFailure(int code, String message);
}
