/*
 * Adapts the game's channel interface to the WGPlatform login layer, the APMidasPayAPI payment
 * layer and AdSDK. onActivityCreate reads app keys from gameConfigMap, initializes WGPlatform and
 * registers mObserver; the first onResume then starts a login, whose result arrives in
 * mObserver.OnLoginNotify. A successful login stores the open id, token and pf values in fields,
 * sets up payment and ad login data, and reports to the EnterGameCallback saved by enterGame. pay
 * later reads those same fields, so it relies on a prior successful login. Wake-up intents go
 * through OnWakeupNotify, which may log out and log in again on another account.
 */
package com.norneren.sdk.channel;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.norneren.sdk.ADCallback;
import com.norneren.sdk.ChannelEnum;
import com.norneren.sdk.EnterGameCallback;
import com.norneren.sdk.ExitGameCallback;
import com.norneren.sdk.Goods;
import com.norneren.sdk.InitializeCallback;
import com.norneren.sdk.PayCallback;
import com.norneren.sdk.SdkUtil;
import com.norneren.sdk.util.IOUtils;
import com.norneren.sdk.util.ToastUtil;
import com.tencent.midas.api.APMidasPayAPI;
import com.tencent.midas.api.APMidasResponse;
import com.tencent.midas.api.IAPMidasPayCallBack;
import com.tencent.midas.api.request.APMidasGameRequest;
import com.tencent.msdk.WeGame;
import com.tencent.msdk.api.CardRet;
import com.tencent.msdk.api.LocationRet;
import com.tencent.msdk.api.LoginRet;
import com.tencent.msdk.api.MsdkBaseInfo;
import com.tencent.msdk.api.ShareRet;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdk.api.WGPlatformObserver;
import com.tencent.msdk.api.WakeupRet;
import com.tencent.msdk.consts.EPlatform;
import com.tencent.msdk.remote.api.RelationRet;
import com.tencent.singlegame.adsdk.AdSDK;

/**
 * Lifecycle methods pass each call to the base class and then to WGPlatform, and for resume, pause
 * and destroy also to AdSDK.
 */
public class TencentMSdkImpl extends BaseSdk {

	private String TAG = "MSDK";

	/**
	 * Filled from gameConfigMap in onActivityCreate; QQAPP_ID and WXAPP_ID are also passed to
	 * AdSDK.setLoginData after login.
	 */
	private String QQAPP_ID = "";
	private String QQAPP_KEY = "";
	private String WXAPP_ID = "";
	private String MSDK_KEY = "";
	private String OFFER_ID = "";

	/**
	 * Session values set by OnLoginNotify on success and read by pay to build each payment
	 * request; of these, letUserLogout clears only OpenID.
	 */
	private String OpenID = "";
	private String OpenKey = "";
	private String SessionID = "";
	private String SessionType = "";
	private String PF = "";
	private String PF_KEY = "";
	/**
	 * Open id of the last wake-up; a non-empty value that differs from a login's open id makes
	 * OnLoginNotify drop that login result.
	 */
	private String wakeupid = "";

	/**
	 * When false, the next successful login skips its toast; OnLoginNotify sets it back to true
	 * after every accepted QQ or Weixin login.
	 */
	private boolean showtips = true;

	private Activity mActivity;

	public static int GoodsIcon = 0;
	public static int GameIcon = 0;

	/**
	 * Callback of the latest enterGame call; it stays null until then, so login results that
	 * arrive earlier are not reported to the game.
	 */
	private EnterGameCallback logincall;
	/**
	 * Set in onActivityCreate so that only the next onResume starts an automatic login.
	 */
	private boolean isFirstLogin = false;
	/**
	 * Platform of the last login record, compared with WeGame.WXPLATID when payment asks to log in
	 * again.
	 */
	private int logintype = 0;

	public TencentMSdkImpl(ChannelEnum ce) {
		super(ce);
	}

