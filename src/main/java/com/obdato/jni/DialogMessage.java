package com.obdato.jni;

/** What the game hands to Tank's handler with a request: a text, a number and an item index. */
public class DialogMessage {
	public String msg;
	public int id;
	public int smsid;
}
