/*
 * With nonzero auth, runs guest init and reports the user. With zero, fetches all params
 * synchronously and reports the stored game info, or "null".
 */
package com.obtalor.gamecenter.sdk.offline.api;

/**
 * 支付初始化中登录的部分; 支付服务本身不在这里
 */
class PayMethod {
	static void initPayMethodT(int auth, String callback) {
		if (0 != auth) {
			SdkAPI.doInitWithGuest(SDKInterface.userCallback(callback));
		} else {
			SdkAPI.getInf().getAllParam();
			SDKInterface.sendUnity(callback, String.valueOf(SdkAPI.getInf().getGameInfo()));
		}
	}
}
