/*
 * Connects the vivo union SDK to the BaseSdk channel interface. It initializes with the appID from
 * gameConfigMap when the activity is created and runs vivo's own exit dialog on exit.
 */
package com.norneren.sdk.channel;

import android.app.Activity;
import android.app.Application;

import com.norneren.sdk.ChannelEnum;
import com.norneren.sdk.ExitGameCallback;
import com.norneren.sdk.Goods;
import com.norneren.sdk.InitializeCallback;
import com.norneren.sdk.PayCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

public class VivoSdkImpl extends BaseSdk {

    private String TAG = "VivoSDK";

    public VivoSdkImpl(ChannelEnum channel) {
        super(channel);
    }

    @Override
    public void onApplicationCreate(Application application) {
        super.onApplicationCreate(application);
    }

    @Override
    public void onActivityCreate(Activity activity, InitializeCallback callback) {
        String appID = String.valueOf(gameConfigMap.get("appID"));
        // Success is reported right after initSdk returns, without waiting for any vivo result.
        VivoUnionSDK.initSdk(activity, appID, false);
        callback.onSuccess();
    }

    @Override
    public void pay(final Activity activity, Goods goods, int amount, PayCallback purchaseCallback) {

        String appID = String.valueOf(gameConfigMap.get("appID"));
        String price = goods.getPrice() + "";
        String Signature = "";
        String Order = "";
        new VivoPayInfo(goods.getName(), goods.getName(), price, Signature, appID, Order, null);
    }

    @Override
    public boolean isChannelExit(Activity activity) {
        // true tells the caller that vivo provides the exit flow started by exitGame.
        return true;
    }

    @Override
    public void exitGame(final Activity activity, final ExitGameCallback callback) {
        VivoUnionSDK.exit(activity, new VivoExitCallback() {
            @Override
            public void onExitConfirm() {
                callback.channelUICallback();
                activity.finish();
                android.os.Process.killProcess(android.os.Process.myPid());
            }

            @Override
            public void onExitCancel() {

            }
        });
    }
}
