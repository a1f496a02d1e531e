/*
 * Channel implementation over CCPaySdk. Activity creation initialises the SDK, installs
 * password-change and logout handlers and loads the goods-id to pay-code table, and application
 * creation also initialises CCPaySdkApplicationUtils. enterGame and pay both check the login state
 * first; pay starts a payment only when already logged in, and otherwise runs a login that shows a
 * toast with the outcome. Resume and pause are forwarded to Stats, and exitGame logs out of the
 * SDK before the default exit UI.
 */
package com.norneren.sdk.channel;

import android.app.Activity;
import android.app.Application;
import android.widget.Toast;

import com.lion.ccpay.sdk.CCPaySdk;
import com.lion.ccpay.sdk.CCPaySdkApplicationUtils;
import com.lion.ccpay.sdk.OnAccountPwdChangeListener;
import com.lion.ccpay.sdk.OnLoginCallBack;
import com.lion.ccpay.sdk.OnLoginOutAction;
import com.lion.ccpay.sdk.OnPayListener;
import com.lion.ccpay.sdk.Stats;
import com.norneren.sdk.ChannelEnum;
import com.norneren.sdk.EnterGameCallback;
import com.norneren.sdk.ExitGameCallback;
import com.norneren.sdk.Goods;
import com.norneren.sdk.InitializeCallback;
import com.norneren.sdk.PayCallback;
import com.norneren.sdk.SdkUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * CCPay渠道sdk,使用BaseSdk子类实现
 *
 */
public class ChongchongSdkImp extends BaseSdk{

	/**
	 * Maps a goods id, as a decimal string, to the channel pay code; filled by
	 * SdkUtil.loadNormalGoodsConfig.
	 */
	private Map<String, String> goodsMap = new HashMap<String, String>();
	
	public ChongchongSdkImp(ChannelEnum channel) {
		super(channel);
	}

	@Override
	public void onActivityCreate(Activity activity, InitializeCallback callback) {
		CCPaySdk.getInstance().init(activity);
		initCCPaySDKChangePwd();
		initCCpaySDKLoginOut(activity);
		SdkUtil.loadNormalGoodsConfig(activity, goodsMap);
	}
	
	/**
	 * Runs the login(true, ...) variant only when no session exists; an existing session reports
	 * success at once. A login failure maps to code -1 with an empty message.
	 */
	public void enterGame(Activity activity,final EnterGameCallback callback){
		boolean bLogin = CCPaySdk.getInstance().isLogined();
		if(!bLogin){
			CCPaySdk.getInstance().login(true, new OnLoginCallBack() {
				public void onLoginSuccess(String username, String sessionid, String custom) {
					callback.onSuccess("succ");
				}public void onLoginFail() {
					callback.onFail(-1, "");
				}public void onLoginCancel() {
					callback.onCancel();
				}
			});
		}else{
			callback.onSuccess("succ");
		}
	}
	
	public void onApplicationCreate(Application application) {
		super.onApplicationCreate(application);
		CCPaySdkApplicationUtils.getInstance(application);
	}
	
	@Override
	public void pay(final Activity activity, final Goods goods,
			final int qty, final PayCallback purchaseCallback) {				
		boolean bLogin = CCPaySdk.getInstance().isLogined();
		// Without a session, only a login is started on the UI thread; its result is shown as a
		// toast, and purchaseCallback is not called on this path.
		if(!bLogin){
			activity.runOnUiThread(new Runnable() {			
				@Override
				public void run() {
					CCPaySdk.getInstance().login(false, new OnLoginCallBack() {			
						@Override
						public void onLoginSuccess(String username, String sessionid, String custom) {
							Toast.makeText(activity, "登录成功", Toast.LENGTH_LONG).show();
						}			
						@Override
						public void onLoginFail() {
							Toast.makeText(activity, "登录失败", Toast.LENGTH_LONG).show();
						}			
						@Override
						public void onLoginCancel() {
							Toast.makeText(activity, "登录取消", Toast.LENGTH_LONG).show();	
						}
					});
				}
			});			
		}else{
			// A goods id missing from goodsMap sets a null pay code, which the concatenation below
			// then sends as the string "null".
			goods.setPayCode(goodsMap.get(goods.getId() + ""));
			activity.runOnUiThread(new Runnable() {				
				@Override
				public void run() {
				try {								
					// The current time in milliseconds, as a string, is passed as the uid
					// argument.
					String uid = System.currentTimeMillis() + "";
					CCPaySdk.getInstance().pay(goods.getPayCode()+"", uid, goods.getPrice() + "", new OnPayListener() {					
						public void onPayResult(int code, String orderID, String price) {
							// Result codes: 200 succeeds, 201 fails with code 201, 203 cancels,
							// and any other code leaves purchaseCallback uncalled.
							switch (code) {
							case 200:								
								purchaseCallback.onSuccess(goods.getPayCode());							
								break;						
							case 201:									
								purchaseCallback.onFail(goods.getPayCode(),201,"");
								break;
							case 203:								
								purchaseCallback.onCancel(goods.getPayCode());
								break;
					    	default:		
						        break;
					        }
						}			
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
				}
			});
		}
	}
	
	@Override
	public void exitGame(Activity activity, ExitGameCallback callback) {
		CCPaySdk.getInstance().onLogOutApp();
		super.exitGame(activity,callback);
	}
	
	@Override	
	public void onResume(Activity activity) {
		Stats.onResume(activity);		
		// 统计时长
	}

	@Override	
	public void onPause(Activity activity) {
		// 统计时长
		Stats.onPause(activity);		
	}

	private void initCCPaySDKChangePwd() {
		// 用户修改密码
		CCPaySdk.getInstance().setOnAccountPwdChangeListener(
			new OnAccountPwdChangeListener() {					
				@Override
				public void onAccountPwdChange() {
					// A password change forces the SDK session offline.
					CCPaySdk.getInstance().onOffline();
				}
			});
	}

	private void initCCpaySDKLoginOut(final Activity activity) {
		// 用户注销
		CCPaySdk.getInstance().setOnLoginOutAction(new OnLoginOutAction() {
			
			@Override
			public void onLoginOut() {
				Toast.makeText(activity, "帐号注销", Toast.LENGTH_LONG).show();	
			}						
		});
	}
}