	/**
	 * Asks the player which account to keep when a wake-up brings another account.
	 * WGSwitchUser(false) keeps the local account and WGSwitchUser(true) switches to the woken
	 * one; when either call returns false the user is logged out, and for the woken choice a fresh
	 * login on the woken platform is started.
	 */
	public void showDiffLogin(final WakeupRet wakeupRet) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setTitle("提示");
		builder.setMessage("你当前拉起的账号与你本地的账号不一致，请选择使用哪个账号登录：");
		builder.setPositiveButton("本地账号", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				if (!WGPlatform.WGSwitchUser(false)) {
					letUserLogout();
				}
				dialog.dismiss();
			}
		});
		builder.setNeutralButton("拉起账号", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				if (!WGPlatform.WGSwitchUser(true)) {
					letUserLogout();
					if (EPlatform.ePlatform_Weixin.val() == wakeupRet.platform) {
						WGPlatform.WGLogin(EPlatform.ePlatform_Weixin);
					} else if (EPlatform.ePlatform_QQ.val() == wakeupRet.platform) {
						WGPlatform.WGLogin(EPlatform.ePlatform_QQ);
					}
				}
				dialog.dismiss();
			}
		});
		builder.show();
	}

	/**
	 * Offers to log out first (exitgame 0) or quit at once (exitgame 1); the dialog is built on
	 * mActivity, so onActivityCreate must have run.
	 */
	@Override
	public void exitGame(Activity activity, final ExitGameCallback callback) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setTitle("提示");
		builder.setMessage("退出游戏");
		builder.setPositiveButton("注销账号", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				letUserLogout();
				callback.exitgame(0);
				dialog.dismiss();
			}
		});
		builder.setNeutralButton("直接退出", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				callback.exitgame(1);
				dialog.dismiss();
			}
		});
		builder.show();
	}

	/**
	 * Clearing wakeupid keeps the next login result from being dropped as a mismatch against an
	 * old wake-up.
	 */
	public void letUserLogout() {
		OpenID = "";
		wakeupid = "";
		WGPlatform.WGLogout();
	}

	/** Tells the game, on its thread, that sign-in did not go through. */
	private void loginFailed(final int code, final String message) {
		if (logincall != null) {
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					logincall.onFail(code, message);
				}
			});
		}
	}

	/**
	 * Builds a payment request from the session fields stored at login and launches it on the UI
	 * thread; before any login OpenID is still empty.
	 */
	@Override
	public void pay(final Activity activity, final Goods goods, int qty, final PayCallback purchaseCallback) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// 在调用支付的时候去传入底层需要的参数
				APMidasGameRequest request = new APMidasGameRequest();
				request.offerId = OFFER_ID;
				request.openId = OpenID;
				request.openKey = OpenKey;
				request.sessionId = SessionID;
				request.sessionType = SessionType;
				// Zone and account type are the same for every purchase.
				request.zoneId = "1";
				request.pf = PF;
				request.pfKey = PF_KEY;
				request.acctType = "common";
				// The price is turned into hundredths and rounded, so a price of 6.0 sends 600 and
				// 12.5 sends 1250.
				request.saveValue = "" + Math.round(goods.getPrice() * 100);
				// The player cannot edit the amount on the payment page.
				request.isCanChange = false;
				request.reserv = "";

				APMidasPayAPI.launchPay(activity, request, new IAPMidasPayCallBack() {
					@Override
					public void MidasPayNeedLogin() {
						// 需要重新登录时按上次登录的平台再次登录
						if (logintype == WeGame.WXPLATID) {
							WGPlatform.WGLogin(EPlatform.ePlatform_Weixin);
						} else {
							WGPlatform.WGLogin(EPlatform.ePlatform_QQ);
						}
					}

					@Override
					public void MidasPayCallBack(APMidasResponse resp) {

						// 根据resultcode处理支付结果
						switch (resp.resultCode) {
						case 0:
							ToastUtil.show(mActivity, TAG, "支付成功");
							purchaseCallback.onSuccess(goods.getPayCode());
							break;
						case -1:
							purchaseCallback.onFail(goods.getPayCode(), resp.resultCode, resp.resultMsg);
							break;
						case 2:
							ToastUtil.show(mActivity, TAG, "用户取消");
							purchaseCallback.onCancel(goods.getPayCode());
							break;
						default:
							purchaseCallback.onFail(goods.getPayCode(), resp.resultCode, resp.resultMsg);
							break;
						}
					}
				});
			}
		});
	}

	/**
	 * Always logs in with QQ; the callback is stored after the call, and the result comes back
	 * through OnLoginNotify.
	 */
	@Override
	public void enterGame(Activity activity, EnterGameCallback loginCallback) {
		WGPlatform.WGLogin(EPlatform.ePlatform_QQ);
		logincall = loginCallback;
	}

	/**
	 * Type -1 only stores the callback without starting a login, types 1 and 2 use Weixin, and 3
	 * and any other value use QQ.
	 */
	@Override
	public void enterGame(Activity activity, int logintype, EnterGameCallback loginCallback) {
		switch (logintype) {
		case -1:
			logincall = loginCallback;
			break;
		case 1:
			logincall = loginCallback;
			WGPlatform.WGLogin(EPlatform.ePlatform_Weixin);
			break;
		case 2:
			logincall = loginCallback;
			WGPlatform.WGLogin(EPlatform.ePlatform_Weixin);
			break;
		case 3:
			logincall = loginCallback;
			WGPlatform.WGLogin(EPlatform.ePlatform_QQ);
			break;
		default:
			logincall = loginCallback;
			WGPlatform.WGLogin(EPlatform.ePlatform_QQ);
			break;
		}
	}

	@Override
	public void onApplicationCreate(Application application) {
		super.onApplicationCreate(application);
	}

	/**
	 * Order matters: keys are read, WGPlatform is initialized and the observer is registered
	 * before the start intent is handled, so results from that intent reach mObserver.
	 */
	@Override
	public void onActivityCreate(Activity activity, InitializeCallback callback) {

		// String.valueOf turns a missing key into the text null rather than an empty string.
		QQAPP_ID = String.valueOf(gameConfigMap.get("QQAPP_ID"));
		QQAPP_KEY = String.valueOf(gameConfigMap.get("QQAPP_KEY"));
		WXAPP_ID = String.valueOf(gameConfigMap.get("WXAPP_ID"));
		MSDK_KEY = String.valueOf(gameConfigMap.get("MSDK_KEY"));
		OFFER_ID = String.valueOf(gameConfigMap.get("OFFER_ID"));

		MsdkBaseInfo baseinfo = new MsdkBaseInfo();
		baseinfo.qqAppId = QQAPP_ID;
		baseinfo.qqAppKey = QQAPP_KEY;
		baseinfo.wxAppId = WXAPP_ID;
		baseinfo.msdkKey = MSDK_KEY;
		baseinfo.offerId = OFFER_ID;

		WGPlatform.Initialized(activity, baseinfo);

		// 申请全部授权权限位
		WGPlatform.WGSetPermission(16777215);
		WGPlatform.WGSetObserver(mObserver);
		// The dialogs, toasts and UI-thread posts elsewhere in this class all use this activity.
		mActivity = activity;

		// An intent from the hall is handled as a wake-up; any other intent is passed to
		// handleCallback.
		if (WGPlatform.wakeUpFromHall(activity.getIntent())) {
			Log.e(TAG, "wakeUpFromHall");
		} else {
			Log.e(TAG, "handleCallback");
			WGPlatform.handleCallback(activity.getIntent());
		}

		// Shows the offline-save notice once per install, marking it as shown through IOUtils.
		if (IOUtils.GetValue(mActivity, "showSingle") == "") {
			IOUtils.SaveValue(mActivity, "showSingle", "ok");
			ToastUtil.show(mActivity, TAG, "单机游戏，数据无法同步到其他设备；卸载游戏会导致数据丢失");
		}
		isFirstLogin = true;
		
		// AdSDK is initialized with the app version name; its pause, resume and destroy hooks
		// follow below.
		AdSDK.init(activity, SdkUtil.getVersionName(activity), "1", 1);
		
		// Success is reported without waiting for any login.
		callback.onSuccess();
	}

	@Override
	public void onRestart(Activity activity) {
		super.onRestart(activity);
		WGPlatform.onRestart();
	}

	@Override
	public void onResume(Activity activity) {
		super.onResume(activity);
		WGPlatform.onResume();
		
		AdSDK.setResumed();
		
		// Runs once after onActivityCreate; the login names no platform.
		if (isFirstLogin) {
			isFirstLogin = false;
			WGPlatform.WGLogin(EPlatform.ePlatform_None);
		}
	}

	@Override
	public void onPause(Activity activity) {
		super.onPause(activity);
		WGPlatform.onPause();
		
		AdSDK.setPaused();
	}

	@Override
	public void onStop(Activity activity) {
		super.onStop(activity);
		WGPlatform.onStop();
	}

	@Override
	public void onDestroy(Activity activity) {
		super.onDestroy(activity);
		WGPlatform.onDestory(activity);
		AdSDK.uninit();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		WGPlatform.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onNewIntent(Activity activity, Intent intent) {
		super.onNewIntent(activity, intent);
		// Same split as in onActivityCreate, for intents delivered to a running activity.
		if (WGPlatform.wakeUpFromHall(intent)) {
			Log.e(TAG, "onNewIntent wakeUpFromHall");
		} else {
			Log.e(TAG, "onNewIntent handleCallback");
			WGPlatform.handleCallback(intent);
		}
	}

	/**
	 * Receives login and wake-up results from WGPlatform; the other notifications are ignored.
	 */
	private WGPlatformObserver mObserver = new WGPlatformObserver() {
		@Override
		public void OnLoginNotify(LoginRet ret) {
			Log.e(TAG, "LoginRet:" + ret.flag);
			switch (ret.flag) {
			case 0: {
				// Example: a wake-up set wakeupid to A and a login returns B, so this result is
				// dropped with no callback; when wakeupid is empty or equal, the login is
				// accepted.
				if (wakeupid.length() > 0 && !wakeupid.equals(ret.open_id)) {
					wakeupid = "";
				} else {
					wakeupid = "";
					OpenID = ret.open_id;
					PF = ret.pf;
					PF_KEY = ret.pf_key;
					// QQ defaults, overwritten below by the branch for the recorded platform.
					SessionID = "openid";
					SessionType = "kp_actoken";

					APMidasGameRequest initRequest = new APMidasGameRequest();
					
					
					// Tokens come from the stored login record, not from ret: token type 2 is used
					// for QQ and type 3 for Weixin.
					LoginRet lret = new LoginRet();
					WGPlatform.WGGetLoginRecord(lret);
					
					initRequest.offerId = WeGame.getInstance().offerId;
					initRequest.openId = lret.open_id;
					logintype = lret.platform;
					if (lret.platform == WeGame.QQPLATID) {
						initRequest.openKey = lret.getTokenByType(2);
						initRequest.sessionType = "kp_actoken";
						initRequest.sessionId = "openid";
						SessionID = "openid";
						SessionType = "kp_actoken";
						
						OpenKey = lret.getTokenByType(2);
						
						// Ad login data uses type 0 and the QQ app id for QQ, type 1 and the
						// Weixin app id for Weixin.
						AdSDK.setLoginData("0", QQAPP_ID, OpenID, 0);
						
						AdSDK.showFloatingAdView();
						AdSDK.showStartAdView();
						
						
					} else if (lret.platform == WeGame.WXPLATID) {
						 initRequest.openKey = lret.getTokenByType(3);
						initRequest.sessionType = "wc_actoken";
						initRequest.sessionId = "hy_gameid";
						SessionID = "hy_gameid";
						SessionType = "wc_actoken";
						

						OpenKey = lret.getTokenByType(3);
						
						
						AdSDK.setLoginData("1", WXAPP_ID, OpenID, 1);
						
						AdSDK.showFloatingAdView();
						AdSDK.showStartAdView();
					} else {
						// For any other platform the open id and pf values stay stored, but
						// payment is not set up and the game is not told.
						return;
					}
					
					if (showtips) {
						ToastUtil.show(mActivity, TAG, "授权成功");
					}

					showtips = true;

					// Payment init uses pf values fetched again from WGPlatform rather than those
					// taken from ret.
					initRequest.pf = WGPlatform.WGGetPf("");
					initRequest.pfKey = WGPlatform.WGGetPfKey();
					// 初始化米大师支付
					APMidasPayAPI.init(mActivity, initRequest);
					APMidasPayAPI.setEnv("release");
					APMidasPayAPI.setLogEnable(false);
					
					
					// Success is posted to the UI thread with the stored open id.
					if (logincall != null) {
						mActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								logincall.onSuccess(OpenID);
							}
						});
					}
				}
				return;
			}
			// Both cancel flags report code 3 to the game.
			case 1001:
				ToastUtil.show(mActivity, TAG, "取消授权");
				loginFailed(3, "取消授权");
				break;
			case 2002:
				ToastUtil.show(mActivity, TAG, "玩家取消授权");
				loginFailed(3, "取消授权");
				break;
			// Flags 2000 and 1004 switch to QR-code login, on Weixin and QQ respectively, instead
			// of failing; that login's result comes back here.
			case 2000:
				WGPlatform.WGQrCodeLogin(EPlatform.ePlatform_Weixin);
				break;
			case 1004:
				ToastUtil.show(mActivity, TAG, "未安装QQ");
				WGPlatform.WGQrCodeLogin(EPlatform.ePlatform_QQ);
				break;
			case 2001:
				ToastUtil.show(mActivity, TAG, "微信版本不支持");
				loginFailed(EnterGameCallback.Fail, "微信版本不支持");
				break;
			case 1002:
				ToastUtil.show(mActivity, TAG, "QQ登录失败");
				loginFailed(EnterGameCallback.Fail, "QQ登录失败");
				break;
			case 2004:
				ToastUtil.show(mActivity, TAG, "微信登录失败");
				loginFailed(EnterGameCallback.Fail, "微信登录失败");
				break;
			default:
				break;
			}
		}

		@Override
		public void OnShareNotify(ShareRet ret) {
		}

		@Override
		public void OnWakeupNotify(WakeupRet ret) {
			wakeupid = ret.open_id;
			// Flags 0 and 3004 log in again only when the woken account differs from the current
			// one; a platform that is neither Weixin nor QQ falls back to QQ.
			if (ret.flag == 0 || 3004 == ret.flag) {
				if (!OpenID.equals(ret.open_id)) {
					if (EPlatform.ePlatform_Weixin.val() == ret.platform) {
						WGPlatform.WGLogin(EPlatform.ePlatform_Weixin);
					} else if (ret.platform == EPlatform.ePlatform_QQ.val()) {
						WGPlatform.WGLogin(EPlatform.ePlatform_QQ);
					} else {
						WGPlatform.WGLogin(EPlatform.ePlatform_QQ);
					}
				}
			} else if (3002 == ret.flag) {
				if (EPlatform.ePlatform_QQ.val() == ret.platform) {
					if (OpenID.length() == 0) {
						letUserLogout();
						WGPlatform.WGLogin(EPlatform.ePlatform_QQ);
					} else {
						showtips = false;
					}
				}
			} else if (3003 == ret.flag) {
				showDiffLogin(ret);
			} else if (3001 == ret.flag) {
				letUserLogout();
				if (EPlatform.ePlatform_Weixin.val() == ret.platform) {
					WGPlatform.WGLogin(EPlatform.ePlatform_Weixin);
				} else {
					WGPlatform.WGLogin(EPlatform.ePlatform_QQ);
				}
			} else {
				letUserLogout();
				if (EPlatform.ePlatform_Weixin.val() == ret.platform) {
					WGPlatform.WGLogin(EPlatform.ePlatform_Weixin);
				} else {
					WGPlatform.WGLogin(EPlatform.ePlatform_QQ);
				}
			}
		}

		@Override
		public void OnRelationNotify(RelationRet ret) {
		}

		@Override
		public void OnLocationNotify(RelationRet ret) {
			
		}

		@Override
		public void OnLocationGotNotify(LocationRet ret) {
			
		}

		@Override
		public void OnAddWXCardNotify(CardRet ret) {
		}

		@Override
		public void OnFeedbackNotify(int flag, String desc) {

		}

		// No extra crash message or data is supplied.
		@Override
		public String OnCrashExtMessageNotify() {
			return null;
		}

		@Override
		public byte[] OnCrashExtDataNotify() {
			return null;
		}

	};

	/**
	 * Shows the pause ad; cbcode and adcb are not used.
	 */
	@Override
	public void OnShowAD(Activity activity, String cbcode, ADCallback adcb) {
		AdSDK.showPauseAdView();
	}

	/**
	 * Only logs out; the callback is not called.
	 */
	@Override
	public void OnLoginOut(Activity activity, String cbcode, ADCallback adcb) {
		letUserLogout();
	}
}
