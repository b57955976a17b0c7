package com.norvevo.sandp;

/**
 * Keep track of a single chat-message. Useful for displaying chat-messages
 * nicely.
 * 
 */
public class ChatMessage {

	String message;
	String flag;

	public ChatMessage(String msg, String flag) {
		this.message = msg;
		this.flag = flag;
	}
}
