/*
 * Declares one callback, refresh, taking no arguments and returning nothing.
 */
package com.norridor.android.callback2;

public interface Refreshable
{
	public void refresh();
}
