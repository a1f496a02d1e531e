package com.norneren.sdk.channel;

import static com.norneren.sdk.channel.SecondStoreChannelsTest.base64;
import static com.norneren.sdk.channel.SecondStoreChannelsTest.field;
import static com.norneren.sdk.channel.SecondStoreChannelsTest.rsa;
import static com.norneren.sdk.channel.StoreChannelsTest.pay;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.SystemClock;

import cn.m4399.operate.SingleOperateCenter;
import cn.m4399.operate.SingleOperateCenter.SingleRechargeListener;

import com.flamingo.sdk.access.GPSDKInitResult;
import com.flamingo.sdk.access.IGPSDKInitObsv;
import com.norneren.cityblockade.GameRun;
import com.norneren.cityblockade.MainActivity;
import com.norneren.sdk.ChannelEnum;
import com.norneren.sdk.EnterGameCallback;
import com.norneren.sdk.InitializeCallback;
import com.norneren.sdk.SdkUtil;
import com.norneren.sdk.channel.iapppay.SignUtils;
import com.norneren.sdk.channel.iapppay.sign.SignHelper;

import java.lang.reflect.Constructor;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.MessageDigest;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.IapppayQueryServer;

/** The signatures, answers, restore and retries that the store channels of part 2 rest on. */
@RunWith(RobolectricTestRunner.class)
public class SecondStoreRulesTest {

	@Test
	public void md5SignatureSignsTheSortedOrderFieldsFollowedByTheKey() throws Exception {
		String signed = "amount=2.0&app_id=1001&cp_order_id=nb1&data_timestamp=1&number=1"
				+ "&product_des=Coins&product_name=Coins&uid=user:1001:secret-key";
		String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(signed.getBytes("UTF-8"))));
		assertEquals(md5, MD5Signature.doSign(1001, "nb1", "Coins", "Coins", "1", "2.0", "user", "1", ":1001:secret-key"));
	}

	@Test
	public void signHelperVerifiesOnlyItsKeysSignatureAndSignUtilsKeepsAnswersEncoded() throws Exception {
		KeyPair key = rsa();
		String sign = SignHelper.sign("{\"a\":1}", base64(key.getPrivate()));
		assertTrue(SignHelper.verify("{\"a\":1}", sign, base64(key.getPublic())));
		assertFalse(SignHelper.verify("{\"a\":2}", sign, base64(key.getPublic())));
		assertFalse(SignHelper.verify("{\"a\":1}", sign, base64(rsa().getPublic())));
		assertFalse(SignHelper.verify("{\"a\":1}", sign, "not a key"));

		Map<String, String> answer = SignUtils.getParmters("transdata=%7B%7D&sign=a%2Bb==&signtype=RSA");
		assertEquals("%7B%7D", answer.get("transdata"));
		assertEquals("a%2Bb==", answer.get("sign"));
		assertEquals("RSA", answer.get("signtype"));
		assertTrue(SignUtils.getParmters(null).isEmpty());
	}

	@Test
	public void iapppayCheckSignTrustsOnlyAnOrderAnswerSignedWithThePlatformKey() throws Exception {
		KeyPair platform = rsa();
		field(iapppayImpl.class, "APPV_KEY").set(null, base64(rsa().getPrivate()));
		field(iapppayImpl.class, "PLATP_KEY").set(null, base64(platform.getPublic()));
		assertFalse(iapppayImpl.CheckSign("10000001", "order-1")); // no server, no answer
		IapppayQueryServer server = new IapppayQueryServer(platform.getPrivate());
		server.start();
		try {
			assertTrue(iapppayImpl.CheckSign("10000001", "order-1"));
			field(iapppayImpl.class, "PLATP_KEY").set(null, base64(rsa().getPublic()));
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
		assertTrue(listener.notifyDeliverGoods(true, null));
		assertTrue(GameRun.engineGot("payCallback 3 1"));
		assertFalse(kept.contains("goods"));
		field(Channel4399SdkImpl.class, "goods").set(SdkUtil.getSdk(), null); // and none kept
		assertFalse(listener.notifyDeliverGoods(true, null));
	}

	@Test
	public void guopanRetriesAFailedInitThreeTimes() throws Exception {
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
		for (int code : new int[] {1, 2, 1, 2, 3}) {
			observer.onInitFinish(result.newInstance(code));
		}
		assertArrayEquals(new int[] {2, 4}, succeededFailed);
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
		SystemClock.setCurrentTimeMillis(1700000000000L);
		login(handler, 1);
		login(handler, 0);
		login(handler, 0);
		assertEquals(1, logins[0]);
		SystemClock.setCurrentTimeMillis(1700000010000L);
		login(handler, 0);
		assertEquals(1, logins[0]);
		SystemClock.setCurrentTimeMillis(1700000010001L);
		login(handler, 0);
		assertEquals(2, logins[0]);
	}

	private static void login(Handler handler, int ret) {
		handler.handleMessage(handler.obtainMessage(0, "{\"method\":\"login\",\"ret\":" + ret + "}"));
	}
}
