/*
 * Game record that extends GhSimpleAppInfo with a release type, a test type, a time, a server
 * number, a description, server info, screenshots and gifts. It can be built in two ways: Gson
 * conversion, which the class annotation routes to D_CommonGameDetail, or newInstanceConstructor,
 * which reads the same keys by hand from a JSONObject. After filling its fields,
 * newInstanceConstructor calls initAppInfoStatus. That call must come last, because the download
 * and install state is derived from a copy of these fields.
 */
package com.norridor.nohelper.entity;

import com.google.gson.annotations.JsonAdapter;
import com.norridor.nohelper.entity.deserializer.D_CommonGameDetail;
import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.norridor.nohelper.api.ApiUrls;

import java.util.List;

import net.common.lib.base.android.util.JsonUtils;

import org.json.JSONObject;

/**
 * Gson hands this type to the named adapter instead of its reflective field binding.
 */
@JsonAdapter(D_CommonGameDetail.class)
public class CommonGameDetail extends GhSimpleAppInfo<CommonGameDetail> {

	@SerializedName("type")
	private String type;

	@SerializedName("testType")
	private String testType;

	@SerializedName("time")
	private long time; // 公测时间

	/**
	 * Mapped from the lowercase JSON key "svrno".
	 */
	@SerializedName("svrno")
	private String svrNo;

	@SerializedName("description")
	private String description;

	@SerializedName("server")
	private ServerInfo server;

	@SerializedName("screenshot")
	private List<Item_Picture> screenshots;

	@SerializedName("gifts")
	private List<ListItem_Gift> gifts;

	public String getDescription() {
		return description;
	}

	public List<ListItem_Gift> getGifts() {
		return gifts;
	}

	public List<Item_Picture> getScreenshots() {
		return screenshots;
	}

	public ServerInfo getServer() {
		return server;
	}

	public String getSvrNo() {
		return svrNo;
	}

	public String getTestType() {
		return testType;
	}

	public long getTime() {
		return time;
	}

	public String getType() {
		return type;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setGifts(List<ListItem_Gift> gifts) {
		this.gifts = gifts;
	}

	public void setScreenshots(List<Item_Picture> screenshots) {
		this.screenshots = screenshots;
	}

	public void setServer(ServerInfo server) {
		this.server = server;
	}

	public void setSvrNo(String svrNo) {
		this.svrNo = svrNo;
	}

	public void setTestType(String testType) {
		this.testType = testType;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setType(String type) {
		this.type = type;
	}

	// 自己填写数据
	@Override
	public CommonGameDetail newInstanceConstructor(JSONObject jsonObject,
			Context context) {
		// Fills this object in place and returns it; a null jsonObject returns null and leaves
		// this object untouched.
		CommonGameDetail result = this;
		if (jsonObject == null) {
			result = null;
		} else {
			try {
				this.recordId = JsonUtils.getInt(jsonObject, "", 0);
				this.appId = JsonUtils.getInt(jsonObject, "appId", 0);
				this.appName = JsonUtils.getString(jsonObject, "name", "");
				this.packageName = JsonUtils.getString(jsonObject, "package",
						"");
				this.versionCode = JsonUtils.getInt(jsonObject, "versionCode",
						0);
				this.versionName = JsonUtils.getString(jsonObject, "versionName",
						"");
				this.apkUrl = JsonUtils.getString(jsonObject, "apk", "");
				this.apkFileSizeLong = JsonUtils.getLong(jsonObject, "apkSize",
						0L);
				this.appIcon = JsonUtils.getString(jsonObject, "icon", "");
				// A missing "time" key gives 0L, the same value an unset field would hold.
				this.time = JsonUtils.getLong(jsonObject, "time", 0L);
				this.type = JsonUtils.getString(jsonObject, "type", "");
				this.testType = JsonUtils.getString(jsonObject, "testType", "");
				this.svrNo = JsonUtils.getString(jsonObject, "svrno", "");

				// The nested value is read as text and handed to ApiUrls.fromJson with a
				// TypeToken, which keeps the List element type through erasure; "gifts" below
				// takes the same route.
				this.screenshots = ApiUrls.fromJson(JsonUtils.getString(jsonObject, "screenshot", ""),
						new TypeToken<List<Item_Picture>>() {
						}.getType());

				this.gifts = ApiUrls.fromJson(JsonUtils.getString(jsonObject, "gifts", ""),
						new TypeToken<List<ListItem_Gift>>() {
						}.getType());

				this.description = JsonUtils
						.getString(jsonObject, "description", "");

				// A class literal is enough here because ServerInfo is not generic.
				this.server = ApiUrls.fromJson(JsonUtils.getString(jsonObject, "server", ""), ServerInfo.class);

				// Runs after every field is set, so the status is worked out from the complete app
				// data; the given context is stored as the application context for later status
				// calls.
				initAppInfoStatus(context);
			} catch (Throwable ignored) {
			}
		}
		// Any Throwable above is swallowed, so a half-filled this is returned rather than null;
		// for example, if parsing the screenshots fails, description, server and status stay at
		// their earlier values.
		return result;
	}
}
