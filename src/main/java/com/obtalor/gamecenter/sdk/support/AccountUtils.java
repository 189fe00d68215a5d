/*
 * Reads the account mode from the proinfo values and logs in as a guest by device uuid. fastLogin
 * stores the resulting AccUser in AccMgr and in preferences under userdata, or returns null when
 * the answer's data is not a JSON object.
 */
package com.obtalor.gamecenter.sdk.support;

import com.obtalor.PaymentSdkV2.PaymentJoy;
import com.obtalor.gamecenter.sdk.acc.AccMgr;
import com.obtalor.gamecenter.sdk.acc.AccUser;
import com.obtalor.gamecenter.sdk.offline.api.SDKUtils;
import com.obtalor.gamecenter.sdk.offline.api.SdkAPI;
import com.obtalor.gamecenter.sdk.offline.net.AllParamNet;
import com.obtalor.gamecenter.sdk.online.UserData;

import org.json.JSONObject;

import java.util.concurrent.CountDownLatch;

public class AccountUtils {
	/**
	 * Starts at zero so that awaiting it returns at once. Each fastLogin swaps in a latch of one
	 * and counts it down in finally, even when the login fails or throws.
	 */
	public static volatile CountDownLatch loginLatch = new CountDownLatch(0);

	public static boolean is307OnLine() {
		return "307online".equals(PaymentJoy.getProinfo("accmode"));
	}

	public static boolean is307Offline() {
		return "307offline".equals(PaymentJoy.getProinfo("accmode"));
	}

	public static UserData fastLogin() {
		CountDownLatch latch = loginLatch = new CountDownLatch(1);
		try {
			String uuid = SDKUtils.GetUuid(SdkAPI.getContext());
			Object data = AllParamNet.data(new AllParamNet().post("fastLogin", uuid, uuid));
			if (!(data instanceof JSONObject)) {
				return null;
			}
			AccUser user = new AccUser((JSONObject) data);
			AccMgr.getInstance().setLoginedUser(user);
			PaymentJoy.prefs(SdkAPI.getContext()).edit().putString("userdata", user.toJson().toString()).apply();
			return user;
		} finally {
			latch.countDown();
		}
	}
}
