// Stand-in for the channel SDK's account listener, called from the SDK's own account side.
package prj.chameleon.channelapi;

import org.json.JSONObject;

public interface IAccountActionListener {
	void preAccountSwitch();

	void afterAccountSwitch(int code, JSONObject json);

	void onAccountLogout();

	void onGuestBind(JSONObject data);
}
