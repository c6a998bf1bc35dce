/*
 * Robolectric tests that drive Tank through the game's calls on JniTestHelper and check the exit
 * dialog, the toast and the UM log that result. Each call is only posted to the main looper, so
 * every test idles the looper before it checks anything.
 */
package com.obdato.bjtk_fengku;

import static com.obdato.bjtk_fengku.TankStartTest.idle;
import static com.obdato.bjtk_fengku.TankStartTest.log;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.obdato.jni.JniTestHelper;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TankRequestsTest {

	@Before
	public void startTank() {
		// An IMSI that TankStartTest's carrier table maps to MOBILE_TYPE_YIDONG.
		TankStartTest.start("460001234567890");
	}

	/** Asks to exit as the game does, and answers the dialog that opens with the given button. */
	static AlertDialog exitAnswered(int button) {
		JniTestHelper.showExitDialog();
		// Runs the posted request so that the dialog exists before it is looked up.
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(button).performClick();
		// Runs whatever the click posted before the caller checks the log.
		idle();
		return dialog;
	}

	@Test
	public void exitConfirmReachesTheGameAndCancelLeavesItRunning() {
		try {
			for (boolean jdExit : new boolean[] { true, false }) {
				Tank.IsJDExit = jdExit;
				exitAnswered(DialogInterface.BUTTON_NEGATIVE);
				assertEquals(Arrays.asList(), log("cocos2dcpp"));
				AlertDialog dialog = exitAnswered(DialogInterface.BUTTON_POSITIVE);
				assertEquals(Arrays.asList("exitApp()"), log("cocos2dcpp"));
				assertEquals(jdExit ? "Exit the game?" : "确定要退出游戏吗？", shadowOf(dialog).getMessage());
				// Clears the log so the next round's empty-log check after Cancel starts from
				// nothing.
				ShadowLog.clear();
			}
		} finally {
			// Reset in finally because IsJDExit is static and would otherwise carry into other
			// tests, even after a failed assertion.
			Tank.IsJDExit = true;
		}
	}

	@Test
	public void tipShowsAToast() {
		JniTestHelper.showTip("已领取奖励");
		idle();

		assertEquals("已领取奖励", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void logLineIsLoggedUnderUm() {
		JniTestHelper.printLog("level 3 start");
		idle();

		// The handler logs the line twice under UM, the second time with "__end" appended.
		assertEquals(Arrays.asList("level 3 start", "level 3 start__end"), log("UM"));
	}
}
