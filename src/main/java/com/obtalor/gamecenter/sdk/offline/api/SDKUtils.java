/*
 * Android helpers for the SDK: a persistent device UUID, main-thread dispatch for dialogs and
 * toasts, and clipboard access. Other entry points open web pages through SDKInterface.showPage or
 * hand off to the game-center package named by GAME_CENTER. Most helpers use SdkAPI.getContext(),
 * so it has to return a Context before they run.
 */
package com.obtalor.gamecenter.sdk.offline.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.obtalor.PaymentSdkV2.PaymentJoy;
import com.obtalor.gamecenter.sdk.offline.utils.SysCaller;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class SDKUtils {
	/**
	 * Package checked for installs, launch intents and the launch referrer.
	 */
	private static final String GAME_CENTER = "com.nearme.gamecenter";

	/**
	 * Empty when nothing has been saved under userdata.
	 */
	static String GetUserData(Context context) { return PaymentJoy.prefs(context).getString("userdata", ""); }

	// waits for the latch, 10 seconds at most
	static void await(CountDownLatch latch) {
		try {
			latch.await(10, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the stored list after the first getPacksList, or the initial empty string if none
	 * finished within the wait.
	 */
	static String waitForPackList() {
		await(SDKInterface.packListLatch);
		return SDKInterface.getPackListStr();
	}

	/**
	 * Synchronized, so two concurrent first calls cannot each create and return a different id.
	 * apply writes asynchronously, but later reads see the id at once. It lasts until app data is
	 * cleared.
	 */
	public static synchronized String GetUuid(Context context) {
		SharedPreferences prefs = PaymentJoy.prefs(context);
		String uuid = prefs.getString("uuid", null);
		if (null == uuid) {
			uuid = UUID.randomUUID().toString();
			prefs.edit().putString("uuid", uuid).apply();
		}
		return uuid;
	}

	/**
	 * Posts even when already on the main thread, so the runnable always runs later and never
	 * inline.
	 */
	public static void runOnUi(Runnable runnable) { new Handler(Looper.getMainLooper()).post(runnable); }

	public static void show(final AlertDialog.Builder builder) {
		runOnUi(new Runnable() {
			@Override
			public void run() {
				builder.show();
			}
		});
	}
	/**
	 * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the activity.
	 */
	public static void startActivity(Intent intent) { SdkAPI.getContext().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)); }

	public static void showToastT(final String msg) {
		runOnUi(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(SdkAPI.getContext(), msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	private static ClipboardManager clipboard() {
		return (ClipboardManager) SdkAPI.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
	}

	static void setClipboardStr(String param) { clipboard().setPrimaryClip(ClipData.newPlainText("text", param)); }

	/**
	 * Empty when the clipboard holds nothing; only the first item is read, coerced to text, so a
	 * URI item yields its string form.
	 */
	static String getClipboardStr() {
		ClipData clip = clipboard().getPrimaryClip();
		return (null == clip || 0 == clip.getItemCount()) ? "" : clip.getItemAt(0).coerceToText(SdkAPI.getContext()).toString();
	}

	/**
	 * Extra pairs become query parameters; for example, oldRank("p", "r") adds packname=p and
	 * roleinfo=r to the oldrank page.
	 */
	static void getRankPage(String mGameId) { SDKInterface.showPage("rank", null, "gameid", mGameId); }
	static void showBearRecharge(String data) { SDKInterface.showPage("bearrecharge", null, "data", data); }
	static void showMyDaiJinJuan(String data) { SDKInterface.showPage("vouchers", null, "data", data); }
	static void oldRank(String packname, String roleInfo) { SDKInterface.showPage("oldrank", null, "packname", packname, "roleinfo", roleInfo); }
	static void activityPage(String param, String userinfo) { SDKInterface.showPage("activitypage", null, "param", param, "userinfo", userinfo); }

	/**
	 * True once getAllParam has stored game info with a spread key.
	 */
	static boolean hasSpreadData() {
		JSONObject info = SdkAPI.getInf().getGameInfo();
		return null != info && info.has("spread");
	}

	static void showSpreadDialog(String data) { SDKInterface.showPage("spread", null, "data", data); }

	static void showGuideCommentDialog() {
		show(new AlertDialog.Builder(SdkAPI.getContext()).setTitle("给个好评").setMessage("喜欢这个游戏吗? 去应用市场评价一下吧")
				.setPositiveButton("去评价", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						SDKInterface.goToMarket(SdkAPI.getContext().getPackageName());
					}
				}).setNegativeButton("以后再说", null));
	}

	/**
	 * data is parsed as a URI and opened only inside the game-center package.
	 */
	static void jumpOPPOGameCenter(String data) { openGameCenter(new Intent(Intent.ACTION_VIEW, Uri.parse(data)).setPackage(GAME_CENTER)); }

	/**
	 * getReferrer gives an android-app URI whose host is the launching package, so this is true
	 * only if the game-center app started the current Unity activity.
	 */
	static boolean isFormGameCenter() {
		Activity activity = UnityPlayer.currentActivity;
		Uri referrer = (null == activity) ? null : activity.getReferrer();
		return null != referrer && GAME_CENTER.equals(referrer.getHost());
	}

	static void launchGameCenter() { openGameCenter(SdkAPI.getContext().getPackageManager().getLaunchIntentForPackage(GAME_CENTER)); }

	/**
	 * A null intent, or the package not being installed, shows a toast instead.
	 */
	private static void openGameCenter(Intent intent) {
		if (null != intent && SysCaller.isInstall(SdkAPI.getContext(), GAME_CENTER)) {
			startActivity(intent);
		} else {
			showToastT("没有安装游戏中心");
		}
	}
}
