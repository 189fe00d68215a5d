/*
 * Bridges a Unity game to an HTTP backend and to Android dialogs. A plain request method blocks in
 * call() and returns the server's raw answer text. A T method, and several unsuffixed void ones,
 * queue the same request on ThreadPool and pass the answer via sendUnity to a named method on the
 * GameCenterSDK object. Static helpers cover init, web pages, mail, ads, archive files and
 * restart, reaching the active backend through SdkAPI.getInf() and the Context through
 * SdkAPI.getContext(). The pack list, mail list and ad switches are static and shared by all
 * instances, while gameInfo belongs to each instance.
 */
package com.obtalor.gamecenter.sdk.offline.api;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.EditText;

import com.obtalor.PaymentSdkV2.PaymentJoy;
import com.obtalor.gamecenter.sdk.acc.AccMgr;
import com.obtalor.gamecenter.sdk.acc.AccUser;
import com.obtalor.gamecenter.sdk.offline.Global;
import com.obtalor.gamecenter.sdk.offline.IUserRetCallback;
import com.obtalor.gamecenter.sdk.offline.biz.ActivityCenterBiz;
import com.obtalor.gamecenter.sdk.offline.listener.MailCloseListener;
import com.obtalor.gamecenter.sdk.offline.net.AllParamNet;
import com.obtalor.gamecenter.sdk.offline.utils.ThreadPool;
import com.obtalor.gamecenter.sdk.offline.utils.Utils;
import com.obtalor.gamecenter.sdk.online.UserData;
import com.obtalor.gamecenter.sdk.support.AccountUtils;
import com.unity3d.player.UnityPlayer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * 各后台的共同实现: 每个实例方法是一次同名(去掉结尾的T)的服务器请求, 子类只决定发送的用户id
 */
public abstract class SDKInterface {
	/**
	 * Unity delivers messages only if the game scene has a GameObject with exactly this name.
	 */
	public static final String UNITY_OBJECT = "GameCenterSDK";
	/**
	 * Opened by the first getPacksList; waitForPackList blocks on it for up to 10 seconds. Being
	 * one-shot, it does not close again, so later fetches never make waiters wait.
	 */
	static final CountDownLatch packListLatch = new CountDownLatch(1);
	/**
	 * Last raw getPacksList answer; empty until the first fetch completes.
	 */
	private static volatile String packListStr = "";
	/**
	 * Filled by getMailList and read by getNeverReadMailNum and showMailDialogT; it is replaced as
	 * a whole by assignment, so a reader sees either the old array or the new one.
	 */
	private static volatile JSONArray mails = new JSONArray();
	/**
	 * Keyed by channel id; written by isShowAd and read by isAdOn.
	 */
	private static final Map<String, Boolean> showAd = new HashMap<String, Boolean>();
	/**
	 * Data object of this instance's last getAllParam, or null if that answer carried none.
	 */
	private volatile JSONObject gameInfo;

	/**
	 * The value placed in the uid form field of every request made by call.
	 */
	protected abstract String userId();

	/**
	 * Blocks the calling thread for the whole HTTP round trip and returns the body, or
	 * AllParamNet's status-0 error JSON on failure.
	 */
	protected String call(String method, Object... args) {
		return new AllParamNet().post(method, userId(), args);
	}

