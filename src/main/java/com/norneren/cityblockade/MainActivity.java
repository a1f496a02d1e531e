/*
 * Hosts the Cocos2d-x game and bridges it to the platform SDK. The native side posts requests to
 * AppConfig.mainHandler, and each message code selects payment, more games, exit, login or joining
 * a QQ group. SDK results travel back by queueing a Cocos2dxHelper call on the GL thread, usually
 * after a Timer delay. Every lifecycle callback is forwarded to the same Sdk instance.
 * bCanShowExit blocks the exit dialog from onStop until 1.5 s after the next onResume, and
 * lastTime throttles payment requests.
 */
package com.norneren.cityblockade;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.norneren.cityblockade.market.Good;
import com.norneren.cityblockade.market.GoodsTable;
import com.norneren.cityblockade.util.Analytics;
import com.norneren.cityblockade.util.AppConfig;
import com.norneren.cityblockade.util.PushUtil;
import com.norneren.cityblockade.util.Util;
import com.norneren.sdk.EnterGameCallback;
import com.norneren.sdk.ExitGameCallback;
import com.norneren.sdk.Goods;
import com.norneren.sdk.InitializeCallback;
import com.norneren.sdk.PayCallback;
import com.norneren.sdk.Sdk;
import com.norneren.sdk.SdkUtil;
import com.norneren.sdk.util.JniUtil;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;

public class MainActivity extends Cocos2dxActivity {

	private String TAG = "CityBlockade";
	/**
	 * Cleared in onStop and set back by a timer in onResume; ExitGame does nothing while it is
	 * false.
	 */
	private boolean bCanShowExit = true;
	/**
	 * Time of the last accepted Pay call in milliseconds. Starting at 0 means the first request
	 * always passes the throttle.
	 */
	private long lastTime = 0;
	
	// SDK单例
	private Sdk sdk;

