/*
 * Connects the game's channel-neutral callbacks to the GPApiFactory API for init, login, payment
 * and exit. onActivityCreate reads AppId and AppKey from the application's manifest meta-data and
 * starts initSdk. The result arrives in mInitObsv, which may call retryInit; retryInit reuses the
 * saved activity, appId and appKey. Login and payment pass a fresh observer on each call, while
 * exit goes through the shared mExitObsv, which reads the callback that exitGame stored in a
 * field. onActivityCreate must therefore run before retryInit and before the init observer fires.
 */
package com.norneren.sdk.channel;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.flamingo.sdk.access.GPApiFactory;
import com.flamingo.sdk.access.GPExitResult;
import com.flamingo.sdk.access.GPPayResult;
import com.flamingo.sdk.access.GPSDKGamePayment;
import com.flamingo.sdk.access.GPSDKInitResult;
import com.flamingo.sdk.access.GPUserResult;
import com.flamingo.sdk.access.IGPExitObsv;
import com.flamingo.sdk.access.IGPPayObsv;
import com.flamingo.sdk.access.IGPSDKInitObsv;
import com.flamingo.sdk.access.IGPUserObsv;
import com.norneren.sdk.ChannelEnum;
import com.norneren.sdk.EnterGameCallback;
import com.norneren.sdk.ExitGameCallback;
import com.norneren.sdk.Goods;
import com.norneren.sdk.InitializeCallback;
import com.norneren.sdk.PayCallback;

public class GuopanSdkImpl extends BaseSdk {
    private String TAG = "GuopanSdk";
    private Activity activity;
    /**
     * Counts retries started by retryInit, not total attempts; it is never reset, so at most three
     * retries happen over the object's life.
     */
    private int mInitCount = 0;
    private String appId;
    private String appKey;
    /**
     * Read by mInitObsv on every init result, including the results of retries, since the observer
     * gets no callback argument of its own.
     */
    private InitializeCallback initCallback;
    /**
     * Set by exitGame and read by mExitObsv, so a later exitGame call replaces the callback that
     * an earlier exit dialog would use.
     */
    private ExitGameCallback exitGameCallback;

    public GuopanSdkImpl(ChannelEnum channelEnum) {
        super(channelEnum);
    }

    @Override
    public void onActivityCreate(Activity activity, InitializeCallback callback) {
        //获取Game的appid/appkey
        this.activity = activity;
        this.initCallback = callback;

        Application application = activity.getApplication();
        // 获取Application的metadata信息
        try {
            ApplicationInfo appInfo = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(),
                            PackageManager.GET_META_DATA);

            // Bundle.getInt returns 0 when the AppId key is missing, so appId becomes "0" rather
            // than failing here; concatenating with "" gives the string that initSdk takes.
            appId = appInfo.metaData.getInt("AppId") + "";
            appKey = appInfo.metaData.getString("AppKey");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // On a lookup failure the callback fails with code -1 and initSdk is never called, so
            // mInitObsv does not fire.
            callback.onFail(-1, "初始化失败, NameNotFound");
            return;
        }

