/*
 * Sends requests under AccMgr's logged-in uid, or an empty string when nobody is logged in.
 */
package com.obtalor.gamecenter.sdk.acc;

import com.obtalor.gamecenter.sdk.offline.api.SDKInterface;

/**
 * 307在线账号: 发送AccMgr登录账号的uid
 */
public class AccAPI extends SDKInterface {
	@Override
	protected String userId() {
		return getUid();
	}
}
