/*
 * Static entry points called by the Unity game layer. Most calls go through getInf(), which on
 * first use picks one SDKInterface implementation (AccAPI, OnLineAPI or OffLineAPI) from
 * AccountUtils checks and caches it in mInf. Every later forwarded call reuses that cached choice.
 * Other calls go straight to static helpers on SDKInterface, SDKUtils or SingleAPI without making
 * that choice. The setPlayer* and setGame* setters write into the shared Global.activityData and
 * Global.rankData objects. doInit and checkVersion hand their work to the shared thread pool, and
 * doInit drops repeat calls made within one second.
 */
package com.obtalor.gamecenter.sdk.offline.api;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.obtalor.PaymentSdkV2.PaymentJoy;
import com.obtalor.gamecenter.sdk.acc.AccAPI;
import com.obtalor.gamecenter.sdk.acc.AccMgr;
import com.obtalor.gamecenter.sdk.acc.AccUser;
import com.obtalor.gamecenter.sdk.offline.Global;
import com.obtalor.gamecenter.sdk.offline.IUserRetCallback;
import com.obtalor.gamecenter.sdk.offline.biz.ActivityCenterBiz;
import com.obtalor.gamecenter.sdk.offline.listener.MailCloseListener;
import com.obtalor.gamecenter.sdk.offline.net.AllParamNet;
import com.obtalor.gamecenter.sdk.offline.utils.GameUpdateUtil;
import com.obtalor.gamecenter.sdk.offline.utils.Log;
import com.obtalor.gamecenter.sdk.offline.utils.PackageInfoUtil;
import com.obtalor.gamecenter.sdk.offline.utils.PathConfig;
import com.obtalor.gamecenter.sdk.offline.utils.SysCaller;
import com.obtalor.gamecenter.sdk.offline.utils.ThreadPool;
import com.obtalor.gamecenter.sdk.offline.utils.Utils;
import com.obtalor.gamecenter.sdk.online.UserData;
import com.obtalor.gamecenter.sdk.support.AccountUtils;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

import java.lang.reflect.Method;

/**
 * 给主游戏C#层提供的sdk对外接口
 */

public class SdkAPI {
	/**
	 * Cached implementation used by every getInf() call. It is null until the first getInf() and
	 * is never reassigned or cleared in this class, so the branch picked first holds for the life
	 * of the process.
	 */
	private static SDKInterface mInf = null;
	/**
	 * Time in milliseconds of the last doInit call that was accepted. Starting at -1 means the
	 * first call always passes the one-second check, because any current epoch time minus -1 is
	 * far above 1000.
	 */
	private static long lastInitTime = -1L;

	/**
	 * Builds the implementation lazily and returns the cached one afterwards. The order of checks
	 * decides the result: the is307OnLine check wins first and gives AccAPI, then is307Offline
	 * gives OnLineAPI, and any other case falls back to OffLineAPI.
	 */
	protected static SDKInterface getInf(){
		if (null != mInf){
			return mInf;
		}
		else {
			if (AccountUtils.is307OnLine()){
				mInf = new AccAPI();
			}
			else if (AccountUtils.is307Offline()){
				mInf = new OnLineAPI();
			}
			else{
				mInf = new OffLineAPI();
			}
			return mInf;
		}
	}
	/**
	 * Forwards to a static method on SDKInterface instead of going through getInf(), so calling it
	 * does not trigger the implementation choice.
	 */
	public static void initAPIT(final Activity activity,final int appId,final String callback) {
		SDKInterface.initAPIT(activity, appId,callback);
	}

	/**
	 * Empty body: the activity is ignored and nothing is initialised here.
	 */
	public static void initGameCenter(Activity activity) {

	}

	/**
	 * Delegates to the static SDKUtils helper; the implementation cached in mInf is not consulted.
	 */
	public static String GetUserData(Context context) {
		return SDKUtils.GetUserData(context);
	}

	public static int getAppId() {
		return Global.appId;
	}


	/**
	 * 传入 Unity的游戏Activity 进行初始化
	 * 
	 * @param activity
	 * @param appId
	 */
	public static void initAPI(Activity activity, int appId) {
		SDKInterface.initAPI(activity, appId);
	}
	
	
	/**
	 * 获取缺失的订单信息
	 * 
	 * @return
	 */
	public static String getMissOrderinfo() {
		return SDKInterface.getMissOrderinfo();
	}

