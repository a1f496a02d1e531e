/*
 * Connects the channel-neutral SDK calls to GameServiceSDK for init, login, payment and the
 * floating window. onActivityCreate copies IDs and keys from the inherited gameConfigMap into
 * static fields, and later calls read those fields. createGameSign signs with BUOY_SECRET whenever
 * a GameEventHandler asks for a game sign, and pay signs its order with PAY_RSA_PRIVATE. pay
 * builds one map of the fields to sign and turns it into a sorted key=value string with
 * getSignData. After signing that string, it sends a second map with the same values plus the
 * signature.
 */
package com.norneren.sdk.channel;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.Log;

import com.huawei.gameservice.sdk.GameServiceSDK;
import com.huawei.gameservice.sdk.control.GameEventHandler;
import com.huawei.gameservice.sdk.model.PayResult;
import com.huawei.gameservice.sdk.model.Result;
import com.norneren.sdk.ChannelEnum;
import com.norneren.sdk.EnterGameCallback;
import com.norneren.sdk.Goods;
import com.norneren.sdk.InitializeCallback;
import com.norneren.sdk.PayCallback;
import com.norneren.sdk.util.RSAUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class HuaweiSdkImpl extends BaseSdk {

    /**
     * Values sent as screentOrient: 2 for landscape, 1 for portrait or any other orientation.
     */
    public static final int PAY_ORI = 1;
    public static final int PAY_ORI_LAND = 2;
    public static final String SIGN_TYPE = "RSA256";

    /**
     * Key names shared by the signed parameter map and the payment map handed to startPay.
     */
    public interface PayParams {
        String APPLICATION_ID = "applicationID";
        String AMOUNT = "amount";
        String PRODUCT_NAME = "productName";
        String REQUEST_ID = "requestId";
        String PRODUCT_DESC = "productDesc";
        String USER_NAME = "userName";
        String USER_ID = "userID";
        String SIGN = "sign";
        String SIGN_TYPE = "signType";
        String URL_VER = "urlver";
        String NOTIFY_URL = "notifyUrl";
        String SERVICE_CATALOG = "serviceCatalog";
        String SHOW_LOG = "showLog";
        String EXT_RESERVED = "extReserved";
        String SDK_CHANNEL = "sdkChannel";
        String SCREENT_ORIENT = "screentOrient";
    }
    private String TAG = "HuaweiSDK";
    /**
     * Static, so every instance shares these values and each onActivityCreate overwrites them for
     * all.
     */
    public static String APP_ID = "YOUR_APP_ID";
    private static String CPID = "";
    public static String BUOY_SECRET="";
    public static String PAY_ID = "YOUR_PAY_ID";
    public static String PAY_RSA_PRIVATE = "";
    public static String PAY_RSA_PUBLIC = "";
    private static String CompanyName = "";
    public HuaweiSdkImpl(ChannelEnum channelEnum) {
        super(channelEnum);
    }

    //检查更新
    private void checkUpdate(final Activity activity){
        // Runs the update check with a handler that supplies no sign and ignores the result; it is
        // started only from the init handler on rtnCode 0.
        GameServiceSDK.checkUpdate(activity,new GameEventHandler() {
            @Override
            public String getGameSign(String appId, String cpId, String ts) {
                return null;
            }

            @Override
            public void onResult(Result result) {
            }
        });
    }

    // 使用BUOY_SECRET对数据签名，失败时返回null
    private String createGameSign(String plainText) {
        // Any exception, such as an unsupported encoding or a key RSAUtil cannot use, is printed
        // and null is returned as the sign.
        String sign_text = null;
        try {
            sign_text = RSAUtil.sha256WithRsa(plainText.getBytes("UTF-8"), BUOY_SECRET);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return sign_text;
    }

    @Override
    public void onActivityCreate(final Activity activity, final InitializeCallback callback) {
        try {
            // String.valueOf turns the null of a missing key into the text "null", so an absent
            // entry is stored as that text instead of failing here.
            APP_ID = String.valueOf(gameConfigMap.get("APP_ID"));
            PAY_ID = String.valueOf(gameConfigMap.get("PAY_ID"));
            CPID = String.valueOf(gameConfigMap.get("CPID"));
            BUOY_SECRET = String.valueOf(gameConfigMap.get("BUOY_SECRET"));
            PAY_RSA_PRIVATE = String.valueOf(gameConfigMap.get("PAY_RSA_PRIVATE"));
            PAY_RSA_PUBLIC = String.valueOf(gameConfigMap.get("PAY_RSA_PUBLIC"));
            CompanyName = String.valueOf(gameConfigMap.get("CompanyName"));
            GameServiceSDK.init(activity, APP_ID, CPID, "com.norneren.cityblockade.huawei.installnewtype.provider", new GameEventHandler() {
                @Override
                public String getGameSign(String gameAppId, String playerId, String ts) {
                    // The signed text is the three arguments joined with no separator: app ID,
                    // player ID, then timestamp.
                    return HuaweiSdkImpl.this.createGameSign(gameAppId + playerId + ts);
                }

                @Override
                public void onResult(Result result) {
                    if (result.rtnCode == 0) {
                        //初始化成功后检查更新
                        HuaweiSdkImpl.this.checkUpdate(activity);
                    }
                }
            });
            // Success is reported as soon as init has been called, before onResult arrives, so a
            // nonzero rtnCode never reaches the callback; only an exception thrown here leads to
            // onFail.
            callback.onSuccess();
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFail(0, "fail");
        }
    }

    @Override
    public void enterGame(final Activity activity, final EnterGameCallback callback) {
        int authType = 0;
        GameServiceSDK.login(activity, new GameEventHandler() {
            @Override
            public String getGameSign(String gameAppId, String playerId, String ts) {
                return HuaweiSdkImpl.this.createGameSign(gameAppId + playerId + ts);
            }

            @Override
            public void onResult(Result result) {
                // Any nonzero rtnCode is reported as failure code 1.
                if (result.rtnCode != 0) {
                    callback.onFail(1, "fail");
                } else {
                    callback.onSuccess("succ");
                }
            }
        }, authType);

    }

    // 方法作用：把传来的数据进行拼接，拼接成 key1=(value)&key2=(value)的形式
    public static String getSignData(Map<String, String> params) {
        // Keys are sorted in natural String order, which is case-sensitive, and the sign key and
        // null values are left out: {productName=P, amount=A, sign=S} sorts to amount,
        // productName, sign and gives "amount=A&productName=P".
        StringBuffer content = new StringBuffer();
        // 按照key做首字母升序排列
        List<String> keys = new ArrayList<String>(params.keySet());
        Collections.sort(keys);
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            if (HuaweiSdkImpl.PayParams.SIGN.equals(key)) {
                continue;
            }
            String value = params.get(key);
            if (value != null) {
                content.append((i == 0 ? "" : "&") + key + "=" + value);
            }
        }
        return content.toString();
    }

    @Override
    public void pay(final Activity activity, final Goods goods, int count, final PayCallback callback) {
    	try {
	        // 生成订单号
	        String sRequestID = UUID.randomUUID().toString();
	        String price = goods.getPrice() + "0";
	        // These six entries are what gets signed; payInfo below must carry the same values, so
	        // both maps use the goods name as the description and the same request ID.
	        Map<String, String> signParams = new HashMap<String, String>();
	        //把我们的支付中心分配的id存入signParams
	        signParams.put(HuaweiSdkImpl.PayParams.USER_ID, HuaweiSdkImpl.PAY_ID);
	        //把我们的支付中心分配的应用id存入signParams
	        signParams.put(HuaweiSdkImpl.PayParams.APPLICATION_ID, HuaweiSdkImpl.APP_ID);
	        //把商品金额存入signParams
	        signParams.put(HuaweiSdkImpl.PayParams.AMOUNT, price);
	        //把商品名称存入signParams
	        signParams.put(HuaweiSdkImpl.PayParams.PRODUCT_NAME, goods.getName());
	        //把商品描述存入signParams
	        signParams.put(HuaweiSdkImpl.PayParams.PRODUCT_DESC, goods.getName());
	        //把上面生成的订单号存入signParams
	        signParams.put(HuaweiSdkImpl.PayParams.REQUEST_ID, sRequestID);
	        String noSign = getSignData(signParams);
	        //使用私钥对noSign签名
	        String sign = RSAUtil.sign(noSign, HuaweiSdkImpl.PAY_RSA_PRIVATE);

	        Map<String, Object> payInfo = new HashMap<String, Object>();
	        //构造商品价格
	        payInfo.put(HuaweiSdkImpl.PayParams.AMOUNT, price);
	        //构造商品名称
	        payInfo.put(HuaweiSdkImpl.PayParams.PRODUCT_NAME, goods.getName());
	        //构造订单号
	        payInfo.put(HuaweiSdkImpl.PayParams.REQUEST_ID, sRequestID);
	        //构造商品描述
	        payInfo.put(HuaweiSdkImpl.PayParams.PRODUCT_DESC, goods.getName());
	        // userName, signType and screentOrient are sent but are not part of the signed string.
	        payInfo.put(HuaweiSdkImpl.PayParams.USER_NAME, HuaweiSdkImpl.CompanyName);
	        //在参数中存入应用ID
	        payInfo.put(HuaweiSdkImpl.PayParams.APPLICATION_ID, HuaweiSdkImpl.APP_ID);
	        //在参数中存入用户ID
	        payInfo.put(HuaweiSdkImpl.PayParams.USER_ID, HuaweiSdkImpl.PAY_ID);

	        //在参数中存入开发者的Rsa签名字符串
	        payInfo.put(HuaweiSdkImpl.PayParams.SIGN, sign);
	        //在参数中存入签名类型
	        payInfo.put(HuaweiSdkImpl.PayParams.SIGN_TYPE, HuaweiSdkImpl.SIGN_TYPE);
	        //按屏幕方向设置screentOrient
	        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
	            payInfo.put(HuaweiSdkImpl.PayParams.SCREENT_ORIENT, HuaweiSdkImpl.PAY_ORI_LAND);
	        } else {
	            payInfo.put(HuaweiSdkImpl.PayParams.SCREENT_ORIENT, HuaweiSdkImpl.PAY_ORI);
	        }
	        // This handler signs app ID, CP ID and timestamp joined with no separator.
	        GameServiceSDK.startPay(activity, payInfo, new GameEventHandler() {
	            @Override
	            public String getGameSign(String appId, String cpId, String ts) {
	                return HuaweiSdkImpl.this.createGameSign(appId + cpId + ts);
	            }

	            @Override
	            public void onResult(Result result) {
	                PayResult ret = (PayResult) result;
	                Map<String, String> payResp = ret.getResultMap();

	                // returnCode "0" with errMsg "success" is the only success; "0" with any other
	                // errMsg and "30002" both report onFail with code 0, and any other returnCode
	                // reaches no callback.
	                if ("0".equals(payResp.get("returnCode"))) {

	                    if ("success".equals(payResp.get("errMsg"))) {
	                        //支付成功
	                        callback.onSuccess(goods.getPayCode());
	                    } else {
	                        callback.onFail(goods.getPayCode(), 0, "fail");
	                    }
	                } else if ("30002".equals(payResp.get("returnCode"))) {
	                callback.onFail(goods.getPayCode(), 0, "fail");
	                	Log.i(TAG, "pay timeout");
	                }

	            }
	        });
    	} catch (Exception e) {
    		// Exceptions while building or sending the order are only printed; the callback is not
    		// called.
    		e.printStackTrace();
    		
    	}
    }

    @Override
    public boolean isChannelExit(Activity activity) {
        return false;
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        // The floating window is shown on every resume and hidden again in onPause.
        GameServiceSDK.showFloatWindow(activity);
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        GameServiceSDK.hideFloatWindow(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        GameServiceSDK.destroy(activity);
    }

}
