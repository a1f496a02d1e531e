package com.norneren.sdk.channel;

import static com.norneren.sdk.channel.StoreChannelsTest.LOGGED_IN;
import static com.norneren.sdk.channel.StoreChannelsTest.LOGIN_FAILED;
import static com.norneren.sdk.channel.StoreChannelsTest.config;
import static com.norneren.sdk.channel.StoreChannelsTest.login;
import static com.norneren.sdk.channel.StoreChannelsTest.pay;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import cn.m4399.operate.OperateCenterConfig;
import cn.m4399.operate.SingleOperateCenter;
import cn.m4399.operate.SingleOperateCenter.SingleRechargeListener;
import cn.nubia.sdk.GameSdk;

import com.iapppay.sdk.main.IAppPay;
import com.lion.ccpay.sdk.CCPaySdk;
import com.lion.ccpay.sdk.Stats;
import com.mumayi.paymentmain.business.onLoginListener;
import com.mumayi.paymentmain.ui.MMYApplication;
import com.mumayi.paymentmain.ui.PaymentCenterInstance;
import com.norneren.cityblockade.GameRun;
import com.norneren.cityblockade.MainActivity;
import com.norneren.cityblockade.util.Util;
import com.norneren.sdk.ChannelEnum;
import com.norneren.sdk.ExitGameCallback;
import com.norneren.sdk.Goods;
import com.norneren.sdk.SdkUtil;
import com.norneren.sdk.activity.PortraitPayActivity;
import com.norneren.sdk.application.HaoxinApplication;
import com.norneren.sdk.channel.iapppay.sign.SignHelper;
import com.norneren.sdk.util.EncryptUtil;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.time.Duration;
import java.util.Base64;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;

/** Store builds, part 2: each channel's Sdk made as the application does, driven through MainActivity and Util. */
@RunWith(RobolectricTestRunner.class)
public class SecondStoreChannelsTest {

	@Test
	public void channel4399ConfiguresTheCenterAndDeliversWhatARechargePaid() throws Exception {
		MainActivity game = GameRun.start(ChannelEnum.channel4399);
		Object center = field(SingleOperateCenter.class, "config").get(SingleOperateCenter.getInstance());
		assertEquals(config("GameKey"), field(OperateCenterConfig.class, "gameKey").get(center));
		assertEquals("Game", field(OperateCenterConfig.class, "gameName").get(center));
		assertEquals(1, field(OperateCenterConfig.class, "orientation").get(center));
		pay(2, true);
		assertFalse(game.getSharedPreferences("purchase_goods", 0).contains("goods"));

		// The portrait pay screen opens the same recharge; unpaid, the delivery fails.
		StandIn.paid = false;
		Robolectric.buildActivity(PortraitPayActivity.class, new Intent().putExtra("price", 6f)
				.putExtra("name", "Coins x400").putExtra("payCode", "002").putExtra("Id", 2)).setup();
		assertTrue(GameRun.engineGot("payCallback 2 2"));
	}

	@Test
	public void channel4399DeliversARechargeSavedBeforeARestartAndReportsNoFailureWithoutGoods() throws Exception {
		MainActivity game = GameRun.start(ChannelEnum.channel4399);
		SingleRechargeListener center = (SingleRechargeListener) field(SingleOperateCenter.class, "listener")
				.get(SingleOperateCenter.getInstance());
		assertFalse(center.notifyDeliverGoods(false, null)); // nothing bought in this run
		Goods saved = new Goods();
		saved.setPayCode("002");
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(saved);
		out.close();
		game.getSharedPreferences("purchase_goods", 0).edit().putString("goods", EncryptUtil.encode(bytes.toByteArray())).commit();
		assertTrue(center.notifyDeliverGoods(true, null));
		assertTrue(GameRun.engineGot("payCallback 2 1"));
	}

	@Test
	public void chongchongSignsInBeforePayingAndLogsOutOnExit() throws Exception {
		useChongchongAssets();
		CCPaySdk.getInstance().onLogOutApp(); // nobody signed in yet
		MainActivity game = GameRun.start(ChannelEnum.chongchong);
		assertEquals("onResume", Stats.CALLS.get(Stats.CALLS.size() - 1));
		StandIn.paid = true;
		buy(1); // not signed in: signs in instead, with a toast
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		pay(1, true);
		login(-1, StandIn.REFUSED, LOGGED_IN); // signed in already: no second sign-in to refuse

		game.onBackPressed(); // logs out, then the game's exit
		GameRun.idle();
		assertFalse(CCPaySdk.getInstance().isLogined());
		login(-1, StandIn.REFUSED, LOGIN_FAILED);
	}

