/*
 * Reads when the app's own signing certificate became valid and returns it as text, or an empty
 * string on any failure.
 */
package com.obtalor.gamecenter.sdk.offline.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.obtalor.gamecenter.sdk.offline.api.SdkAPI;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class PackageInfoUtil {
	private static final PackageInfoUtil instance = new PackageInfoUtil();

	public static PackageInfoUtil getInstance() {
		return instance;
	}

	public String getPackageSignTime() {
		try {
			Context context = SdkAPI.getContext();
			Signature[] signatures = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
			// Only the first signature is parsed as an X.509 certificate, and getNotBefore gives
			// the start of its validity.
			X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(signatures[0].toByteArray()));
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(cert.getNotBefore());
		} catch (Exception e) {
			// An unknown package, a missing signature or a bad certificate all end here.
			return "";
		}
	}
}
