/*
 * Hosts the cocos2d-x game as an Android activity and connects it to a payment SDK, an exit dialog
 * and analytics. onCreate does four things in order: it publishes the instance in appActivity,
 * gives mHandler to JniTestHelper, fills the static carrier, name, game and channel fields from
 * the SIM and the manifest, and only then starts the pay SDK with the three per-index code maps.
 * Messages posted to mHandler are keyed by what and carry a DialogMessage. A pay request (what 3)
 * goes to zaltenixPay, whose result comes back through mPayCallBack as a new message (1000, 1001
 * or 1002) to the same handler, which reports it to JniTestHelper.
 */
package com.obdato.bjtk_fengku;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import com.obdato.bjtk_fengku.mi.R;
import com.obdato.jni.DialogMessage;
import com.obdato.jni.JniTestHelper;
import com.zaltenix.Pay.PayCallBack;
import com.zaltenix.Pay.zaltenixPay;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class Tank extends Cocos2dxActivity {
	public static Tank appActivity;
	
	static{
		// Runs in the static initializer, so the native library is loaded when the class is
		// initialised, before onCreate runs.
		System.loadLibrary("cocos2dcpp");
	}
	/**
	 * Carrier type chosen by InitcardID from the SIM's IMSI; holds one of the MOBILE_TYPE_
	 * constants.
	 */
	static int cardID = 0;
	
	/**
	 * These defaults survive only if the manifest lookup in initGameDefine throws
	 * NameNotFoundException; otherwise they are overwritten by meta-data values, and a missing
	 * string key gives null.
	 */
	static String AppName = ""; 
	static String GameId = "00";
	static String ChannelId = "00";	
	static String PhoneNum = "0";
	
	static int igame_channel_id = 0;
	
	
	static final int payWay_ZPAY=1;
	static final int payWay_WEIMI=2;
	static int payWay = payWay_WEIMI;
	
	
	static boolean IsJDExit = true;
	/**
	 * All five maps are keyed by the same purchase index, 0 to 10, which later arrives as
	 * DialogMessage.smsid. Index 5 repeats index 2's price here and its codes in the other maps
	 * (003, 005, TOOL3), so two items can share one billing code.
	 */
	Map<Integer,Integer> CodeMap_price= new HashMap<Integer,Integer>(){{
		put(0, 200);
		put(1, 500);
		put(2, 1000);
		put(3, 2000);
		put(4, 3000);
		put(5, 1000);
		put(6, 3000);
		put(7, 2000);
		put(8, 1);
		put(9, 1500);
		put(10, 800);
	}};
	
	Map<Integer,String> CodeMap_name= new HashMap<Integer,String>(){{
		put(0, "8000金币");
		put(1, "2.5万金币");
		put(2, "6万金币");
		put(3, "15万金币");
		put(4, "25万金币");
		put(5, "6万金币赠复活");
		put(6, "30抽奖券");
		put(7, "所有翻牌奖品");
		put(8, "惊喜礼包");
		put(9, "11万金币");
		put(10, "战斗礼包");
		
		
	}};
	
	Map<Integer,String> CodeMap_JD= new HashMap<Integer,String>(){{

		put(0, "001");    
		put(1, "002");    
		put(2, "003");    
		put(3, "004");    
		put(4, "005"); 
		put(5, "003"); 
		put(6, "007"); 
		put(7, "008"); 
		put(8, "009"); 
		put(9, "010"); 
		put(10, "011"); 
		
		
	}};
	Map<Integer,String> CodeMap_WoShop= new HashMap<Integer,String>(){{
		put(0, "003");    
		put(1, "004");    
		put(2, "005");    
		put(3, "006");   
		put(4, "007"); 
		put(5, "005"); 
		put(6, "008"); 
		put(7, "009"); 
		put(8, "");
		put(9, "005"); 
		put(10, "004"); 
		
	}};
	
	Map<Integer,String> CodeMap_IGame= new HashMap<Integer,String>(){{
		put(0, "TOOL1");    
		put(1, "TOOL2");    
		put(2, "TOOL3");    
		put(3, "TOOL4");   
		put(4, "TOOL5"); 
		put(5, "TOOL3"); 
		put(6, "TOOL7"); 
		put(7, "TOOL8"); 
		put(8, "");
		put(9, "TOOL3"); 
		put(10, "TOOL2"); 
		
	}};
	
	static final int MOBILE_TYPE_NULL = 0;
	static final int MOBILE_TYPE_YIDONG = 1;
	static final int MOBILE_TYPE_LIANTONG = 2;
	static final int MOBILE_TYPE_DIANXIN  = 3;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.v("err","onCreate");
		super.onCreate(savedInstanceState);
		appActivity = this;

		// mHandler already exists here, because field initializers run in the constructor, before
		// onCreate.
		JniTestHelper.init(mHandler);
		// Both calls must run before the pay SDK init below, which reads AppName, GameId and
		// ChannelId as initGameDefine fills them from the manifest meta-data.
		InitcardID();
		initGameDefine();
	
		
		
		// Pay requests in mHandler later pass only an index (smsid), which matches the keys of the
		// maps handed over here.
		zaltenixPay.GetInstance().init(this,AppName,GameId,ChannelId,CodeMap_JD, CodeMap_WoShop, CodeMap_IGame);
		TalkingDataGA.init( this, "YOUR_TALKINGDATA_APP_ID", getString(R.string.channelname));
	
		// Uses the device id as an anonymous analytics account, so no user login is needed.
		TDGAAccount account  = TDGAAccount.setAccount(TalkingDataGA.getDeviceId(this));
		account.setAccountType(TDGAAccount.AccountType.ANONYMOUS);

		
		JniTestHelper.SetmPayLv(1);
		JniTestHelper.SetmPayButtonLv(1);
		JniTestHelper.SetmPayPriceLv(1);
		
		// This reads gameid and channelid from string resources, not from the meta-data values
		// loaded in initGameDefine.
		PayConfigTools.getInstance().GetPayDialogMode(this, getString(R.string.gameid),getString(R.string.channelid),zaltenixPay.GetInstance().getSdkID());
		
		
		//设置当前积分墙使用等级
		JniTestHelper.SetADLevType(0);	
		
		
		
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Forwards the pause to both the pay SDK and analytics, mirrored by onResume.
		zaltenixPay.GetInstance().onPause(this);
		TalkingDataGA.onPause(this);
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		zaltenixPay.GetInstance().onResume(this);
		TalkingDataGA.onResume(this);
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		// super.onDestroy runs before the pay SDK is released.
		zaltenixPay.GetInstance().onDestroy();
	}
	
	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// Tank should create stencil buffer
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

		return glSurfaceView;
	}
	public void InitcardID(){
		 TelephonyManager tm = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
		 // Defaults to MOBILE_TYPE_YIDONG, so a missing service, a null IMSI or an IMSI matching
		 // none of the prefixes below all keep this value. Example: an IMSI starting 46001 gives
		 // MOBILE_TYPE_LIANTONG, while one starting 46011 keeps the default.
		 cardID=MOBILE_TYPE_YIDONG;
		
		 if (tm!=null)
		 {
			
			 // getLine1Number may return null, which is stored as is.
			 PhoneNum = tm.getLine1Number();
			 String IMSI = tm.getSubscriberId();
			 if(IMSI!=null){
				 if (IMSI.startsWith("46000") || IMSI.startsWith("46002") || IMSI.startsWith("46007")) {  
					 cardID= MOBILE_TYPE_YIDONG;
		            }else if (IMSI.startsWith("46001")) {  
		            	 cardID=MOBILE_TYPE_LIANTONG;
		            }else if (IMSI.startsWith("46003")) {  
		            	cardID=MOBILE_TYPE_DIANXIN ;
		            }  
			
			 }
			
		 }
		
	}
	
	public void initGameDefine(){
		
		 Bundle bundle;
		 // These fallbacks are used only when the package lookup throws; after a successful
		 // lookup, Bundle.getInt returns 0 for any missing key.
		 int msg_isaotupacks = 1;
		 int msg_HasRegPoint = 1;
		 int msg_ishasmoregame = 0;
		 int msg_ishasgamebbs = 0;
		 
		 String ContactWay = "";
		 
		 try {
			ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			 bundle = info.metaData;
			 AppName = bundle.getString("APP_NAME");
			 GameId = bundle.getString("gameid");
			 ChannelId = bundle.getString("channelid");
			 igame_channel_id = bundle.getInt ("IGAME_CHANNEL_ID");
			 msg_isaotupacks = bundle.getInt ("IS_AOTU_PACKS");
			 msg_ishasmoregame = bundle.getInt ("IS_MOREGAME");
			 msg_ishasgamebbs  = bundle.getInt ("IS_GAMEBBS");
			 msg_HasRegPoint   = bundle.getInt ("HAS_REG_POINT");
			 ContactWay  = bundle.getString ("CONTACT_WAY");
			 
			 
			 // The two URLs go straight into JniTestHelper's static fields; the other values are
			 // passed through setters after the logging below.
			 JniTestHelper.url_MoreGame =bundle.getString ("URL_MOREGAME");
			 JniTestHelper.url_GameBBS =bundle.getString ("URL_GAMEBBS");
			 } catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			}
		
			Log.v("sms", "msg_isaotupacks="+msg_isaotupacks);
			Log.v("sms", "msg_HasRegPoint="+msg_HasRegPoint);
			Log.v("sms", "msg_ishasmoregame="+msg_ishasmoregame);
			Log.v("sms", "msg_ishasgamebbs="+msg_ishasgamebbs);
			Log.v("sms", "ContactWay="+ContactWay);
			Log.v("sms", "url_moregame="+JniTestHelper.url_MoreGame);
			Log.v("sms", "url_gamebbs="+JniTestHelper.url_GameBBS);
			
			// Extra packs are set to 0 regardless of IS_AOTU_PACKS, which is only read and logged.
			JniTestHelper.setIsXsPacks(0);
			JniTestHelper.setIsHasMoreGame(msg_ishasmoregame);
			JniTestHelper.setIsHasGameBBS(msg_ishasgamebbs);
			JniTestHelper.setHasRegPoint(msg_HasRegPoint);
			JniTestHelper.setGameName(AppName);
			// Both helpers query the package info again and fall back to v1.0.0 and 0 on failure.
			JniTestHelper.setVersionCode(getVersion(this),getVersionCode(this));
			JniTestHelper.setContactWay(ContactWay);
			
	}
	
	public static  String getVersion(Context context) {//获取版本名
	    try {
	        PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
	        return pi.versionName;
	    } catch (PackageManager.NameNotFoundException e) {
	        e.printStackTrace();
	    }
	    return "v1.0.0";
	}
	public static  int getVersionCode(Context context) {//获取版本号
	    try {
	        PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
	        return pi.versionCode;
	    } catch (PackageManager.NameNotFoundException e) {
	        e.printStackTrace();
	    }
	    return 0;
	}
	/**
	 * Maps the SDK's integer result to handler codes: 1 becomes 1000 (success), 3 becomes 1002
	 * (cancel), and any other value, including 0 or a negative, becomes 1001 (failure). Posting
	 * the result instead of calling JniTestHelper directly moves the report onto mHandler's
	 * thread.
	 */
	private PayCallBack mPayCallBack = new PayCallBack(){
		@Override
		public void PayCallback(int _payRet) {
			if(_payRet == 1){
				Message msg  = mHandler.obtainMessage();
				msg.what = 1000;
				// An empty DialogMessage is attached because handleMessage casts msg.obj for every
				// code.
				msg.obj = new DialogMessage();
				msg.sendToTarget();
			}else if(_payRet == 3){
				Message msg  = mHandler.obtainMessage();
				msg.what = 1002;
				msg.obj = new DialogMessage();
				msg.sendToTarget();
			}else{
				Message msg  = mHandler.obtainMessage();
				msg.what = 1001;
				msg.obj = new DialogMessage();
				msg.sendToTarget();		
			}

		}
	};
	
	
	/**
	 * Created with the no-argument constructor during field initialisation, so it is bound to the
	 * looper of the thread constructing the activity and handles each message there.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// The cast runs before the switch, so every sender must set obj to a DialogMessage or
			// null; case 0 and the result codes never read dm, but cases 1, 3 and 100 do.
			DialogMessage dm = (DialogMessage) msg.obj;
			switch (msg.what) {
			case 0:
				if(IsJDExit){
	    		    	// With IsJDExit set, the exit decision goes to GameInterface.exit; only
	    		    	// onConfirmExit ends the app, and cancelling does nothing.
	    		    	GameInterface.exit(appActivity, new GameInterface.GameExitCallback() {
	    					@Override
	    					public void onConfirmExit() {
	    						JniTestHelper.exitApp();
	    					}
	    					@Override
	    					public void onCancelExit() {
	    					}
	    				});	
				}else{
					// Otherwise a local dialog asks for confirmation, and only the positive button
					// calls exitApp.
					new AlertDialog.Builder(appActivity) .setMessage("确定要退出游戏吗？")  		    
		            .setNegativeButton("取消" , new DialogInterface.OnClickListener() {
		              	@Override  
		            	public void onClick(DialogInterface dialog, int which) {  
		                 	dialog.dismiss();  
		            	}  
		         	}).setPositiveButton("确定" , new DialogInterface.OnClickListener() {  
		              	@Override  
		             	public void onClick(DialogInterface dialog, int which) {  
		                 	dialog.dismiss();  
		                 	JniTestHelper.exitApp();	
		             	}  
		        	}).create().show();
				}
				break;
			case 1:
				Toast.makeText(appActivity, dm.msg, Toast.LENGTH_SHORT).show();
				break;
			case 3: {
				// dm.smsid is the index into the code maps.
				int smsid = dm.smsid;//对应传入的索引id
				int _price = dm.price;//价格（分）
				String smsName = dm.msg;//计费点名称
			
				// mPayCallBack receives the result and posts 1000, 1001 or 1002 back to this
				// handler.
				zaltenixPay.GetInstance().Pay(appActivity,smsid,smsName,_price,mPayCallBack);				
								
			}
			break;

			case 100:
				Log.v("UM", dm.msg);
				Log.v("UM", dm.msg+"__end");
				break;
			case 1000://支付成功
				// Success and failure share SucessCallBack, told apart by the boolean, while
				// cancel uses the separate CancelCallBack.
				JniTestHelper.SucessCallBack(true);
				break;
			case 1001://支付失败
				JniTestHelper.SucessCallBack(false);
				break;
			case 1002://支付取消
				JniTestHelper.CancelCallBack();
				break;
			default:
				break;
			}

		}
	};

}
