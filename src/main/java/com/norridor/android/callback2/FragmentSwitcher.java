package com.norridor.android.callback2;

import android.support.v4.app.Fragment;

/**
 * 基于tab的fragment，实现这个接口网tab切换的通知
 */
public interface FragmentSwitcher
{
	/**
	 * Called on a tab click; byRefresh marks a switch caused by a refresh rather than by the user.
	 */
	public boolean switchTab(String clickedTabId, boolean byRefresh);

	/**
	 * 用于记录打开的大fragment,方便back的时候处理
	 */
	public void addFragment(Fragment fragment);

	public void removeFragment(Fragment fragment);

	public void clearFragments();
	
	public void showFragment(Fragment frag);
	/**
	 * Named apart from Activity.onBackPressed(), whose void return an activity can't share.
	 * @return true if back pressed is handled.
	 */
	public boolean handleBackPressed();
}
