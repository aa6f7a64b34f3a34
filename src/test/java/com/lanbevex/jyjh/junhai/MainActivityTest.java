/*
 * Drives the junhai MainActivity under Robolectric against the stub channel SDK and the stub
 * UnityPlayer, and checks the log lines those stubs write under the ChannelSDK, Unity and
 * CommonActivity tags. Each test builds a fully set-up activity and often clears the log so that
 * only its own calls are checked. It then advances the main looper to deliver the SDK's posted
 * answers and the activity's delayed uploads. The expected strings therefore record how
 * MainActivity maps script arguments onto SDK calls.
 */
package com.lanbevex.jyjh.junhai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import prj.chameleon.channelapi.ChannelInterface;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Tail of the sorted map text that the stub logs for an upload; tests put the action key in
	 * front, because it sorts first.
	 */
	private static final String ROLE = "balance=100, partyName=guild, roleID=r9, roleLevel=5, roleName=Hero, "
			+ "role_create_time=-1, role_update_time=-1, serverID=1, serverName=s1, vipLevel=2}";
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void setUp() {
		// setup() runs create, start, postCreate and resume, so the launch logs are already
		// present in every test.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	/**
	 * Collects the message texts of one tag in logging order; clearing ShadowLog between steps
	 * limits the list to later calls.
	 */
	private static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	/**
	 * Advances the paused main looper by simulated time and runs whatever falls due; idle(0) runs
	 * only what is already due.
	 */
	private static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void launchReadsChannelFlagAndInitsSdk() {
		assertTrue(logs("CommonActivity").contains(
				"SDKChannel---junhai-----callbackUrl---http://203.0.113.10/hhsy/api/junhai_callback.php"));
		// The SDK sees onCreate, then init with landscape true, before the start and resume
		// callbacks.
		assertEquals(Arrays.asList("onCreate", "init true", "onStart", "onResume"), logs("ChannelSDK").subList(0, 4));
		assertTrue(logs("JUNHAI_YOUYUN_TEST").contains("init ok"));
		assertTrue(logs("CommonActivity").contains("SDK-market:200"));
		assertFalse(activity.isFinishing());
	}

	@Test
	public void lifecycleIsHandedToSdkInOrder() {
		ShadowLog.clear();
		controller.pause().stop().restart().resume().newIntent(new Intent("wx"));
		activity.onActivityResult(7, 1, null);
		controller.windowFocusChanged(true).pause().stop().destroy();
		// Each lifecycle step is forwarded exactly once and in order, along with the intent's
		// action and the result codes.
		assertEquals(Arrays.asList("onPause", "onStop", "onRestart", "onStart", "onResume", "onNewIntent wx",
				"onActivityResult 7 1", "onWindowFocusChanged true", "onPause", "onStop", "onDestroy"),
				logs("ChannelSDK"));
	}

	@Test
	public void initAndChannelIdReachUnity() {
		activity.Init();
		activity.GetChannelID();
		assertEquals(Arrays.asList("SDKManager.CheckLoginOut(true)", "sdk_logo.ReceiveChannelID(junhai 200)"),
				logs("Unity"));
	}

	@Test
	public void loginSendsOnLogin() {
		activity.Login();
		// The stub posts login's result, so nothing reaches Unity until the looper runs.
		idle(0);
		assertEquals(1, logs("Unity").size());
		// Session and guest uid are random in the stub, so only their shape is checked; the ids
		// 100, 200 and 300 are fixed by the stubs.
		assertTrue(logs("Unity").get(0).matches("SDKManager.ON_LOGIN\\(r=junhai&session_id=[-0-9a-f]+"
				+ "&uid=guest[0-9a-f]+&channel_id=100&game_channel_id=200&game_id=300\\)"));
	}

	@Test
	public void loginOutSendsOnLogoutOnceAndLogsOut() {
		activity.Login();
		idle(0);
		ShadowLog.clear();
		activity.LoginOut();
		idle(0);
		// Exactly one ON_LOGOUT reaches Unity, even though the stub also answers logout with code
		// 22 after the call.
		assertEquals(Arrays.asList("SDKManager.ON_LOGOUT()"), logs("Unity"));
		assertEquals(Arrays.asList("logout"), logs("ChannelSDK"));
	}

	@Test
	public void sdkSideLogoutSendsOnLogout() {
		activity.Login();
		idle(0);
		ShadowLog.clear();
		// Calls the listener that login handed to the stub; the call is direct, so no looper run
		// is needed.
		ChannelInterface.accountListener.onAccountLogout();
		assertEquals(Arrays.asList("SDKManager.ON_LOGOUT()"), logs("Unity"));
	}

	@Test
	public void payBuysWithFieldsAndTenthOfPrice() {
		ShadowLog.clear();
		// Of the space-separated fields, order1 becomes the order id; b, c and d become role id,
		// role name and server id; e becomes the product id; and 605 becomes the price. The count
		// is 605 / 10 = 60 by integer division, and a does not appear.
		activity.Pay("a b c d e 605 order1");
		idle(0);
		assertEquals(Arrays.asList("buy order1 b c d 元宝 e 游戏道具，充值可得 60 605 "
				+ "http://203.0.113.10/hhsy/api/junhai_callback.php"), logs("ChannelSDK"));
		// The stub answers buy with code 12, which MainActivity logs as a failure.
		assertTrue(logs("JUNHAI_YOUYUN_TEST").contains("buy FAIL"));
	}

	@Test
	public void playerInfoGoesToLoginRspThenRoleUpload() {
		ShadowLog.clear();
		// The fields are, in order: server id, server name, role id, role name, level, VIP level,
		// balance, party name, token and uid; the last two form the login response at once.
		activity.UpdatePlayerInfo("1 s1 r9 Hero 5 2 100 guild tok uid7");
		assertEquals(Arrays.asList("onLoginRsp {\"code\":0,\"loginInfo\":{\"uid\":\"uid7\",\"token\":\"tok\"}}"),
				logs("ChannelSDK"));
		// The upload with action 1 is posted for later and appears within 200 simulated
		// milliseconds.
		idle(200);
		assertEquals("uploadUserData {action=1, " + ROLE, logs("ChannelSDK").get(1));
	}

	@Test
	public void createRoleUploadsAfterOneSecondAndLevelUpUploadsAtOnce() {
		activity.UpdatePlayerInfo("1 s1 r9 Hero 5 2 100 guild tok uid7");
		idle(200);
		ShadowLog.clear();
		activity.CreateRole("Hero");
		// CreateRole's upload waits one second: nothing has arrived at 999 ms, and exactly one
		// upload has arrived at 1000 ms.
		idle(999);
		assertTrue(logs("ChannelSDK").isEmpty());
		idle(1);
		assertEquals(Arrays.asList("uploadUserData {action=2, " + ROLE), logs("ChannelSDK"));
		ShadowLog.clear();
		// A level change uploads at once with action 3, with the stored level 5 replaced by 12.
		activity.UpdateLevel(12);
		assertEquals(Arrays.asList("uploadUserData {action=3, " + ROLE.replace("roleLevel=5", "roleLevel=12")),
				logs("ChannelSDK"));
	}

	@Test
	public void exitShowsDialogWhoseContinueKeepsGameRunning() {
		ShadowLog.clear();
		activity.Exit();
		idle(0);
		assertEquals(Arrays.asList("exit"), logs("ChannelSDK"));
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// The positive button continues the game; clicking it closes the dialog and leaves the
		// activity running.
		assertEquals("继续游戏", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0);
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
	}
}