	@Test
	public void mmyInitsInTheApplicationAndFindsTheTradedGoodsById() throws Exception {
		MainActivity game = GameRun.start(ChannelEnum.mmy);
		assertSame(RuntimeEnvironment.getApplication(), MMYApplication.initContext);
		assertEquals("app-key", field(PaymentCenterInstance.class, "appKey").get(PaymentCenterInstance.getInstance(game)));
		login(-1, StandIn.SIGNED_IN, LOGGED_IN);
		onLoginListener listener = (onLoginListener) field(PaymentCenterInstance.class, "loginListener")
				.get(PaymentCenterInstance.getInstance(game));
		for (String result : new String[] { "{\"login_state\":\"fail\"}", "not json" }) {
			Cocos2dxHelper.calls.clear();
			listener.onLoginFinish(result);
			assertTrue(result, GameRun.engineGot(LOGIN_FAILED));
		}
		pay(3, false);
		pay(4, true);
	}

	@Test
	public void guopanSignsInPaysAndHandsItsExitToTheChannelUi() throws Exception {
		MainActivity game = GameRun.start(ChannelEnum.guopan);
		assertEquals(1, GameRun.initReports());
		login(-1, StandIn.SIGNED_IN, LOGGED_IN);
		pay(5, true);
		pay(6, false);
		final boolean[] channelUi = new boolean[1];
		SdkUtil.getSdk().exitGame(game, new ExitGameCallback() {
			public void exitgame(int result) {
			}

			public void showGameExitUI() {
			}

			public void channelUICallback() {
				channelUi[0] = true;
			}
		});
		GameRun.idle();
		assertTrue(channelUi[0]);
	}

	@Test
	public void pengyouwanAnswersThroughItsEventListener() throws Exception {
		MainActivity game = GameRun.start(ChannelEnum.pengyouwan);
		login(-1, StandIn.REFUSED, LOGIN_FAILED);
		login(-1, StandIn.SIGNED_IN, LOGGED_IN);
		pay(1, true);
		pay(2, false);
		assertEquals(0, Util.exitGame()); // the channel's own exit
		GameRun.idle();
		assertTrue(game.isFinishing());
	}

	@Test
	public void nubiaSignsInOnceAndPays() throws Exception {
		GameRun.start(ChannelEnum.nubia);
		field(GameSdk.class, "logined").set(null, false); // nobody signed in yet
		login(-1, StandIn.CANCELLED, "LoginResCall 2 登录取消，请重新登录。");
		login(-1, StandIn.SIGNED_IN, LOGGED_IN);
		login(-1, StandIn.SIGNED_IN, LOGIN_FAILED); // signed in already
		pay(2, true);
		pay(3, false);
	}

	@Test
	@Config(application = HaoxinApplication.class)
	public void haoxinAnswersThroughClientHandlerMessages() throws Exception {
		MainActivity game = GameRun.start(ChannelEnum.haoxin);
		// A device's clock reads the date; Robolectric's starts near 0, inside the first login window.
		SystemClock.setCurrentTimeMillis(1700000000000L);
		login(-1, StandIn.SIGNED_IN, LOGGED_IN);
		pay(4, true);
		pay(5, false);
		assertEquals(0, Util.exitGame());
		assertTrue(GameRun.engineGot("ExitCallback 1 "));
		assertTrue(game.isFinishing());
	}

	@Test
	public void iapppayAcceptsOnlyAResultSignedWithThePlatformKey() throws Exception {
		GameRun.start(ChannelEnum.iapppay);
		KeyPair platform = rsa();
		field(iapppayImpl.class, "PLATP_KEY").set(null, base64(platform.getPublic()));
		StandIn.paid = true;
		IAppPay.paidSignValue = signedResult(rsa());
		buy(3);
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		IAppPay.paidSignValue = signedResult(platform);
		pay(3, true);
	}

	/** Buys as the game does, where no answer reaches the engine; MainActivity takes one pay a second. */
	private static void buy(int good) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Util.pay(good, good);
		GameRun.idle();
	}

	/** The chongchong build ships its own goods.txt (a bare array) over the shared assets. */
	private void useChongchongAssets() throws Exception {
		StoreChannelsTest.overlayAsset("goods.txt", Files.readAllBytes(Paths.get(getClass().getResource("/chongchong/goods.txt").toURI())));
	}

	private static String signedResult(KeyPair key) throws Exception {
		String transdata = "{\"cporderid\":\"1\",\"result\":0}";
		return "transdata=" + URLEncoder.encode(transdata, "UTF-8") + "&sign="
				+ URLEncoder.encode(SignHelper.sign(transdata, base64(key.getPrivate())), "UTF-8");
	}

	static KeyPair rsa() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		return generator.generateKeyPair();
	}

	static String base64(Key key) {
		return Base64.getEncoder().encodeToString(key.getEncoded());
	}

	static Field field(Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}
}
