/*
 * Channel implementation that drives SingleOperateCenter. onActivityCreate configures it from the
 * activity label, the GameKey config value and the current orientation, then registers a recharge
 * listener; pay records the goods and callback and opens the recharge panel. A successful recharge
 * first saves the serialized goods in the "purchase_goods" preferences. When delivery is later
 * confirmed, even in a later run where the in-memory goods is gone, the goods can then be
 * restored, reported through payCallback, and the saved copy removed.
 */
package com.norneren.sdk.channel;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.util.Log;

import cn.m4399.operate.OperateCenterConfig;
import cn.m4399.operate.SingleOperateCenter;
import cn.m4399.operate.SingleOperateCenter.SingleRechargeListener;
import cn.m4399.recharge.RechargeOrder;

import com.norneren.sdk.ChannelEnum;
import com.norneren.sdk.Goods;
import com.norneren.sdk.InitializeCallback;
import com.norneren.sdk.PayCallback;
import com.norneren.sdk.util.EncryptUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class Channel4399SdkImpl extends BaseSdk {
	private String TAG = "4399SDK";
	private String appName;
	private String gameKey;

	private SingleOperateCenter mOpeCenter;
	/**
	 * Set by pay or InitPayCallback; the listener calls it, so one of them must run before a
	 * recharge result arrives.
	 */
	private PayCallback payCallback;
	/**
	 * Goods of the recharge started in this run; it is null after a restart until
	 * notifyDeliverGoods restores it from preferences.
	 */
	private Goods goods;
	private int nOrientation;

	public Channel4399SdkImpl(ChannelEnum channel) {
		super(channel);
	}

	@Override
	public void onActivityCreate(final Activity activity,
			final InitializeCallback callback) {
		Log.i(TAG, "on activity create");
		try {
			PackageManager pm = activity.getPackageManager();
			ActivityInfo appInfo = activity.getPackageManager()
					.getActivityInfo(activity.getComponentName(),
							PackageManager.GET_META_DATA);
			appName = appInfo.loadLabel(activity.getPackageManager()).toString();
			// Needs initChannelConfig to have run in onApplicationCreate; otherwise the map is
			// empty and the key is null.
			gameKey = (String) gameConfigMap.get("GameKey");
			Configuration conf = activity.getApplication().getResources()
					.getConfiguration();

			// Square or undefined orientations fall into the 0 branch.
			if (Configuration.ORIENTATION_PORTRAIT == conf.orientation) {
				nOrientation = 1;
			} else {
				nOrientation = 0;
			}

			mOpeCenter = SingleOperateCenter.getInstance();
			new OperateCenterConfig.Builder(activity)
					.setDebugEnabled(false) // 设置是否开启debug模式
					.setOrientation(nOrientation) // 1 表示竖屏, 0 表示横屏
					.setSupportExcess(true).setGameKey(gameKey)
					.setGameName(appName).build();

			SingleRechargeListener listener = new SingleRechargeListener() {
				@Override
				public void onRechargeFinished(boolean paySuccess,
						String rechargeOrderInfo) {
					// Only successful recharges with known goods are saved. The goods object is
					// Java-serialized, encoded by EncryptUtil and stored under "goods", replacing
					// any earlier entry.
					if (paySuccess) {
						if (goods != null) {
							SharedPreferences sp = activity
									.getSharedPreferences("purchase_goods", Context.MODE_PRIVATE);
							Editor edit = sp.edit();
							ByteArrayOutputStream bos = new ByteArrayOutputStream();
							ObjectOutputStream oos = null;
							try {
								oos = new ObjectOutputStream(bos);
								oos.writeObject(goods);
								oos.flush();
								edit.putString("goods",
										EncryptUtil.encode(bos.toByteArray()));
							} catch (IOException e) {
								e.printStackTrace();
							} finally {
								try {
									bos.close();
									if (oos != null) {
										oos.close();
									}
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
							// Committed even when serialization failed, in which case no "goods"
							// entry was put.
							edit.commit();
						}
					}
				}

				@Override
				public boolean notifyDeliverGoods(boolean success,
						RechargeOrder payInfo) {
					Log.i(TAG, "notifyDeliverGoods:" + String.valueOf(success));
					if (success) {
						SharedPreferences sp = activity
								.getSharedPreferences("purchase_goods",
										Context.MODE_PRIVATE);
						// In-memory goods takes priority; the stored copy is decoded only when
						// this run has none, such as after a restart between payment and delivery.
						if (goods == null) {
							String goodStr = sp.getString("goods", "");
							if (!goodStr.equals("")) {
								try {
									byte[] temp = EncryptUtil.decode(goodStr);
									ByteArrayInputStream bis = new ByteArrayInputStream(
											temp);
									ObjectInputStream ois = new ObjectInputStream(
											bis);
									goods = (Goods) ois.readObject();
									ois.close();
									bis.close();
								} catch (IOException e) {
									e.printStackTrace();
								} catch (ClassNotFoundException e) {
									e.printStackTrace();
								}
							}
						}
						// Delivery is reported once through onSuccess and the stored copy is
						// deleted, so a later confirmation cannot restore it again; true is
						// returned only on this path.
						if (goods != null) {
							payCallback.onSuccess(goods.getPayCode());
							if (sp.contains("goods")) {
								Editor edit = sp.edit();
								edit.remove("goods");
								edit.commit();
							}
							return true;
						}
					} else if (goods != null) {
						// Only a failure of goods bought in this run is reported.
						payCallback.onFail(goods.getPayCode(), 0, "fail");
					}
					return false;
				}
			};

			mOpeCenter.init(activity, listener);

		} catch (Exception e) {
			e.printStackTrace();
			// Any setup failure reports code 2 and skips onSuccess.
			callback.onFail(2, "fail");
			return;
		}
		callback.onSuccess();
	}

	@Override
	public void pay(final Activity activity, Goods goods, int qty,
			PayCallback purchaseCallback) {
		Log.i(TAG, "Send pay");
		this.payCallback = purchaseCallback;
		this.goods = goods;

		// The price is truncated to whole units as a string, e.g. 9.99 becomes "9".
		String sPrice = String.valueOf((int) goods.getPrice());
		mOpeCenter.recharge(activity, sPrice, goods.getName());
	}

	@Override
	public void InitPayCallback(PayCallback purchaseCallback) {
		this.payCallback = purchaseCallback;
	}

	@Override
	public boolean isChannelExit(Activity activity) {
		return false;
	}

	/**
	 * Depends on onActivityCreate having set mOpeCenter.
	 */
	@Override
	public void onDestroy(Activity activity) {
		super.onDestroy(activity);
		mOpeCenter.destroy(); // 注销4399 SDK
	}

}
