// Stand-in for Unity's UnityPlayerActivity, the activity that the Unity engine runs the game in.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity {
	protected UnityPlayer mUnityPlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Unlike Unity's, shows no player view.
		mUnityPlayer = new UnityPlayer(this);
	}
}
