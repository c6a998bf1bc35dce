// Stand-in for China Mobile's game billing SDK. No billing service is reached: every billing
// answers unpaid, later on the main thread as the real SDK does after its dialog, and exit shows
// a plain confirm dialog.
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class GameInterface {
	public static final int BILLING_RESULT_FAILED = 2;
	static final String TAG = "GameInterface";

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	public static void initializeApp(Activity activity) {
		Log.v(TAG, "initializeApp");
	}

	public static void doBilling(Activity activity, boolean isRepeated, boolean useSms,
			final String billingIndex, String cpParam, final IPayCallback callback) {
		Log.v(TAG, "doBilling code=" + billingIndex + " cpParam=" + cpParam);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onResult(BILLING_RESULT_FAILED, billingIndex, null);
			}
		});
	}

	public static void exit(Activity activity, final GameExitCallback callback) {
		new AlertDialog.Builder(activity).setMessage("Exit the game?")
				.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.onConfirmExit();
					}
				}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.onCancelExit();
					}
				}).create().show();
	}
}
