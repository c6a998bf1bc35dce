// Stand-in for the TalkingData game analytics SDK: it keeps what it is given and sends nothing.
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.util.Log;

public class TalkingDataGA {
	static final String TAG = "TalkingDataGA";

	public static void init(Context context, String appId, String channel) {
		Log.v(TAG, "init appId=" + appId + " channel=" + channel);
	}

	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static void onPause(Activity activity) {
		Log.v(TAG, "onPause");
	}

	public static void onResume(Activity activity) {
		Log.v(TAG, "onResume");
	}
}
