package com.norneren.sdk.channel;

import static com.norneren.sdk.channel.StoreChannelsTest.base64;
import static com.norneren.sdk.channel.StoreChannelsTest.config;
import static com.norneren.sdk.channel.StoreChannelsTest.field;
import static com.norneren.sdk.channel.StoreChannelsTest.pay;
import static com.norneren.sdk.channel.StoreChannelsTest.rsa;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;

import cn.m4399.operate.SingleOperateCenter;
import cn.m4399.operate.SingleOperateCenter.SingleRechargeListener;

import com.flamingo.sdk.access.GPSDKInitResult;
import com.flamingo.sdk.access.IGPSDKInitObsv;
import com.huawei.gameservice.sdk.GameServiceSDK;
import com.huawei.gameservice.sdk.control.GameEventHandler;
import com.huawei.gameservice.sdk.model.PayResult;
import com.meizu.gamesdk.offline.core.MzGameCenterPlatform;
import com.meizu.gamesdk.utils.MD5Utils;
import com.norneren.cityblockade.GameRun;
import com.norneren.cityblockade.MainActivity;
import com.norneren.sdk.ChannelEnum;
import com.norneren.sdk.EnterGameCallback;
import com.norneren.sdk.InitializeCallback;
import com.norneren.sdk.SdkUtil;
import com.norneren.sdk.channel.iapppay.SignUtils;
import com.norneren.sdk.channel.iapppay.sign.SignHelper;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.tencent.midas.api.APMidasPayAPI;
import com.tencent.msdk.api.LoginRet;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdk.api.WakeupRet;
import com.tencent.msdk.consts.EPlatform;

import java.lang.reflect.Constructor;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.MessageDigest;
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

import standin.IapppayQueryServer;
import standin.QihooUserServer;
import standin.StandIn;

/** The rules the store channels' logins and pays rest on: signatures, tokens, pay info, result codes, restores and retries. */
@RunWith(RobolectricTestRunner.class)
public class StoreRulesTest {

