// Stand-in for the channel SDK's game settings.
package com.ijunhai.sdk.common.util;

public class SdkInfo {
	private static final SdkInfo INSTANCE = new SdkInfo();

	public static SdkInfo getInstance() {
		return INSTANCE;
	}

	public String getGameId() {
		return "300";
	}
}
