/*
 * Connects the UC game SDK (init, payment, exit) and the NGA ad SDK (insert and video ads) to the
 * BaseSdk channel interface. UC results arrive later through the eventReceiver. Its handlers read
 * the activity, init callback, goods, pay callback and exit callback that onActivityCreate, pay
 * and exitGame store in fields, so those methods must run before their events fire. Ads follow a
 * load, ready, show, destroy cycle: OnPreLoadAD picks a listener, that listener's onReadyAd stores
 * the controller and ad type, and OnShowAD and OnDestroyAD act on the stored controller.
 */
package com.norneren.sdk.channel;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import cn.sirius.nga.NGASDK;
import cn.sirius.nga.NGASDKFactory;
import cn.sirius.nga.properties.NGAInsertController;
import cn.sirius.nga.properties.NGAInsertListener;
import cn.sirius.nga.properties.NGAInsertProperties;
import cn.sirius.nga.properties.NGAVideoController;
import cn.sirius.nga.properties.NGAVideoListener;
import cn.sirius.nga.properties.NGAVideoProperties;
import cn.sirius.nga.properties.NGAdController;
import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.even.SDKEventReceiver;
import cn.uc.gamesdk.even.Subscribe;
import cn.uc.gamesdk.open.GameParamInfo;
import cn.uc.gamesdk.param.SDKParams;