	/**
	 * Pays for product 2 on the Huawei channel and rebuilds the signed string from the captured
	 * pay info, with its keys in alphabetical order. The test then checks that getSignData sorts
	 * the parameters and drops "sign", that the game sign verifies, and that both pay results
	 * reach the engine.
	 */
	@Test
	public void huaweiSignsSortedPayParamsAndGameDataAndReadsTheResultMap() throws Exception {
		GameRun.start(ChannelEnum.huawei);
		pay(2, false);
		Map<String, Object> info = GameServiceSDK.payInfo;
		// The keys run amount, applicationID, productDesc, productName, requestId, userID, joined
		// with "&". The requestId is the one the channel generated for this pay.
		String signData = "amount=6.00&applicationID=" + config("APP_ID") + "&productDesc=Coins x400&productName=Coins x400"
				+ "&requestId=" + info.get("requestId") + "&userID=" + config("PAY_ID");
		KeyFactory rsa = KeyFactory.getInstance("RSA");
		// The pay public key is config text holding Base64 X.509 bytes, and the sign must verify
		// against it under SHA256withRSA.
		PublicKey payKey = rsa.generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(config("PAY_RSA_PUBLIC"))));
		assertTrue(verifies(payKey, signData, (String) info.get("sign")));
		assertEquals(Arrays.asList("6.00", config("CompanyName"), "RSA256"),
				Arrays.asList(info.get("amount"), info.get("userName"), info.get("signType")));
		Map<String, String> params = new HashMap<String, String>();
		params.put("b", "2");
		params.put("sign", "s");
		params.put("a", "1");
		// The input {b, sign, a} comes out as "a=1&b=2": the keys are sorted and "sign" is left
		// out.
		assertEquals("a=1&b=2", HuaweiSdkImpl.getSignData(params));

		RSAPrivateCrtKey buoy = (RSAPrivateCrtKey) rsa.generatePrivate(
				new PKCS8EncodedKeySpec(Base64.getDecoder().decode(config("BUOY_SECRET"))));
		// Builds the public key from the private CRT key's modulus and public exponent, so the
		// game sign can be checked without a separately stored public key.
		PublicKey buoyKey = rsa.generatePublic(new RSAPublicKeySpec(buoy.getModulus(), buoy.getPublicExponent()));
		GameEventHandler handler = GameServiceSDK.handler;
		// The game sign covers appId, cpId and the third argument joined with no separator, here
		// "appIdcpId123".
		assertTrue(verifies(buoyKey, "appId" + "cpId" + "123", handler.getGameSign("appId", "cpId", "123")));

		// Return code "0" with errMsg "other" and return code "30002" with an empty errMsg must
		// each send "payCallback 2 2" to the engine.
		for (String[] result : new String[][] { { "0", "other" }, { "30002", "" } }) {
			Map<String, String> map = new TreeMap<String, String>();
			map.put("returnCode", result[0]);
			map.put("errMsg", result[1]);
			// Cleared on each pass so the second code's check cannot be met by the call the first
			// code caused.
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
		// The Meizu order fields are sorted by name, with an empty product_body and pay_type 0.
		// The sign is MD5Utils.sign over these fields plus ":" and the game secret.
		String fields = "app_id=" + config("GAME_ID") + "&cp_order_id=" + order.getString("orderId")
				+ "&create_time=" + order.getLong("createTime") + "&pay_type=0&product_body=&product_id=4"
				+ "&product_subject=Gift pack&total_price=20.0&user_info=" + order.getString("cpInfo");
		assertEquals(MD5Utils.sign(fields + ":" + config("GAME_SECRET")), order.getString("sign"));
		assertEquals(Arrays.asList(config("GAME_ID"), "20.0", "4", "md5"), Arrays.asList(order.getString("orderAppid"),
				order.getString("amount"), order.getString("productId"), order.getString("signType")));

		Cocos2dxHelper.calls.clear();
		int[] codes = { 0, 2, 6, 9 };
		// Code 0 shows the success toast, 2 the cancel toast, and 6 and 9 the failure toast.
		String[] toasts = { "支付成功", "支付取消", "支付失败", "支付失败" };
		for (int i = 0; i < codes.length; i++) {
			MzGameCenterPlatform.listener.onPayResult(codes[i], order, "msg");
			assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
		}
		// Polls because the engine calls may arrive after the toasts. There must be one call for
		// each of the four codes.
		assertTrue(GameRun.waitFor(() -> Cocos2dxHelper.calls.size() == codes.length));
	}

	@Test
	public void qihooLogsInBeforePayCancelsWithoutTokenAndPaysWithTheUsersInfo() throws Exception {
		// Points the default HTTPS socket factory at the local server's SSL context, so the
		// channel's HTTPS requests reach QihooUserServer.
		HttpsURLConnection.setDefaultSSLSocketFactory(QihooUserServer.sslContext().getSocketFactory());
		QihooUserServer.start();
		try {
			GameRun.reset();
			StandIn.signIn = StandIn.REFUSED; // the sign-in at start gives no token
			Application app = RuntimeEnvironment.getApplication();
			// The SDK and activity are built by hand instead of through GameRun.start, so that the
			// refused sign-in set just above applies to the sign-in at start.
			SdkUtil.newSdk(app, ChannelEnum.qihoo).onApplicationCreate(app);
			Robolectric.buildActivity(MainActivity.class).setup();
			GameRun.idle();
			pay(1, false);
			// Paying with no token shows the cancel toast. The last Matrix intent then carries
			// function code 257 and has offline support turned off.
			assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
			assertEquals(257, Matrix.lastIntent.getIntExtra("function_code", 0));
			assertFalse(Matrix.lastIntent.getBooleanExtra("support_offline", true));

			StandIn.signIn = StandIn.SIGNED_IN;
			pay(6, true);
			Bundle info = Matrix.lastIntent.getExtras();
			// After a successful sign-in, product 6 is sent with an amount of 4500, parsed as a
			// float.
			assertEquals(4500f, Float.parseFloat(info.getString("amount")), 0f);
			assertEquals(Arrays.asList(StandIn.TOKEN, StandIn.USER, StandIn.USER, StandIn.USER_NAME, "VIP pack", "6", "Game"),
					Arrays.asList(info.getString("access_token"), info.getString("qihoo_user_id"), info.getString("app_user_id"),
							info.getString("app_user_name"), info.getString("product_name"), info.getString("product_id"),
							info.getString("app_name")));
		} finally {
			// Stopped in finally so a failed assertion does not leave the server running for later
			// tests.
			QihooUserServer.stop();
		}
	}

	@Test
	public void msdkWakeUpsSignInAgainOrSwitchUser() throws Exception {
		GameRun.start(ChannelEnum.tencent_msdk);
		StoreChannelsTest.login(0, StandIn.SIGNED_IN, StoreChannelsTest.LOGGED_IN);
		Cocos2dxHelper.calls.clear();
		wakeUp(0, "other-user", EPlatform.ePlatform_QQ); // signs in again; an answer for another account is dropped
		assertTrue(Cocos2dxHelper.calls.isEmpty());

		wakeUp(3003, StandIn.USER, EPlatform.ePlatform_Weixin); // another account: the player picks the woken one
		// The neutral button takes the woken Weixin account, which logs the player in and gives
		// Midas the session type "wc_actoken".
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		assertTrue(GameRun.engineGot(StoreChannelsTest.LOGGED_IN));
		assertEquals("wc_actoken", APMidasPayAPI.initRequest.sessionType);

		wakeUp(3003, "other-user", EPlatform.ePlatform_QQ); // the player keeps the local one
		// The positive button keeps the local account. The idle lets the resulting logout run
		// before the login record is read.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		GameRun.idle();
		LoginRet record = new LoginRet();
		WGPlatform.WGGetLoginRecord(record);
		assertEquals(-1, record.flag); // no switch: logged out
	}

	/**
	 * Hands a WakeupRet with the given flag, open id and platform to the registered MSDK observer.
	 * It then idles so any work the observer posted runs before the caller's checks.
	 */
	private static void wakeUp(int flag, String openId, EPlatform platform) {
		WakeupRet ret = new WakeupRet();
		ret.flag = flag;
		ret.open_id = openId;
		ret.platform = platform.val();
		WGPlatform.observer.OnWakeupNotify(ret);
		GameRun.idle();
	}

	/**
	 * Checks a SHA256withRSA signature over the UTF-8 bytes of data. The signature arrives as
	 * Base64 text.
	 */
	private static boolean verifies(PublicKey key, String data, String sign) throws Exception {
		Signature signature = Signature.getInstance("SHA256withRSA");
		signature.initVerify(key);
		signature.update(data.getBytes("UTF-8"));
		return signature.verify(Base64.getDecoder().decode(sign));
	}

	@Test
	public void md5SignatureSignsTheSortedOrderFieldsFollowedByTheKey() throws Exception {
		// Fields are sorted by name and joined with "&". The key text is appended straight after
		// the uid value, with no separator of its own.
		String signed = "amount=2.0&app_id=1001&cp_order_id=nb1&data_timestamp=1&number=1"
				+ "&product_des=Coins&product_name=Coins&uid=user:1001:secret-key";
		// %032x left-pads the hex digits to 32, because BigInteger drops leading zero digits of
		// the digest.
		String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(signed.getBytes("UTF-8"))));
		assertEquals(md5, MD5Signature.doSign(1001, "nb1", "Coins", "Coins", "1", "2.0", "user", "1", ":1001:secret-key"));
	}

	@Test
	public void signHelperVerifiesOnlyItsKeysSignatureAndSignUtilsKeepsAnswersEncoded() throws Exception {
		KeyPair key = rsa();
		// The sign must fail to verify for changed data, for another pair's public key, and for
		// text that is not a key; in the last case verify returns false rather than throwing.
		String sign = SignHelper.sign("{\"a\":1}", base64(key.getPrivate()));
		assertTrue(SignHelper.verify("{\"a\":1}", sign, base64(key.getPublic())));
		assertFalse(SignHelper.verify("{\"a\":2}", sign, base64(key.getPublic())));
		assertFalse(SignHelper.verify("{\"a\":1}", sign, base64(rsa().getPublic())));
		assertFalse(SignHelper.verify("{\"a\":1}", sign, "not a key"));

		// Each value keeps its URL encoding. The sign value "a%2Bb==" keeps its trailing "="
		// characters, so only the first "=" of each pair separates key from value.
		Map<String, String> answer = SignUtils.getParmters("transdata=%7B%7D&sign=a%2Bb==&signtype=RSA");
		assertEquals("%7B%7D", answer.get("transdata"));
		assertEquals("a%2Bb==", answer.get("sign"));
		assertEquals("RSA", answer.get("signtype"));
		// A null answer yields an empty map.
		assertTrue(SignUtils.getParmters(null).isEmpty());
	}

	@Test
	public void iapppayCheckSignTrustsOnlyAnOrderAnswerSignedWithThePlatformKey() throws Exception {
		KeyPair platform = rsa();
		// The app key is an unrelated private key. Only PLATP_KEY decides whether an answer is
		// accepted.
		field(iapppayImpl.class, "APPV_KEY").set(null, base64(rsa().getPrivate()));
		field(iapppayImpl.class, "PLATP_KEY").set(null, base64(platform.getPublic()));
		// Before the server starts the query gets no answer, and CheckSign returns false.
		assertFalse(iapppayImpl.CheckSign("10000001", "order-1")); // no server, no answer
		IapppayQueryServer server = new IapppayQueryServer(platform.getPrivate());
		server.start();
		try {
			// The server signs its answers with the platform private key, so they verify against
			// PLATP_KEY.
			assertTrue(iapppayImpl.CheckSign("10000001", "order-1"));
			field(iapppayImpl.class, "PLATP_KEY").set(null, base64(rsa().getPublic()));
			// The same answer checked against an unrelated public key is rejected.
			assertFalse(iapppayImpl.CheckSign("10000001", "order-1"));
		} finally {
			server.stop();
		}
	}

	@Test
	public void channel4399RestoresTheKeptGoodsWhenMemoryLostThem() throws Exception {
		MainActivity game = GameRun.start(ChannelEnum.channel4399);
		pay(3, false); // sets the goods; the delivery fails
		SingleRechargeListener listener = (SingleRechargeListener) field(SingleOperateCenter.class, "listener")
				.get(SingleOperateCenter.getInstance());
		listener.onRechargeFinished(true, "order"); // a finished recharge keeps the goods
		SharedPreferences kept = game.getSharedPreferences("purchase_goods", 0);
		assertTrue(kept.contains("goods"));

		field(Channel4399SdkImpl.class, "goods").set(SdkUtil.getSdk(), null); // gone from memory
		// With the goods gone from memory, delivery falls back to the kept copy. It reports
		// success, sends "payCallback 3 1" to the engine and deletes the kept entry.
		assertTrue(listener.notifyDeliverGoods(true, null));
		assertTrue(GameRun.engineGot("payCallback 3 1"));
		assertFalse(kept.contains("goods"));
		field(Channel4399SdkImpl.class, "goods").set(SdkUtil.getSdk(), null); // and none kept
		// With nothing in memory and nothing kept, delivery returns false.
		assertFalse(listener.notifyDeliverGoods(true, null));
	}

	@Test
	public void guopanRetriesAFailedInitThreeTimes() throws Exception {
		// Index 0 counts successes and index 1 counts failures.
		final int[] succeededFailed = new int[2];
		GuopanSdkImpl sdk = new GuopanSdkImpl(ChannelEnum.guopan);
		sdk.onActivityCreate(Robolectric.buildActivity(Activity.class).setup().get(), new InitializeCallback() {
			public void onSuccess() {
				succeededFailed[0]++;
			}

			public void onFail(int code, String msg) {
				succeededFailed[1]++;
			}
		});
		GameRun.idle(); // the init's answer
		assertArrayEquals(new int[] {1, 0}, succeededFailed);
		IGPSDKInitObsv observer = (IGPSDKInitObsv) field(GuopanSdkImpl.class, "mInitObsv").get(sdk);
		Constructor<GPSDKInitResult> result = GPSDKInitResult.class.getDeclaredConstructor(int.class);
		result.setAccessible(true);
		// Feeds five init results into the observer by building GPSDKInitResult through its
		// non-public int constructor. Together they add one success and four failures.
		for (int code : new int[] {1, 2, 1, 2, 3}) {
			observer.onInitFinish(result.newInstance(code));
		}
		assertArrayEquals(new int[] {2, 4}, succeededFailed);
		// The retries run only when the main looper idles.
		GameRun.idle();
		// Only three of the four failures were retried (the stand-in's init then succeeds).
		assertArrayEquals(new int[] {5, 4}, succeededFailed);
	}

	@Test
	public void clientHandlerPassesOnOneLoginInTenSeconds() throws Exception {
		final int[] logins = new int[1];
		ClientHandler handler = new ClientHandler();
		handler.enterGameCallback = new EnterGameCallback() {
			public void onSuccess(String userId) {
				logins[0]++;
			}

			public void onCancel() {
			}

			public void onFail(int code, String message) {
			}
		};
		// The clock starts at 1700000000000 ms, and only one of the three logins at this instant
		// is passed on.
		SystemClock.setCurrentTimeMillis(1700000000000L);
		login(handler, 1);
		login(handler, 0);
		login(handler, 0);
		assertEquals(1, logins[0]);
		SystemClock.setCurrentTimeMillis(1700000010000L);
		// A login at exactly 10000 ms after the first is still dropped.
		login(handler, 0);
		assertEquals(1, logins[0]);
		SystemClock.setCurrentTimeMillis(1700000010001L);
		// A login at 10001 ms after the first is passed on, so the window is 10000 ms inclusive.
		login(handler, 0);
		assertEquals(2, logins[0]);
	}

	private static void login(Handler handler, int ret) {
		// Calls handleMessage directly with what 0 and a login JSON carrying the given ret, so the
		// message is handled at once rather than queued.
		handler.handleMessage(handler.obtainMessage(0, "{\"method\":\"login\",\"ret\":" + ret + "}"));
	}
}
