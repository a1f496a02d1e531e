/*
 * Picks and holds the process-wide Sdk implementation for the app's distribution channel.
 * newInstance reads the `channel` string from the manifest meta-data, and
 * getChannelFromApplication turns it into a ChannelEnum. newSdk then switches on that value to
 * build the matching implementation and, unless told otherwise, stores it in the static field that
 * getSdk returns. getSdk falls back to a `none` stub when nothing has been stored yet. The other
 * helpers read package info, map the SIM operator code for `sanwang`, and load a
 * goodsId-to-payCode table from the goods.txt asset.
 */
package com.norneren.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.norneren.sdk.channel.BaseSdk;
import com.norneren.sdk.channel.Channel4399SdkImpl;
import com.norneren.sdk.channel.ChongchongSdkImp;
import com.norneren.sdk.channel.CombineSdk;
import com.norneren.sdk.channel.DianxinSdkImpl;
import com.norneren.sdk.channel.DianxinSingleSdkImpl;
import com.norneren.sdk.channel.FunkiigameSdkImpl;
import com.norneren.sdk.channel.GuopanSdkImpl;
import com.norneren.sdk.channel.HaoxinSdkImpl;
import com.norneren.sdk.channel.HuaweiSdkImpl;
import com.norneren.sdk.channel.IqySdkImpl;
import com.norneren.sdk.channel.JinliSdkImpl;
import com.norneren.sdk.channel.LeshiSdkImpl;
import com.norneren.sdk.channel.LiantongSdkImpl;
import com.norneren.sdk.channel.MMYSdkImpl;
import com.norneren.sdk.channel.MeizuSdkImpl;
import com.norneren.sdk.channel.MzwSdkImpl;
import com.norneren.sdk.channel.NubiaSdkImpl;
import com.norneren.sdk.channel.OppoSdkImpl;
import com.norneren.sdk.channel.PaPaImpl;
import com.norneren.sdk.channel.PengyouwanSdkImpl;
import com.norneren.sdk.channel.QihooSdkImpl;
import com.norneren.sdk.channel.TencentMSdkImpl;
import com.norneren.sdk.channel.TencentSdkImpl;
import com.norneren.sdk.channel.UCSdkImpl;
import com.norneren.sdk.channel.VivoSdkImpl;
import com.norneren.sdk.channel.XiaomiSdkImpl;
import com.norneren.sdk.channel.YYHSdkImpl;
import com.norneren.sdk.channel.YiDongSdkImpl;
import com.norneren.sdk.channel.ZySdkImpl;
import com.norneren.sdk.channel.dangleSdkImpl;
import com.norneren.sdk.channel.iapppayImpl;
import com.norneren.sdk.util.EncryptUtil;

