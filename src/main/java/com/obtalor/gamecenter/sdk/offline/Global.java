/*
 * Static state shared across the SDK: the app id and game Context that SDKInterface.initAPIT sets
 * and that requests and web pages read, plus two JSON builders. Each ActivityData or RankData
 * setter writes one key into its own JSONObject. getActivityPage and uploadRankData send that
 * object as a nested value, and values stay in it across requests.
 */
package com.obtalor.gamecenter.sdk.offline;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class Global {
	public static int appId;
	public static Context gameContext;
	public static final ActivityData activityData = new ActivityData();
	public static final RankData rankData = new RankData();

	public static class Bean {
		private final JSONObject json = new JSONObject();

		/**
		 * A failed put is logged rather than thrown to the game.
		 */
		protected void put(String key, Object value) {
			try {
				json.put(key, value);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		public void setScore(int score) { put("score", score); }
		public void setData(String data) { put("data", data); }
		/**
		 * Returns the live object, not a copy, so later setters change what earlier callers hold.
		 */
		public JSONObject toJson() { return json; }
	}

	public static class ActivityData extends Bean {
		public void setDayCharge(int dayCharge) { put("dayCharge", dayCharge); }
		public void setTotalPrice(int totalPrice) { put("totalPrice", totalPrice); }
		public void setLevel(int level) { put("level", level); }
		public void setDropCount(String dropCount) { put("dropCount", dropCount); }
	}

	public static class RankData extends Bean {
		public void setTime(int useTime) { put("time", useTime); }
		public void setDistance(int distance) { put("distance", distance); }
		public void setDeadRoadName(int deadRoadName) { put("deadRoadName", deadRoadName); }
		public void setOtherScore(int otherScore) { put("otherScore", otherScore); }
		public void setBaseScore(int baseScore) { put("baseScore", baseScore); }
	}
}
