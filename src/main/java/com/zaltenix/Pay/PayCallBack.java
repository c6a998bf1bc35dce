package com.zaltenix.Pay;

/** Hears the result of a payment: 1 paid, 3 cancelled, anything else failed. */
public interface PayCallBack {
	void PayCallback(int payRet);
}
