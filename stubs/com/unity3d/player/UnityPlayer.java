// Stand-in for Unity's UnityPlayer: it keeps the current activity and logs what the game's
// scripts would receive.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
	public static Activity currentActivity;

	public UnityPlayer(Activity activity) {
		currentActivity = activity;
	}

	public static void UnitySendMessage(String object, String method, String text) {
		// Logs only; Unity invokes the script method.
		Log.i("Unity", object + "." + method + "(" + text + ")");
	}
}
