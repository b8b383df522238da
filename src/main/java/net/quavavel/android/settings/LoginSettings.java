/*
 * Holds the auto-login and remember-password flags in one shared instance backed by SecureStorage.
 * The constructor loads stored values at creation, and loadFromJson and toJson convert the two
 * flags to and from JSON under fixed keys.
 */
package net.quavavel.android.settings;

import android.content.Context;

import net.common.lib.base.android.util.JsonUtils;
import net.common.lib.base.android.storage.CipherConfig;
import net.common.lib.base.android.storage.PersistableSettings;
import net.common.lib.base.android.storage.SecureStorage;

import org.json.JSONObject;

public class LoginSettings implements PersistableSettings {
	private static LoginSettings instance;
	private Context context;
	private SecureStorage preferences;
	private boolean autoLogin = false;
	private boolean rememberPassword = true;

	private LoginSettings(Context ctx) {
		if (ctx != null) {
			context = ctx;
			preferences = new SecureStorage(context, "d4gtFSgs", new CipherConfig(context, "YOUR_STORAGE_KEY", 1));
			preferences.load(this);
		}
	}

	public synchronized static LoginSettings getInstance(Context ctx) {
		// Only the first call's context is used; if it is null the instance keeps its defaults
		// with no storage and stays cached that way.
		if (instance == null) {
			instance = new LoginSettings(ctx);
		}
		return instance;
	}

	 public boolean isRememberPassword() {
	 return rememberPassword;
	 }

	@Override
	public boolean loadFromJson(String jsonString) {
		try {
			JSONObject json = new JSONObject(jsonString);
			// Missing keys fall back to the field defaults, autoLogin false and rememberPassword
			// true; a string that fails to parse returns false and changes neither field.
			autoLogin = JsonUtils.getBoolean(json, "mAutoLogin", false);
			rememberPassword = JsonUtils.getBoolean(json, "mRemenberPsw", true);
			return true;
		} catch (Throwable thr) {
		}
		return false;
	}

	@Override
	public long getExpireTime() {
		return -1;
	}

	@Override
	public String getStorageKey() {
		return preferences != null ? preferences.buildKey("YOUR_STORAGE_KEY") : "";
	}

	@Override
	public String toJson() {
		try {
			JSONObject json = new JSONObject();
			// These keys must match those read in loadFromJson, or saved flags will load as
			// defaults.
			json.put("mAutoLogin", autoLogin);
			json.put("mRemenberPsw", rememberPassword);
			return json.toString();
		} catch (Throwable thr) {
		}
		return new JSONObject().toString();
	}
}
