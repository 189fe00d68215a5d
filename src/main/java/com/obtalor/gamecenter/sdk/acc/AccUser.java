/*
 * A UserData wrapping a JSON object, kept by AccMgr as the logged-in user.
 */
package com.obtalor.gamecenter.sdk.acc;

import com.obtalor.gamecenter.sdk.online.UserData;

import org.json.JSONObject;

public class AccUser extends UserData {
	public AccUser(JSONObject data) {
		super(data);
	}
}
