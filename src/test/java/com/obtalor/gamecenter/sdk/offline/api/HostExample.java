package com.obtalor.gamecenter.sdk.offline.api;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import com.obtalor.gamecenter.sdk.offline.listener.MailCloseListener;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

/**
 * The host example: does Unity's part and no more. For each line of the file -Dcalls=FILE
 * (method TAB arg TAB arg ...) it calls the SdkAPI method of that name and argument count, then
 * prints what reached Unity and the screen. Not run by a plain mvn test:
 * mvn -B -q test -Dtest=HostExample -Dcalls=FILE
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
	@Test
	public void run() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		UnityPlayer.currentActivity = activity;
		Dialog shownDialog = null;
		Toast shownToast = null;
		for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")), StandardCharsets.UTF_8)) {
			if (line.trim().isEmpty()) {
				continue;
			}
			String[] parts = line.split("\t");
			System.out.println("> " + line);
			System.out.println("= " + call(activity, parts[0], Arrays.copyOfRange(parts, 1, parts.length)));
			SdkTest.idle();
			for (String[] m; null != (m = UnityPlayer.messages.poll()); ) {
				System.out.println("unity " + m[1] + ": " + m[2]);
			}
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog != shownDialog) {
				shownDialog = dialog;
				System.out.println("dialog " + describe(dialog));
			}
			Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (null != intent) {
				System.out.println("intent " + intent.toUri(0));
			}
			if (ShadowToast.getLatestToast() != shownToast) {
				shownToast = ShadowToast.getLatestToast();
				System.out.println("toast " + ShadowToast.getTextOfLatestToast());
			}
		}
	}

	private static Object call(Activity activity, String name, String[] args) throws Exception {
		for (Method method : SdkAPI.class.getMethods()) {
			Class<?>[] types = method.getParameterTypes();
			if (!method.getName().equals(name) || types.length != args.length) {
				continue;
			}
			Object[] values = new Object[args.length];
			for (int i = 0; i < args.length; i++) {
				if (int.class == types[i]) {
					values[i] = Integer.parseInt(args[i]);
				} else if (boolean.class == types[i]) {
					values[i] = Boolean.parseBoolean(args[i]);
				} else if (Context.class.isAssignableFrom(types[i])) {
					values[i] = activity;
				} else if (MailCloseListener.class == types[i]) {
					values[i] = new MailCloseListener() {
						@Override
						public void onMailClose() {
							System.out.println("mail closed");
						}
					};
				} else {
					values[i] = args[i];
				}
			}
			try {
				return method.invoke(null, values);
			} catch (InvocationTargetException e) {
				return "error " + e.getCause();
			}
		}
		return "no method " + name + " with " + args.length + " arguments";
	}

	private static String describe(Dialog dialog) {
		if (dialog instanceof AlertDialog) {
			return shadowOf((AlertDialog) dialog).getTitle() + " | " + shadowOf((AlertDialog) dialog).getMessage();
		}
		View content = ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		return (content instanceof WebView) ? shadowOf((WebView) content).getLastLoadedUrl() : String.valueOf(content);
	}
}
