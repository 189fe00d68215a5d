/*
 * Wraps an account JSONObject and hands that same object back from toJson.
 */
package com.obtalor.gamecenter.sdk.online;

import org.json.JSONObject;

/**
 * 账号: 服务器给的uid, token, nickname
 */
public class UserData {
	private final JSONObject data;

	public UserData(JSONObject data) {
		this.data = data;
	}

	public JSONObject toJson() {
		return data;
	}
}
