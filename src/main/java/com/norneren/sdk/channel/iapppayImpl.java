/*
 * Connects the IAppPay SDK to BaseSdk. onActivityCreate copies the app id, keys and name from
 * gameConfigMap into static fields and calls IAppPay.init. pay signs order data through
 * getTransdata with a random order id, starts IAppPay.startPay and checks the returned signvalue
 * against PLATP_KEY before it reports success. ReqData and CheckSign form a separate order query:
 * they build a signed request, POST it, parse and URL-decode the reply and verify its signature.
 * These static methods read the same static keys, so they depend on onActivityCreate having run.
 */
package com.norneren.sdk.channel;

import android.app.Activity;
import android.widget.Toast;

import com.iapppay.interfaces.callback.IPayResultCallback;
import com.iapppay.sdk.main.IAppPay;
import com.iapppay.sdk.main.IAppPayOrderUtils;
import com.norneren.sdk.ChannelEnum;
import com.norneren.sdk.Goods;
import com.norneren.sdk.InitializeCallback;
import com.norneren.sdk.PayCallback;
import com.norneren.sdk.channel.iapppay.HttpUtils;
import com.norneren.sdk.channel.iapppay.SignUtils;
import com.norneren.sdk.channel.iapppay.sign.SignHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class iapppayImpl extends BaseSdk{

	/*
	 * 代表游戏的id，初始化时从配置中读取
	 */
	private static String APP_ID = "";

	/*
	 * 应用私钥，用于对交易参数进行RSA签名
	 */
	private static String APPV_KEY = "";

	/*
	 * 爱贝公钥，用于对返回结果进行验签
	 */
	private static String PLATP_KEY = "";
	
	private static String APP_NAME = "全城封锁";
	
	public static final int WARES_ID_1 = 1;
	
		public static final int WARES_ID_2 = 2;
		
		public static final int WARES_ID_3 = 3;
		
		public static final int WARES_ID_4 = 4;
		
		public static final int WARES_ID_5 = 5;
		
		public static final int WARES_ID_6 = 6;
		
		public static final int WARES_ID_7 = 7;
		
	/*
	 * 生成交易参数串和验签串
	 * 
	 * @param appuserid 用户ID
	 * 
	 * @param cpprivateinfo 商户私有信息
	 * 
	 * @param waresid 应用计费点ID
	 * 
	 * @param price 应用计费点价格
	 * 
	 * @param cporderid 商户生成的订单号(保证不同订单生成的cporderid不同)
	 */
	private String getTransdata(String appuserid, String cpprivateinfo,
			String waresid, float price, String cporderid) {
		// The order fields are collected here, and getTransdata signs them with APPV_KEY.
		IAppPayOrderUtils orderUtils = new IAppPayOrderUtils();
		orderUtils.setAppid(APP_ID);
		// waresid must be a decimal integer string, so "3" becomes 3 and any other string throws
		// NumberFormatException. pay passes the goods pay code here, so that code has to be
		// numeric.
		orderUtils.setWaresid(Integer.parseInt(waresid));
		orderUtils.setCporderid(cporderid);
		orderUtils.setAppuserid(appuserid);
		orderUtils.setPrice(price);
		orderUtils.setCpprivateinfo(cpprivateinfo);

		return orderUtils.getTransdata(APPV_KEY);
	}

	public iapppayImpl(ChannelEnum channel) {
		super(channel);
	}

	@Override
	public void onActivityCreate(Activity activity,
			InitializeCallback callback) {
		// A missing key becomes the text "null" through String.valueOf.
		APP_ID = String.valueOf( gameConfigMap.get("APP_ID") );
		APPV_KEY = String.valueOf( gameConfigMap.get("APPV_KEY") );
		PLATP_KEY = String.valueOf( gameConfigMap.get("PLATP_KEY") );	
		APP_NAME = String.valueOf( gameConfigMap.get("APP_NAME") );	
		
		IAppPay.init(activity, 0, APP_ID);
		callback.onSuccess();
	}

	/*
	 * 组装查询接口的请求参数，cporderid为提交支付请求时商户生成的订单号
	 */
	public static String ReqData(String appid, String cporderid) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("appid", APP_ID);
			jsonObject.put("cporderid", cporderid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String reqData = jsonObject.toString();
		String sign = SignHelper.sign(reqData, APPV_KEY);
		// The body is form-style, with the JSON, its signature and a fixed RSA signtype.
		String param = "transdata=" + reqData + "&sign=" + sign + "&signtype=RSA";
		return param;
	}

	/*
	 * 通过post方法请求平台query接口，并对返回sign进行验证
	 */
	public static Boolean CheckSign( String appid, String cporderid ) {
		String reqUrl = "http://ipay.iapppay.com:9999/payapi/queryresult";
		String reqParam = ReqData(appid, cporderid);

		String respData = HttpUtils.sentPost(reqUrl, reqParam, "UTF-8");

		Map<String, String> reslutMap = SignUtils.getParmters(respData);
		String transdata = null;
		// 没有返回signtype说明接口没调成功
		String signtype = reslutMap.get("signtype");
		// A reply without signtype counts as a failed call: its decoded body is printed and the
		// method returns false.
		if (signtype == null) {
			// 失败，打印失败内容
			try {
				System.out.println("" + URLDecoder.decode(respData, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} else {
			// 成功，获取transdata、sign
			try {
				// If decoding fails, transdata or sign stays null and is passed to verify as it
				// is.
				transdata = URLDecoder.decode(reslutMap.get("transdata"),
						"UTF-8");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}

			String sign = null;
			try {
				sign = URLDecoder.decode(reslutMap.get("sign"), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			// 对transdata用爱贝公钥验签
			if (SignHelper.verify(transdata, sign, PLATP_KEY)) {
				return true;
			} else {
				return false;
			}
		}
		return false;
	}
	

	@Override
	public void pay(final Activity activity, final Goods goods,int amount,final PayCallback purchaseCallback) {
		// Each pay call gets a new random UUID as its order id.
		String cporderid = UUID.randomUUID().toString();
		// The user id and private info are fixed strings, and the goods pay code is used as the
		// wares id.
		String transdata = getTransdata("QuanChengFengSuo", "private", goods.getPayCode(), goods.getPrice(), cporderid);
		IAppPay.startPay(activity, transdata,
				new IPayResultCallback() {
					@Override
					public void onPayResult(int resultCode, String signvalue,
							String resultInfo) {
						switch (resultCode) {
						case 0:
							// Even with code 0, success also needs the signature check. If that
							// check fails, onFail gets code 0 and "sign fail".
							boolean bRet = IAppPayOrderUtils.checkPayResult(signvalue, PLATP_KEY);
							if( bRet ){
								purchaseCallback.onSuccess(goods.getPayCode());
								Toast.makeText(activity, "支付成功",Toast.LENGTH_LONG).show();
							} else {
								purchaseCallback.onFail(goods.getPayCode(), resultCode, "sign fail");
							}
							
							break;
						default:
							// Any nonzero code shows the SDK's resultInfo as a toast and passes
							// the same text to onFail.
							Toast.makeText(activity, resultInfo,Toast.LENGTH_LONG).show();
							purchaseCallback.onFail(goods.getPayCode(), resultCode, resultInfo);
							break;
						}
					}
				});

	}

	@Override
	public boolean isChannelExit(Activity activity){
		return false;
	}
	
}
