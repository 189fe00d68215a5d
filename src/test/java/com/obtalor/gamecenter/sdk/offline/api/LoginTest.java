package com.obtalor.gamecenter.sdk.offline.api;

import static org.junit.Assert.*;

import com.obtalor.gamecenter.sdk.offline.IUserRetCallback;
import com.obtalor.gamecenter.sdk.online.UserData;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends SdkTest {
	@Test
	public void sameDeviceLogsInAsSameUser() throws Exception {
		SdkAPI.initAPIT(activity, 1001, "OnInit");
		idle();
		String uid = new JSONObject(sent("OnInit")).getString("uid");
		assertEquals(uid, SdkAPI.getUid());
		assertEquals(SdkAPI.getAccount(), SdkAPI.GetUserData(activity));
		SdkAPI.initAPIT(activity, 1001, "OnInit");
		idle();
		assertEquals(uid, new JSONObject(sent("OnInit")).getString("uid"));
	}

	@Test
	public void failedLoginReachesOnFailAndCallback() throws Exception {
		SdkAPI.saveConfig("serverurl", "http://127.0.0.1:1/");
		final int[] code = { 0 };
		SdkAPI.doInitWithGuest(new IUserRetCallback() {
			@Override
			public void onFail(int c, String msg) {
				code[0] = c;
			}

			@Override
			public void OnSuccess(UserData userData) {
			}
		});
		assertEquals(-1, code[0]);
		SdkAPI.initAPIT(activity, 1, "OnInit");
		idle();
		assertEquals("登录失败", sent("OnInit"));
	}

	@Test
	public void doInitWithinASecondIsIgnored() throws Exception {
		SdkAPI.doInit(1, "OnPay");
		SdkAPI.doInit(1, "OnPay2");
		idle();
		assertNotNull(sent("OnPay"));
		assertNull(sent("OnPay2"));
		assertEquals("初始化接口连续调用", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void encryptionIsMd5() {
		assertEquals("900150983cd24fb0d6963f7d28e17f72", SdkAPI.getEncryptionData("abc"));
	}

	@Test
	public void savedConfigWinsOverProperties() {
		assertEquals("1000", SdkAPI.getChannelId());
		SdkAPI.saveConfig("channel", "7");
		assertEquals("7", SdkAPI.getChannelId());
	}

	@Test
	public void refreshedActivityDataReachesCallback() throws Exception {
		SdkAPI.getActivityPageData("OnAct");
		SdkAPI.refreshActivityData("{\"lv\":3}");
		idle();
		assertTrue(sent("OnAct").contains("{\"lv\":3}"));
	}
}
