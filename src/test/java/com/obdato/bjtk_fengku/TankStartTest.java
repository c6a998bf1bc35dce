/*
 * Shared Robolectric helpers that start Tank with a given IMSI, read the log by tag and run the
 * main looper, plus tests of what Tank hands to the game. start grants READ_PHONE_STATE and sets
 * the IMSI before the activity is built, so Tank's start-up sees both.
 */
package com.obdato.bjtk_fengku;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.obdato.jni.JniTestHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TankStartTest {

	/** Starts Tank as Android does, with READ_PHONE_STATE granted at install and a SIM's IMSI. */
	public static ActivityController<Tank> start(String imsi) {
		Application app = RuntimeEnvironment.getApplication();
		// Granted before setup, because Tank already reads the carrier during start, as the cardID
		// check in the first test shows.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		setImsi(imsi);
		// setup() runs create, start and resume, so the returned controller holds a resumed Tank.
		return Robolectric.buildActivity(Tank.class).setup();
	}

	/** What was logged under a tag, in order. */
	public static List<String> log(String tag) {
		List<String> lines = new ArrayList<>();
		// Keeps only the message text, in the order the lines were logged.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			lines.add(item.msg);
		}
		return lines;
	}

	/** Runs what is posted to the main thread, as its looper does. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void setImsi(String imsi) {
		Context app = RuntimeEnvironment.getApplication();
		// The shadow TelephonyManager returns this from getSubscriberId(). Null is accepted, as
		// the carrier table's last case uses.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId(imsi);
	}

	@Test
	public void startHandsTheManifestAndPayLevelsToTheGame() {
		ActivityController<Tank> tank = start("460030123456789");

		assertEquals("Tank", JniTestHelper.gameName);
		// 27 and 10 are also the IDs the pay tests expect inside cpParam "1|27|10|...".
		assertEquals("27", Tank.GameId);
		assertEquals("10", Tank.ChannelId);
		assertEquals(40001, Tank.igame_channel_id);
		assertEquals(1, JniTestHelper.isHasMoreGame);
		assertEquals(1, JniTestHelper.isHasGameBBS);
		assertEquals(0, JniTestHelper.hasRegPoint);
		assertEquals("QQ 10000", JniTestHelper.contactWay);
		assertEquals("http://localhost/moregame", JniTestHelper.url_MoreGame);
		assertEquals("http://localhost/gamebbs", JniTestHelper.url_GameBBS);
		assertEquals("1.2.0", JniTestHelper.versionName);
		assertEquals(3, JniTestHelper.versionCode);
		// Levels 2, 3 and 0 are expected from the payconfig.properties entry for this game and
		// channel.
		assertEquals(2, JniTestHelper.mPayLv);
		assertEquals(3, JniTestHelper.mPayButtonLv);
		assertEquals(0, JniTestHelper.mPayPriceLv);
		// IMSI prefix 46003 gives DIANXIN, as in the carrier table.
		assertEquals(Tank.MOBILE_TYPE_DIANXIN, Tank.cardID);

		// Walks the activity through its later lifecycle so the test also covers pause, resume,
		// stop and destroy not throwing.
		tank.pause().resume().pause().stop().destroy();
	}

	@Test
	public void carrierFollowsTheImsiPrefix() {
		// Started with no IMSI. InitcardID then runs again for each case after the IMSI changes.
		Tank tank = start(null).get();
		// Prefixes 46000, 46002 and 46007 give YIDONG, 46001 gives LIANTONG and 46003 gives
		// DIANXIN. A foreign IMSI and null fall back to YIDONG. Each repeated case follows a
		// different type, so a cardID left over from the case before would fail.
		Object[][] cases = {
				{ "460001234567890", Tank.MOBILE_TYPE_YIDONG }, { "460011234567890", Tank.MOBILE_TYPE_LIANTONG },
				{ "460021234567890", Tank.MOBILE_TYPE_YIDONG }, { "460031234567890", Tank.MOBILE_TYPE_DIANXIN },
				{ "460071234567890", Tank.MOBILE_TYPE_YIDONG }, { "460011234567890", Tank.MOBILE_TYPE_LIANTONG },
				{ "310260123456789", Tank.MOBILE_TYPE_YIDONG }, { "460031234567890", Tank.MOBILE_TYPE_DIANXIN },
				{ null, Tank.MOBILE_TYPE_YIDONG } };
		for (Object[] c : cases) {
			setImsi((String) c[0]);
			tank.InitcardID();
			// The message names the IMSI, so a failure shows which case broke.
			assertEquals("IMSI " + c[0], c[1], Tank.cardID);
		}
	}

	@Test
	public void noSettingsEntryKeepsTheDefaultLevels() {
		Tank tank = start("460001234567890").get();
		// Set to 1 first so the checks can tell kept values from values GetPayDialogMode would
		// write.
		JniTestHelper.SetmPayLv(1);
		JniTestHelper.SetmPayButtonLv(1);
		JniTestHelper.SetmPayPriceLv(1);

		// Game ID 99 has no entry, so getProperty returns null and the method returns before any
		// setter runs.
		PayConfigTools.getInstance().GetPayDialogMode(tank, "99", "10", 1);

		assertEquals(1, JniTestHelper.mPayLv);
		assertEquals(1, JniTestHelper.mPayButtonLv);
		assertEquals(1, JniTestHelper.mPayPriceLv);
	}
}
