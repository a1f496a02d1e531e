/*
 * Adapts the YSDK game platform to the shared channel interface inherited from BaseSdk.
 * onActivityCreate starts YSDK and hands it the launch intent. enterGame installs a login listener
 * and then starts a QQ or WeChat login. pay starts a recharge whose result reaches the caller's
 * PayCallback through a PayListener. The lifecycle and activity-result hooks run the base class
 * behavior first and then forward the same event to YSDK, so the host activity must keep calling
 * them.
 */
package com.norneren.sdk.channel;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.norneren.sdk.ChannelEnum;
import com.norneren.sdk.EnterGameCallback;
import com.norneren.sdk.Goods;
import com.norneren.sdk.InitializeCallback;
import com.norneren.sdk.PayCallback;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class TencentSdkImpl extends BaseSdk {
    private String TAG = "TencentSDK";

    public TencentSdkImpl(ChannelEnum channel) {
        super(channel);
    }

    @Override
    public void onActivityCreate(Activity activity, InitializeCallback callback) {

        // Success is reported synchronously once onCreate and handleIntent return without
        // throwing. Any exception from either call becomes onFail with code 0.
        try {
            YSDKApi.onCreate(activity);
            YSDKApi.handleIntent(activity.getIntent());
            callback.onSuccess();
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFail(0, "fail");
        }
    }

    @Override
    public void enterGame(final Activity activity, int loginType, final EnterGameCallback callback) {
        // The listener is set before login starts so the login result has a receiver. Each call
        // replaces the previous listener, so only the latest callback hears later login
        // notifications.
        YSDKApi.setUserListener(new UserListener() {
            @Override
            public void OnRelationNotify(UserRelationRet ret) {
            }

            @Override

            public void OnWakeupNotify(WakeupRet ret) {

            }

            @Override
            public void OnLoginNotify(UserLoginRet ret) {
                // Only a flag of 0 counts as success. Every other flag is reported as failure with
                // code 0 and the text "fail", and the YSDK flag value is not passed on.
                if (ret.flag == 0) {
                    callback.onSuccess("succ");
                } else {
                    callback.onFail(0, "fail");
                }
            }
        });

        // 0: QQ, 1: WeChat, 2: no channel login
        switch (loginType) {
            case 0:
                YSDKApi.login(ePlatform.QQ);
                break;
            case 1:
                YSDKApi.login(ePlatform.WX);
                break;
            // Succeeds at once without any YSDK login, although the listener above stays
            // installed. A loginType outside 0..2 matches no case, so neither a login nor a
            // callback happens.
            case 2:
                callback.onSuccess("succ");

                break;
        }
    }

    @Override
    public void pay(final Activity activity, final Goods goods, int amount, final PayCallback purchaseCallback) {

        // Reads recharge.png from the app assets. If it cannot be opened, the IOException is only
        // printed and bmp stays null, so recharge receives an empty byte array instead of image
        // data.
        Bitmap bmp = null;
        AssetManager assets = activity.getResources().getAssets();
        InputStream is;
        try {
            is = assets.open("recharge.png");
            bmp = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        // The cast to int drops any fraction, so a price of 6.9 is sent as "6".
        String sPrice = String.valueOf((int) goods.getPrice());
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        if (bmp != null) bmp.compress(Bitmap.CompressFormat.PNG, 100, baos); // 将Bitmap压缩成PNG编码，质量为100%存储
        byte[] appResData = baos.toByteArray();
        YSDKApi.recharge("1", sPrice, false, appResData, "ysdkExt", new PayListener() {
            @Override
            public void OnPayNotify(final PayRet ret) {
                // A purchase succeeds only when both ret and payState are 0. Either nonzero value
                // reports failure with code 0, keyed by the goods pay code.
                if (ret.ret == 0) {
                    if (ret.payState == 0) {
                        purchaseCallback.onSuccess(goods.getPayCode());
                    } else {
                        purchaseCallback.onFail(goods.getPayCode(), 0, "fail");
                    }
                } else {
                    purchaseCallback.onFail(goods.getPayCode(), 0, "fail");
                }
            }
        });
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        YSDKApi.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        YSDKApi.onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        super.onStop(activity);
        YSDKApi.onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        YSDKApi.onDestroy(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        super.onRestart(activity);
        YSDKApi.onRestart(activity);
    }

    @Override
    public void onNewIntent(Activity activity) {
        super.onNewIntent(activity);
        YSDKApi.handleIntent(activity.getIntent());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        YSDKApi.onActivityResult(requestCode, resultCode, data);
    }
}
