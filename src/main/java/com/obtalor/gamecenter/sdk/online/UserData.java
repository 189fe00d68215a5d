package com.obtalor.gamecenter.sdk.online;

import org.json.JSONException;
import org.json.JSONObject;

public class UserData {
	private final String uid;
	private final String token;
	private final String nickname;

	public UserData(JSONObject data) {
		uid = data.optString("uid");
		token = data.optString("token");
		nickname = data.optString("nickname");
	}

	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("uid", uid).put("token", token).put("nickname", nickname);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
}
