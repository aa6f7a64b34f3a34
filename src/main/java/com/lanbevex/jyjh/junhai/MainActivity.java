/*
 * Connects a Unity game to a channel SDK that is wrapped by ChannelInterface. Unity calls Login,
 * Pay, UpdatePlayerInfo and the other overrides, most of which move onto the UI thread and call
 * the SDK; SDK callbacks report back through U3DInterface messages. onCreate reads the ChannelFlag
 * manifest value, builds the payment callback URL from it, and starts SDK init, closing the
 * process if init fails. UpdatePlayerInfo and UpdateLevel store player fields that Submit reads
 * later, so UpdatePlayerInfo must run before any role report. The isLoginout flag limits repeated
 * logout messages, and the Activity lifecycle callbacks overridden here are forwarded to the SDK.
 */
package com.lanbevex.jyjh.junhai;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.ijunhai.sdk.common.util.SdkInfo;
import com.unity3d.player.UnityPlayer;
import com.lanbevex.jyjh.CommonActivityWithJPush;
import com.lanbevex.jyjh.MessageType;
import com.lanbevex.jyjh.U3DInterface;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import prj.chameleon.channelapi.ChannelInterface;
import prj.chameleon.channelapi.IAccountActionListener;
import prj.chameleon.channelapi.IDispatcherCb;

public class MainActivity extends CommonActivityWithJPush {
	private static final String TAG = "JUNHAI_YOUYUN_TEST";

	private String channel;
	/**
	 * Replaced in onCreate by a path that includes the channel name, so the initial value is only
	 * a default.
	 */
	private String callbackUrl = "http://203.0.113.10/hhsy/api/junhai_callback.php";