	/**
	 * No-op; the page log value passed in is discarded.
	 */
	public static void writePageLog(int pageLog) {
	}


	/**
	 * Plain methods like this return the implementation's String result to the caller directly.
	 * Their T-suffixed twins take a callback string and return nothing, so any result reaches the
	 * game only through whatever that implementation does with the callback.
	 */
	public static String pkBaomin(String param) {
		return getInf().pkBaomin(param);
	}
	
	public static void pkBaominT(final String param,final String callback) {
		getInf().pkBaominT(param, callback);
	}
	
	public static String addPkScore(String param) {
		return getInf().addPkScore(param);
	}
	
	public static void addPkScoreT(final String param,final String callback) {
		getInf().addPkScoreT(param, callback);
	}

	public static String getCDKey(String param) {
		return getInf().getCDKey(param);
	}
	
	public static void getCDKeyT(final String param,final String callback) {
		getInf().getCDKeyT(param, callback);
	}
	
	public static String getPacksList() {
		return getInf().getPacksList();
	}
	
	public static void getPacksListT(final String callback) {
		getInf().getPacksListT(callback);
	}
	
	public static void getMonthpaycodeT(final String callback) {
		getInf().getMonthpaycodeT(callback);
	
	}
	
	public static String getPackListStr() {
		return SDKInterface.getPackListStr();
	}
	
	/**
	 * Forwards to SDKUtils rather than to the cached implementation, unlike getPacksList and
	 * getPacksListT above.
	 */
	public static String waitForPackList() {
		return SDKUtils.waitForPackList();
	}

	public static void updateMonthStatusT(final String param,final String callback) {
		getInf().updateMonthStatusT(param, callback);
	}
	
	/**
	 * The extra int is passed through unchanged as the third argument.
	 */
	public static void sendMonthChargeEventT(final String param,final String callback,int param1) {
		getInf().sendMonthChargeEventT(param, callback, param1);	
	}

	/**
	 * The public name says Status, but the call goes to the implementation's
	 * updateCUMonthChargeEventT.
	 */
	public static void updateCUMonthStatusT(final String param,final String callback) {
		getInf().updateCUMonthChargeEventT(param, callback);	
	}

	public static void getGameParam(String callback) {
		getInf().getGameParam(callback);
	}
	
	/**
	 * 根据输入字符串加密
	 * 
	 * @param url
	 * @return
	 */
	public static String getEncryptionData(String url) {
		return SDKInterface.getEncryptionData(url);
	}

	public static String getRate(String ctype) {
		return getInf().getRate(ctype);
	}
	
	public static void getRateT(final String ctype,final String callback) {
		getInf().getRateT(ctype, callback);
	}

	public static String addRankData(String param) {
		return getInf().addRankData(param);
	}

	public static void addRankDataT(final String param,final String callback) {
		getInf().addRankDataT(param, callback);
	}
	
	public static String addRankDataNew(String param) {
		return getInf().addRankDataNew(param);
	}
	public static void addRankDataNewT(final String param,
                                       final String callback) {
		getInf().addRankDataNewT(param, callback);
	}
	/**
	 * Deprecated, but it still forwards to the current implementation.
	 */
	@Deprecated
	public static void uploadRankDataT(final String callback) {
		getInf().uploadRankDataT(callback);
	}
	
	@Deprecated
	public static String uploadRankData() {
		return getInf().uploadRankData();
	}
	
	public static String getAddRank(String strScore) 
	{
		return getInf().getAddRank(strScore);
	}
	
	public static void getAddRankT(final String strScore,final String callback) 
	{
		getInf().getAddRankT(strScore, callback);
	}
	
	public static String getPuzzlePieces() {
		return getInf().getPuzzlePieces();
	}
	
	public static void getPuzzlePiecesT(final String callback) {
		getInf().getPuzzlePiecesT(callback);
	}

	@Deprecated
	public static String addRechargeLog(final String json) {
		return getInf().addRechargeLog(json);
	}
	
	@Deprecated
	public static void addRechargeLogT(final String json,final String callback){
		getInf().addRechargeLogT(json, callback);
	}
	
	@Deprecated
	public static String getLogInit() {
		return getInf().getLogInit();
	}
	
