/*
 * Each constant's name is the script method that SendMessage calls on SDKManager.
 */
package com.lanbevex.jyjh;

/**
 * The kinds of message that the activity sends to the game's scripts.
 */
public enum MessageType {
	ON_LOGIN,
	ON_LOGOUT
}
