/*
 * Tells whether a package is installed, because PackageManager throws NameNotFoundException for a
 * package it does not know.
 */
package com.obtalor.gamecenter.sdk.offline.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class SysCaller {
	public static boolean isInstall(Context context, String packname) {
		try {
			context.getPackageManager().getPackageInfo(packname, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
