// Stand-in for the TalkingData game analytics account: it logs the account and its type and sends nothing.
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAAccount {
	public enum AccountType { ANONYMOUS }

	public static TDGAAccount setAccount(String accountId) {
		Log.v(TalkingDataGA.TAG, "account=" + accountId);
		return new TDGAAccount();
	}

	public void setAccountType(AccountType type) {
		Log.v(TalkingDataGA.TAG, "accountType=" + type);
	}
}