	@Override
	protected void onLoadNativeLibraries() {

		try {
				
			ApplicationInfo ai = getPackageManager()				
					.getApplicationInfo(getPackageName(),PackageManager.GET_META_DATA);
			
			Bundle bundle = ai.metaData;
	
			// A null metaData bundle throws NullPointerException, which the catch below swallows,
			// so no library is loaded. System.load failures raise UnsatisfiedLinkError, an Error
			// rather than an Exception, so they are not caught.
			String libName = bundle.getString("android.app.lib_name");
	
		    // Prefer the updated library in the files directory if it exists.
			String filePath = getFilesDir().getPath() + "/update/libcocos2dcpp.so";
	    	System.out.println(filePath);
	    	File file = new File(filePath);
	    	System.out.println(file.exists());	    		    	    		    	
	    	
	    	// The absolute-path load replaces the packaged library entirely; the named library is
	    	// not loaded as well.
	    	if (file.exists()) {
	    		System.load(file.getAbsolutePath());
	    	} else {
	    		System.loadLibrary(libName);
	    	}
	    
		} catch (Exception e) {
			e.printStackTrace(); 
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// keep screen for ever
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,	WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		AppConfig.context = this;

		GoodsTable.init(this);

		// Must run before the next lines, because InitGame is where the sdk field is assigned;
		// reading config values first would throw NullPointerException.
		InitGame();

		AppConfig.isUseAnalytics = (Boolean) sdk.getGameConfigValue("openAnalytics");
		AppConfig.isDebugAnalytics = (Boolean) sdk.getGameConfigValue("debugAnalytics");

		PushUtil.onActivityCreate(this);

		Analytics.init();

		AppConfig.isShowChannelExit = SdkUtil.getSdk().isChannelExit(this);
		JniUtil.activity = this;
	}

	/**
	 * Each outcome looks up the good by its pay code and reports good.id to the native side; a
	 * cancel is reported as PAY_FAILED, the same as a failure.
	 */
	private PayCallback paycallback = new PayCallback() {
		@Override
		public void onSuccess(String payCode) {
			Toast.makeText(MainActivity.this, "支付成功", Toast.LENGTH_LONG).show();
			Good good = GoodsTable.getByPayCode(payCode);
			PayRes(good.id, AppConfig.PAY_SUCCESS);
		}

		@Override
		public void onFail(String payCode, int code, String errorMsg) {
			Toast.makeText(MainActivity.this, "支付失败", Toast.LENGTH_LONG).show();
			Good good = GoodsTable.getByPayCode(payCode);
			PayRes(good.id, AppConfig.PAY_FAILED);
		}

		@Override
		public void onCancel(String payCode) {
			Toast.makeText(MainActivity.this, "支付取消", Toast.LENGTH_LONG).show();
			Good good = GoodsTable.getByPayCode(payCode);
			PayRes(good.id, AppConfig.PAY_FAILED);
		}
	};

	void InitGame() {
		// Created without a Looper argument during onCreate, so it binds to the main thread's
		// looper. Message codes: 0 pays, with arg2 as the goods index and arg1 as the serial; 1
		// shows more games; 2 exits; 3 logs in with type 2; 4 logs in with the type in arg1; 5
		// joins a QQ group using the key in obj.
		AppConfig.mainHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0: {
					AppConfig.payIndex = msg.arg2;
					AppConfig.paySerial = msg.arg1;
					Pay();
				}
					break;
				case 1:
					MoreGame();
					break;
				case 2: {
					ExitGame();
				}
					break;
				case 3:
					enterGame();
					break;
				case 4:
				{
					int nType = msg.arg1;
					enterGame(nType);
				}
					break;
				case 5:
				{
					String sKey = (String)msg.obj;
					JoinQQGroup(sKey);
				}
					break;
				default:
					break;
				}
				super.handleMessage(msg);
			}
		};
		sdk = SdkUtil.getSdk();
		
		// SDK 平台分配的 ID
		int gameid = 0;
		int ngadid = 0;
		boolean show = false;
		// The IDs and debug flag are fixed at zero and false before being handed to the SDK along
		// with the init callback.
		Bundle bundle = new Bundle();
		bundle.putInt("GameID", gameid);
		bundle.putInt("NGADID", ngadid);
		bundle.putBoolean("DEBUG_MODE", show);
		
		Log.i(TAG, sdk.getChannel().toString());
		
		sdk.onActivityCreate(this, new InitializeCallback() {
			@Override
			public void onSuccess() {
				Log.i(TAG, "init succ");
			}

			@Override
			public void onFail(int retCode, String msg) {
				Log.i(TAG, "init fail");
			}
		}, bundle);
		// Registered after onActivityCreate; Pay also passes the same callback directly to each
		// pay call.
		sdk.InitPayCallback(paycallback);
	}
	
	public void enterGame()
	{
		enterGame(2);
	}
	
	public void enterGame(int nType)
	{
		// Success is queued to the GL thread at once, while failure and cancel wait 500 ms on a
		// Timer first. Each path ends in Cocos2dxHelper.LoginResCall, queued through queueEvent so
		// it runs on the GL thread.
		sdk.enterGame(this, nType, new EnterGameCallback()
		{	
			@Override
			public void onSuccess(String param) {
				Log.i(TAG, "enterGame succ");
				

				Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
			  	     public void run() {
			  	    	Cocos2dxHelper.LoginResCall(EnterGameCallback.Success, "succ");
			  	     }
			  	 });									
			}
			
			@Override
			public void onFail(int retCode, String msg) {
				Log.i(TAG, "enterGame fail");
				Timer timer = new Timer(); 
				timer.schedule(new TimerTask() { 
				    @Override 
				    public void run() { 
						Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
					  	     public void run() {
					  	    	Cocos2dxHelper.LoginResCall(EnterGameCallback.Fail, "登录失败，请重新登录。");
					  	     }
					  	 }); 
				    } 
				}, 500); 												
			}		

			@Override
			public void onCancel() {
				Log.i(TAG, "enterGame onCancel");		
				Timer timer = new Timer(); 
				timer.schedule(new TimerTask() { 
				    @Override 
				    public void run() { 
						Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
					  	     public void run() {
					  	    	Cocos2dxHelper.LoginResCall(EnterGameCallback.Cancel, "登录取消，请重新登录。");
					  	    	
					  	     }
					  	 }); 
				    } 
				}, 500); 		
				
			}
		});
	}
	
	@Override
    protected void onResume() {
        Analytics.onResume();
        super.onResume();
        sdk.onResume(this);
        Log.i(TAG, "on resume");
        // Only after a stop has cleared the flag; back presses within 1500 ms of resuming are then
        // ignored by ExitGame.
        if(!bCanShowExit)
        {
        	Timer timer = new Timer(); 
			timer.schedule(new TimerTask() { 
			    @Override 
			    public void run() { 
			    	bCanShowExit = true;
			    } 
			}, 1500); 
        }
    }
    
    @Override
    protected void onPause() {
        Analytics.onPause();
        super.onPause();
        sdk.onPause(this);
        Log.i(TAG, "on pause");
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
        sdk.onDestroy(this);
    }
    
    @Override
    protected void onStop() {
    	super.onStop();
    	Log.i(TAG,"on stop");
    	bCanShowExit = false;
        sdk.onStop(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        sdk.onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        sdk.onRestart(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newer intent. The SDK is then notified
        // through both of its onNewIntent overloads.
        setIntent(intent);
        sdk.onNewIntent(this);
        sdk.onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        sdk.onActivityResult(requestCode, resultCode, data);
    }

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// create stencil buffer
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		Log.i("MainActivity", "MainActivity");
		return glSurfaceView;
	}

	private void Pay() {

		long nowTime = System.currentTimeMillis();
		
		// Requests less than 1000 ms after the last accepted one are dropped. With lastTime 5000,
		// a request at 5600 returns here, and one at 6000 passes because the difference is exactly
		// 1000.
		if (nowTime - lastTime < 1000) 
			return;

		lastTime = nowTime;
						
		// AppConfig.payIndex was just set by handler message 0, so this reads the good the native
		// side asked for.
		Good good = GoodsTable.get(AppConfig.payIndex);
		Goods sgood =  new Goods();
		sgood.setPrice(Float.valueOf(good.price));
		sgood.setName(good.name);
		sgood.setPayCode(good.payCode);
		sgood.setId(good.id);
		sdk.pay(this, sgood, paycallback);
	}

	private void MoreGame() {
		sdk.showMoreGame(this);
	}

	@Override
	public void onBackPressed() {
		ExitGame();
	}

	private void ExitGame() {
		if (bCanShowExit) {
			// The SDK exit flow runs on the UI thread. showGameExitUI hands off to Util.exitGame,
			// exitgame passes its code to the native side as a string, and channelUICallback does
			// nothing.
			runOnUiThread(new Runnable(){
				@Override
				public void run() {
					sdk.exitGame(MainActivity.this,new ExitGameCallback() {	
						@Override
						public void showGameExitUI()
						{
							Util.exitGame();					
						}
						@Override
						public void exitgame(int code){					
							Cocos2dxHelper.ExitCallback(code+"", "");
						}
						@Override
						public void channelUICallback() {
						}
					});
					
				}
			});
			
		}
	}
	
	/**
	 * Waits 1000 ms on a Timer, then queues the native pay callback on the GL thread. The first
	 * argument receives good.id from paycallback.
	 */
	private void PayRes(final int paySerial,final int nRes) {
		
		Timer timer = new Timer(); 
		timer.schedule(new TimerTask() { 
		    @Override 
		    public void run() { 
		    	Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
		    		public void run() {
		    			Cocos2dxHelper.payCallback(paySerial,nRes);
		    		}
		    	});	       		        	
		    } 
		}, 1000); 
	}
	
	public boolean JoinQQGroup(String key) {

		Intent intent = new Intent();
		// The group key is appended as-is to the end of a fixed, already-encoded URL.
		intent.setData(Uri
				.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D"
						+ key));
		boolean bRet = true;
		// If startActivity throws, for example when no installed app handles this URI, the method
		// shows a toast and returns false instead of failing.
		try {
			startActivity(intent);
		} catch (Exception e) {
			bRet = false;
			Toast.makeText(AppConfig.context, "无法调用手机QQ", Toast.LENGTH_LONG).show();
		}
		return bRet;
	}
}