import java.io.InputStream;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SdkUtil {
	/**
	 * Shared instance; each newSdk call with isSetSdk true overwrites it, so the last such call
	 * wins.
	 */
	private static Sdk sdk = null;
	public static boolean isDebug = false;
	
	/**
	 * If nothing has been stored yet, this builds and stores the no-channel stub. After
	 * newInstance or the two-argument newSdk has run, it returns their result instead.
	 */
	public static Sdk getSdk() {
		if (sdk == null) {
			sdk = newSdk(null, ChannelEnum.none);
		}
		return sdk;
	}
	
	/**
	 * Builds one implementation per channel, and isSetSdk decides whether it also becomes the
	 * shared instance. `sanwang` has no case here and lands in the stub. Callers that need a
	 * carrier implementation must first resolve it with getRealChannel, or use getSanwangSdk.
	 */
	public static Sdk newSdk(Context context, ChannelEnum channel, boolean isSetSdk) {
		Sdk sdk = null;
		switch (channel) {
		case yidong:
			// The native library is loaded before the yidong implementation is constructed. A
			// missing library throws UnsatisfiedLinkError, which is an Error rather than an
			// Exception, so newInstance's catch does not wrap it.
			System.loadLibrary("megjb");
			sdk = new YiDongSdkImpl(channel);
			break;
		case dianxin:
			sdk = new DianxinSdkImpl(channel);
			break;
		case dianxinSingle:
			sdk = new DianxinSingleSdkImpl(channel);
			break;
		case liantong:
			sdk = new LiantongSdkImpl(channel);
			break;
		case funkiigame:
			sdk = new FunkiigameSdkImpl(channel);
			break;
		case guopan:
			sdk = new GuopanSdkImpl(channel);
			break;
		case pengyouwan:
			sdk = new PengyouwanSdkImpl(channel);
			break;
		case nubia:
			sdk = new NubiaSdkImpl(channel);
			break;
		case zy:
			sdk = new ZySdkImpl(channel);
			break;
		case mmy:
			sdk = new MMYSdkImpl(channel);
			break;
		case chongchong:
			sdk = new ChongchongSdkImp(channel);
			break;
		case meizu:
			sdk = new MeizuSdkImpl(channel);
			break;
		case xiaomi:
			sdk = new XiaomiSdkImpl(channel);
			break;
		case qihoo:
			sdk = new QihooSdkImpl(channel);
			break;
		case tencent:
			sdk = new TencentSdkImpl(channel);
			break;
		case uc:
			sdk = new UCSdkImpl(channel);
			break;
		case channel4399:
			sdk = new Channel4399SdkImpl(channel);
			break;
		// No implementation of its own: it gets the no-channel stub, as unmatched channels do.
		case channel37:
			// Passing false keeps the inner call from writing the shared field; the outer call's
			// isSetSdk still decides at the end.
			sdk = newSdk(context, ChannelEnum.none, false);
			break;
		case leshi:
			sdk = new LeshiSdkImpl(channel);
			break;
		case yyh:
			sdk = new YYHSdkImpl(channel);
			break;
		case oppo:
			sdk = new OppoSdkImpl(channel);
			break;
		case huawei:
			sdk = new HuaweiSdkImpl(channel);
			break;
		case jinli:
			sdk = new JinliSdkImpl(channel);
			break;
		case combinechannel4399:
			sdk = new CombineSdk(channel);
			break;
		case iapppay:
			sdk = new iapppayImpl(channel);
			break;
		case vivo:
			sdk = new VivoSdkImpl(channel);
			break;
		case dangle:
			sdk = new dangleSdkImpl(channel);
			break;
		case mzw:
			sdk = new MzwSdkImpl(channel);
			break;
		case tencent_msdk:
			sdk = new TencentMSdkImpl(channel);
			break;
		case haoxin:
			sdk = new HaoxinSdkImpl(channel);
			break;
		case iqy:
			sdk = new IqySdkImpl(channel);
			break;
        case papa:
            sdk = new PaPaImpl(channel);
        break;
		default:
			// Covers `none`, `sanwang` and any constant without its own case. The quantity
			// overload of pay is overridden with an empty body, so through it nothing is charged
			// and purchaseCallback is not called.
			sdk = new BaseSdk(ChannelEnum.none) {
				
				@Override
				public void pay(Activity activity, Goods goods, int qty, PayCallback purchaseCallback) {
				}
			};
			break;
		}
		
		if (isSetSdk) {
			SdkUtil.sdk = sdk;
		}
		return sdk;
	}
	
	/**
	 * Two-argument form that always stores the result as the shared instance.
	 */
	public static Sdk newSdk(Context context, ChannelEnum channel) {
		return newSdk(context, channel, true);
	}
	
	/**
	 * Startup entry point: resolves the channel from the manifest, then builds and stores the
	 * implementation. Any Exception is rethrown as a RuntimeException with a fixed message,
	 * including the RuntimeException raised by getChannelFromApplication.
	 */
	public static Sdk newInstance(Application application) {
		try {
			ChannelEnum channel = getChannelFromApplication(application);
			return newSdk(application, channel);
		} catch (Exception e) {
			throw new RuntimeException("sdk init fail...");
		}
	}
	
	/**
	 * Compares against each constant's name exactly and case-sensitively. For example, "zy" gives
	 * zy, while "ZY" or null gives none.
	 */
	private static ChannelEnum convertString2ChannelEnum(String channelStr) {
		for (ChannelEnum channelEnum : ChannelEnum.values()) {
			if (channelEnum.toString().equals(channelStr)) {
				return channelEnum;
			}
		}
		return ChannelEnum.none;
	}

	/**
	 * Returns the application label declared in the manifest for this package, as resolved by
	 * PackageManager.getApplicationLabel.
	 */
	public static String getApplicationName(Activity activity) {
		PackageManager packageManager = null;
		ApplicationInfo applicationInfo = null;
		try {
			packageManager = activity.getApplicationContext()
					.getPackageManager();
			applicationInfo = packageManager.getApplicationInfo(
					activity.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			applicationInfo = null;
		}
		String applicationName = (String) packageManager
				.getApplicationLabel(applicationInfo);
		return applicationName;
	}
	
	/**
	 * Builds an implementation for the SIM operator code without storing it. The three codes in
	 * the first test load the native library and give the yidong implementation, the next code
	 * gives the liantong one, and the last gives the dianxin one, each tagged `sanwang`. A null or
	 * unlisted code yields a liantong implementation tagged `liantong`.
	 */
	public static Sdk getSanwangSdk(Context context) {
		TelephonyManager telManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		String operator = telManager.getSimOperator();
		if (operator != null) {
			if (operator.equals("46000") || operator.equals("46002") || operator.equals("46007")) {
				System.loadLibrary("megjb");
				return new YiDongSdkImpl(ChannelEnum.sanwang);
			} else if (operator.equals("46001")) {
				return new LiantongSdkImpl(ChannelEnum.sanwang);
			} else if (operator.equals("46003")) {
				return new DianxinSdkImpl(ChannelEnum.sanwang);
			}
		}
		return new LiantongSdkImpl(ChannelEnum.liantong);
	}

	/**
	 * Remaps only `sanwang`, using the same operator codes as getSanwangSdk; every other channel
	 * is returned unchanged. Unlike getSanwangSdk, a null or unlisted code falls to yidong here.
	 * For example, "46001" gives liantong.
	 */
	public static ChannelEnum getRealChannel(Context context, ChannelEnum channel) {
		if (channel == ChannelEnum.sanwang) {
			TelephonyManager telManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
			String operator = telManager.getSimOperator();
			if (operator != null) {
				if (operator.equals("46000") || operator.equals("46002") || operator.equals("46007")) {
					channel = ChannelEnum.yidong;
				} else if (operator.equals("46001")) {
					channel = ChannelEnum.liantong;
				} else if (operator.equals("46003")) {
					channel = ChannelEnum.dianxin;
				} else {
					channel = ChannelEnum.yidong;
				}
			} else {
				channel = ChannelEnum.yidong;
			}
		}
		return channel;
	}

	/**
	 * Fills goodsMap from the goods.txt asset. The bytes are passed to EncryptUtil.dencrypData
	 * along with the package name, and the result is parsed as a JSON object. The array under this
	 * channel's name then supplies goodsId → payCode pairs, with a repeated goodsId overwriting
	 * the earlier entry. Any failure, such as a missing asset, no array for the channel or an item
	 * lacking a key, is only logged, and entries already put stay in the map.
	 */
	public static void loadGoodsConfig(Context context, Map<String, String> goodsMap, ChannelEnum channelEnum) {
		try {
			InputStream inputStream = context.getResources().getAssets().open("goods.txt");
			byte[] byData = new byte[inputStream.available()];
			inputStream.read(byData);
			String content = EncryptUtil.dencrypData(byData, context.getPackageName());
			JSONObject jsonObject = new JSONObject(content);
			JSONArray jsonObjectArray = jsonObject.getJSONArray(channelEnum.toString());
			for (int i=0; i<jsonObjectArray.length(); i++) {
				JSONObject jsonItem = jsonObjectArray.getJSONObject(i);
				goodsMap.put(jsonItem.getString("goodsId"), jsonItem.getString("payCode"));
			}
			inputStream.close();
			Log.i("SdkUtil", "load goodsMap config has finished");
		} catch (Exception e) {
			Log.i("SdkUtil", "load goodsMap config has exception " + e.getMessage());
		}
	}
	
	/**
	 * Works like loadGoodsConfig, except the decoded content must be a top-level JSON array shared
	 * by all channels, not an object keyed by channel name.
	 */
	public static void loadNormalGoodsConfig(Context context, Map<String, String> goodsMap) {
		try {
			InputStream inputStream = context.getResources().getAssets().open("goods.txt");
			byte[] byData = new byte[inputStream.available()];
			inputStream.read(byData);
			String content = EncryptUtil.dencrypData(byData, context.getPackageName());
			JSONArray jsonObjectArray = new JSONArray(content);
			for (int i=0; i<jsonObjectArray.length(); i++) {
				JSONObject jsonItem = jsonObjectArray.getJSONObject(i);
				goodsMap.put(jsonItem.getString("goodsId"), jsonItem.getString("payCode"));
			}
			inputStream.close();
			Log.i("SdkUtil", "load goodsMap config has finished");
		} catch (Exception e) {
			Log.i("SdkUtil", "load goodsMap config has exception " + e.getMessage());
		}
	}
	
	/**
	 * Reads the `channel` string from the application's manifest meta-data; an absent key gives
	 * null and therefore `none`. A missing meta-data bundle or a failed package lookup becomes a
	 * RuntimeException.
	 */
	public static ChannelEnum getChannelFromApplication(Application application) {
		ApplicationInfo appInfo = null;
		try {
			appInfo = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
			String sChannel = appInfo.metaData.getString("channel");
			return convertString2ChannelEnum(sChannel);
		} catch (Exception e) {
			throw new RuntimeException("get appInfo failed...");
		}
	}

	/**
	 * Returns the manifest versionName. If the package lookup throws, it logs the package name and
	 * returns "1".
	 */
	@SuppressLint("InlinedApi")
	public static String getVersionName(Activity activity) {
		String sVersionName = "1";
		try {
			PackageManager pm = activity.getPackageManager();
			PackageInfo info = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_CONFIGURATIONS);
			sVersionName = info.versionName;
		} catch (Exception e) {
			Log.i("SdkUtil", "Get version name failed,package name:" + activity.getPackageName());
		}
		return sVersionName; 
	}
}
