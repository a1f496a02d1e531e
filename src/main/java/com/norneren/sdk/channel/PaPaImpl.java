/*
 * Connects BaseSdk to PPayCenter and keeps the logged-in open uid in m_OpenUID for pay and
 * exitGame. onActivityCreate initializes the SDK, and enterGame allows only one login at a time,
 * registering the role and entry with the returned uid. pay sends the unit price along with that
 * uid. exitGame logs out and ends the process on success, and the lifecycle hooks forward to the
 * SDK before the base class.
 */
package com.norneren.sdk.channel;

import android.app.Activity;
import android.app.Application;

import com.norneren.sdk.ChannelEnum;
import com.norneren.sdk.EnterGameCallback;
import com.norneren.sdk.ExitGameCallback;
import com.norneren.sdk.Goods;
import com.norneren.sdk.InitializeCallback;
import com.norneren.sdk.PayCallback;
import com.papa91.pay.callback.PPLoginCallBack;
import com.papa91.pay.callback.PPayCallback;
import com.papa91.pay.callback.PpaLogoutCallback;
import com.papa91.pay.pa.business.LoginResult;
import com.papa91.pay.pa.business.PPayCenter;
import com.papa91.pay.pa.business.PaayArg;
import com.papa91.pay.pa.dto.LogoutResult;

public class PaPaImpl extends BaseSdk {

	private String TAG = "PaPaSDK";

	/**
	 * Holds 0 until a login returns code 1001; pay and exitGame send whatever value it holds.
	 */
	private int m_OpenUID = 0;

	/**
	 * Set before PPayCenter.login and cleared when its callback fires, so enterGame calls in
	 * between are ignored and get no callback.
	 */
	private boolean m_bLogining = false;

	public PaPaImpl(ChannelEnum channel) {
		super(channel);
	}

	@Override
	public void onApplicationCreate(Application application) {

		super.onApplicationCreate(application);

	}

	@Override
	public void onActivityCreate(Activity activity, InitializeCallback callback) {
		PPayCenter.init(activity);
		callback.onSuccess();
	}

	@Override
	public void enterGame(final Activity activity, final EnterGameCallback callback) {

		if (m_bLogining == false) {
			m_bLogining = true;

			PPayCenter.login(activity, new PPLoginCallBack() {

				@Override
				public void onLoginFinish(LoginResult result) {

					m_bLogining = false;

					// 1001 is success; 1002, 1000 and 8888 are failures with fixed messages, 1003
					// is a cancel, and other codes reach no callback.
					switch (result.getCode()) {
					case 1002:

						callback.onFail(result.getCode(), "登录失败:" + result.getMessage());
						break;
					case 1001:

						m_OpenUID = result.getOpenUid();

						// The uid is passed as text, with two zero arguments, to both createRole
						// and enterGame before the caller hears of the success.
						PPayCenter.createRole("" + m_OpenUID, 0, 0);
						PPayCenter.enterGame("" + m_OpenUID, 0, 0);

						callback.onSuccess(m_OpenUID + "");
						break;
					case 1003:
						callback.onCancel();
						break;
					case 1000:

						callback.onFail(result.getCode(), "没找到APPID");
						break;
					case 8888:

						callback.onFail(result.getCode(), "没有初始化");
						break;
					default:
						break;
					}
				}
			});
		}

	}

	@Override
	public void pay(final Activity activity, final Goods goods, int amount, final PayCallback purchaseCallback) {

		PaayArg payArg = new PaayArg();

		payArg.APP_NAME = "全城封锁";
		payArg.APP_ORDER_ID = System.currentTimeMillis() + "";
		payArg.APP_DISTRICT = 0;
		payArg.APP_SERVER = 0;
		payArg.APP_USER_ID = m_OpenUID + "";
		payArg.APP_USER_NAME = m_OpenUID + "";
		// Only the unit price is sent; the amount parameter is not used.
		payArg.MONEY_AMOUNT = goods.getPrice() + "";
		payArg.PA_OPEN_UID = m_OpenUID;

		payArg.NOTIFY_URI = "http://sdkapi.papa91.com/pay/pay_callback/test";
		payArg.PRODUCT_ID = goods.getId() + "";
		payArg.PRODUCT_NAME = goods.getName() + "(" + (int) goods.getPrice() * 100 + ")";

		payArg.APP_EXT1 = "ex1...";
		payArg.APP_EXT2 = "ext2...";

		PPayCenter.pay(payArg, new PPayCallback() {

			@Override
			public void onPayFinished(int status) {

				// 5000 is success, 5001 failure and 5002 cancel; any other status reaches no
				// callback.
				switch (status) {
				case 5001:
					purchaseCallback.onFail(goods.getPayCode(), status, "支付失败");
					break;
				case 5000:
					// 支付成功
					purchaseCallback.onSuccess(goods.getPayCode());
					break;
				case 5002:
					purchaseCallback.onCancel(goods.getPayCode());
					break;
				default:
					break;
				}
			}
		});
	}

	@Override
	public boolean isChannelExit(Activity activity) {

		return true;
	}

	@Override
	public void exitGame(final Activity activity, final ExitGameCallback callback) {
		PPayCenter.loginOut(activity, m_OpenUID, new PpaLogoutCallback() {

			@Override
			public void onLoginOut(LogoutResult result) {

				// Only code 1001 ends the game: the caller is notified, the activity finished and
				// the JVM exited with status 0. Any other code leaves the app running and calls no
				// callback.
				switch (result.getCode()) {
				case 1001:
					callback.channelUICallback();
					callback.exitgame(1);
					activity.finish();
					System.exit(0);
					break;
				default:
					break;
				}
			}
		});

	}

	@Override
	public void onDestroy(Activity activity) {
		// 在游戏销毁退出时通知SDK销毁相关资源。
		PPayCenter.destroy();
		super.onDestroy(activity);
	}

	@Override
	public void onResume(Activity activity) {
		// The SDK sees the resume and pause events before the base class does.
		PPayCenter.onResume(activity);
		super.onResume(activity);
	}

	@Override
	public void onPause(Activity activity) {
		PPayCenter.onPause(activity);
		super.onPause(activity);
	}
}
