/*
 * Checks SdkAPI under Robolectric against a local GameServer. The server answers a posted method
 * from its json file in the activity's cache folder when one exists and otherwise echoes the
 * method and param. Most calls answer asynchronously through UnityPlayer messages, so tests read
 * them with sent, which waits through idle first. setUp also points serverurl at the server's
 * freshly opened port.
 */
package com.obtalor.gamecenter.sdk.offline.api;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.obtalor.gamecenter.sdk.acc.AccAPI;
import com.obtalor.gamecenter.sdk.offline.Global;
import com.obtalor.gamecenter.sdk.offline.IUserRetCallback;
import com.obtalor.gamecenter.sdk.offline.listener.MailCloseListener;
import com.obtalor.gamecenter.sdk.offline.utils.ThreadPool;
import com.obtalor.gamecenter.sdk.online.UserData;
import com.sun.net.httpserver.HttpServer;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.ThreadPoolExecutor;

// each test: a new activity as Unity's, the server stand-in with an empty data folder, a new backend
@RunWith(RobolectricTestRunner.class)
public class SdkAPITest {
	private Activity activity;
	private File data;
	private HttpServer server;

	@Before
	public void setUp() throws Exception {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		UnityPlayer.currentActivity = activity;
		Global.gameContext = null;
		UnityPlayer.messages.clear();
		resetBackend();
		data = activity.getCacheDir();
		// GameServer is in the unnamed package, which a named package cannot import, so it is
		// loaded by name. Port 0 lets the system choose a free port.
		server = (HttpServer) Class.forName("GameServer").getMethod("start", int.class, String.class).invoke(null, 0, data.getPath());
		SdkAPI.saveConfig("serverurl", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	private static void resetBackend() throws Exception {
		// mInf holds SdkAPI's backend. Clearing it lets getInf choose again, which
		// backendFollowsAccmode needs after each accmode change.
		Field inf = SdkAPI.class.getDeclaredField("mInf");
		inf.setAccessible(true);
		inf.set(null, null);
	}

	// the server's answer to method from now on
	private void serve(String method, String answer) throws Exception {
		// The file is read on each request, so it answers every later call to that method in the
		// test. Single quotes work because org.json parses leniently.
		Files.write(new File(data, method + ".json").toPath(), answer.getBytes("UTF-8"));
	}

	// waits until the thread pool is idle and the main looper has run
	public static void idle() throws InterruptedException {
		ThreadPoolExecutor pool = ThreadPool.getThreadPool();
		// Runs three rounds so that work pool tasks post to the main looper, and tasks the looper
		// submits back, also settle. Each round polls every 10 ms until all submitted tasks have
		// completed.
		for (int i = 0; i < 3; i++) {
			do {
				Thread.sleep(10);
			} while (pool.getCompletedTaskCount() < pool.getTaskCount());
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	// the last message Unity got for callback once all is idle, or null
	private static String sent(String callback) throws InterruptedException {
		idle();
		String message = null;
		// Earlier messages stay queued and the last match wins, so after two inits to OnInit, sent
		// returns the second answer.
		for (String[] m : UnityPlayer.messages) {
			if (callback.equals(m[1])) {
				message = m[2];
			}
		}
		return message;
	}

	@Test
	public void returningCallAnswersWithMethodAndParam() {
		// No pkBaomin.json is served, so the answer is GameServer's echo of the method and the
		// argument.
		String answer = SdkAPI.pkBaomin("{\"a\":1}");
		assertTrue(answer, answer.contains("\"method\":\"pkBaomin\",\"param\":[{\"a\":1}]"));
	}

	@Test
	public void callbackGetsTheAnswer() throws Exception {
		SdkAPI.addPkScoreT("5", "OnScore");
		assertTrue(sent("OnScore").contains("\"method\":\"addPkScore\",\"param\":[\"5\"]"));
	}

	@Test
	public void packListIsKeptAndWaitedFor() throws Exception {
		SdkAPI.getPacksListT("OnPacks");
		String packs = SdkAPI.waitForPackList();
		idle();
		assertTrue(packs.contains("getPacksList"));
		assertEquals(packs, sent("OnPacks"));
		assertEquals(packs, SdkAPI.getPackListStr());
	}

	@Test
	public void gameInfoByType() throws Exception {
		// Keys of data are game types as text: getGameInfo(3) finds '3', 4 has no key and gives
		// null, and the spread key makes hasSpreadData true.
		serve("getAllParam", "{'status':1,'data':{'3':{'x':1},'spread':{}}}");
		SdkAPI.getInf().getAllParam();
		assertEquals(1, SdkAPI.getGameInfo(3).getInt("x"));
		assertNull(SdkAPI.getGameInfo(4));
		assertTrue(SdkAPI.hasSpreadData());
	}

	@Test
	public void archiveUploadThenDownload() throws Exception {
		File file = new File(SdkAPI.getGameArchivePath(), "slot1");
		Files.write(file.toPath(), "saved".getBytes());
		SdkAPI.uploadGameArchiveFileT("slot1", 1, "OnUp");
		// Index 2 of the echoed upload param holds the file content, which is served back as the
		// download answer once the local file is gone.
		String content = new JSONObject(sent("OnUp")).getJSONObject("data").getJSONArray("param").getString(2);
		serve("downloadGameArchiveFile", "{'status':1,'data':'" + content + "'}");
		file.delete();
		SdkAPI.downloadGameArchiveFileT("slot1", "OnDown");
		idle();
		assertEquals("saved", new String(Files.readAllBytes(file.toPath())));
	}

	@Test
	public void backendFollowsAccmode() throws Exception {
		// 307online gives AccAPI, 307offline gives OnLineAPI and an empty mode gives OffLineAPI.
		String[] modes = { "307online", "307offline", "" };
		Class<?>[] backends = { AccAPI.class, OnLineAPI.class, OffLineAPI.class };
		for (int i = 0; i < modes.length; i++) {
			SdkAPI.saveConfig("accmode", modes[i]);
			resetBackend();
			assertEquals(backends[i], SdkAPI.getInf().getClass());
		}
	}

	@Test
	public void rankDataReachesServer() throws Exception {
		SdkAPI.setGameScore(9);
		SdkAPI.uploadRankDataT("OnUp");
		assertTrue(sent("OnUp").contains("\"score\":9"));
	}

	@Test
	public void serverDownAnswersStatusZero() throws Exception {
		// Nothing listens on port 1, so the request fails, yet the callback still gets JSON with
		// status 0.
		SdkAPI.saveConfig("serverurl", "http://127.0.0.1:1/");
		SdkAPI.getRateT("rmb", "OnRate");
		assertEquals(0, new JSONObject(sent("OnRate")).getInt("status"));
	}

	@Test
	public void sameDeviceLogsInAsSameUser() throws Exception {
		SdkAPI.initAPIT(activity, 1001, "OnInit");
		// GameServer gives each new device id the next uid from 10001 and keeps it, so the second
		// init from this device must get the same uid.
		String uid = new JSONObject(sent("OnInit")).getString("uid");
		assertEquals(uid, SdkAPI.getUid());
		assertEquals(SdkAPI.getAccount(), SdkAPI.GetUserData(activity));
		SdkAPI.initAPIT(activity, 1001, "OnInit");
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
		// onFail has already run with -1 when doInitWithGuest returns, so no idle is needed here.
		assertEquals(-1, code[0]);
		SdkAPI.initAPIT(activity, 1, "OnInit");
		assertEquals("登录失败", sent("OnInit"));
	}

	@Test
	public void doInitWithinASecondIsIgnored() throws Exception {
		// The second call within a second is dropped with a toast, so only OnPay gets a message.
		SdkAPI.doInit(1, "OnPay");
		SdkAPI.doInit(1, "OnPay2");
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
		// 1000 comes from the packaged properties until saveConfig stores a channel.
		assertEquals("1000", SdkAPI.getChannelId());
		SdkAPI.saveConfig("channel", "7");
		assertEquals("7", SdkAPI.getChannelId());
	}

	@Test
	public void refreshedActivityDataReachesCallback() throws Exception {
		SdkAPI.getActivityPageData("OnAct");
		SdkAPI.refreshActivityData("{\"lv\":3}");
		assertTrue(sent("OnAct").contains("{\"lv\":3}"));
	}

	private static String shownUrl() throws InterruptedException {
		idle();
		// Pages show in a dialog whose content frame holds a WebView as its first child, and the
		// WebView's last loaded url is returned.
		ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
		return shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl();
	}

	@Test
	public void pageUrlHoldsWeburlBasicParamsAndArguments() throws Exception {
		SdkAPI.getRankPage("77");
		String url = shownUrl();
		assertTrue(url, url.matches("http://127.0.0.1:8099/web/rank\\?appid=0&uid=&token=&channel=1000&uuid=[-0-9a-f]{36}&gameid=77"));
	}

	@Test
	public void unreadMailsAreCounted() throws Exception {
		serve("getAllMailList", "{'status':1,'data':[{'title':'A','read':1},{'title':'B','read':0}]}");
		SdkAPI.getMailList();
		idle();
		assertEquals(1, SdkAPI.getNeverReadMailNum());
	}

	@Test
	public void mailDialogListsTitlesAndTellsListener() throws Exception {
		final boolean[] closed = { false };
		// Titles are joined by newlines into the message, and dismissing the dialog must reach
		// onMailClose.
		SdkAPI.showMailDialog("[{'title':'A'},{'title':'B'}]", new MailCloseListener() {
			@Override
			public void onMailClose() {
				closed[0] = true;
			}
		});
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("A\nB", shadowOf(dialog).getMessage());
		dialog.dismiss();
		idle();
		assertTrue(closed[0]);
	}

	@Test
	public void adsOffCallBackAtOnceOnShowThePageCallingBackOnClose() throws Exception {
		// With ads off, OnAd gets an empty string at once and no dialog shows. With ads on, the ad
		// page opens and OnAd2 gets the empty string only when that dialog is dismissed.
		SdkAPI.isShowAd("1000", false);
		SdkAPI.showInitAdT("OnAd");
		assertEquals("", sent("OnAd"));
		assertNull(ShadowDialog.getLatestDialog());
		SdkAPI.isShowAd("1000", true);
		SdkAPI.showInitAdT("OnAd2");
		assertNull(sent("OnAd2"));
		assertTrue(shownUrl().contains("/web/ad?"));
		ShadowDialog.getLatestDialog().dismiss();
		assertEquals("", sent("OnAd2"));
	}

	@Test
	public void activityPageFeedsActivityDataCallback() throws Exception {
		SdkAPI.getActivityPageData("OnAct");
		// The level set here is in the data sent to OnAct when getActivityPage opens the page.
		SdkAPI.setPlayerLevel(3);
		assertTrue(SdkAPI.getActivityPage());
		assertTrue(sent("OnAct").contains("\"level\":3"));
		assertTrue(shownUrl().contains("/web/activity?"));
	}

	@Test
	public void cdKeyDialogSendsOnlyAKey() throws Exception {
		SdkAPI.showCDKeyT("OnKey");
		idle();
		// Confirming an empty field only toasts and sends nothing. The second dialog's EditText
		// then gets K1, which is sent as getCDKey.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("请输入兑换码", ShadowToast.getTextOfLatestToast());
		assertNull(sent("OnKey"));
		SdkAPI.showCDKeyT("OnKey");
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText("K1");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(sent("OnKey").contains("\"method\":\"getCDKey\",\"param\":[\"K1\"]"));
	}

	@Test
	public void gameCenterMissingToastsPresentOpens() throws Exception {
		SdkAPI.jumpOPPOGameCenter("oap://gc/home");
		idle();
		assertEquals("没有安装游戏中心", ShadowToast.getTextOfLatestToast());
		// Robolectric knows no such package until installPackage adds it, so only the second jump
		// starts an activity on the uri.
		install("com.nearme.gamecenter");
		SdkAPI.jumpOPPOGameCenter("oap://gc/home");
		assertEquals("oap://gc/home", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	// the update dialog's url after clicking update, and whether it is forced; null without one
	private String update(String data) throws Exception {
		serve("getUpdataParam", "{'status':1,'data':" + data + "}");
		SdkAPI.checkVersion(activity);
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (null == dialog || !dialog.isShowing()) {
			return null;
		}
		// A dialog built without a negative button still returns a button from getButton, only
		// GONE, so visibility rather than null tells the two cases apart.
		boolean forced = !shadowOf(dialog).isCancelable() && View.GONE == dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		return shadowOf(activity).getNextStartedActivity().getDataString() + (forced ? " forced" : "");
	}

	@Test
	public void checkVersionOffersTheUpdate() throws Exception {
		// A non-empty download wins over redirect_url, an empty one falls back to it, both empty
		// show no dialog, and is_update 1 forces the update.
		assertEquals("http://a/d.apk", update("{'download':'http://a/d.apk','redirect_url':'http://a/r'}"));
		assertEquals("http://a/r", update("{'download':'','redirect_url':'http://a/r'}"));
		assertNull(update("{'download':'','redirect_url':''}"));
		assertEquals("http://a/d.apk forced", update("{'download':'http://a/d.apk','is_update':1}"));
	}

	private void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		shadowOf(activity.getPackageManager()).installPackage(info);
	}

	@Test
	public void installChecks() {
		install("com.tencent.mm");
		assertTrue(SdkAPI.isinstallWX());
		assertFalse(SdkAPI.isinstallQQ());
	}

	@Test
	public void clipboardRoundTrip() throws Exception {
		SdkAPI.setClipboardStr("hello");
		assertEquals("hello", SdkAPI.getClipboardStr());
		SdkAPI.getClipboardStr("OnClip");
		assertEquals("hello", sent("OnClip"));
	}

	@Test
	public void screenInfo() throws Exception {
		JSONObject info = new JSONObject(SdkAPI.getPhoneScreenInfo());
		assertTrue(info.getInt("width") > 0 && info.getInt("height") > 0 && info.getDouble("density") > 0);
	}

	@Test
	public void androidIdWithoutGameContextIsEmpty() {
		// setUp clears Global.gameContext, so the id here is empty.
		assertEquals("", SdkAPI.getAndroidID());
	}
}
