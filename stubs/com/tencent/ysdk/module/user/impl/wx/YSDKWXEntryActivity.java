// Stand-in for YSDK's WeChat entry activity: it logs the intent that WeChat's answer came in,
// as YSDK would take the answer from it, and finishes.
package com.tencent.ysdk.module.user.impl.wx;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class YSDKWXEntryActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("YSDK", "WeChat intent: " + getIntent().toUri(0));
		finish();
	}
}