import com.norneren.sdk.ADCallback;
import com.norneren.sdk.ChannelEnum;
import com.norneren.sdk.ExitGameCallback;
import com.norneren.sdk.Goods;
import com.norneren.sdk.InitializeCallback;
import com.norneren.sdk.PayCallback;
import com.norneren.sdk.SdkUtil;
import com.norneren.sdk.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class UCSdkImpl extends BaseSdk {

    private String TAG = "UC_SDK";
    /**
     * Game ID taken from the GameID entry of the create bundle and passed to UC through
     * GameParamInfo.
     */
    private int m_gameid;

    /**
     * Ad app and slot IDs, filled in onActivityCreate from gameConfigMap and used to build ad
     * properties in OnPreLoadAD.
     */
    private String AD_APPID = "";
    private String AD_VedioID = "";
    private String AD_InsertID = "";

    /**
     * Activity saved at create time. Each event handler posts its toast and callbacks onto this
     * activity's UI thread, and onExit finishes it.
     */
    private Activity m_Activity;

    /**
     * Controller of the most recently readied ad, set by either listener's onReadyAd and cleared
     * by OnDestroyAD. Null means no ad is ready to show.
     */
    NGAdController mController;

    /**
     * Purchase context for the pending UC payment, kept because the result arrives later in
     * onPaySucc or onPayFailed. A new pay call overwrites it, so only one purchase is tracked at a
     * time.
     */
    private Goods m_Goods;
    private PayCallback m_PayCallback;
    private ExitGameCallback m_ExitCall;

    /**
     * Ad callback shared by both ad listeners. Each OnPreLoadAD, OnShowAD and OnDestroyAD call
     * replaces it, so ad events go to whichever callback was passed last.
     */
    private ADCallback mAdcb;
    private InitializeCallback m_InitCallback;

    public UCSdkImpl(ChannelEnum channel) {
        super(channel);
    }

    @Override
    public void onActivityCreate(Activity activity, InitializeCallback callback, Bundle params) {

        // params must be non-null. A missing GameID or NGADID reads as 0 and a missing DEBUG_MODE
        // reads as false.
        m_gameid = params.getInt("GameID");
        AD_APPID = String.valueOf(gameConfigMap.get("AD_APPID"));
        AD_VedioID = String.valueOf(gameConfigMap.get("AD_VedioID"));
        AD_InsertID = String.valueOf(gameConfigMap.get("AD_InsertID"));

        int NgAdID = params.getInt("NGADID");
        Boolean debug_mode = params.getBoolean("DEBUG_MODE");

        m_Activity = activity;
        m_InitCallback = callback;
        // The receiver is registered before initSdk so the init success or failure event has a
        // handler. onDestroy unregisters it.
        UCGameSdk.defaultSdk().registerSDKEventReceiver(eventReceiver);
        try {
            GameParamInfo gpi = new GameParamInfo();

            /* 设置游戏ID，游戏ID为该游戏在UC开放平台申请的游戏ID，请认真填写确保正确 */
            gpi.setGameId(m_gameid);

            SDKParams sdkParams = new SDKParams();
            sdkParams.put("gameParams", gpi);

            // initSdk does not report its result here. Success arrives through the event 1 handler
            // and failure through event 2; this method calls onFail only when an exception is
            // thrown.
            UCGameSdk.defaultSdk().initSdk(activity, sdkParams);
            NGASDK ngasdk = NGASDKFactory.getNGASDK();
            Map<String, Object> args = new HashMap<String, Object>();
            args.put("appId", NgAdID);
            args.put("debugMode", debug_mode);
            // 初始化广告SDK
            ngasdk.init(activity, args, new NGASDK.InitCallback() {
                @Override
                public void success() {
                }

                @Override
                public void fail(Throwable throwable) {
                }
            });

        } catch (Exception e1) {
            callback.onFail(-1, e1.getMessage());
        }

    }

    @Override
    public void pay(Activity activity, Goods goods, int amount, PayCallback purchaseCallback) {
        // Stored before calling UC pay because the outcome comes back through the eventReceiver
        // rather than a return value.
        this.m_Goods = goods;
        this.m_PayCallback = purchaseCallback;
        SDKParams data = new SDKParams();
        data.put("app_name", SdkUtil.getApplicationName(activity));
        // The price is turned into text by string concatenation. The goods pay code travels as
        // attach_info.
        data.put("order_amount", "" + goods.getPrice());
        data.put("product_name", goods.getName());
        data.put("attach_info", goods.getPayCode());
        try {
            // 调支付
            UCGameSdk.defaultSdk().pay(activity, data);

        } catch (Exception e) {
            Log.e(TAG, "支付异常:" + e.getMessage());
            // Only a synchronous exception is reported here, with code -1. Normal success and
            // failure come through events 7 and 8.
            purchaseCallback.onFail(goods.getPayCode(), -1, e.getMessage());
        }
    }

    @Override
    public boolean isChannelExit(Activity activity) {
        // true signals that UC supplies its own exit flow, which exitGame starts.
        return true;
    }

    @Override
    public void exitGame(Activity activity, ExitGameCallback callback) {
        // Stored for onExit, which runs after the player confirms in the UC exit dialog. If exit
        // throws, only a toast is shown and the callback is never called.
        m_ExitCall = callback;
        try {
            UCGameSdk.defaultSdk().exit(activity, null);
        } catch (Exception e1) {
            Toast.makeText(m_Activity, "退出失败", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * These lifecycle overrides do nothing and do not call super, so the base class behavior for
     * these events is skipped on this channel.
     */
    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {

        // Balances the registration in onActivityCreate so the receiver stops getting UC events
        // after the activity is destroyed.
        UCGameSdk.defaultSdk().unregisterSDKEventReceiver(eventReceiver);
    }

    @Override
    public void onNewIntent(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void OnPreLoadAD(Activity activity, String params, ADCallback adcb) {

        Log.e(TAG, "OnPreLoadAD:" + params);
        // params must be non-null. Exactly "Insert" loads an insert ad; any other value, including
        // a different casing, loads a video ad.
        if (params.equals("Insert")) {
            Log.e(TAG, AD_InsertID);
            NGAInsertProperties mProperties = new NGAInsertProperties(activity, AD_APPID, AD_InsertID, null);

            mProperties.setListener(mInsertListener);
            mAdcb = adcb;
            NGASDK ngasdk = NGASDKFactory.getNGASDK();
            ngasdk.loadAd(mProperties);
        } else {
            NGAVideoProperties mProperties = new NGAVideoProperties(activity, AD_APPID, AD_VedioID);
            mProperties.setListener(mListener);
            mAdcb = adcb;
            NGASDK ngasdk = NGASDKFactory.getNGASDK();
            ngasdk.loadAd(mProperties);
        }
    }

    @Override
    public void OnShowAD(Activity activity, String params, ADCallback adcb) {
        // The stored ad type picks the show path. A video shows only if its controller reports a
        // cached ad, otherwise the player is told to wait. An insert shows directly. With no ready
        // controller, the same wait message is shown.
        mAdcb = adcb;
        if (mController != null) {
            switch (m_ADType) {
                case AD_Video:
                    if (((NGAVideoController) mController).hasCacheAd()) {
                        mController.showAd();
                    } else {
                        ToastUtil.show(activity, TAG, "广告正在缓存中，请稍等");
                    }
                    return;
                case AD_Insert:
                    mController.showAd();
                    return;
                default:
                    return;
            }
        } else {
            ToastUtil.show(activity, TAG, "广告正在缓存中，请稍等");
        }
    }

    @Override
    public void OnDestroyAD(Activity activity, String params, ADCallback adcb) {
        mAdcb = adcb;
        if (mController != null) {
            Log.e(TAG, "OnDestroyAD:" + m_ADType);
            // Tears down according to the type of the ad that last became ready, then clears
            // mController so OnShowAD shows the wait message until another ad loads. Errors from
            // destroying a video are logged, and the controller is still cleared.
            switch (m_ADType) {
                case AD_Video:
                    try {
                        ((NGAVideoController) mController).destroyAd();
                    } catch (Exception e) {
                        Log.e(TAG, "OnDestroyAD:" + e.toString());
                    }

                    break;

                case AD_Insert:

                    ((NGAInsertController) mController).cancelAd();
                    ((NGAInsertController) mController).closeAd();
                    break;
            }
            mController = null;
        }
    }

    /**
     * Defaults to video and is overwritten by whichever listener's onReadyAd runs, so it matches
     * the ad held in mController.
     */
    private ADType m_ADType = ADType.AD_Video;

    public enum ADType {
        AD_Video, AD_Insert
    }

    /**
     * Each Subscribe annotation binds a private method to a UC event number. The UC SDK calls
     * these methods once the receiver is registered.
     */
    private SDKEventReceiver eventReceiver = new SDKEventReceiver() {
        @Subscribe(event = 1)
        private void onInitSucc() {
            m_InitCallback.onSuccess();
            m_Activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(m_Activity, "初始化成功!", Toast.LENGTH_LONG)
                            .show();
                }
            });
        }

        @Subscribe(event = 2)
        private void onInitFailed(String msg) {
            m_InitCallback.onFail(-1, msg);
            m_Activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(m_Activity, "初始化失败!", Toast.LENGTH_LONG)
                            .show();
                }
            });
        }

        @Subscribe(event = 7)
        private void onPaySucc(final Bundle data) {

            // The pay callback runs on the UI thread, and m_Goods is cleared afterwards. The
            // result entry is written into the bundle on the event thread without waiting for the
            // posted runnable.
            m_Activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(m_Activity, "支付初始化成功啦!", Toast.LENGTH_LONG)
                            .show();

                    data.getString("response");

                    if (m_PayCallback != null) {
                        m_PayCallback.onSuccess(m_Goods.getPayCode());
                    }
                    m_Goods = null;
                }
            });
            data.putString("result", "00");
        }

        @Subscribe(event = 8)
        private void onPayFailed(final String msg) {

            // Reports failure with code -1 and a fixed message. The UC message appears only in the
            // toast.
            m_Activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(m_Activity, "支付失败:" + msg, Toast.LENGTH_LONG)
                            .show();
                    if (m_PayCallback != null) {
                        m_PayCallback.onFail(m_Goods.getPayCode(), -1, "支付失败");
                    }
                }
            });
        }

        // 监听退出回调
        @Subscribe(event = 15)
        private void onExit(String msg) {
            // After the exit confirmation, the exit callback gets channelUICallback and then
            // exitgame(1). The activity is finished whether or not a callback was stored.
            m_Activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (m_ExitCall != null) {
                        m_ExitCall.channelUICallback();
                        m_ExitCall.exitgame(1);
                    }
                    m_Activity.finish();
                }
            });
        }

        // 收到退出取消监听
        @Subscribe(event = 21)
        private void OnExitCanceled(String msg) {
        }
    };

    /**
     * Listener for insert ads. Unlike the video listener, its onReadyAd shows the ad at once, so
     * an insert ad is displayed as soon as it loads without waiting for OnShowAD.
     */
    private NGAInsertListener mInsertListener = new NGAInsertListener() {
        @Override
        public void onShowAd() {
            mAdcb.onShowAd();
        }

        @Override
        public void onRequestAd() {
            mAdcb.onRequestAd();
        }

        @Override
        public <T extends NGAdController> void onReadyAd(T controller) {
            m_ADType = ADType.AD_Insert;
            mController = controller;
            mAdcb.onReadyAd();
            mController.showAd();
            Log.e(TAG, "onReadyAd");
        }

        @Override
        public void onErrorAd(int code, String message) {
            mAdcb.onErrorAd(code, message);
            Log.e(TAG, "onErrorAd:" + message + " " + code);
        }

        @Override
        public void onCloseAd() {
            mAdcb.onCloseAd();
        }

        @Override
        public void onClickAd() {
            mAdcb.onClickAd();
        }
    };


    // 视频广告回调
    private NGAVideoListener mListener = new NGAVideoListener() {
        // For video ads the ready controller is only stored, and OnShowAD shows it later once it
        // has cached content. Only this listener forwards onCompletedAd.
        @Override
        public <T extends NGAdController> void onReadyAd(T controller) {
            m_ADType = ADType.AD_Video;
            mController = controller;
            mAdcb.onReadyAd();
        }

        @Override
        public void onRequestAd() {
            mAdcb.onRequestAd();
        }

        @Override
        public void onShowAd() {
            mAdcb.onShowAd();
        }

        @Override
        public void onClickAd() {
            mAdcb.onClickAd();
        }

        @Override
        public void onCloseAd() {
            mAdcb.onCloseAd();
        }

        @Override
        public void onErrorAd(int code, String message) {
            mAdcb.onErrorAd(code, message);
        }

        @Override
        public void onCompletedAd() {
            mAdcb.onCompletedAd();
        }
    };
}
