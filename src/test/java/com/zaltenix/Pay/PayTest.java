package com.zaltenix.Pay;

import static com.obdato.bjtk_fengku.TankStartTest.idle;
import static com.obdato.bjtk_fengku.TankStartTest.log;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obdato.bjtk_fengku.TankStartTest;
import com.obdato.jni.JniTestHelper;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

	@Before
	public void startTank() {
		TankStartTest.start("460001234567890");
	}

	/** The billings that reached the billing SDK: code and order ID. */
	static List<String> billed() {
		List<String> lines = log("GameInterface");
		// Drops GameInterface's other lines, such as initializeApp, and keeps the billings in
		// order.
		lines.removeIf(line -> !line.startsWith("doBilling"));
		return lines;
	}

	/** Runs the game's pay request on Tank's handler, leaving billing's own answer pending. */
	static void requestPay(int index) {
		JniTestHelper.Pay(index, 200, "item");
		shadowOf(Looper.getMainLooper()).runOneTask();
	}

	@Test
	public void buyingAnItemBillsItsCodeAndTellsTheGameItFailed() {
		JniTestHelper.Pay(0, 200, "8000金币");
		idle();
		JniTestHelper.Pay(3, 2000, "15万金币");
		idle();

		// Index 0 bills code 001 and index 3 bills code 004. cpParam joins 1, game ID 27, channel
		// 10, the index and 000000 with bars.
		assertEquals(Arrays.asList("doBilling code=001 cpParam=1|27|10|0|000000",
				"doBilling code=004 cpParam=1|27|10|3|000000"), billed());
		assertEquals(Arrays.asList("SucessCallBack(false)", "SucessCallBack(false)"), log("cocos2dcpp"));
	}

	@Test
	public void paidAndCancelledAnswersReachTheGameOnce() {
		requestPay(1);
		LingFeiPay.billingCallback.onResult(1, "002", null);
		idle();
		requestPay(2);
		LingFeiPay.billingCallback.onResult(3, "003", null);
		idle();

		// The queued unpaid answers run during idle but add nothing, so only the first answer to
		// each request reaches the game.
		assertEquals(Arrays.asList("SucessCallBack(true)", "CancelCallBack()"), log("cocos2dcpp"));
	}

	@Test
	public void onlyAnIndexWithACodeIsBilled() {
		JniTestHelper.Pay(8, 1, "惊喜礼包");
		idle();
		JniTestHelper.Pay(11, 100, "none");
		idle();

		// Index 8 bills code 009. Index 11 has no code, so nothing is billed, yet the game still
		// hears a failure.
		assertEquals(Arrays.asList("doBilling code=009 cpParam=1|27|10|8|000000"), billed());
		assertEquals(Arrays.asList("SucessCallBack(false)", "SucessCallBack(false)"), log("cocos2dcpp"));
	}

	@Test
	public void aRequestWhileOneIsPendingBillsNothing() {
		JniTestHelper.Pay(0, 200, "8000金币");
		// Sent before idle, so both wait on the looper. The second arrives while the first billing
		// is pending and bills nothing, with no answer of its own in the expected log.
		JniTestHelper.Pay(1, 500, "2.5万金币");
		idle();

		assertEquals(Arrays.asList("doBilling code=001 cpParam=1|27|10|0|000000"), billed());
		assertEquals(Arrays.asList("SucessCallBack(false)"), log("cocos2dcpp"));
	}
}
