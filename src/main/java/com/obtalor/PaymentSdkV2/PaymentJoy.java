/*
 * Supplies SDK settings such as serverurl and weburl by key, checking the private gamecenter
 * SharedPreferences before the gamecenter.properties resource, which is read once when the class
 * loads.
 */
package com.obtalor.PaymentSdkV2;

import android.content.Context;
import android.content.SharedPreferences;

import com.obtalor.gamecenter.sdk.offline.api.SdkAPI;

import java.util.Properties;

/**
 * 读取配置: saveConfig保存的值优先, 其次是gamecenter.properties, 都没有时为null
 */
public class PaymentJoy {
	private static final Properties props = new Properties();

	static {
		try {
			// A missing resource makes load throw; the exception is logged and props stays empty,
			// so lookups can then only find saved preferences.
			props.load(PaymentJoy.class.getResourceAsStream("/gamecenter.properties"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("gamecenter", Context.MODE_PRIVATE);
	}

	public static String getProinfo(String key) {
		Context context = SdkAPI.getContext();
		String value = (null == context) ? null : prefs(context).getString(key, null);
		return (null != value) ? value : props.getProperty(key);
	}
}
