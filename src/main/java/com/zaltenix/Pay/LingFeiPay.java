/*
 * Wraps a billing SDK behind a lazily created singleton. init stores the map from purchase index
 * to billing code and initializes the SDK, and Pay looks up a code, builds an order ID and starts
 * billing with one shared static callback. Two static flags link Pay and that callback, so init
 * must run before Pay reads the map.
 */
package com.zaltenix.Pay;

import android.app.Activity;
import android.util.Log;

import cn.cmgame.billing.api.GameInterface;

import java.util.Map;

public class LingFeiPay
{
	static LingFeiPay		p_JDLaoGuoPay				= null;
	static boolean gIsAwaitingPayCallBack = false;
	static boolean bIsOnPaying = false;

	public static LingFeiPay GetInstance()
	{
		if(p_JDLaoGuoPay == null)
		{
			p_JDLaoGuoPay = new LingFeiPay();
		}
		return p_JDLaoGuoPay;
	}

	boolean isInitialized = false;
	
	boolean init(Activity act , Map<Integer, String> payCodeMap)
	{
		JDPayCodeMap = payCodeMap;
		GameInterface.initializeApp(act);
		isInitialized = true;
		return true;
	}
	public boolean Pay(Activity act , int payindex,int serverId)	//发起计费，已在支付中时直接返回true，计费代码无效时返回false
	{
		if(bIsOnPaying) {
			return true;
		}
		// Set before the lookup, so both invalid-code branches must clear it again or every later
		// Pay would return true without billing.
		bIsOnPaying = true;
		String code = JDPayCodeMap.get(payindex);
		Log.v("LingFei","id="+payindex+"   code is:"+code);
		if(code!=null)
		{
			if(code.length()!=0) {
				// Padded with zeros up to 16 chars, e.g. ids 7, 2 and server 5 give "1|7|2|5|" (8
				// chars) then "1|7|2|5|00000000"; an ID already 16 or longer is left unpadded.
				String orderID =  "1" + "|" + zaltenixPay.s_GameId + "|" + zaltenixPay.s_ChannelId + "|" + serverId + "|";
		        int timelen = orderID.length();
		        for (int k = 0; k < 16 - timelen; k++) {
		        	orderID = orderID + "0";
		        }
				Log.i("LingFei", orderID);
				// Raised before doBilling so the callback accepts the result of this request.
				gIsAwaitingPayCallBack = true;
				GameInterface.doBilling(act, true, true, code, orderID, billingCallback);
			}
			else {
				bIsOnPaying = false;
				return false;
			}
		}
		else {
			bIsOnPaying = false;
			return false;
		}
		return true;
	}
	
	
	//以下的回调函数是在pay之后调用
	static GameInterface.IPayCallback billingCallback = new GameInterface.IPayCallback() {
       
		public void onResult(int resultCode, String billingIndex, Object obj) {
                Log.v("zsz","resultCode=" + resultCode + "  billingIndex=" + billingIndex + "  arg=" + obj);
                // Codes 1 and 3 pass through, and any other code is reported as PAY_FAILED.
                switch (resultCode) {
                case 1:
                	// Only the first result per request is forwarded and clears both flags; a
                	// result with no pending request is dropped.
                	if(gIsAwaitingPayCallBack) {
                		gIsAwaitingPayCallBack = false;
                		bIsOnPaying = false;
                		zaltenixPay.sPayCallBack.PayCallback(1);
                	}
                	break;
                case 3:
                	if(gIsAwaitingPayCallBack) {
                		gIsAwaitingPayCallBack = false;
                		bIsOnPaying = false;
                		zaltenixPay.sPayCallBack.PayCallback(3);
                	}
                	break;
                default:
                	if(gIsAwaitingPayCallBack) {
                		gIsAwaitingPayCallBack = false;
                		bIsOnPaying = false;
                		zaltenixPay.sPayCallBack.PayCallback(zaltenixPay.PAY_FAILED);
                	}
                	break;
                }
         
	}
	};

	Map<Integer, String> JDPayCodeMap;
	public LingFeiPay(){ 
        
        }
	
	public void destroy(Activity act)
	{
		// These lifecycle hooks do nothing beyond the init check.
		if(!isInitialized) return;
	}
	public void pause(Activity act)
	{
		if(!isInitialized) return;
	}
	public void resume(Activity act)
	{
		if(!isInitialized) return;
	}
	
	
}