	/**
	 * True once a logout has been announced to Unity. A successful login resets it so that the
	 * next logout is reported again.
	 */
	private boolean isLoginout = false;
	/**
	 * retCode of the last login callback, which SDKReturn sends back to the SDK as "code".
	 */
	private int code;
	private String market = "0";
	String balance = "0";
	/**
	 * Role fields are filled by UpdatePlayerInfo (roleLevel also by UpdateLevel) and read by
	 * Submit. They stay null until the first UpdatePlayerInfo.
	 */
	String zoneId;
	String roleId;
	String roleName;
	String roleLevel;
	String zoneName;
	String vip;
	String partyName;
	String uid;
	String token;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		channel = getManifestMeta(this, "ChannelFlag");
		callbackUrl = "http://203.0.113.10/hhsy/api/"+channel+"_callback.php";
		Print("SDKChannel---"+channel+"-----callbackUrl---"+callbackUrl);
		ChannelInterface.onCreate(this);
		ChannelInterface.init(MainActivity.this  , true , new IDispatcherCb() {
			public void onFinished(int retCode, JSONObject json) {
				Log.d(TAG, "init retCode:" + retCode);
				Log.d(TAG, "init json: " + json);
				Log.i(TAG, "after init, channel_id: "+ChannelInterface.getChannelID());
				Log.i(TAG, "after init, game_channel_id: "+ChannelInterface.getGameChannelId());
				// A nonzero retCode finishes the activity and ends the process, so the game does
				// not continue after a failed init.
				if (retCode == 0) {
					Log.i(TAG, "init ok");
				}else{
					Log.w(TAG, "init fail");
					MainActivity.this.finish();
					System.exit(0);
				}
			}
		});
	   	market =ChannelInterface.getGameChannelId();
		Print("SDK-market:"+market);
	}

	@Override
	public void Init() {
		super.Init();
		U3DInterface.Call("CheckLoginOut","true");
	}
	
	public void GetChannelID()
	{
		Print("君海.GetChannelID: "+channel+","+market);
		// Channel and market are joined by a single space, so the Unity handler must split on that
		// space.
		U3DInterface.Call("sdk_logo","ReceiveChannelID",channel+" "+market);
	}
	@Override
	public void Login() {
		super.Login();
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ShowLogin();
			}
	     });
	}
	
	@Override
	public void LoginOut() 
	{
		super.LoginOut();
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
		        // ON_LOGOUT is sent here before the SDK logout starts, while isLoginout is set
		        // only after logout returns. If the SDK reports code 22 before returning, the
		        // callback still sees false and sends ON_LOGOUT again.
		        U3DInterface.SendMessage(MessageType.ON_LOGOUT,null);
				Print("注销接口调用完毕---返回游戏登录界面");
				ShowLoginout();
				Print("isLoginout:"+isLoginout);
				isLoginout = true;
			}
	     });
	}
	private void ShowLoginout(){
		ChannelInterface.logout(this, new IDispatcherCb(){
            @Override
            public void onFinished(int retCode, JSONObject data) {
                // Code 22 is handled as success and 23 as failure; other codes are ignored. On
                // success, ON_LOGOUT goes out only if none has been announced since the last
                // login.
                switch (retCode) {
                     case 22:
                             Log.d(TAG, "channel logout success");	
                             if(!isLoginout)
                             {
                               U3DInterface.SendMessage(MessageType.ON_LOGOUT,null);        	
                               isLoginout = true;
                               Print("账户注销成功！！！ isLoginout:"+isLoginout);
                             }
                             break;
                     case 23:
                             Log.d(TAG, "channel logout fail");
                             break;
                 }
            }
		});
	}
	
	/**
	 * Builds {code, loginInfo:{uid, token}} from the stored login code and Unity's uid and token
	 * and passes it to the SDK. A JSON error is swallowed, in which case nothing is sent.
	 */
	private void SDKReturn(String token,String uid)
	{
		try{
			JSONObject jObj = new JSONObject();  
	        JSONObject jUserInfo = new JSONObject(); 
	        jObj.put("code", code);
	        jUserInfo.put("uid", uid);
	        jUserInfo.put("token", token);
	        jObj.put("loginInfo", jUserInfo);
	        /*将登录成功信息返回平台SDK*/
	        Print("uid="+uid);
	        ChannelInterface.onLoginRsp(jObj.toString());
		}catch(Exception e){
		
		}
	}
	private void ShowLogin()
	{
    	ChannelInterface.login(this , new IDispatcherCb() {
 			public void onFinished(int retCode, JSONObject json) {
 				Log.d(TAG, "login finished, retCode=" + retCode);
 				Log.d(TAG, "login finished, json: " + json);
 				// Kept so that SDKReturn can echo it to the SDK later.
 				code = retCode;
 				if (retCode == 0) {
 					try {
 						Log.d(TAG, "login SUCCESS");
 						// Produces
 						// r=<channel>&session_id=..&uid=..&channel_id=..&game_channel_id=..&game_id=..
 						// with no URL encoding. If session_id or uid is missing or not a String,
 						// an exception is thrown and caught below, and Unity gets no ON_LOGIN.
 						String str = "r=" + channel + "&" +
 								"session_id" + "=" +(String) json.get("session_id")+"&"+    
 								"uid" + "="+(String) json.get("uid")+"&"+
 								"channel_id" + "="+ChannelInterface.getChannelID()+"&"+
 								"game_channel_id" + "="+ChannelInterface.getGameChannelId()+"&"+
 								"game_id" + "="+SdkInfo.getInstance().getGameId();		
 						U3DInterface.SendMessage(MessageType.ON_LOGIN,str);	
 					    // Re-arms the logout message for this session.
 					    isLoginout = false;
 					}catch (JSONException e) {
 						e.printStackTrace();
 						Log.e(TAG, "parse login response exception");
 					}catch (Exception e){
 						e.printStackTrace();
 						Log.e(TAG, " login  exception");
 					}
 				}else{
 					try{
 						Log.d(TAG, "login fail");
 					}catch (Exception e){
 						e.printStackTrace();
 						Log.e(TAG, " login  exception");
 					}
 				}
 			}
    	}, new IAccountActionListener()
    	{
			// Only onAccountLogout affects the game. It sends ON_LOGOUT without checking or
			// setting isLoginout.
			@Override
			public void preAccountSwitch() {
			  Log.d(TAG, "preAccountSwitch");	
			}
			@Override
			public void afterAccountSwitch(int code, JSONObject json) {
				Log.d(TAG, "afterAccountSwitch");	
			}

			@Override
			public void onAccountLogout() {
				Log.d(TAG, "onAccountLogout");
                U3DInterface.SendMessage(MessageType.ON_LOGOUT,null);
			}

			@Override
			public void onGuestBind(JSONObject data) {
				Log.d(TAG, "onGuestBind");	
			}
    	});
	}
	@Override
	public void Pay(final String payInfo) {
		super.Pay(payInfo);
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
        	  ShowPay(payInfo);
			}
	     });
	}
	
	private void ShowPay(String payInfo){
		// payInfo needs at least seven space-separated fields, and index 0 is unused. Index 5 must
		// be a whole number, or Integer.parseInt throws before buy is called.
		String strs[]= payInfo.split(" ");
    	int price = Integer.parseInt(strs[5]);
		// The second-to-last amounts are price/10 (integer division) and price. For example, 600
		// gives 60 and 600, and 65 gives 6 and 65.
		ChannelInterface.buy(this, strs[6], strs[1], strs[2], strs[3], "元宝", strs[4], "游戏道具，充值可得", price/10, price, callbackUrl, new IDispatcherCb(){
			@Override
			public void onFinished(int retCode, JSONObject json) {
				Log.d(TAG, "buy return Code: " + retCode);
				Log.d(TAG, "buy json: " + json);
				if (retCode == 0) {
					Log.i(TAG, " buy SUCCESS");
				}else{
					Log.i(TAG, "buy FAIL");
				}
			}
		});
	}
    @Override
	public void UpdatePlayerInfo(String playerInfo)
	{	
    	Print("playerInfo="+playerInfo);
    	// Needs ten space-separated fields in this fixed order, so no field may contain a space.
    	// With fewer fields, an ArrayIndexOutOfBoundsException is thrown after the earlier fields
    	// have already been assigned.
    	String[] strings = playerInfo.split(" ");
        zoneId = strings[0];
        zoneName = strings[1];
        roleId = strings[2];
        roleName = strings[3];	        
        roleLevel = strings[4];
        vip = strings[5];
        balance = strings[6];
        partyName = strings[7];
        token = strings[8];
        uid = strings[9];
        
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
  			@Override
  			public void run() {
  		        SDKReturn(token,uid);
         	    // Reports action 1 200 ms after the login data is handed back to the SDK, using
         	    // the fields stored just above.
         	    new Handler().postDelayed(new Runnable() {
         	    @Override
         	      public void run() {  
         	    	Submit(1);
  		        }
          		},200);
  			}
  	     });
	}
	
	@Override
	public void UpdateLevel(int roleLevel) {
		Print(".等级提升="+roleLevel);
		// Only the level changes. Submit(3) sends it together with the other fields from the last
		// UpdatePlayerInfo.
		this.roleLevel=roleLevel+"";
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
  			@Override
  			public void run() {
			    Submit(3);	
  			}  
  	     });
	}
	
	@Override
	public void CreateRole(final String roleData) {
		 super.CreateRole(roleData);
		 UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
	  			@Override
	  			public void run() {
	         	  // roleData is not parsed here. Action 2 is sent one second later with whatever
	         	  // role fields are stored at that moment.
	         	  new Handler().postDelayed(new Runnable() {
	          	    @Override
	          	    public void run() {
	          	    	Submit(2);
	          	    }
	          	  },1000);
	  			}
	  	     });
	}
	
   /**
    * Uploads the stored role snapshot. The action is 1 after player info, 2 after role creation
    * and 3 after a level-up. Both timestamps are always -1, and unset fields are put as null.
    */
   private void Submit(int type)
   {
   	 HashMap<String, Object> userInfo = new HashMap<String, Object>();
   	 userInfo.put("action", type);
   	 userInfo.put("serverID",this.zoneId);
   	 userInfo.put("serverName",this.zoneName );
   	 userInfo.put("roleID",this.roleId );
   	 userInfo.put("roleName",this.roleName);
   	 userInfo.put("roleLevel",this.roleLevel);
   	 userInfo.put("vipLevel",this.vip);
   	 userInfo.put("balance",this.balance);
   	 userInfo.put("partyName",this.partyName);
   	 userInfo.put("role_create_time",-1);
   	 userInfo.put("role_update_time",-1);
   	 Log.d(TAG, "uploadUserInfo params: " + userInfo);
   	 ChannelInterface.uploadUserData(MainActivity.this,userInfo);
   }
   
	@Override
	public void Exit() {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
		       ShowExit();
			}
	     });
	}
	
	private void ShowExit(){
		ChannelInterface.exit(this, new IDispatcherCb() {
			public void onFinished(int retCode, JSONObject json) {
				Log.i(TAG, "exit, retCode: " + retCode + ", json: " + json);

				// For 25 the SDK has shown its own exit UI and "content" carries the player's
				// choice. For 26 the game must ask the player itself. Any other code quits at
				// once.
				switch (retCode) {
				case 25:
					Log.d(TAG, "渠道有退出UI，游戏根据 content 的判断用户的选择");
					// A missing content defaults to 33, so the game keeps running unless the SDK
					// reports another value.
					int content = json.optInt("content", 33);
					if (content == 33) {
						// 继续游戏
						Log.i(TAG, "continue game");
					} else {
						// 退出游戏
						Log.i(TAG, "quit game");
						destroyGame();
					}
					break;
				case 26:
					Log.d(TAG, "渠道没有退出UI，游戏需要提供退出界面");
					// Only the negative button ends the game; the positive button just dismisses
					// the dialog.
					AlertDialog dialog = new AlertDialog.Builder(MainActivity.this)
							.setPositiveButton("继续游戏",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
										}
									})
							.setNegativeButton("退出游戏",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
											destroyGame();
										}
									}).setMessage("确定要退出游戏吗?")
							.create();
					dialog.show();
					break;
				default:
					destroyGame();
					break;
				}
			}
		});
	}
    /**
     * Calls the SDK's onDestroy directly, because System.exit right after finish ends the process
     * without waiting for the Activity's own onDestroy.
     */
    private   void destroyGame()   
    {
        Log.d(TAG, "destroyGame");   
        ChannelInterface.onDestroy(this);  
        finish();  
        System.exit(0);   
    }
    
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    Log.d(TAG, "mainactivty onActivityResult");
		super.onActivityResult(requestCode, resultCode, data);
		ChannelInterface.onActivityResult(this, requestCode, resultCode,data);
	}
	
	@Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "mainactivity onDestroy");
        ChannelInterface.onDestroy(this);
    }
    
    @Override
    protected void onRestart() {
    	Log.d(TAG, "mainactivity onRestart");
        super.onRestart();
        ChannelInterface.onRestart(this);
    }
    
    @Override
    protected void onPause() {
        // The SDK is paused before super.onPause but resumed after super.onResume, and onStop
        // likewise calls the SDK first.
        Log.d(TAG, "mainactivity onPause");
        ChannelInterface.onPause(this);
        super.onPause();
    }
    
    @Override
    protected void onResume() {
    	Log.d(TAG, "mainactivity onResume");
        super.onResume();
        // The SDK's resume result is not used.
        ChannelInterface.onResume(this,new   IDispatcherCb(){
			@Override
			public void onFinished(int code, JSONObject json) {
				
			}
		});
    }
    
    @Override
    protected void onStop() {
    	Log.d(TAG, "mainactivity onStop");
        ChannelInterface.onStop(this);
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
        ChannelInterface.onStart(this);
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ChannelInterface.onNewIntent(this, intent);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) { 
    	super.onWindowFocusChanged(hasFocus);
        // The callback only logs; the focus result does not change game state.
        ChannelInterface.onWindowFocusChanged(this, hasFocus, new IDispatcherCb() {
			@Override
			public void onFinished(int code, JSONObject json) {
				Log.e(TAG, "MainActivity returned");
			}
		});
    }
}
