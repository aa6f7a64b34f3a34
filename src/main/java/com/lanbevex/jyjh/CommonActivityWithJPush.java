/*
 * Base activity for the Unity game: each SDK entry point only logs its name and argument under the
 * CommonActivity tag until a subclass overrides it. It also offers a static lookup of manifest
 * meta-data.
 */
package com.lanbevex.jyjh;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.unity3d.player.UnityPlayerActivity;

/**
 * The game's base activity: the game's scripts call these methods, and a channel's activity
 * overrides them.
 */
public class CommonActivityWithJPush extends UnityPlayerActivity {
	private static final String TAG = "CommonActivity";

	public void Init() {
		Print("Init");
	}

	public void Login() {
		Print("Login");
	}

	public void LoginOut() {
		Print("LoginOut");
	}

	public void Pay(String payInfo) {
		Print("Pay: " + payInfo);
	}

	public void CreateRole(String roleData) {
		Print("CreateRole: " + roleData);
	}

	public void UpdatePlayerInfo(String playerInfo) {
		Print("UpdatePlayerInfo: " + playerInfo);
	}

	public void UpdateLevel(int roleLevel) {
		Print("UpdateLevel: " + roleLevel);
	}

	public void Exit() {
		Print("Exit");
	}

	/**
	 * Every default entry point goes through here, so overriding Print redirects all of their
	 * output.
	 */
	public void Print(String text) {
		Log.d(TAG, text);
	}

	/** The string meta-data of that name from the application's manifest entry. */
	public static String getManifestMeta(Context context, String name) {
		try {
			// The meta-data bundle is filled in only because GET_META_DATA is requested; a key
			// that is not present gives null from getString.
			return context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData.getString(name);
		} catch (PackageManager.NameNotFoundException e) {
			// An unknown package is logged and reported as null, the same result as an absent key.
			Log.e(TAG, "no application info", e);
			return null;
		}
	}
}
