package com.obtalor.gamecenter.sdk.acc;

import com.obtalor.gamecenter.sdk.offline.api.SDKInterface;

/**
 * 307在线账号: 发送登录账号的uid
 */
public class AccAPI extends SDKInterface {
	@Override
	protected String userId() {
		AccUser user = AccMgr.getInstance().getLoginedUser();
		return (null == user) ? "" : user.toJson().optString("uid");
	}
}
