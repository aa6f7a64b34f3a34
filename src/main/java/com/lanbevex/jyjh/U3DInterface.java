/*
 * Sends text to methods of Unity game objects. The shorter overloads target SDKManager, and
 * SendMessage uses a MessageType constant's name as the method.
 */
package com.lanbevex.jyjh;

import com.unity3d.player.UnityPlayer;

/**
 * The way back into the game's scripts, through UnityPlayer.UnitySendMessage.
 */
public class U3DInterface {
	/** The game object whose scripts receive the SDK's messages. */
	public static final String GAME_OBJECT = "SDKManager";

	public static void Call(String method, String text) {
		Call(GAME_OBJECT, method, text);
	}

	public static void Call(String object, String method, String text) {
		UnityPlayer.UnitySendMessage(object, method, text);
	}

	/** The kind is the method that the game's object receives; a null text goes as an empty one. */
	public static void SendMessage(MessageType type, String text) {
		// For example, ON_LOGOUT with a null text reaches SDKManager.ON_LOGOUT with an empty
		// string.
		Call(type.name(), text == null ? "" : text);
	}
}
