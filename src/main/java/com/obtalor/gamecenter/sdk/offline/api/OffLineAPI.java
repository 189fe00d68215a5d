/*
 * Sends requests under this device's persisted random UUID instead of an account id.
 */
package com.obtalor.gamecenter.sdk.offline.api;

/**
 * 单机: 发送设备id
 */
public class OffLineAPI extends SDKInterface {
	@Override
	protected String userId() {
		return SDKUtils.GetUuid(SdkAPI.getContext());
	}
}
