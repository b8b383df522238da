package com.norridor.android.callback2;

/**
 * Lets an object take the back key first; returning false passes it on.
 */
public interface BackPressHandler
{
	/**
	 * @return true if back pressed is handled.
	 */
	public boolean onBackPressed();
}
