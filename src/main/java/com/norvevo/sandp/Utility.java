package com.norvevo.sandp;

/**
 * Values shared between the screens and the messaging service.
 */
public class Utility {
	// the user's Google account, used as the chat id
	public static String email;
}
