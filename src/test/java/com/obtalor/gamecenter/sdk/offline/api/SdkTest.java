package com.obtalor.gamecenter.sdk.offline.api;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.obtalor.gamecenter.sdk.offline.Global;
import com.obtalor.gamecenter.sdk.offline.utils.ThreadPool;
import com.sun.net.httpserver.HttpServer;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Each test gets a new activity as Unity's, the server stand-in on a free port with an empty data
 * folder, and a backend chosen anew.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTest {
	protected Activity activity;
	protected File data;
	private HttpServer server;

	@Before
	public void setUp() throws Exception {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		UnityPlayer.currentActivity = activity;
		Global.gameContext = null;
		UnityPlayer.messages.clear();
		resetBackend();
		data = Files.createTempDirectory("data").toFile();
		server = (HttpServer) Class.forName("GameServer").getMethod("start", int.class, String.class).invoke(null, 0, data.getPath());
		SdkAPI.saveConfig("serverurl", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	protected static void resetBackend() throws Exception {
		Field inf = SdkAPI.class.getDeclaredField("mInf");
		inf.setAccessible(true);
		inf.set(null, null);
	}

	/**
	 * The server's answer to method from now on.
	 */
	protected void serve(String method, String answer) throws Exception {
		Files.write(new File(data, method + ".json").toPath(), answer.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Waits until the thread pool is idle and the main looper has run.
	 */
	public static void idle() throws InterruptedException {
		ThreadPoolExecutor pool = ThreadPool.getThreadPool();
		for (int i = 0; i < 3; i++) {
			do {
				Thread.sleep(10);
			} while (pool.getCompletedTaskCount() < pool.getTaskCount());
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/**
	 * The last message Unity got for callback, or null.
	 */
	protected static String sent(String callback) {
		String message = null;
		for (String[] m : UnityPlayer.messages) {
			if (callback.equals(m[1])) {
				message = m[2];
			}
		}
		return message;
	}
}
