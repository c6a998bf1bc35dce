package com.obdato.jni;

/** What the game hands to Tank's handler with a request: a text, a price in fen and an item index. */
public class DialogMessage {
	public String msg;
	public int price;
	public int smsid;
}
