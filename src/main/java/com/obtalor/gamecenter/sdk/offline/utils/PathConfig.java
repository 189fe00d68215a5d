/*
 * One cache folder under the external storage root, fixed when the class loads.
 */
package com.obtalor.gamecenter.sdk.offline.utils;

import android.os.Environment;

public class PathConfig {
	public static final String PATH_ABCD_CACHE = Environment.getExternalStorageDirectory().getPath() + "/abcd/cache/";
}