	/**
	 * Runs call on the pool and forwards the answer; args are captured now but only serialized
	 * when the task runs.
	 */
	protected void callT(final String method, final String callback, final Object... args) {
		ThreadPool.getThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				sendUnity(callback, call(method, args));
			}
		});
	}

	/**
	 * A null callback turns this into a no-op, which is how fire-and-forget requests drop their
	 * answer.
	 */
	public static void sendUnity(String callback, String message) {
		if (null != callback) {
			UnityPlayer.UnitySendMessage(UNITY_OBJECT, callback, message);
		}
	}

	/**
	 * Arguments keep their order in the request's param array; for example addScoreT("a", "b", cb)
	 * sends ["a","b"] and reports to cb.
	 */
	String pkBaomin(String param) { return call("pkBaomin", param); }
	void pkBaominT(String param, String callback) { callT("pkBaomin", callback, param); }
	String addPkScore(String param) { return call("addPkScore", param); }
	void addPkScoreT(String param, String callback) { callT("addPkScore", callback, param); }
	String getCDKey(String param) { return call("getCDKey", param); }
	void getCDKeyT(String param, String callback) { callT("getCDKey", callback, param); }
	void getMonthpaycodeT(String callback) { callT("getMonthpaycode", callback); }
	void updateMonthStatusT(String param, String callback) { callT("updateMonthStatus", callback, param); }
	/**
	 * param and the int param1 are both request arguments; the int goes out as a JSON number.
	 */
	void sendMonthChargeEventT(String param, String callback, int param1) { callT("sendMonthChargeEvent", callback, param, param1); }
	void updateCUMonthChargeEventT(String param, String callback) { callT("updateCUMonthChargeEvent", callback, param); }
	/**
	 * Asynchronous despite lacking the T suffix. The same holds for checkInvalidContent,
	 * getShareInfo, submitShareInfo, the arena methods, activityConfig and luckyWheelResult.
	 */
	void getGameParam(String callback) { callT("getGameParam", callback); }
	String getRate(String ctype) { return call("getRate", ctype); }
	void getRateT(String ctype, String callback) { callT("getRate", callback, ctype); }
	String addRankData(String param) { return call("addRankData", param); }
	void addRankDataT(String param, String callback) { callT("addRankData", callback, param); }
	String addRankDataNew(String param) { return call("addRankDataNew", param); }
	void addRankDataNewT(String param, String callback) { callT("addRankDataNew", callback, param); }
	String getAddRank(String strScore) { return call("getAddRank", strScore); }
	void getAddRankT(String strScore, String callback) { callT("getAddRank", callback, strScore); }
	String getPuzzlePieces() { return call("getPuzzlePieces"); }
	void getPuzzlePiecesT(String callback) { callT("getPuzzlePieces", callback); }
	String addRechargeLog(String json) { return call("addRechargeLog", json); }
	void addRechargeLogT(String json, String callback) { callT("addRechargeLog", callback, json); }
	String getLogInit() { return call("getLogInit"); }
	void getLogInitT(String callback) { callT("getLogInit", callback); }
	void getZhengBaiSaiT(String param, String callback) { callT("getZhengBaiSai", callback, param); }
	void addScoreT(String param, String param1, String callback) { callT("addScore", callback, param, param1); }
	String updateNickName(String nickname) { return call("updateNickName", nickname); }
	void updateNickNameT(String nickname, String callback) { callT("updateNickName", callback, nickname); }
	String updateUser(String email, String oldpwd) { return call("updateUser", email, oldpwd); }
	void updateUserT(String email, String oldpwd, String callback) { callT("updateUser", callback, email, oldpwd); }
	void checkInvalidContent(String content, String callback) { callT("checkInvalidContent", callback, content); }
	/**
	 * Its only argument is the callback name, and the request carries no parameters;
	 * getJingJiRewardT, resetgameArchiveT, getPvpUserListT and getShareInfo follow the same
	 * pattern.
	 */
	void getJingJiConfigT(String param) { callT("getJingJiConfig", param); }
	void addJingJiScoreT(String param, String callback) { callT("addJingJiScore", callback, param); }
	void getJingJiRankT(String param, String callback) { callT("getJingJiRank", callback, param); }
	void getJingJiRewardT(String param) { callT("getJingJiReward", param); }
	void gameArchiveT(String param, String callback) { callT("gameArchive", callback, param); }
	void getgameArchiveT(String param, String callback) { callT("getgameArchive", callback, param); }
	void resetgameArchiveT(String param) { callT("resetgameArchive", param); }
	void checkHeartT(String callback) { callT("checkHeart", callback); }
	/**
	 * The second parameter is the callback and the first is the request argument;
	 * getArchiveStatusT, getPvpUserDataT and submitShareInfo do the same.
	 */
	void notifyGameArchiveFileT(String param, String param2) { callT("notifyGameArchiveFile", param2, param); }
	void getArchiveStatusT(int param, String param2) { callT("getArchiveStatus", param2, param); }
	void getPvpUserListT(String param) { callT("getPvpUserList", param); }
	void getPvpUserDataT(String param, String param2) { callT("getPvpUserData", param2, param); }
	void addPvpScoreT(String mRank, String mScore, String mOpenid, String mOther, String therCallback) { callT("addPvpScore", therCallback, mRank, mScore, mOpenid, mOther); }
	void getPvpRankT(String mOpenid, String therCallback) { callT("getPvpRank", therCallback, mOpenid); }
	void get3V3RandomByRangeT(String callback) { callT("get3V3RandomByRange", callback); }
	void save3V3ScoreT(String mOpenid, String mScore, String callback) { callT("save3V3Score", callback, mOpenid, mScore); }
	void get3V3Top10T(String callback) { callT("get3V3Top10", callback); }
	void get3V3RankT(int rank, String callback) { callT("get3V3Rank", callback, rank); }
	void getPVPWarRewardListT(String param, String callback) { callT("getPVPWarRewardList", callback, param); }
	void setAllRanksT(String mRank, String mScore, String param) { callT("setAllRanks", param, mRank, mScore); }
	void getAllRanksT(String mOpenid, String param) { callT("getAllRanks", param, mOpenid); }
	void getAllMailListT(String callback) { callT("getAllMailList", callback); }
	void delMailT(String param, String callback) { callT("delMail", callback, param); }
	void getShareInfo(String param) { callT("getShareInfo", param); }
	void submitShareInfo(String param, String param2) { callT("submitShareInfo", param2, param); }
	void getArenaList(String callback) { callT("getArenaList", callback); }
	void getArenarRival(String callback) { callT("getArenarRival", callback); }
	void submitArenaResult(String param, String param2, String param3, String param4, String callback) { callT("submitArenaResult", callback, param, param2, param3, param4); }
	String shareApp(String shareinfo) { return call("shareApp", shareinfo); }
	void shareAppT(String shareinfo, String callback) { callT("shareApp", callback, shareinfo); }
	void activityConfig(String param, String param2, String callback) { callT("activityConfig", callback, param, param2); }
	void luckyWheelResult(String param, String param2, String callback) { callT("luckyWheelResult", callback, param, param2); }
	String getPkUserCount() { return call("getPkUserCount"); }
	void getPkUserCountT(String callback) { callT("getPkUserCount", callback); }
	String getModelConfig(String modelId) { return call("getModelConfig", modelId); }
	void getModelConfigT(String modelId, String callback) { callT("getModelConfig", callback, modelId); }
	String rechargeGoods(String propsId, String playerId) { return call("rechargeGoods", propsId, playerId); }
	void rechargeGoodsT(String propsId, String playerId, String callback) { callT("rechargeGoods", callback, propsId, playerId); }
	void addRewardsT(String jifenBean, String callback) { callT("addRewards", callback, jifenBean); }
	void getCollectionDataT(String callback) { callT("getCollectionData", callback); }
	String getScoreList(String param) { return call("getScoreList", param); }
	void getScoreListT(String param, String callback) { callT("getScoreList", callback, param); }
	/**
	 * amount is sent as a JSON number. The string arguments go as strings unless one begins with [
	 * or { and parses as JSON.
	 */
	void isSendShiWuT(String openid, String productId, String address, int amount, String callback) { callT("isSendShiWu", callback, openid, productId, address, amount); }
	String commonMethod(String methodId, String json) { return call("commonMethod", methodId, json); }
	void commonMethodT(String methodId, String json, String callback) { callT("commonMethod", callback, methodId, json); }
	void getCommonDataT(String methodId, String callback) { callT("getCommonData", callback, methodId); }
	void getTotelPriceT(String key, String param, String callback) { callT("getTotelPrice", callback, key, param); }
	/**
	 * A null callback discards the answer; addRankScore below does the same.
	 */
	void addChenJiu(int state) { callT("addChenJiu", null, state); }
	void addRankScore(int score) { callT("addRankScore", null, score); }
	String getRankList() { return call("getRankList"); }
	/**
	 * Passes the live Global.rankData object, serialized when the pooled request runs, so setters
	 * called before then are included.
	 */
	void uploadRankDataT(String callback) { callT("uploadRankData", callback, Global.rankData.toJson()); }
	String uploadRankData() { return call("uploadRankData", Global.rankData.toJson()); }
	/**
	 * Reports to the fixed Unity method getChenJiu. getGameResourceVersionT likewise reports to
	 * its own name, and also sends uid and token as arguments besides the form's uid field.
	 */
	void getChenJiu() { callT("getChenJiu", "getChenJiu"); }
	void getGameResourceVersionT(String uid, String token, String resource_id) { callT("getGameResourceVersion", "getGameResourceVersion", uid, token, resource_id); }

	/**
	 * The answer is stored before the latch opens, so a thread released from waitForPackList reads
	 * the fresh string; countDown after the first call has no effect.
	 */
	public String getPacksList() {
		packListStr = call("getPacksList");
		packListLatch.countDown();
		return packListStr;
	}

	public void getPacksListT(final String callback) {
		ThreadPool.getThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				sendUnity(callback, getPacksList());
			}
		});
	}

	/**
	 * Keeps the answer's data object as gameInfo. Non-object data, a status other than 1 or
	 * unparseable text resets it to null, and the raw answer is returned either way.
	 */
	public String getAllParam() {
		String answer = call("getAllParam");
		Object data = AllParamNet.data(answer);
		gameInfo = (data instanceof JSONObject) ? (JSONObject) data : null;
		return answer;
	}

	public JSONObject getGameInfo() { return gameInfo; }

	/**
	 * Looks up the entry keyed by the decimal type; for example, type 3 reads gameInfo["3"].
	 * Returns null before any fetch or when that entry is absent or not an object.
	 */
	public JSONObject getGameInfo(int type) { return (null == gameInfo) ? null : gameInfo.optJSONObject(String.valueOf(type)); }

	/**
	 * The file is read and Base64-encoded on the calling thread, and only the upload is pooled. An
	 * unreadable file is logged and uploaded as an empty string. NO_WRAP keeps line breaks out of
	 * the text.
	 */
	public void uploadGameArchiveFileT(String name, int slot, String callback) {
		String content = "";
		try {
			content = Base64.encodeToString(Files.readAllBytes(Paths.get(getGameArchivePath(), name)), Base64.NO_WRAP);
		} catch (IOException e) {
			e.printStackTrace();
		}
		callT("uploadGameArchiveFile", callback, name, slot, content);
	}

	/**
	 * Writes the file only for a status-1 answer with string data, overwriting any local copy.
	 * Unity gets the raw answer in every case, even if the write failed.
	 */
	public void downloadGameArchiveFileT(final String name, final String callback) {
		ThreadPool.getThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				String answer = call("downloadGameArchiveFile", name);
				Object data = AllParamNet.data(answer);
				if (data instanceof String) {
					try {
						Files.write(Paths.get(getGameArchivePath(), name), Base64.decode((String) data, Base64.NO_WRAP));
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				sendUnity(callback, answer);
			}
		});
	}

	/**
	 * The globals are set before queueing, so requests made after this returns already carry the
	 * app id and context. The guest init then reports the user JSON or the failure message to
	 * callback.
	 */
	static void initAPIT(Activity activity, int appId, final String callback) {
		Global.gameContext = activity;
		Global.appId = appId;
		ThreadPool.getThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				SdkAPI.doInitWithGuest(userCallback(callback));
			}
		});
	}

	/**
	 * Same init, with the result dropped.
	 */
	static void initAPI(Activity activity, int appId) { initAPIT(activity, appId, null); }

	/**
	 * Both outcomes go to the same Unity method, the failure message or the user JSON, so the game
	 * tells them apart by content.
	 */
	static IUserRetCallback userCallback(final String callback) {
		return new IUserRetCallback() {
			@Override
			public void onFail(int code, String msg) {
				sendUnity(callback, msg);
			}

			@Override
			public void OnSuccess(UserData userData) {
				sendUnity(callback, userData.toJson().toString());
			}
		};
	}

	/**
	 * Blocking request under the active backend's id.
	 */
	static String getMissOrderinfo() { return SdkAPI.getInf().call("getMissOrderinfo"); }
	static String getPackListStr() { return packListStr; }

	/**
	 * Gives lowercase hex MD5 of the UTF-8 bytes, left-padded to 32 digits because BigInteger
	 * drops leading zeros; a digest starting with byte 0x0a yields "0a…" rather than "a…". Any
	 * exception, including a null url, gives "".
	 */
	static String getEncryptionData(String url) {
		try {
			return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"))));
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Makes files/archive in internal storage if absent. The mkdirs result is ignored, so a
	 * failure shows up later as an IOException on read or write.
	 */
	static String getGameArchivePath() {
		File dir = new File(SdkAPI.getContext().getFilesDir(), "archive");
		dir.mkdirs();
		return dir.getPath();
	}

	/**
	 * Schedules the launch activity waittime milliseconds ahead on the wall clock, then kills the
	 * process; the pending alarm outlives the process, so the app relaunches.
	 */
	static void doRestart(int waittime) {
		Context context = SdkAPI.getContext();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarm.set(AlarmManager.RTC, System.currentTimeMillis() + waittime, PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE));
		Process.killProcess(Process.myPid());
	}

	/**
	 * The URL is weburl + page + "?" + the basic params, and args then become key/value query
	 * pairs. An odd trailing arg is ignored, so ("a","1","b") adds only a=1. Closing the dialog
	 * reports "" to callback.
	 */
	static void showPage(String page, String callback, String... args) {
		Bundle extras = new Bundle();
		for (int i = 0; i + 1 < args.length; i += 2) {
			extras.putString(args[i], args[i + 1]);
		}
		SingleAPI.showWebViewByDialog(PaymentJoy.getProinfo("weburl") + page + "?" + getBasicWebParams(), callback, true, extras);
	}

	static void getAdPage() { showPage("ad", null); }

	/**
	 * Blocks for the request. Returns false when the answer is unparseable, has a status other
	 * than 1 or lacks a data key. Otherwise it opens the activity page and sends the data's text
	 * to ActivityCenterBiz.callback.
	 */
	static boolean getActivityPage() {
		Object data = AllParamNet.data(SdkAPI.getInf().call("getActivityPage", Global.activityData.toJson()));
		if (null == data) {
			return false;
		}
		showPage("activity", null);
		sendUnity(ActivityCenterBiz.callback, String.valueOf(data));
		return true;
	}

	/**
	 * Returns true unconditionally; dismissing the notice page reports to callback.
	 */
	static boolean showActivityPageT(String callback) { showPage("notice", callback); return true; }

	/**
	 * Opens the URL as given, without the basic user query parameters; showDialog does the same.
	 */
	static void showWebPage(String paramString) { SingleAPI.showWebViewByDialog(paramString, null, true); }
	static void showDialog(String url) { SingleAPI.showWebViewByDialog(url, null, true); }
	static void showKefu() { showPage("kefu", null); }
	static void getMailPage() { showPage("mail", null); }
	static void showBearActivityPage() { showPage("bearactivity", null); }

	/**
	 * Refreshes the cache in the background. On failure or non-array data the previous list stays,
	 * so readers may see stale mail until the task finishes.
	 */
	static void getMailList() {
		ThreadPool.getThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				Object data = AllParamNet.data(SdkAPI.getInf().call("getAllMailList"));
				if (data instanceof JSONArray) {
					mails = (JSONArray) data;
				}
			}
		});
	}

	/**
	 * Counts entries whose read field is 0 or missing, since optInt defaults to 0; read values 1,
	 * 0 and absent give 2.
	 */
	static int getNeverReadMailNum() {
		int count = 0;
		for (int i = 0; i < mails.length(); i++) {
			if (0 == mails.optJSONObject(i).optInt("read")) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Unparseable jsonParam shows an empty list instead of failing. The listener fires on every
	 * dismissal, whichever way the dialog closes.
	 */
	static void showMailDialog(String jsonParam, final MailCloseListener mailCloseListener) {
		JSONArray list;
		try {
			list = new JSONArray(jsonParam);
		} catch (JSONException e) {
			list = new JSONArray();
		}
		showMails(list, new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				mailCloseListener.onMailClose();
			}
		});
	}

	/**
	 * Shows the cached list, which stays empty until a getMailList has completed.
	 */
	static void showMailDialogT(final String callback) {
		showMails(mails, new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				sendUnity(callback, "");
			}
		});
	}

	/**
	 * Shows one title per line with the final newline trimmed. The builder is made on the calling
	 * thread, and the dialog is shown via the main looper.
	 */
	private static void showMails(JSONArray list, DialogInterface.OnDismissListener listener) {
		StringBuilder titles = new StringBuilder();
		for (int i = 0; i < list.length(); i++) {
			titles.append(list.optJSONObject(i).optString("title")).append('\n');
		}
		SDKUtils.show(new AlertDialog.Builder(SdkAPI.getContext()).setTitle("邮件").setMessage(titles.toString().trim())
				.setOnDismissListener(listener));
	}

	/**
	 * A later call for the same channel overwrites the earlier value.
	 */
	static void isShowAd(String channelId, boolean isShowAd) { showAd.put(channelId, isShowAd); }

	/**
	 * Ads count as on unless the current channel was explicitly set to false; an unset channel
	 * counts as on.
	 */
	private static boolean isAdOn() {
		return !Boolean.FALSE.equals(showAd.get(Utils.getChannelId(Global.gameContext)));
	}

	static void showInitAd(String callback) { showInitAdT(callback); }

	/**
	 * When ads are off, callback still gets "" at once, the same signal as closing the ad page.
	 */
	static void showInitAdT(String callback) {
		if (isAdOn()) {
			showPage("ad", callback);
		} else {
			sendUnity(callback, "");
		}
	}

	/**
	 * position becomes a query parameter. There is no callback, so closing this ad tells the game
	 * nothing.
	 */
	static void showInitAdByPositionT(int position) {
		if (isAdOn()) {
			showPage("ad", null, "position", String.valueOf(position));
		}
	}

	/**
	 * Built on the main thread. A blank entry shows a toast and no request is made; otherwise the
	 * trimmed key goes to getCDKeyT, which reports to callback. Dismissing by back or an outside
	 * tap sends nothing.
	 */
	static void showCDKeyT(final String callback) {
		SDKUtils.runOnUi(new Runnable() {
			@Override
			public void run() {
				Context context = SdkAPI.getContext();
				final EditText input = new EditText(context);
				new AlertDialog.Builder(context).setTitle("兑换码").setView(input)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								String key = input.getText().toString().trim();
								if (TextUtils.isEmpty(key)) {
									SDKUtils.showToastT("请输入兑换码");
								} else {
									SdkAPI.getInf().getCDKeyT(key, callback);
								}
							}
						}).show();
			}
		});
	}

	/**
	 * Empty when no user is logged in or the field is absent.
	 */
	private static String user(String key) {
		AccUser user = AccMgr.getInstance().getLoginedUser();
		return (null == user) ? "" : user.toJson().optString(key);
	}

	static String getNickNameT() { return user("nickname"); }
	public static String getUid() { return user("uid"); }
	static String getToken() { return user("token"); }

	/**
	 * Waits up to 10 seconds for AccountUtils.loginLatch. If login has not finished by then, the
	 * returned uid is empty.
	 */
	static String waitForLoginResult() {
		SDKUtils.await(AccountUtils.loginLatch);
		return getUid();
	}

	/**
	 * Fire-and-forget: the answer is discarded; addOnlineLog does the same.
	 */
	static void recordErrorLog(String errorStr) { SdkAPI.getInf().callT("recordErrorLog", null, errorStr); }
	static void addOnlineLog() { SdkAPI.getInf().callT("addOnlineLog", null); }
	static void showWifiSettingPage() { SDKUtils.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS)); }
	/**
	 * Needs an installed app that handles market: URIs, otherwise startActivity throws
	 * ActivityNotFoundException.
	 */
	static void goToMarket(String packagename) { SDKUtils.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packagename))); }
	static void getClipboardStr(String callback) { sendUnity(callback, SDKUtils.getClipboardStr()); }

	/**
	 * Common query for web pages, URL-encoded by Uri.Builder; uid and token are empty before
	 * login.
	 */
	static String getBasicWebParams() {
		return new Uri.Builder().appendQueryParameter("appid", String.valueOf(Global.appId))
				.appendQueryParameter("uid", getUid())
				.appendQueryParameter("token", getToken())
				.appendQueryParameter("channel", Utils.getChannelId(Global.gameContext))
				.appendQueryParameter("uuid", SDKUtils.GetUuid(SdkAPI.getContext())).build().getEncodedQuery();
	}

	/**
	 * The callback name is read from ActivityCenterBiz now, so changing it later does not redirect
	 * this answer.
	 */
	static void refreshActivityData(String jsondata) { SdkAPI.getInf().callT("refreshActivityData", ActivityCenterBiz.callback, jsondata); }
	/**
	 * apply writes to disk asynchronously, but getProinfo sees the value at once and prefers it
	 * over the properties file.
	 */
	static void saveConfig(String key, String value) { PaymentJoy.prefs(SdkAPI.getContext()).edit().putString(key, value).apply(); }
}
