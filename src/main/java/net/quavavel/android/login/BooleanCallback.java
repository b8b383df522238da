/*
 * Callback that reports a single yes-or-no outcome, used by account syncing.
 */
package net.quavavel.android.login;

public interface BooleanCallback {
	public void onResult(boolean yesOrNo);
}
