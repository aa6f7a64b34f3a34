// Stand-in for the channel SDK (sign-in, billing, role data). It logs what it receives and
// answers each callback on the main looper after the call returns, as the SDK answers later
// from its own UI or server. A purchase is never paid here.
package prj.chameleon.channelapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelInterface {
	private static final String TAG = "ChannelSDK";

	/** The listener that login got; the SDK's own account side calls it. */
	public static IAccountActionListener accountListener;

	private static void answer(final IDispatcherCb cb, final int code, final JSONObject json) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				cb.onFinished(code, json);
			}
		});
	}

	public static void init(Activity activity, boolean landscape, IDispatcherCb cb) {
		Log.i(TAG, "init " + landscape);
		answer(cb, 0, new JSONObject());
	}

	public static void login(Activity activity, IDispatcherCb cb, IAccountActionListener listener) {
		Log.i(TAG, "login");
		accountListener = listener;
		String session = UUID.randomUUID().toString();
		try {
			answer(cb, 0, new JSONObject().put("session_id", session)
					.put("uid", "guest" + session.substring(0, 8)));
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

	public static void onLoginRsp(String rsp) {
		Log.i(TAG, "onLoginRsp " + rsp);
	}

	public static void logout(Activity activity, IDispatcherCb cb) {
		Log.i(TAG, "logout");
		answer(cb, 22, null);
	}

	public static void buy(Activity activity, String orderId, String roleId, String roleName,
			String serverId, String productName, String productId, String payInfo, int productCount,
			int realPayMoney, String notifyUrl, IDispatcherCb cb) {
		Log.i(TAG, "buy " + orderId + " " + roleId + " " + roleName + " " + serverId + " "
				+ productName + " " + productId + " " + payInfo + " " + productCount + " "
				+ realPayMoney + " " + notifyUrl);
		answer(cb, 12, null);
	}

	public static void uploadUserData(Activity activity, Map<String, Object> userInfo) {
		Log.i(TAG, "uploadUserData " + new TreeMap<String, Object>(userInfo));
	}

	public static void exit(Activity activity, IDispatcherCb cb) {
		Log.i(TAG, "exit");
		answer(cb, 26, null);
	}

	public static String getChannelID() {
		return "100";
	}

	public static String getGameChannelId() {
		return "200";
	}

	public static void onCreate(Activity activity) {
		Log.i(TAG, "onCreate");
	}

	public static void onStart(Activity activity) {
		Log.i(TAG, "onStart");
	}

	public static void onRestart(Activity activity) {
		Log.i(TAG, "onRestart");
	}

	public static void onResume(Activity activity, IDispatcherCb cb) {
		Log.i(TAG, "onResume");
		answer(cb, 0, null);
	}

	public static void onPause(Activity activity) {
		Log.i(TAG, "onPause");
	}

	public static void onStop(Activity activity) {
		Log.i(TAG, "onStop");
	}

	public static void onDestroy(Activity activity) {
		Log.i(TAG, "onDestroy");
	}

	public static void onNewIntent(Activity activity, Intent intent) {
		Log.i(TAG, "onNewIntent " + intent.getAction());
	}

	public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
	}

	public static void onWindowFocusChanged(Activity activity, boolean hasFocus, IDispatcherCb cb) {
		Log.i(TAG, "onWindowFocusChanged " + hasFocus);
		answer(cb, 0, null);
	}
}
