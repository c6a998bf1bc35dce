package com.obdato.bjtk_fengku;

import android.content.Context;
import android.util.Log;

import com.obdato.jni.JniTestHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Looks up the pay-dialog levels set for a game, channel and pay SDK in the settings file shipped
 * in the app's assets, and hands them to the game.
 */
public class PayConfigTools {
	static final String CONFIG_FILE = "payconfig.properties";
	static PayConfigTools s_Instance = null;

	public static PayConfigTools getInstance() {
		if (s_Instance == null) {
			s_Instance = new PayConfigTools();
		}
		return s_Instance;
	}

	/** The entry is "gameId_channelId_sdkId=payLv,payButtonLv,payPriceLv"; with none, the levels stay. */
	public void GetPayDialogMode(Context context, String gameId, String channelId, int sdkId) {
		Properties config = new Properties();
		try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
			config.load(in);
		} catch (IOException e) {
			Log.e("PayConfig", "cannot read " + CONFIG_FILE, e);
			return;
		}
		String key = gameId + "_" + channelId + "_" + sdkId;
		String levels = config.getProperty(key);
		Log.v("PayConfig", key + "=" + levels);
		if (levels == null) {
			return;
		}
		String[] lv = levels.split(",");
		JniTestHelper.SetmPayLv(Integer.parseInt(lv[0].trim()));
		JniTestHelper.SetmPayButtonLv(Integer.parseInt(lv[1].trim()));
		JniTestHelper.SetmPayPriceLv(Integer.parseInt(lv[2].trim()));
	}
}
