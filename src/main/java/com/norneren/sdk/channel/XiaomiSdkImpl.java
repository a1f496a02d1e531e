/*
 * Connects the Xiaomi game center SDK, in its offline mode, to the BaseSdk channel interface. The
 * platform is initialized once at application start with the AppId and AppKey from gameConfigMap.
 * Activity creation loads goods settings into goodsMap, enterGame runs a Xiaomi login, and pay
 * runs an offline purchase. Each SDK integer result code is turned into the shared callbacks.
 */
package com.norneren.sdk.channel;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.norneren.sdk.ChannelEnum;
import com.norneren.sdk.EnterGameCallback;
import com.norneren.sdk.Goods;
import com.norneren.sdk.InitializeCallback;
import com.norneren.sdk.PayCallback;
import com.norneren.sdk.SdkUtil;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppType;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfoOffline;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class XiaomiSdkImpl extends BaseSdk {

    private String TAG = "XiaomiSDK";

    /**
     * Filled by SdkUtil.loadGoodsConfig in onActivityCreate for this channel.
     */
    private Map<String, String> goodsMap = new HashMap<String, String>();

    public XiaomiSdkImpl(ChannelEnum channel) {
        super(channel);
    }

    @Override
    public void onApplicationCreate(Application application) {
        // super runs first, and MiCommplatform.Init then reads AppId and AppKey from
        // gameConfigMap. Initialization therefore happens at application start, before any
        // activity calls getInstance.
        super.onApplicationCreate(application);

        MiAppInfo appInfo = new MiAppInfo();
        appInfo.setAppId(String.valueOf(gameConfigMap.get("AppId")));
        appInfo.setAppKey(String.valueOf(gameConfigMap.get("AppKey")));
        //单机版
        appInfo.setAppType(MiAppType.offline);
        MiCommplatform.Init(application, appInfo);
    }

    @Override
    public void onActivityCreate(Activity activity, final InitializeCallback callback) {
        try {
            // If loading the goods config throws, the exception is only printed and the callback
            // is never called, neither onSuccess nor onFail.
            SdkUtil.loadGoodsConfig(activity, goodsMap, getChannel());
            callback.onSuccess();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void enterGame(final Activity activity, final EnterGameCallback callback) {
        MiCommplatform.getInstance().miLogin(activity,
                new OnLoginProcessListener() {
                    @Override
                    public void finishLoginProcess(int code,
                                                   MiAccountInfo accountInfo) {
                        // Only code 0 succeeds. The two named codes and the default branch behave
                        // the same, reporting failure with the SDK code passed through unchanged.
                        switch (code) {
                            case 0:
                                accountInfo.getUid();
                                callback.onSuccess("succ");
                                break;
                            case -18006:
                                callback.onFail(code, "fail");
                                break;
                            case -18003:
                                callback.onFail(code, "fail");
                                break;
                            default:
                                //登录失败
                                callback.onFail(code, "fail");
                                break;
                        }
                    }
                });
    }

    @Override
    public void pay(final Activity activity, final Goods goods, int amount, final PayCallback purchaseCallback) {
        Log.i(TAG, "Send pay");
        MiBuyInfoOffline miBuyInfoOffLine = new MiBuyInfoOffline();
        // A new random UUID is made on every call, so even repeated attempts for the same product
        // get different order ids.
        miBuyInfoOffLine.setCpOrderId(UUID.randomUUID().toString());//订单号唯一
        miBuyInfoOffLine.setProductCode(goods.getPayCode());
        // No price is sent. The product is identified only by the goods pay code.
        miBuyInfoOffLine.setCount(amount);//购买数量
        MiCommplatform.getInstance().miUniPayOffline(activity, miBuyInfoOffLine,
                new OnPayProcessListener() {
                    @Override
                    public void finishPayProcess(final int code) {
                        // The SDK result is moved onto the UI thread before reaching the callback.
                        // Code 0 is success; any other code is reported as failure with code 0, so
                        // the SDK code is lost.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (code == 0) {
                                    // 购买成功

                                    purchaseCallback.onSuccess(goods.getPayCode());
                                } else {
                                    purchaseCallback.onFail(goods.getPayCode(), 0, "fail");
                                }
                            }
                        });
                    }
                });
    }

    @Override
    public boolean isChannelExit(Activity activity) {
        // false means Xiaomi provides no exit flow here, so the caller handles exit itself.
        return false;
    }
}
