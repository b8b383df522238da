/*
 * Favourite-app record with a package name, a display name, an icon URL and an app id. It can be
 * filled by Gson through the annotated keys or from a raw JSON string through the string
 * constructor, with plain getters and setters.
 */
package com.norridor.nohelper.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import net.common.lib.base.android.util.JsonUtils;

import org.json.JSONObject;

@SuppressWarnings("serial")
public class FavorAppInfo implements Serializable {
	@SerializedName("packageName")
	private String packageName;

	@SerializedName("name")
	private String appName;

	@SerializedName("icon")
	private String iconUrl;

	@SerializedName("appId")
	private int appId;

	public FavorAppInfo() {
	}

	/**
	 * If the string does not parse, every field keeps its Java default (null strings and appId 0);
	 * a parsed object with missing keys gives "" strings instead.
	 */
	public FavorAppInfo(String jsonStr) {
		JSONObject jsonObject = JsonUtils.parseJson(jsonStr);
		if (jsonObject != null) {
			this.packageName = JsonUtils.getString(jsonObject, "packageName", "");
			this.iconUrl = JsonUtils.getString(jsonObject, "icon", "");
			this.appName = JsonUtils.getString(jsonObject, "name", "");
			// A missing "appId" gives -1, unlike the 0 left by an unparsable string.
			this.appId = JsonUtils.getInt(jsonObject, "appId", -1);
		}
	}

	public int getAppId() {
		return appId;
	}

	public String getAppName() {
		return appName;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setAppId(int appId) {
		this.appId = appId;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
}
