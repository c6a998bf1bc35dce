/*
 * Forwards the game's pay requests and the activity's pause, resume and destroy to the LingFeiPay
 * singleton, and keeps the game and channel IDs given to init in static fields. A pay request that
 * LingFeiPay refuses is reported to the callback at once as failed.
 */
package com.zaltenix.Pay;

import android.app.Activity;

import java.util.Map;

/** The pay front: it hands the game's payments to LingFeiPay, the China Mobile SDK's wrapper. */
public class zaltenixPay {
	/**
	 * The only SDK ID that getSdkID returns.
	 */
	public static final int SDK_ID_LINGFEI = 1;
	static final int PAY_FAILED = 2;

	static zaltenixPay s_Instance = null;
	static String s_GameId = "";
	static String s_ChannelId = "";
	static PayCallBack sPayCallBack;

	Activity mActivity;

	public static zaltenixPay GetInstance() {
		if (s_Instance == null) {
			s_Instance = new zaltenixPay();
		}
		return s_Instance;
	}

	public void init(Activity act, String appName, String gameId, String channelId,
			Map<Integer, String> jdCodes, Map<Integer, String> woShopCodes, Map<Integer, String> iGameCodes) {
		mActivity = act;
		s_GameId = gameId;
		s_ChannelId = channelId;
		LingFeiPay.GetInstance().init(act, jdCodes);
	}

	public int getSdkID() {
		return SDK_ID_LINGFEI;
	}

	public void Pay(Activity act, int index, String name, int price, PayCallBack callBack) {
		sPayCallBack = callBack;
		// The index goes into both LingFeiPay arguments. A false return means no billing started,
		// so the callback hears PAY_FAILED (2) at once, which PayCallBack counts as failed.
		if (!LingFeiPay.GetInstance().Pay(act, index, index)) {
			callBack.PayCallback(PAY_FAILED);
		}
	}

	public void onPause(Activity act) {
		LingFeiPay.GetInstance().pause(act);
	}

	public void onResume(Activity act) {
		LingFeiPay.GetInstance().resume(act);
	}

	public void onDestroy() {
		// Uses the activity kept by init, so init must run before onDestroy.
		LingFeiPay.GetInstance().destroy(mActivity);
	}
}
