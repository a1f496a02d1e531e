/*
 * Connects the game to the 360 game center SDK (Matrix) through the BaseSdk channel interface.
 * onActivityCreate records the screen orientation, initializes Matrix and starts a login that
 * supports offline mode; its callback stores the access token and the user-info URL. pay stores
 * the goods and callback, then ParseInfoAndPay handles the rest. If there is no online login yet,
 * it opens a login whose callback resumes the payment. If the player id or name is missing, it
 * fetches them on a background thread. It then calls doSdkPay, which builds the request from
 * getPayIntent and getQihooPayInfo and sends the result to mPayCallback. Exit goes through
 * doSdkQuit and mQuitCallback.
 */
package com.norneren.sdk.channel;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.coolcloud.uac.android.common.util.TextUtils;
import com.norneren.sdk.ChannelEnum;
import com.norneren.sdk.ExitGameCallback;
import com.norneren.sdk.Goods;
import com.norneren.sdk.InitializeCallback;
import com.norneren.sdk.PayCallback;
import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.matrix.Matrix;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class QihooSdkImpl extends BaseSdk {

	/**
	 * Saved in onActivityCreate and used as the context for every Matrix call and SDK intent, so
	 * onActivityCreate must run before pay or exitGame.
	 */
	private Activity gameActivity;
    /**
     * The pending purchase (with payCallback): pay sets both, and they are cleared after a pay
     * result or a failed user-info fetch; mLoginCallback resumes payment only while both are set.
     */
    private Goods payGoods;
    private PayCallback payCallback;
    private ExitGameCallback exitCallback;
    /**
     * Filled with playerName from one user-info response; once both are set, later payments skip
     * the network fetch.
     */
    private String playerID;// 当前渠道用户ID
    private String playerName;// 当前渠道用户名
    /**
     * Label of the launching activity, sent as app_name in the pay request.
     */
    private String appName;

    private String TAG = "360SDK";
    @Override
	public void onDestroy(Activity activity) {
		super.onDestroy(activity);
		// Releases Matrix for the activity being destroyed.
		Matrix.destroy(activity);
	}
    /**
     * Becomes true only after an online login returns a token; an offline login leaves it false,
     * so the first pay call opens a login first.
     */
    private boolean isLogined = false;
    private String  accessToken;// 令牌
    private String       accessURL;// 用户信息URL
    
    /**
     * The same orientation flag is used for the login, pay and quit screens.
     */
    private boolean bIsLandscape = true;

    public QihooSdkImpl(ChannelEnum mConfigChannel) {
        super(mConfigChannel);
    }

	@Override
    public void onActivityCreate(Activity activity, InitializeCallback initcallback) {

        //Application 不做初始化动作
        //activity.onCreate()是初始化

            Configuration cfg = activity.getApplication().getResources().getConfiguration();
	        // Only an explicit portrait orientation gives portrait mode; every other value, such
	        // as square or undefined, is treated as landscape.
	        if (Configuration.ORIENTATION_PORTRAIT == cfg.orientation)
	            bIsLandscape = false;
	        else
	            bIsLandscape = true;

            try {
                gameActivity = activity;
                Matrix.init(gameActivity);
                // The login is only launched here; initcallback reports success without waiting
                // for the login result.
                doSdkLogin(bIsLandscape,mLoginCallbackSupportOffline,true,gameActivity);
            }
            catch(Exception e)
            {
                e.printStackTrace();
                // Failure code 2 is reported only if Matrix.init or launching the login throws,
                // and the method then stops.
                initcallback.onFail(2, "fail");
                return;
            }

            try
            {
                PackageManager packageManager = activity.getPackageManager();
                ComponentName componentName= activity.getComponentName();
                ActivityInfo activityInfo = packageManager.getActivityInfo(componentName, PackageManager.GET_META_DATA);
                // If the activity lookup fails, appName stays null and initialization still
                // reports success.
                appName = activityInfo.loadLabel(activity.getPackageManager()).toString();
            }
            catch (PackageManager.NameNotFoundException e)
            {
                e.printStackTrace();
            }
            initcallback.onSuccess();
    }

    @Override
    public void pay(Activity activity, Goods goods, int amount, PayCallback paycallback) {

        Log.i(TAG, "Send pay");
        payGoods = goods;
        payCallback = paycallback;
        // Either starts a login, starts the user-info fetch, or opens the pay screen directly.
        ParseInfoAndPay();


    }

    //退出游戏 SDK
    @Override
    public void exitGame(Activity activity, ExitGameCallback exitcallback) {
        exitCallback = exitcallback;
        // The result comes back through mQuitCallback, which calls exitCallback.
        doSdkQuit(bIsLandscape);
    }

    @Override
    public boolean isChannelExit(Activity activity) {
        return true;
    }

    /**
     * 调用360SDK退出功能接口
     */
        protected void doSdkQuit(boolean isLandScape) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("screen_orientation", isLandScape);
            bundle.putInt("function_code",    2050);

            // 界面背景图
            bundle.putString("ui_background_pictrue", "");

            Intent intent = new Intent(gameActivity, ContainerActivity.class);
            intent.putExtras(bundle);
            // The quit dialog's result is delivered to mQuitCallback.
            Matrix.invokeActivity(gameActivity, intent, mQuitCallback);

        }
        private IDispatcherCallback mQuitCallback = new IDispatcherCallback() {

            @Override
            public void onFinished(String data) {
                try {
                    JSONObject joRes = new JSONObject(data);
                    // Only which = 0 keeps the game running; any other value, including -1 when
                    // the field is missing, calls exitgame(1) and finishes the activity.
                    int which = joRes.optInt("which", -1);
                    switch (which) {
                        case 0:
                        	break;
                        default:
                        	exitCallback.exitgame(1);
                        	gameActivity.finish();
                            break;
                    }
                } catch (Exception e) {
                }
            }
        };
        private IDispatcherCallback mLoginCallbackSupportOffline = new IDispatcherCallback() {
            @Override
            public void onFinished(String data) {
                try {
                    JSONObject reader = new JSONObject(data);
                    JSONObject data1 = reader.getJSONObject("data");
                    // A missing mode counts as online, so only an explicit other value takes the
                    // offline branch.
                    String mode = data1.optString("mode", "online");
                    if (!TextUtils.isEmpty(mode) && mode.equals("online")) {
                        accessToken = ParseAccessTokenFromLoginResult(data);
                        accessURL = "https://openapi.360.cn/user/me.json?access_token=" + accessToken + "&fields=id,name";
                        isLogined = true;
                        Log.i(TAG, "Online Login");
                    } else {
                        Log.i(TAG, "Offline Login");
                    }
                } catch (Exception localException) {
                }
            }
        };
        private IDispatcherCallback mLoginCallback = new IDispatcherCallback() {
            @Override
            public void onFinished(String data) {
                // A missing or empty token is treated as the user abandoning the login, and it is
                // reported as a payment cancel because this callback only serves the login that
                // pay triggers.
                String sAccessToken = ParseAccessTokenFromLoginResult(data);
                if (sAccessToken == null || sAccessToken.length() == 0) {
                    if (payCallback != null) {
                    	payCallback.onCancel(payGoods.getPayCode());
                    }
                } else {
                    accessToken = ParseAccessTokenFromLoginResult(data);
                    accessURL = "https://openapi.360.cn/user/me.json?access_token=" + accessToken + "&fields=id,name";
                    isLogined = true;
                    if (payCallback != null && payGoods != null) {
                        // isLogined is now true, so ParseInfoAndPay moves on to the user-info
                        // fetch or straight to payment.
                        ParseInfoAndPay();
                    }
                }
            }

        };

        /**
         * Returns null when the text is not JSON or lacks data.access_token.
         */
        private String ParseAccessTokenFromLoginResult(String loginRes) {
            String sAccessToken = null;
            try {
                JSONObject reader = new JSONObject(loginRes);
                JSONObject data = reader.getJSONObject("data");
                sAccessToken = data.getString("access_token");
            } catch (Exception ignored) {
            }
            return sAccessToken;
        }




        /**
         * 调用360SDK登录接口
         * @param isLandScape: 是否横屏，true-横屏，false-竖屏
         * @param callback: 异步登录结果的回调函数
         * @param supportOffline: 是否支持离线模式
         */
        protected void doSdkLogin(boolean isLandScape, IDispatcherCallback callback, boolean supportOffline, Activity gameActivity) {
            Intent intent = getLoginIntent(isLandScape, supportOffline, gameActivity);
            Matrix.execute(gameActivity, intent, callback);
        }
        private Intent getLoginIntent(boolean isLandScape, boolean supportOffline, Activity gameActivity) {
            Intent intent = new Intent(gameActivity, ContainerActivity.class); // 360SDK登录功能的容器activity为ContainerActivity
            intent.putExtra("function_code", 257); // 登录功能类型
            intent.putExtra("screen_orientation", isLandScape); // 指定手机横竖屏模式(true=横屏，false=竖屏)
            intent.putExtra("login_show_close_icon", true); // 显示关闭按钮
            intent.putExtra("support_offline", supportOffline);
            intent.putExtra("show_autologin_switch", false);
            intent.putExtra("hide_wellcom", false);
            return intent;
        }
        /**
         * 未登录时先登录；缺少用户ID和名称时先用access_token从360接口获取，再发起支付
         */
        private void ParseInfoAndPay() {
            // This login does not allow offline mode, and mLoginCallback calls this method again
            // when it succeeds.
            if (!isLogined) {
                doSdkLogin(bIsLandscape, mLoginCallback, false, gameActivity);
                return;
            }
            if ((playerID != null) && (playerName != null)) {
                doSdkPay(bIsLandscape, true);
                return;
            }
            // The network request runs off the calling thread, and doSdkPay is called from this
            // thread once the id and name are known.
            new Thread() {
                @Override
                public void run() {
                    try {
                        URL url = new URL(accessURL);
                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                        // Connect timeout of 5000 ms.
                        conn.setConnectTimeout(5 * 1000);
                        conn.setRequestMethod("GET");
                        conn.connect();
                        InputStream inStream = conn.getInputStream();
                        Reader inStreamReader = new InputStreamReader(inStream, "UTF-8");
                        BufferedReader buffReader = new BufferedReader(inStreamReader);
                        StringBuffer sb = new StringBuffer();
                        String line;
                        while ((line = buffReader.readLine()) != null) sb.append(line);
                        inStreamReader.close();
                        conn.disconnect();

                        String res = sb.toString();
                        JSONObject joRes = new JSONObject(res);
                        // The response must have top-level id and name fields; if either is
                        // missing, an exception sends control to the catch block.
                        playerID = joRes.getString("id");
                        playerName = joRes.getString("name");
                        doSdkPay(bIsLandscape, true);
                    } catch (Exception e) {
                        // Any failure, including an HTTP error status (getInputStream throws on
                        // one), reports failure code 0 and drops the pending purchase so a later
                        // login cannot resume it.
                        payCallback.onFail(payGoods.getPayCode(),0,String.valueOf( 0));
                        payCallback = null;
                        payGoods = null;
                    }
                }
            }.start();
        }
        /**
         * 调用360SDK支付接口，支付结果采用异步回调方式
         * @param isLandScape: 是否横屏，true-横屏，false-竖屏
         * @param isFixed  固定面额
         */
        protected void doSdkPay(boolean isLandScape, boolean isFixed) {
            Intent intent = getPayIntent(isLandScape, isFixed); // 得到支付请求的intent
            intent.putExtra("function_code",    1025);
            intent.putExtra("ui_background_pictrue", "");
            // The pay screen reports its outcome to mPayCallback.
            Matrix.invokeActivity(gameActivity, intent,mPayCallback);
        }
        /**
         * 定义支付异步回调函数——mPayCallback
         * 支付结果仅在异步回调函数中提供，异步回调函数原型是：
         * public void onFinished(String jsonRes)
         */
        protected IDispatcherCallback mPayCallback = new IDispatcherCallback() {

            @Override
            public void onFinished(String data) {
                if (!TextUtils.isEmpty(data)) {
                    try {

                        JSONObject joRes = new JSONObject(data);
                        int error_code = joRes.optInt("error_code");
                        // 0 reports success; 1 and -1 report failure with the code as both number
                        // and message; any other code reports nothing to the game.
                        switch (error_code) {
                            case 0: {// 支付成功
                            	payCallback.onSuccess(payGoods.getPayCode());
                                break;
                            }
                            case 1: {
                            	payCallback.onFail(payGoods.getPayCode(),error_code,String.valueOf( error_code));
                                break;
                            }
                            case -1: {
                                payCallback.onFail(payGoods.getPayCode(),error_code,String.valueOf( error_code));
                                break;
                            }
                        }
                    } catch (JSONException e) {
                    }
                    // The pending purchase is cleared after every non-empty result, whatever its
                    // code; an empty result leaves it in place.
                    payCallback=null;
                    payGoods=null;
                }
            }

        };
        /**
         * 获取360SDK的支付请求intent
         * 根据输入参数的横竖屏模式，返回360SDK的支付请求intent，调用者可以利用返回的intent启动支付功能
         * @param isLandScape: 是否横屏，true-横屏，false-竖屏
         * @param isFixed   固定面额
         * @return 返回360SDK的支付请求intent，目标为ContainerActivity
         */
        protected Intent getPayIntent(boolean isLandScape, boolean isFixed) {
            Bundle bundle = new Bundle();
            QihooPayInfo pay_info;

            // 获取应用的支付参数
            pay_info = getQihooPayInfo(isFixed);

            bundle.putBoolean("screen_orientation", isLandScape); // 横竖屏标记
            bundle.putString("ui_background_pictrue", ""); // 界面背景图片
            bundle.putString("access_token", pay_info.getAccessToken()); // 登录返回的access_token
            bundle.putString("qihoo_user_id", pay_info.getQihooUserId()); // 360用户ID
            // Amount string built in getQihooPay from the goods price.
            bundle.putString("amount", pay_info.getMoneyAmount()); // 价格（单位：分）
            bundle.putString("product_name", pay_info.getProductName()); // 商品名称
            bundle.putString("product_id", pay_info.getProductId()); // 商品ID
            bundle.putString("notify_uri", pay_info.getNotifyUri()); // 支付结果回调地址

            bundle.putString("app_name", pay_info.getAppName()); // 游戏名称
            bundle.putString("app_user_name", pay_info.getAppUserName()); // 用户角色名称
            bundle.putString("app_user_id", pay_info.getAppUserId()); // 用户角色ID

            // 生成intent
            Intent intent = new Intent(gameActivity, ContainerActivity.class);  // 容器activity为ContainerActivity
            intent.putExtras(bundle);

            return intent;
        }

    /**
     * 获取支付信息
     * @param isFixed  固定面额
     * @return 返回QihooPayInfo支付参数
     */
    protected QihooPayInfo getQihooPayInfo(boolean isFixed) {
        QihooPayInfo pay;
        // Without pending goods, the result is an empty QihooPayInfo whose fields were never set.
        if(payGoods==null){
             pay = new QihooPayInfo();    //空数据
        }
        else{
             pay = getQihooPay();        //真实数据

        }
        return pay;

    }
    private QihooPayInfo getQihooPay() {
        QihooPayInfo pay;

        if (payGoods == null) {
            pay = new QihooPayInfo();
        } else {
            pay = new QihooPayInfo();
            pay.setQihooUserId(playerID);
            // The price is scaled by 100 and turned into text with a decimal point, so a price of
            // 6 becomes "600.0".
            pay.setMoneyAmount(String.valueOf(payGoods.getPrice() * 100.0F)); // 构造价格
            // The exchange rate is always the fixed value "10".
            pay.setExchangeRate("10"); // 设置兑换比例
            pay.setProductName(payGoods.getName()); // 设置商品名称
            pay.setProductId(String.valueOf(payGoods.getId())); // 设置商品ID
            pay.setNotifyUri("http://www.baidu.com"); // 构造回调地址
            pay.setAppName(appName); // 设置游戏名称
            pay.setAppUserName(playerName); // 设置用户游戏角色名称
            pay.setAppUserId(playerID); // 设置用户游戏编号

            // Token from the most recent online login, also sent as access_token in the pay
            // request.
            pay.setAccessToken(accessToken);
        }
        return pay;
    }
   }
