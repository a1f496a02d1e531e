/*
 * Connects the game to the Pengyouwan platform SDK through the BaseSdk channel interface. The SDK
 * is started once in onApplicationCreate through initSDK, which registers one event listener for
 * login, payment, float-view and exit events. enterGame and pay save their callback (and pay also
 * saves the goods) in fields before opening the SDK screen, and the listener reports each later
 * event to whatever those fields hold. So enterGame must run before login events arrive, and pay
 * must run before payment events arrive. onActivityCreate saves the activity that the float view
 * and the exit event use.
 */
package com.norneren.sdk.channel;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.norneren.sdk.ChannelEnum;
import com.norneren.sdk.EnterGameCallback;
import com.norneren.sdk.ExitGameCallback;
import com.norneren.sdk.Goods;
import com.norneren.sdk.InitializeCallback;
import com.norneren.sdk.PayCallback;
import com.pengyouwan.sdk.api.OnSDKEventListener;
import com.pengyouwan.sdk.api.PYWPlatform;
import com.pengyouwan.sdk.api.SDKConfig;
import com.pengyouwan.sdk.utils.FloatViewTool;

import java.util.HashMap;
import java.util.Map;

public class PengyouwanSdkImpl extends BaseSdk {

    /**
     * Set in onActivityCreate; the float-view helpers and the exit event use it, and showFloatView
     * does nothing while it is null.
     */
    private Activity mActivity;
    //在充值和登入回调中，作保存
    private PayCallback mPayCallback;
    /**
     * Set by enterGame; listener codes 1 and 4 report to it.
     */
    private EnterGameCallback mEnterGameCallback;
    /**
     * Goods of the latest pay call; every payment event reports this item's pay code.
     */
    private Goods mGoods;

    private String TAG = "PengyouwanSdk";

    public PengyouwanSdkImpl(ChannelEnum mConfigChannel) {
        super(mConfigChannel);
    }

    @Override
    public void onActivityCreate(Activity activity, InitializeCallback initcallback) {

        // Reports success at once because the SDK was already initialized in onApplicationCreate.
        initcallback.onSuccess(); //SDK在application里初始化

        mActivity = activity;

        // Shows the float view only if a user is already logged in; otherwise the login-success
        // event shows it later.
        showFloatView();
    }


    @Override
    public  void pay(Activity activity, Goods mGoods, int amount, PayCallback mPayCallback){
        this.mPayCallback = mPayCallback;
        this.mGoods = mGoods;
        Map<String, Object> paramsMap = new HashMap<String,Object>();    //构造充值参数的HashMap

        paramsMap.put("product_name", mGoods.getName());    //游戏道具名称
        // The cast drops any fractional part of the price, so 6.99 is sent as 6.
        paramsMap.put("pay_money", (int)mGoods.getPrice());
        paramsMap.put("product_id", mGoods.getId());
        // The order id is the current time in milliseconds as text, so two pay calls in the same
        // millisecond get the same id.
        paramsMap.put("order_id", ""+System.currentTimeMillis());

        paramsMap.put("product_extra","");    //扩展字段

        // The result does not come back here; it arrives later in the listener as code 2, 5 or 6.
        PYWPlatform.openChargeCenter(activity, paramsMap, true);

    }

    /**
     *
     * 功能介绍：用配置中的AppKey初始化SDK并监听SDK事件<br/><br/>
     *
     * @param app
     */
    public void initSDK(Application app) {
        /**
         * SDK参数配置，设置游戏KEY
         */
        SDKConfig sdkConfig = new SDKConfig();

        // An absent AppKey entry becomes the text "null" through String.valueOf.
        String AppKey  = String.valueOf(gameConfigMap.get("AppKey"));
        sdkConfig.setGameKey(AppKey);
        Log.i(TAG,"AppKey = " + AppKey);

        PYWPlatform.initSDK(app, sdkConfig, new OnSDKEventListener() {       //初始化SDK
            @Override
            public void onEvent(int eventCode, Bundle bundle) {
                Log.i(TAG,"receive code = "+eventCode);
                // Any code not listed here is ignored.
                switch (eventCode) {
                    case 1:      //登录成功
                        mEnterGameCallback.onSuccess("succ");
                        showFloatView();   //显示浮游框
                        break;
                    case 4:      //登录失败

                        mEnterGameCallback.onFail(0,"fail");
                        break;
                    case 3:      //隐藏浮游框
                        hideFloatView();
                        break;
                    case 2:     //支付成功
                        mPayCallback.onSuccess(mGoods.getPayCode());
                        break;

                    case 5:     //支付失败
                        mPayCallback.onFail( mGoods.getPayCode(),5,"fail");
                        break;
                    case 6:   //支付取消
                        mPayCallback.onCancel(mGoods.getPayCode());
                        break;

                    case 7:        //退出游戏

                        // Finishing the saved activity is the only action taken on exit; exitGame
                        // itself neither finishes the activity nor calls its ExitGameCallback.
                        mActivity.finish();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onApplicationCreate(Application app)
    {
        super.onApplicationCreate(app);
        // Initializing here means the SDK is ready before any activity calls onActivityCreate,
        // enterGame or pay.
        initSDK(app);
    }

    @Override
    public void enterGame(Activity activity, EnterGameCallback enterGameCallback) {

        mEnterGameCallback = enterGameCallback;
        PYWPlatform.openLogin(activity);
    }


    @Override
    public boolean isChannelExit(Activity activity) {
        return true;
    }

    @Override
    public void exitGame(Activity activity, ExitGameCallback exitcallback)
    {
       // The exit result arrives through listener code 7, not through exitcallback.
       PYWPlatform.exit(activity);
    }



    @Override
    public void onDestroy(Activity mActivity) {
        super.onDestroy(mActivity);
        // Removes the float view that belongs to the activity being destroyed.
        FloatViewTool.instance(mActivity).destroyFloatView();
    }

    private void showFloatView(){
        if (PYWPlatform.getCurrentUser() != null && mActivity != null) {
            FloatViewTool.instance(mActivity).showFloatView();
        }

    }

    private void hideFloatView(){
        FloatViewTool.instance(mActivity).hideFloatView();

    }

}