	@Deprecated
	public static void getLogInitT(final String callback) {
		getInf().getLogInitT(callback);
	}
	
	public static void getZhengBaiSaiT(final String param,final String callback) {
		getInf().getZhengBaiSaiT(param, callback);
	}
	
	public static void addScoreT(final String param,final String param1, final String callback) {
		getInf().addScoreT(param, param1, callback);
	}

	// 修改昵称
	public static String updateNickName(String nickname) {
		return getInf().updateNickName(nickname);
	}

	public static void updateNickNameT(final String nickname,final String callback) {
		getInf().updateNickNameT(nickname, callback);
	}

	// 修改邮箱
	public static String updateUser(String email, String oldpwd) {
		return getInf().updateUser(email, oldpwd);
	}

	public static void updateUserT(final String email,final String oldpwd,final String callback) {
		getInf().updateUserT(email, oldpwd, callback);
	}
	
	/**
	 * Logs both the content and the callback name before forwarding. The implementation method it
	 * reaches has no T suffix.
	 */
	public static void checkInvalidContentT(final String content, final String callback) {
		Log.i("Payment", "checkInvalidContentT="+content+"___________callback="+callback);
		getInf().checkInvalidContent(content, callback);
	}
	
	public static void getJingJiConfigT(final String param) {
		getInf().getJingJiConfigT(param);
	}
	
	public static void addJingJiScoreT(final String param,final String callback) {
		getInf().addJingJiScoreT(param, callback);
	}
	
	public static void getJingJiRankT(final String param,final String callback) {
		getInf().getJingJiRankT(param, callback);
	}
	
	public static void getJingJiRewardT(final String param) {
		getInf().getJingJiRewardT(param);
	}
	
	public static void gameArchiveT(final String param,final String callback) {
		getInf().gameArchiveT(param, callback);
	}
	
	public static void getgameArchiveT(final String param,final String callback) {
		getInf().getgameArchiveT(param, callback);
	}
	
	public static void resetgameArchiveT(final String param) {
		getInf().resetgameArchiveT(param);
	}
	
	public static void checkHeartT(final String callback) {
		getInf().checkHeartT(callback);
	}
	
	public static void uploadGameArchiveFileT(final String param,final int param1,final String param2) {
		getInf().uploadGameArchiveFileT(param, param1, param2);
	}
	
	public static void downloadGameArchiveFileT(final String param,final String param2) {
		getInf().downloadGameArchiveFileT(param, param2);	
	}
	
	public static void notifyGameArchiveFileT(final String param,final String param2) {
		getInf().notifyGameArchiveFileT(param, param2);	
	}
	
	public static void getArchiveStatusT(final int param, final String param2) {
		getInf().getArchiveStatusT(param, param2);
	}
	
	/**
	 * Answered by a static SDKInterface method, so the result does not depend on which
	 * implementation getInf() chose.
	 */
	public static String getGameArchivePath() {
		return SDKInterface.getGameArchivePath();
	}
	
	public static void getPvpUserListT(final String param) {
		getInf().getPvpUserListT(param);
	}
	
	public static void getPvpUserDataT(final String param,final String param2) {
		getInf().getPvpUserDataT(param, param2);
	}

	public static void addPvpScoreT(final String mRank, final String mScore,final String mOpenid,final String mOther,final String callback) {
		getInf().addPvpScoreT(mRank, mScore,mOpenid,mOther,callback);
	}
	public static void getPvpRankT(final String mOpenid,final String callback) {
		getInf().getPvpRankT(mOpenid,callback);
	}

	//=========================================================================================

	//保存3v3自定义数据
	public static void save3V3ArchiveT(final String param,final String callback){

	}

	//随机获取3v3数据
	public static void get3V3RandomByRangeT(final String callback){
		// The save3V3ArchiveT method just above has an empty body and discards its arguments,
		// whereas this one and the other 3v3 methods below forward to the implementation.
		getInf().get3V3RandomByRangeT(callback);
	}

	//保存3v3积分
	public static void save3V3ScoreT(final String mOpenid,final String mScore,final String callback){
		getInf().save3V3ScoreT(mOpenid,mScore,callback);
	}

	//获取3v3前10名
	public static void get3V3Top10T(final String callback){
		getInf().get3V3Top10T(callback);
	}

