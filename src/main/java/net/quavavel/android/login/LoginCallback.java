/*
 * Receives a login outcome: the signed-in account, or a code and message.
 */
package net.quavavel.android.login;

import net.quavavel.android.account.UserAccount;

public interface LoginCallback {
	public void onLoginSuccess(UserAccount account);

	public void onLoginFailure(int code, String message);
}
