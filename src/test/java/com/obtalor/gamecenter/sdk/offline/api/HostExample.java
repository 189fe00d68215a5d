/*
 * Replays the SdkAPI calls listed in the file named by the calls system property, one call per
 * line, against a Robolectric activity set as UnityPlayer.currentActivity. After each call it
 * waits through SdkAPITest.idle, then prints the result and anything new: the queued UnityPlayer
 * messages, which it drains, a changed latest dialog, the next started intent and a changed latest
 * toast.
 */
package com.obtalor.gamecenter.sdk.offline.api;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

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
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The host example, doing Unity's part (see README); not run by a plain mvn test.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
	private static final MailCloseListener listener = new MailCloseListener() {
		@Override
		public void onMailClose() {
			System.out.println("mail closed");
		}
	};

	@Test
	public void run() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		UnityPlayer.currentActivity = activity;
		Object dialog = null;
		Object toast = null;
		// Arguments follow the method name, separated by tabs, for example showCDKeyT, a tab, then
		// OnKey.
		for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
			System.out.println("> " + line + "\n= " + call(activity, line.split("\t")));
			SdkAPITest.idle();
			for (String[] m; null != (m = UnityPlayer.messages.poll()); ) {
				System.out.println("unity " + m[1] + ": " + m[2]);
			}
			// The dialog and the toast are compared by identity with the last one printed, so each
			// new one prints once.
			if (ShadowDialog.getLatestDialog() != dialog) {
				dialog = ShadowDialog.getLatestDialog();
				System.out.println("dialog " + describe((Dialog) dialog));
			}
			Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (null != intent) {
				System.out.println("intent " + intent.toUri(0));
			}
			if (ShadowToast.getLatestToast() != toast) {
				toast = ShadowToast.getLatestToast();
				System.out.println("toast " + ShadowToast.getTextOfLatestToast());
			}
		}
	}

	private static Object call(Activity activity, String[] line) throws Exception {
		for (Method method : SdkAPI.class.getMethods()) {
			Class<?>[] types = method.getParameterTypes();
			// Matched by name and argument count only; among overloads with the same count,
			// whichever getMethods lists first is called.
			if (method.getName().equals(line[0]) && types.length == line.length - 1) {
				Object[] values = new Object[types.length];
				for (int i = 0; i < types.length; i++) {
					String arg = line[i + 1];
					// An int or boolean is parsed from the text. A type the activity fits, such as
					// Context or Object, gets the activity, and a type the listener fits gets
					// listener. Only the remaining parameters get the text itself.
					values[i] = (int.class == types[i]) ? Integer.valueOf(arg)
							: (boolean.class == types[i]) ? Boolean.valueOf(arg)
							: types[i].isInstance(activity) ? activity
							: types[i].isInstance(listener) ? listener : arg;
				}
				try {
					return method.invoke(null, values);
				} catch (InvocationTargetException e) {
					// A failure inside the method prints as its cause and the run goes on.
					return "error " + e.getCause();
				}
			}
		}
		return "no such method";
	}

	private static String describe(Dialog dialog) {
		if (dialog instanceof AlertDialog) {
			return shadowOf((AlertDialog) dialog).getTitle() + " | " + shadowOf((AlertDialog) dialog).getMessage();
		}
		View content = ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		return (content instanceof WebView) ? shadowOf((WebView) content).getLastLoadedUrl() : String.valueOf(content);
	}
}