	//获取3v3排名
	public static void get3V3RankT(int rank, final String callback){
		// The rank is passed as an int, unlike most other calls here, which take Strings.
		getInf().get3V3RankT(rank,callback);
	}

	//=========================================================================================

	//获取pvp累计胜利场次的奖励
	public static void getPVPWarRewardListT(final String param,final String callback) {
		getInf().getPVPWarRewardListT(param, callback);
	}

	//=========================================================================================

	public static void setAllRanksT(final String mRank,final String mScore,final String param) {
		getInf().setAllRanksT(mRank,mScore,param);
	}
	
	public static void getAllRanksT(final String mOpenid,final String param) {
		getInf().getAllRanksT(mOpenid,param);
	}

	public static void getAllMailListT(final String callback){
		getInf().getAllMailListT(callback);
	}

	public static void delMailT(final String param,final String callback){
		getInf().delMailT(param,callback);
	}
	
	public static void getShareInfo(final String param){
		getInf().getShareInfo(param);
	}
	
	public static void submitShareInfo(final String param,final String param2){
		getInf().submitShareInfo(param,param2);
	}

	public static void getArenaList(final String callback) {
		getInf().getArenaList(callback);
	}

	/**
	 * Forwards to getArenarRival, the name the implementation declares with its spelling as it
	 * stands.
	 */
	public static void getArenaRival(final String callback) {
		getInf().getArenarRival(callback);
	}

	public static void submitArenaResult(final String param,final String param2,final String param3,final String param4,final String callback) {
		getInf().submitArenaResult(param,param2,param3,param4,callback);
	}

	 /**
	  * Static delegation; the wait time is passed through without any checks here.
	  */
	 public static void doRestart(int waittime) {
		 SDKInterface.doRestart(waittime);
	}

	public static String shareApp(final String shareinfo) {
		return getInf().shareApp(shareinfo);
	}
	
	public static void shareAppT(final String shareinfo,final String callback) {
		getInf().shareAppT(shareinfo,callback);
	}


	public static void activityConfig(final String param,final String param2,final String callback) {
		getInf().activityConfig(param, param2, callback);
	}
	
	public static void luckyWheelResult(final String param,final String param2,final String callback) {
		getInf().luckyWheelResult(param, param2, callback);
	}


	public static JSONObject getGameInfo() {
		return getInf().getGameInfo();
	}

	/**
	 * 获取游戏读取到的自定义数据
	 *
	 * @param type
	 * @return JSONOBJECT可能会为NULL，注意判断
	 */
	public static JSONObject getGameInfo(int type) {
		// Overload of getGameInfo() that passes a type selector through to the implementation.
		return getInf().getGameInfo(type);
	}
	public static String getPkUserCount() {
		return getInf().getPkUserCount();
	}

	public static void getPkUserCountT(final String callback) {
		getInf().getPkUserCountT(callback);
	}

	public static String getModelConfig(String modelId) {
		return getInf().getModelConfig(modelId);
	}

	public static void getModelConfigT(final String modelId,final String callback) {
		getInf().getModelConfigT(modelId,callback);
	}
	
	public static String rechargeGoods(String propsId, String playerId) {
		return getInf().rechargeGoods(propsId, playerId);
	}
	
	public static void rechargeGoodsT(final String propsId,final String playerId,final String callback) {
		getInf().rechargeGoodsT(propsId, playerId,callback);
	}
	
	public static void addRewardsT(final String jifenBean,final String callback) {
		getInf().addRewardsT(jifenBean,callback);
	}
	
	public static void getCollectionDataT(final String callback) {
		getInf().getCollectionDataT(callback);
	}
	
	public static String getScoreList(String param) {
		return getInf().getScoreList(param);
	}
	
	public static void getScoreListT(final String param,final String callback) {
		getInf().getScoreListT(param, callback);
	}
	
	public static void isSendShiWuT(final String openid, final String productId,final String address,final int amount,final String callback) {
		getInf().isSendShiWuT(openid, productId,address,amount,callback);
	}

	/**
	 * Delegates to SDKUtils with the game id and does not go through the cached implementation.
	 */
	public static void getRankPage(String mGameId) {
		SDKUtils.getRankPage(mGameId);
	}

