/*
 * Receives a registration outcome: the new account, or a failure code and message.
 */
package net.quavavel.android.login;

import net.quavavel.android.account.UserAccount;

public interface RegisterCallback {
	public void onSuccess(UserAccount account);

	public void onFailure(int code, String message);
}
