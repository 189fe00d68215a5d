/*
 * Shows a URL in a JavaScript-enabled WebView inside a dialog, first adding each extra as a query
 * parameter. The view and dialog are created on the main thread, and any dismissal sends "" to the
 * callback.
 */
package com.obtalor.gamecenter.sdk.offline.api;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

public class SingleAPI {
	public static void showWebViewByDialog(String url, final String callback, final boolean cancelable, Bundle... extras) {
		Uri.Builder builder = Uri.parse(url).buildUpon();
		for (Bundle extra : extras) {
			for (String key : extra.keySet()) {
				// Values are stringified, so null becomes "null". A key already in the url is
				// appended again, not replaced.
				builder.appendQueryParameter(key, String.valueOf(extra.get(key)));
			}
		}
		final String page = builder.build().toString();
		SDKUtils.runOnUi(new Runnable() {
			@Override
			public void run() {
				Context context = SdkAPI.getContext();
				WebView webView = new WebView(context);
				webView.getSettings().setJavaScriptEnabled(true);
				webView.loadUrl(page);
				Dialog dialog = new Dialog(context);
				dialog.setContentView(webView);
				dialog.setCancelable(cancelable);
				dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						SDKInterface.sendUnity(callback, "");
					}
				});
				dialog.show();
			}
		});
	}
}
