package com.norneren.sdk.channel;

import static com.norneren.sdk.channel.StoreChannelsTest.config;
import static com.norneren.sdk.channel.StoreChannelsTest.login;
import static com.norneren.sdk.channel.StoreChannelsTest.pay;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.os.Bundle;

import com.huawei.gameservice.sdk.GameServiceSDK;
import com.huawei.gameservice.sdk.control.GameEventHandler;
import com.huawei.gameservice.sdk.model.PayResult;
import com.meizu.gamesdk.offline.core.MzGameCenterPlatform;
import com.meizu.gamesdk.utils.MD5Utils;
import com.norneren.cityblockade.GameRun;
import com.norneren.cityblockade.MainActivity;
import com.norneren.sdk.ChannelEnum;
import com.norneren.sdk.SdkUtil;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.tencent.midas.api.APMidasPayAPI;
import com.tencent.msdk.api.LoginRet;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdk.api.WakeupRet;
import com.tencent.msdk.consts.EPlatform;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.net.ssl.HttpsURLConnection;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.QihooUserServer;
import standin.StandIn;

/** The rules the store channels' logins and pays rest on: signatures, tokens, pay info, result codes. */
@RunWith(RobolectricTestRunner.class)
public class StoreRulesTest {

	@Test
	public void huaweiSignsSortedPayParamsAndGameDataAndReadsTheResultMap() throws Exception {
		GameRun.start(ChannelEnum.huawei);
		pay(2, false);
		Map<String, Object> info = GameServiceSDK.payInfo;
		String signData = "amount=6.00&applicationID=" + config("APP_ID") + "&productDesc=Coins x400&productName=Coins x400"
				+ "&requestId=" + info.get("requestId") + "&userID=" + config("PAY_ID");
		KeyFactory rsa = KeyFactory.getInstance("RSA");
		PublicKey payKey = rsa.generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(config("PAY_RSA_PUBLIC"))));
		assertTrue(verifies(payKey, signData, (String) info.get("sign")));
		assertEquals(Arrays.asList("6.00", config("CompanyName"), "RSA256"),
				Arrays.asList(info.get("amount"), info.get("userName"), info.get("signType")));
		Map<String, String> params = new HashMap<String, String>();
		params.put("b", "2");
		params.put("sign", "s");
		params.put("a", "1");
		assertEquals("a=1&b=2", HuaweiSdkImpl.getSignData(params));

		RSAPrivateCrtKey buoy = (RSAPrivateCrtKey) rsa.generatePrivate(
				new PKCS8EncodedKeySpec(Base64.getDecoder().decode(config("BUOY_SECRET"))));
		PublicKey buoyKey = rsa.generatePublic(new RSAPublicKeySpec(buoy.getModulus(), buoy.getPublicExponent()));
		GameEventHandler handler = GameServiceSDK.handler;
		assertTrue(verifies(buoyKey, "appId" + "cpId" + "123", handler.getGameSign("appId", "cpId", "123")));

		for (String[] result : new String[][] { { "0", "other" }, { "30002", "" } }) {
			Map<String, String> map = new TreeMap<String, String>();
			map.put("returnCode", result[0]);
			map.put("errMsg", result[1]);
			Cocos2dxHelper.calls.clear();
			handler.onResult(new PayResult(0, map));
			assertTrue(result[0], GameRun.engineGot("payCallback 2 2"));
		}
	}

	@Test
	public void meizuSignsTheOrderFieldsWithGameSecretAndMapsResultCodes() throws Exception {
		GameRun.start(ChannelEnum.meizu);
		pay(4, false);
		Bundle order = MzGameCenterPlatform.payInfo;
		String fields = "app_id=" + config("GAME_ID") + "&cp_order_id=" + order.getString("orderId")
				+ "&create_time=" + order.getLong("createTime") + "&pay_type=0&product_body=&product_id=4"
				+ "&product_subject=Gift pack&total_price=20.0&user_info=" + order.getString("cpInfo");
		assertEquals(MD5Utils.sign(fields + ":" + config("GAME_SECRET")), order.getString("sign"));
		assertEquals(Arrays.asList(config("GAME_ID"), "20.0", "4", "md5"), Arrays.asList(order.getString("orderAppid"),
				order.getString("amount"), order.getString("productId"), order.getString("signType")));

		Cocos2dxHelper.calls.clear();
		int[] codes = { 0, 2, 6, 9 };
		String[] toasts = { "支付成功", "支付取消", "支付失败", "支付失败" };
		for (int i = 0; i < codes.length; i++) {
			MzGameCenterPlatform.listener.onPayResult(codes[i], order, "msg");
			assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
		}
		assertTrue(GameRun.waitFor(() -> Cocos2dxHelper.calls.size() == codes.length));
	}

	@Test
	public void qihooLogsInBeforePayCancelsWithoutTokenAndPaysWithTheUsersInfo() throws Exception {
		HttpsURLConnection.setDefaultSSLSocketFactory(QihooUserServer.sslContext().getSocketFactory());
		QihooUserServer.start();
		try {
			GameRun.reset();
			StandIn.signIn = StandIn.REFUSED; // the sign-in at start gives no token
			Application app = RuntimeEnvironment.getApplication();
			SdkUtil.newSdk(app, ChannelEnum.qihoo).onApplicationCreate(app);
			Robolectric.buildActivity(MainActivity.class).setup();
			GameRun.idle();
			pay(1, false);
			assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
			assertEquals(257, Matrix.lastIntent.getIntExtra("function_code", 0));
			assertFalse(Matrix.lastIntent.getBooleanExtra("support_offline", true));

			StandIn.signIn = StandIn.SIGNED_IN;
			pay(6, true);
			Bundle info = Matrix.lastIntent.getExtras();
			assertEquals(4500f, Float.parseFloat(info.getString("amount")), 0f);
			assertEquals(Arrays.asList(StandIn.TOKEN, StandIn.USER, StandIn.USER, StandIn.USER_NAME, "VIP pack", "6", "Game"),
					Arrays.asList(info.getString("access_token"), info.getString("qihoo_user_id"), info.getString("app_user_id"),
							info.getString("app_user_name"), info.getString("product_name"), info.getString("product_id"),
							info.getString("app_name")));
		} finally {
			QihooUserServer.stop();
		}
	}

	@Test
	public void msdkWakeUpsSignInAgainOrSwitchUser() throws Exception {
		GameRun.start(ChannelEnum.tencent_msdk);
		login(0, StandIn.SIGNED_IN, StoreChannelsTest.LOGGED_IN);
		Cocos2dxHelper.calls.clear();
		wakeUp(0, "other-user", EPlatform.ePlatform_QQ); // signs in again; an answer for another account is dropped
		assertTrue(Cocos2dxHelper.calls.isEmpty());

		wakeUp(3003, StandIn.USER, EPlatform.ePlatform_Weixin); // another account: the player picks the woken one
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		assertTrue(GameRun.engineGot(StoreChannelsTest.LOGGED_IN));
		assertEquals("wc_actoken", APMidasPayAPI.initRequest.sessionType);

		wakeUp(3003, "other-user", EPlatform.ePlatform_QQ); // the player keeps the local one
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		GameRun.idle();
		LoginRet record = new LoginRet();
		WGPlatform.WGGetLoginRecord(record);
		assertEquals(-1, record.flag); // no switch: logged out
	}

	private static void wakeUp(int flag, String openId, EPlatform platform) {
		WakeupRet ret = new WakeupRet();
		ret.flag = flag;
		ret.open_id = openId;
		ret.platform = platform.val();
		WGPlatform.observer.OnWakeupNotify(ret);
		GameRun.idle();
	}

	private static boolean verifies(PublicKey key, String data, String sign) throws Exception {
		Signature signature = Signature.getInstance("SHA256withRSA");
		signature.initVerify(key);
		signature.update(data.getBytes("UTF-8"));
		return signature.verify(Base64.getDecoder().decode(sign));
	}
}
