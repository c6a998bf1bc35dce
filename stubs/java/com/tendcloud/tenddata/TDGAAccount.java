// Stand-in for the TalkingData game analytics account: it keeps the account and its type locally.
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAAccount {
	public enum AccountType { ANONYMOUS }

	final String accountId;
	AccountType accountType;

	TDGAAccount(String accountId) {
		this.accountId = accountId;
	}

	public static TDGAAccount setAccount(String accountId) {
		Log.v(TalkingDataGA.TAG, "account=" + accountId);
		return new TDGAAccount(accountId);
	}

	public void setAccountType(AccountType type) {
		accountType = type;
		Log.v(TalkingDataGA.TAG, "accountType=" + type);
	}
}
