/*
 * Wraps an app that can receive a share: its label, package, activity name and icon. It is built
 * through the four-argument constructor or through setters.
 */
package com.norridor.nohelper.entity;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

/**
 * 分享应用的包装类
 */
public class ShareAppInfo implements Serializable {

	/**
	 * `transient`, so Java serialization skips it. A deserialized copy has a null icon, and
	 * callers must reload the icon before drawing it.
	 */
	transient Drawable iconDrawable;
	CharSequence appName;
	String packageName;
	String activityName;

	/**
	 * The no-argument form leaves every field null until the setters fill them.
	 */
	public ShareAppInfo() {

	}

	public ShareAppInfo(CharSequence appName, String packageName,
			String activityName, Drawable iconDrawable) {
		this.appName = appName;
		this.packageName = packageName;
		this.activityName = activityName;
		this.iconDrawable = iconDrawable;
	}

	public String getActivityName() {
		return activityName;
	}

	public CharSequence getAppName() {
		return appName;
	}

	public Drawable getIconDrawable() {
		return iconDrawable;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public void setAppName(CharSequence appName) {
		this.appName = appName;
	}

	public void setIconDrawable(Drawable iconDrawable) {
		this.iconDrawable = iconDrawable;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
}