	public static void getAdPage() {
		SDKInterface.getAdPage();
	}

	public static boolean getActivityPage() {
		return SDKInterface.getActivityPage();
	}
	
	/**
	 * 显示公用活动页面的温馨提示或公告弹出框
	 */
	@Deprecated
	public static boolean showActivityPageT(final String callback) {
		return SDKInterface.showActivityPageT(callback);
	}

	public static void showWebPage(String paramString)
	{
		SDKInterface.showWebPage(paramString);
	}

	public static void showKefu() {
		SDKInterface.showKefu();
	}

	public static void getMailList() {
		SDKInterface.getMailList();
	}

	/**
	 * Returns the count straight from the static SDKInterface helper.
	 */
	public static int getNeverReadMailNum() {
		return SDKInterface.getNeverReadMailNum();
	}

	public static void getMailPage() {
		SDKInterface.getMailPage();
	}
	
	public static void showMailDialog(String jsonParam, final MailCloseListener mailCloseListener)
	{
		SDKInterface.showMailDialog(jsonParam, mailCloseListener);
	}

	public static String GetUuid(Activity activity) {
		return SDKUtils.GetUuid(activity);
	}
	
	/**
	 * 显示公共邮箱
	 * @param callback
	 */
	@Deprecated
	public static void showMailDialogT(final String callback) {
		SDKInterface.showMailDialogT(callback);
	}

	/**
	 * 获取账号昵称
	 * @return
	 */
	public static String getNickNameT(){
		return SDKInterface.getNickNameT();
	}
	
	public static String getUid()
	{
		return SDKInterface.getUid();
	}

	/**
	 * The public name mentions the uid, but the call goes to SDKInterface.waitForLoginResult and
	 * its String is returned unchanged.
	 */
	public static String waitForLoginUid() {
		return SDKInterface.waitForLoginResult();
	}

	public static void recordErrorLog(String errorStr) {
		SDKInterface.recordErrorLog(errorStr);
	}

	/**
	 * Generic dispatch: methodId tells the implementation which operation to run with the JSON
	 * payload. The T variant below does the same but reports through a callback.
	 */
	public static String commonMethod(final String methodId,final String json) {
		return getInf().commonMethod(methodId, json);
	}
	
	public static void commonMethodT(final String methodId,final String json,final String callback) {
		getInf().commonMethodT(methodId, json, callback);
	}

	public static void getCommonDataT(final String methodId,final String callback) {
		getInf().getCommonDataT(methodId, callback);
	}

	/**
	 * The player setters below update fields on the shared Global.activityData object instead of
	 * calling the implementation. Whatever reads that object later sees these values.
	 */
	public static void setPlayerScore(int score) {
		Global.activityData.setScore(score);
	}

	public static void setPlayerData(String data) {
		Global.activityData.setData(data);
	}
	
	public static void setPlayerDayCharge(int dayCharge) {
		Global.activityData.setDayCharge(dayCharge);
	}
	
	public static void setPlayerTotalPrice(int totalPrice) {
		Global.activityData.setTotalPrice(totalPrice);
	}
	
	public static void setPlayerLevel(int level) {
		Global.activityData.setLevel(level);
	}
	
	public static void setPlayerDropCount(String dropCount) {
		Global.activityData.setDropCount(dropCount);
	}

	public static String getPackageSignTime(){
		return PackageInfoUtil.getInstance().getPackageSignTime();
	}

	/**
	 * The game setters below write into the shared Global.rankData object, which is separate from
	 * the player data above.
	 */
	public static void setGameScore(int score) {
		Global.rankData.setScore(score);
	}

	public static void setGameData(String data) {
		Global.rankData.setData(data);
	}

	public static void setGameTime(int useTime) {
		Global.rankData.setTime(useTime);
	}

	public static void setGameDistance(int distance) {
		Global.rankData.setDistance(distance);
	}

	public static void setGameDeadRoadName(int deadRoadName) {
		Global.rankData.setDeadRoadName(deadRoadName);
	}

	public static void setGameOtherScore(int otherScore) {
		Global.rankData.setOtherScore(otherScore);
	}

	public static void setGameBaseScore(int baseScore) {
		Global.rankData.setBaseScore(baseScore);
	}

