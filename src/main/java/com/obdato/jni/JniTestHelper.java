package com.obdato.jni;

import android.os.Handler;
import android.os.Message;

/**
 * The bridge between the Java layer and the game's C++. The Java layer hands its settings over
 * through the static fields, which the game reads; the game's requests are posted to the handler
 * given to init, and the answers go back through the natives.
 */
public class JniTestHelper {
	private static Handler mHandler;

	public static int mPayLv;
	public static int mPayButtonLv;
	public static int mPayPriceLv;
	public static int mADLevType;
	public static int isXsPacks;
	public static int isHasMoreGame;
	public static int isHasGameBBS;
	public static int hasRegPoint;
	public static String gameName;
	public static String versionName;
	public static int versionCode;
	public static String contactWay;
	public static String url_MoreGame;
	public static String url_GameBBS;

	public static void init(Handler handler) {
		mHandler = handler;
	}

	public static void SetmPayLv(int lv) {
		mPayLv = lv;
	}

	public static void SetmPayButtonLv(int lv) {
		mPayButtonLv = lv;
	}

	public static void SetmPayPriceLv(int lv) {
		mPayPriceLv = lv;
	}

	public static void SetADLevType(int type) {
		mADLevType = type;
	}

	public static void setIsXsPacks(int value) {
		isXsPacks = value;
	}

	public static void setIsHasMoreGame(int value) {
		isHasMoreGame = value;
	}

	public static void setIsHasGameBBS(int value) {
		isHasGameBBS = value;
	}

	public static void setHasRegPoint(int value) {
		hasRegPoint = value;
	}

	public static void setGameName(String name) {
		gameName = name;
	}

	public static void setVersionCode(String name, int code) {
		versionName = name;
		versionCode = code;
	}

	public static void setContactWay(String contact) {
		contactWay = contact;
	}

	// Calls from the game, each posted to the handler with its code.

	public static void showExitDialog() {
		sendMessage(0, new DialogMessage());
	}

	public static void showTip(String text) {
		DialogMessage dm = new DialogMessage();
		dm.msg = text;
		sendMessage(1, dm);
	}

	public static void Pay(int index, int price, String name) {
		DialogMessage dm = new DialogMessage();
		dm.smsid = index;
		dm.price = price;
		dm.msg = name;
		sendMessage(3, dm);
	}

	public static void printLog(String line) {
		DialogMessage dm = new DialogMessage();
		dm.msg = line;
		sendMessage(100, dm);
	}

	private static void sendMessage(int what, DialogMessage dm) {
		Message msg = mHandler.obtainMessage(what, dm);
		msg.sendToTarget();
	}

	// Calls into the game.

	public static native void exitApp();

	public static native void SucessCallBack(boolean success);

	public static native void CancelCallBack();
}
