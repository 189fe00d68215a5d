/*
 * Stand-in for Unity's player: the game's activity, and the messages to the C# layer, printed
 * and kept for tests and the host example.
 */
package com.unity3d.player;

import android.app.Activity;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class UnityPlayer {
	public static Activity currentActivity;
	// game object, method, message
	public static final Queue<String[]> messages = new ConcurrentLinkedQueue<String[]>();

	public static void UnitySendMessage(String gameObject, String method, String message) {
		System.out.println("UnitySendMessage " + gameObject + "." + method + ": " + message);
		messages.add(new String[] { gameObject, method, message });
	}
}
