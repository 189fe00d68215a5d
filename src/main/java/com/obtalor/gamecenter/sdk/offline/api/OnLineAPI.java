/*
 * Sends requests under the uid of the user held by AccMgr.
 */
package com.obtalor.gamecenter.sdk.offline.api;

/**
 * 307离线账号: 发送登录的uid
 */
public class OnLineAPI extends SDKInterface {
	@Override
	protected String userId() {
		return getUid();
	}
}
