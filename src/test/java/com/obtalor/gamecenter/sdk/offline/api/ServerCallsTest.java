package com.obtalor.gamecenter.sdk.offline.api;

import static org.junit.Assert.*;

import com.obtalor.gamecenter.sdk.acc.AccAPI;

import org.json.JSONObject;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

public class ServerCallsTest extends SdkTest {
	@Test
	public void returningCallAnswersWithMethodAndParam() {
		String answer = SdkAPI.pkBaomin("{\"a\":1}");
		assertTrue(answer, answer.contains("\"method\":\"pkBaomin\",\"param\":[{\"a\":1}]"));
	}

	@Test
	public void callbackGetsTheAnswer() throws Exception {
		SdkAPI.addPkScoreT("5", "OnScore");
		idle();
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
		serve("getAllParam", "{\"status\":1,\"data\":{\"3\":{\"x\":1},\"spread\":{}}}");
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
		idle();
		String content = new JSONObject(sent("OnUp")).getJSONObject("data").getJSONArray("param").getString(2);
		serve("downloadGameArchiveFile", "{\"status\":1,\"data\":\"" + content + "\"}");
		file.delete();
		SdkAPI.downloadGameArchiveFileT("slot1", "OnDown");
		idle();
		assertEquals("saved", new String(Files.readAllBytes(file.toPath())));
	}

	@Test
	public void backendFollowsAccmode() throws Exception {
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
		idle();
		assertTrue(sent("OnUp").contains("\"score\":9"));
	}

	@Test
	public void serverDownAnswersStatusZero() throws Exception {
		SdkAPI.saveConfig("serverurl", "http://127.0.0.1:1/");
		SdkAPI.getRateT("rmb", "OnRate");
		idle();
		assertEquals(0, new JSONObject(sent("OnRate")).getInt("status"));
	}
}