	/**
	 * 设置渠道是否显示广告
	 * 
	 * @param channelId
	 * @param isShowAd
	 */
	public static void isShowAd(String channelId, boolean isShowAd) {
		SDKInterface.isShowAd(channelId,isShowAd);
	}
	
	
	@Deprecated
	public static void showInitAd(final String callback) {
		SDKInterface.showInitAd(callback);	
	}
	@Deprecated
	public static void showInitAdT(final String callback) {
		SDKInterface.showInitAdT(callback);
	}

	public static String getChannelId() {
		// Reads Global.gameContext directly, without the UnityPlayer fallback that getContext()
		// gives. The id is logged at error level before it is returned.
		String channelId = Utils.getChannelId(Global.gameContext);
		Log.e("Unity", "cid ==> " +channelId);
		return channelId;
	}
	
	public static Context getContext() {
		// Prefers the context stored by the SDK; when that is still null, it falls back to the
		// current Unity activity.
		return (Global.gameContext == null) ? UnityPlayer.currentActivity : Global.gameContext;
	}

	public static void addOnlineLog() {
		SDKInterface.addOnlineLog();
	}

	/**
	 * 手机系统消息提示
	 * @param msg
	 */
	public static void showToastT(final String msg){
		SDKUtils.showToastT(msg);
	}

	/**
	 * 跳转到系统WiFi设置页面
	 */
	public static void showWifiSettingPage() {
		 SDKInterface.showWifiSettingPage();
	}

	public static boolean isPackageInstalled(String packagename) {
		// Behaves the same as isInstall below: both ask SysCaller with Global.gameContext.
		return  SysCaller.isInstall(Global.gameContext, packagename);
	}
	
	public static String getToken() {
		return SDKInterface.getToken();
	}
	
	public static String getImei() {
		// Returns an empty string instead of calling Utils when no game context has been stored
		// yet.
		return (null == Global.gameContext) ? "" : Utils.getImei(Global.gameContext);
	}

	public static void jumpUserprivacyPage() {
		// Looks up the privacy page address in the PaymentJoy project info. If it is null or empty
		// the method only logs, and no dialog is opened.
		String url=PaymentJoy.getProinfo("useprivacyurl");
		Log.i("SDKApi", "url="+url);
		if (!TextUtils.isEmpty(url)) {
			SingleAPI.showWebViewByDialog(url,null,true,new Bundle[0]);
		}
	}

	public static void jumpUserServerPage() {
		// Same flow as jumpUserprivacyPage but reads the "useserverpage" key. Here too, nothing is
		// shown when the value is null or empty.
		String url=PaymentJoy.getProinfo("useserverpage");
		Log.i("SDKApi", "url="+url);
		if (!TextUtils.isEmpty(url)) {
			SingleAPI.showWebViewByDialog(url,null,true,new Bundle[0]);
		}
	}
	
	public static void getTotelPriceT(final String key,final String param,final String callback) {
		getInf().getTotelPriceT(key,param,callback);
	}

	public static boolean isInstall(String packname) {
		return  SysCaller.isInstall(Global.gameContext, packname);
	}

	public static void goToMarket(String packagename) {
		SDKInterface.goToMarket(packagename);
	}

	public static void setClipboardStr(final String param){
		SDKUtils.setClipboardStr(param);
	}

	/**
	 * The overload that takes a parameter forwards to SDKInterface and returns nothing. The
	 * overload with no parameter below returns the clipboard text from SDKUtils.
	 */
	public static void getClipboardStr(String param){
		SDKInterface.getClipboardStr(param);
	}

	public static String getClipboardStr(){
		return  SDKUtils.getClipboardStr();
	}

	public static void getActivityPageData(String param){
		// Hands the parameter to ActivityCenterBiz as the callback to use once activity data
		// arrives; no request is made from this method.
		ActivityCenterBiz.SetOnGotActivityDataCallback(param);
	}

	public static String getBasicWebParams() {
		return SDKInterface.getBasicWebParams();
	}

	public static String getAccount(){
		// Returns the logged-in account as a JSON string, or an empty string when AccMgr has no
		// logged-in user.
		AccUser user = AccMgr.getInstance().getLoginedUser();
		return (null == user)?"":user.toJson().toString();
	}

	public static void addChenJiu(int state) {
		getInf().addChenJiu(state);
	}