        // 初始化SDK，结果由mInitObsv回调
        GPApiFactory.getGPApi().initSdk(activity, appId, appKey, mInitObsv);
    }

    @Override
    public void enterGame(final Activity activity, final EnterGameCallback callback) {
        // 调用登陆方法
        GPApiFactory.getGPApi().login(activity.getApplication(), new IGPUserObsv() {
            @Override
            public void onFinish(GPUserResult result) {
                // Only codes 0 and 1 reach the caller; any other code is dropped and the callback
                // gets no answer.
                switch (result.mErrCode) {
                    case 0:
                        // 你的登陆成功处理代码
                        callback.onSuccess("succ");
                        break;
                    case 1:
                        // 你的登陆失败处理代码
                        callback.onFail(result.mErrCode, "登录失败");
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Starts another initSdk with the stored values while fewer than three retries have run: with
     * mInitCount at 0, 1 and 2 it increments and retries, and at 3 it does nothing, giving at most
     * four init attempts in all.
     */
    public void retryInit() {
        if (mInitCount < 3) {
            mInitCount++;
            GPApiFactory.getGPApi().initSdk(activity, appId, appKey, mInitObsv);
        }
    }

    // 初始化状态回调
    private IGPSDKInitObsv mInitObsv = new IGPSDKInitObsv() {
        @Override
        public void onInitFinish(GPSDKInitResult initResult) {
            // 初始化结果回调
            Log.d(TAG, "GPSDKInitResult mInitErrCode: " + initResult.mInitErrCode);
            Log.d(TAG, "loginToken" + GPApiFactory.getGPApi().getLoginToken());
            String msg = "";
            // Codes 1 and 2 start a retry and still fall through to onFail below, so initCallback
            // can hear of a failure once per attempt and then of a later success.
            switch (initResult.mInitErrCode) {
                case 0:
                    msg = "初始化回调:初始化成功";
                    break;
                case 1:
                    msg = "初始化回调:初始化网络错误";
                    retryInit();
                    break;
                case 2:
                    msg = "初始化回调:初始化配置错误";
                    retryInit();
                    break;
                case 3:
                    msg = "初始化回调:游戏需要更新";
                    break;
                default:
                    break;
            }

            // Code 3, game needs update, counts as success so the caller proceeds; an unknown code
            // reports onFail with an empty message.
            if (initResult.mInitErrCode == 0 || initResult.mInitErrCode == 3) {
                initCallback.onSuccess();
            } else {
                initCallback.onFail(initResult.mInitErrCode, msg);
            }
            Log.d(TAG, msg);
        }
    };

    /**
     * Builds the payment from the goods and count, using the current time in milliseconds as the
     * serial number, so two purchases started in the same millisecond share one; the callback
     * receives the goods pay code, not the item id.
     */
    @Override
    public void pay(Activity activity, Goods goods, int count, final PayCallback callback) {
        // 初始化支付参数
        GPSDKGamePayment payParam = new GPSDKGamePayment();
        // 物品名称
        payParam.mItemName = goods.getName();
        // 支付描述
        payParam.mPaymentDes = goods.getDescription();
        // 物品金额
        payParam.mItemPrice = goods.getPrice();
        // 购买数量
        payParam.mItemCount = count;
        // 当前activity
        payParam.mCurrentActivity = activity;
        // 自定义的订单号
        payParam.mSerialNumber = System.currentTimeMillis() + "";
        // 游戏自身定义商品id
        payParam.mItemId = goods.getId() + "";

        // 根据支付参数调用充值方法
        GPApiFactory.getGPApi().buy(payParam, new IGPPayObsv() {
            @Override
            public void onPayFinish(GPPayResult payResult) {
                // 支付结果回调
                String msg = "";
                switch (payResult.mErrCode) {
                    case 0:
                        msg = "支付回调:购买成功";
                        break;
                    case -1:
                        msg = "支付回调:无登陆";
                        break;
                    case 1:
                        msg = "支付回调:用户被限制";
                        break;
                    case -2:
                        msg = "支付回调:参数错误";
                        break;
                    case 2:
                        msg = "支付回调:余额不足";
                        break;
                    case 3:
                        msg = "支付回调:该订单已经完成";
                        break;
                    case 4:
                        msg = "支付回调:用户取消";
                        break;
                    case 5:
                        msg = "支付回调:服务器错误";
                        break;
                    case 6:
                        msg = "支付回调:后台正在轮循购买";
                        break;
                    case 7:
                        msg = "支付回调:后台购买成功";
                        break;
                    case 8:
                        msg = "支付回调:后台购买超时";
                        break;
                    case 9:
                        msg = "支付回调:登录态失效";
                        break;
                    case 1000:
                        msg = "支付回调:其他错误";
                        break;
                    default:
                        msg = "支付回调:未知错误 " + payResult.toString();
                        break;
                }

                Log.d(TAG, msg);
                // Only 0 is success and only 4 is a cancel; every other code, including 6 and 7
                // for background polling and background success, goes to onFail with the message
                // chosen above.
                if (payResult.mErrCode == 0) {
                    callback.onSuccess(goods.getPayCode());
                } else if (payResult.mErrCode == 4) {
                    callback.onCancel(goods.getPayCode());
                } else {
                    callback.onFail(goods.getPayCode(), payResult.mErrCode, msg);
                }
            }

        });
    }

    @Override
    public void exitGame(Activity activity, ExitGameCallback callback) {
        this.exitGameCallback = callback;
        GPApiFactory.getGPApi().exit(mExitObsv);
    }

    // 退出状态回调
    private IGPExitObsv mExitObsv = new IGPExitObsv() {
        @Override
        public void onExitFinish(GPExitResult exitResult) {
            // 退出结果回调
            String msg = "";
            // Only code 1 hands control to the caller through channelUICallback; codes 6 and 7 and
            // any other code are only logged.
            switch (exitResult.mResultCode) {
                case 1:
                    msg = "退出回调:调用退出游戏，请执行退出逻辑";
                    Log.d(TAG, msg);
                    exitGameCallback.channelUICallback();
                    break;
                case 6:
                    msg = "退出回调:调用退出弹框失败";
                    break;
                case 7:
                    msg = "退出回调:调用关闭退出弹框";
                    break;
                default:
                    break;
            }
            Log.d(TAG, msg);
        }
    };

}
