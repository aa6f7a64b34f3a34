/*
 * Checks that WXEntryActivity hands a WeChat answer intent on to the stub YSDK entry activity,
 * which logs the intent and finishes.
 */
package com.tencent.tmgp.yjcq.dalan.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
	@Test
	public void weChatIntentReachesYsdkEntryWhichFinishes() {
		Intent intent = new Intent("wx.answer").putExtra("code", "c1");
		WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class, intent).create().get();
		// toUri(0) includes the action and the extras, so a matching log shows that the same
		// intent arrived.
		assertEquals("WeChat intent: " + intent.toUri(0), ShadowLog.getLogsForTag("YSDK").get(0).msg);
		assertTrue(activity.isFinishing());
	}
}