	public static void getChenJiu() {
		getInf().getChenJiu();
	}

	public static void addRankScore(int score) {
		getInf().addRankScore(score);
	}

	public static String getRankList() {
		return getInf().getRankList();
	}

	public static void refreshActivityData(String jsondata) {
		SDKInterface.refreshActivityData(jsondata);
	}

	public static final void saveConfig(final String key,final String value){
		SDKInterface.saveConfig(key,value);
	}

	public static void showDialog(String url){
		SDKInterface.showDialog(url);
	}

	public static void showBearActivityPage(){
		SDKInterface.showBearActivityPage();
	}

	public static void showBearRecharge(String data){
		SDKUtils.showBearRecharge(data);
	}

	public static void showMyDaiJinJuan(String data){
		SDKUtils.showMyDaiJinJuan(data);
	}

	/**
	 * showBearAction, openDialogUrl and openCenter have empty bodies and discard their arguments.
	 */
	public static void showBearAction(String key,String value){}
	public static void openDialogUrl(String url){
	}

	public static void openCenter(String umdcFunc, String roleInfo) {}

	public static void oldRank(String packname,String roleInfo){
		SDKUtils.oldRank(packname,roleInfo);
	}

	public static void activityPage(String param,String userinfo){
		SDKUtils.activityPage(param,userinfo);
	}

	/**
	 * Empty body; calling it has no effect.
	 */
	public static void closeCurrentDialog(){

	}
	
	public static String getCacheFilePath(){
		// Returns a fixed path constant from PathConfig; no directory is created or checked here.
		return PathConfig.PATH_ABCD_CACHE;
	}

	public static void showInitAdByPositionT(int position){
		SDKInterface.showInitAdByPositionT(position);
	}

	public static void showGuideCommentDialog(){
		SDKUtils.showGuideCommentDialog();
	}

	public static boolean hasSpreadData(){
		return SDKUtils.hasSpreadData();
	}

	public static void showSpreadDialog(String data){
		SDKUtils.showSpreadDialog(data);
	}

	public static void jumpOPPOGameCenter(String data){
		SDKUtils.jumpOPPOGameCenter(data);
	}

	public static boolean isFormGameCenter(){
		return SDKUtils.isFormGameCenter();
	}

	public static void launchGameCenter(){
		SDKUtils.launchGameCenter();
	}

	public static void showCDKeyT(final String param) {
		SDKInterface.showCDKeyT(param);
	}

