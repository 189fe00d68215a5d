/*
 * Offers a game update in an AlertDialog whose update button opens the given url with an
 * ACTION_VIEW intent. getInstance keeps one shared object and replaces its context on every call,
 * so the dialog is built on the context passed last.
 */
package com.obtalor.gamecenter.sdk.offline.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.obtalor.gamecenter.sdk.offline.api.SDKUtils;

public class GameUpdateUtil {
	private static GameUpdateUtil instance;
	private Context context;

	public static synchronized GameUpdateUtil getInstance(Context context) {
		if (null == instance) {
			instance = new GameUpdateUtil();
		}
		instance.context = context;
		return instance;
	}

	public void updateGame(final String url, int isUpdate) {
		// Only 1 forces the update. Any other value, such as 0 or 2, gives a cancellable dialog
		// with a second button.
		boolean force = (1 == isUpdate);
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle("发现新版本")
				.setMessage(force ? "请更新到新版本后继续游戏" : "新版本已发布, 是否更新?")
				.setCancelable(!force)
				.setPositiveButton("更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						SDKUtils.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					}
				});
		if (!force) {
			builder.setNegativeButton("以后再说", null);
		}
		SDKUtils.show(builder);
	}
}
