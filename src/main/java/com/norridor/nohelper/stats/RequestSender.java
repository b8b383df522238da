/*
 * Sends stats events as fire-and-forget Volley GET requests through one shared instance. On
 * creation it reads the MAC address and two channel ids once from DeviceUtil and AppInstance.
 * reportEvent builds the URL with ApiParams and adds the request to RequestManager's queue, with
 * this object as both the success and the error listener, and both listener methods ignore what
 * they receive.
 */
package com.norridor.nohelper.stats;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.norridor.nohelper.AppInstance;
import com.norridor.nohelper.network.RequestManager;

import net.android.common.util.DeviceUtil;

public class RequestSender implements Response.ErrorListener, Response.Listener<String> {
	private static RequestSender instance = null;
	private Context appContext = null;

	private String macAddress;
	private int channelId = 0;
	private int appChannelId = 0;

	/**
	 * A failure here is swallowed, leaving the MAC null and both ids 0 for every later report.
	 */
	private RequestSender() {
		try {
			appContext = AppInstance.getInstance().getApplicationContext();
			macAddress = DeviceUtil.getMacAddress(appContext);
			channelId = DeviceUtil.getChannelId(appContext);
			appChannelId = AppInstance.getInstance().getChannelId();
		} catch (Exception ignored) {
		}
	}

	public synchronized static RequestSender getInstance() {
		if (instance == null) {
			instance = new RequestSender();
		}
		return instance;
	}

	public void reportEvent(int appId, ActionType action) {
		try {
			// DeviceUtil's channel id fills the clientId slot and AppInstance's channel id fills
			// the channelId slot.
			String url = ApiParams.buildReportUrl(channelId, appChannelId,
					appId, action, macAddress);
			// The two-listener StringRequest constructor issues a GET; any exception while
			// building or queueing is dropped.
			RequestManager.getInstance(appContext).getRequestQueue().add(new StringRequest(url, this, this));
		} catch (Exception ignored) {
		}
	}

	/**
	 * Errors are ignored, so a failed report is not retried.
	 */
	@Override
	public void onErrorResponse(VolleyError error) {
	}

	@Override
	public void onResponse(String response) {
	}
}