	public static void doInit(final int auth,final String param){
		// Repeat calls are ignored when they come within 1000 ms of the last accepted call. For
		// example, with an accepted call at 5000, a call at 5800 gives a gap of 800 and is dropped
		// with a toast. lastInitTime stays at 5000, so a call at 6001 (a gap of 1001) is accepted.
		long ts = System.currentTimeMillis();
		// 1秒内重复调用时忽略
		if (ts - lastInitTime <= 1000)
		{
			Utils.tryShowToast("初始化接口连续调用");
			return;
		}
		else
		{
			lastInitTime = ts;
		}
		// The payment initialisation runs on the shared thread pool, so doInit returns at once and
		// gives no result to its caller.
		ThreadPool.getThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				PayMethod.initPayMethodT(auth,param);
			}
		});
	}

	/**
	 * Runs on the caller's thread: it performs a fast login, then asks the implementation to fetch
	 * all parameters whether or not the login worked. A null UserData is reported as onFail with
	 * code -1; anything else goes to OnSuccess.
	 */
	static void doInitWithGuest(IUserRetCallback callback){
		UserData userData = AccountUtils.fastLogin();
		getInf().getAllParam();
		if (null == userData){
			callback.onFail(-1,"登录失败");
		}
		else {
			callback.OnSuccess(userData);
		}
	}

	public static float getPhoneDensity(){
		// Reads the default display's metrics through the window service of getContext(); the
		// density returned is the scale factor, for example 2.75 on a 440 dpi screen.
		WindowManager wm = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		return metrics.density;
	}
	@SuppressLint("NewApi")
	public static String getPhoneScreenInfo(){
		JSONObject obj = new JSONObject();
		Context ctx = getContext();
		WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		// On API 17 and above, getRealMetrics gives the full physical size of the display,
		// including system decoration areas.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
			display.getRealMetrics(metrics);
		}
		else {
			// Below API 17 the method is looked up by reflection. If the lookup or the call
			// throws, the metrics are replaced with the resource display metrics, which may
			// describe a smaller usable area.
			try {
				@SuppressWarnings(value = { "rawtypes", "unchecked" })
				Class c = Class.forName("android.view.Display");
				Method method = c.getMethod("getRealMetrics",DisplayMetrics.class);
				method.invoke(display, metrics);
			} catch (Exception e) {
				 e.printStackTrace();
				 metrics = ctx.getResources().getDisplayMetrics();
			}
		}
		// Produces JSON such as {"width":1080,"height":2340,"densityDpi":440,"density":2.75}. If a
		// put fails, the keys already added are still returned.
		try {
			obj.put("width",metrics.widthPixels);
			obj.put("height",metrics.heightPixels);
			obj.put("densityDpi",metrics.densityDpi);
			obj.put("density",metrics.density);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj.toString();
	}

	public static boolean isinstallWX(){
		boolean installWchat;
		try {
			// Checks for one fixed package id. Any exception from the check is logged and treated
			// as not installed, and the two methods below follow the same pattern with their own
			// package ids.
			installWchat = Utils.isAvilible(getContext(), "com.tencent.mm");
		} catch (Exception e) {
			e.printStackTrace();
			installWchat = false;
		}
		return installWchat;
	}

	public static boolean isinstallQQ()
	{

		boolean installQQ;
		try {
			installQQ = Utils.isAvilible(getContext(), "com.tencent.mobileqq");
		} catch (Exception e) {
			e.printStackTrace();
			installQQ = false;
		}
		return installQQ;
	}

	public static boolean isinstallDY()
	{
		boolean isinstallDY;
		try {
			isinstallDY = Utils.isAvilible(getContext(), "com.ss.android.ugc.aweme");
		} catch (Exception e) {
			e.printStackTrace();
			isinstallDY = false;
		}
		return isinstallDY;
	}

	public static String getAndroidID()
	{
		Log.i("Payment", "getAndroidID1");
		// Starts as an empty string, so a null Global.gameContext or any other exception in the
		// lookup returns "" instead of throwing.
		String androidId = "";
		try {
			androidId = Settings.Secure.getString(Global.gameContext.getContentResolver(), Settings.Secure.ANDROID_ID);
			Log.i("Payment", "getAndroidID2="+androidId);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return androidId;
	}

	public static void getGameResourceVersion(final String uid, final String token, final String resource_id){
		// The public name has no T suffix, but the call goes to the implementation's
		// getGameResourceVersionT with the three values unchanged.
		getInf().getGameResourceVersionT(uid,token,resource_id);
	}

	/**
	 * Runs on the shared thread pool. It fetches update parameters from AllParamNet and acts only
	 * when "status" is present and equal to 1. Any parse or network exception is logged and the
	 * method returns silently.
	 */
	public static void checkVersion(final Context con)
	{
		ThreadPool.getThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				String updateParam = new AllParamNet().getUpdataParam();
				try {
					JSONObject jsonObject = new JSONObject(updateParam);
					if(jsonObject.has("status")){
						if(jsonObject.getInt("status")==1){
							Log.i("SdkAPI","下发的更新参数"+jsonObject.toString());
							JSONObject jo = jsonObject.getJSONObject("data");
							if(jo!=null){
								String resultUrl = "";
								Log.i("SdkAPI","下发的更新参数1"+jo.toString());
								// The "download" address is preferred; "redirect_url" is read only
								// when "download" is missing or empty.
								if(jo.has("download")){
									resultUrl = jo.getString("download");
								}
								if("".equals(resultUrl)){
									if(jo.has("redirect_url")){
										resultUrl = jo.getString("redirect_url");
									}
								}
								// is_update defaults to 0 when the server omits it and is passed
								// to updateGame unchanged.
								int is_update = 0;
								if(jo.has("is_update")){
									is_update = jo.getInt("is_update");
								}
								// An update starts only when one of the two address fields gave a
								// non-empty value. If the given context is null, the current Unity
								// activity is used instead.
								if(!"".equals(resultUrl)){
									GameUpdateUtil.getInstance(con!=null?con:UnityPlayer.currentActivity).updateGame(resultUrl,is_update);
								}
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
}
