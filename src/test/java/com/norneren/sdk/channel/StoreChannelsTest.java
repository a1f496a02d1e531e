/*
 * Robolectric tests that start each store's build through GameRun and drive it through Util as the
 * game does. They check that the store's SDK received the values from the build's config, and that
 * sign-in, pay and exit answers reach Cocos2dxHelper.calls. Shared helpers clear the call list,
 * set StandIn.signIn or StandIn.paid, and assert the expected engine line. pay and buy idle two
 * seconds first, because MainActivity takes one pay a second. overlayAsset, field, rsa and base64
 * supply build assets, reflective access to private fields, and keys for the signature test.
 */
package com.norneren.sdk.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;

import cn.m4399.operate.OperateCenterConfig;
import cn.m4399.operate.SingleOperateCenter;
import cn.m4399.operate.SingleOperateCenter.SingleRechargeListener;
import cn.nubia.sdk.GameSdk;

import com.huawei.gameservice.sdk.GameServiceSDK;
import com.iapppay.sdk.main.IAppPay;
import com.lion.ccpay.sdk.CCPaySdk;
import com.lion.ccpay.sdk.Stats;
import com.meizu.gamesdk.offline.core.MzGameCenterPlatform;
import com.mumayi.paymentmain.business.onLoginListener;
import com.mumayi.paymentmain.ui.MMYApplication;
import com.mumayi.paymentmain.ui.PaymentCenterInstance;
import com.nearme.game.sdk.GameCenterSDK;
import com.norneren.cityblockade.GameRun;
import com.norneren.cityblockade.MainActivity;
import com.norneren.cityblockade.market.GoodsTable;
import com.norneren.cityblockade.util.AppConfig;
import com.norneren.cityblockade.util.Util;
import com.norneren.sdk.ChannelEnum;
import com.norneren.sdk.ExitGameCallback;
import com.norneren.sdk.Goods;
import com.norneren.sdk.Sdk;
import com.norneren.sdk.SdkUtil;
import com.norneren.sdk.activity.PortraitPayActivity;
import com.norneren.sdk.application.HaoxinApplication;
import com.norneren.sdk.channel.iapppay.sign.SignHelper;
import com.norneren.sdk.util.EncryptUtil;
import com.tencent.midas.api.APMidasPayAPI;
import com.tencent.midas.api.APMidasResponse;
import com.tencent.midas.api.request.APMidasGameRequest;
import com.tencent.msdk.WeGame;
import com.tencent.msdk.api.LoginRet;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.ysdk.api.YSDKApi;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAppType;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.time.Duration;
import java.util.Arrays;
import java.util.Base64;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.HttpsURLConnection;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import standin.QihooUserServer;
import standin.StandIn;

/** Each store's build, run as the game runs it: MainActivity and Util over the store's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StoreChannelsTest {
	/**
	 * The engine lines for a successful sign-in (code 0) and a refused one (code 1).
	 */
	static final String LOGGED_IN = "LoginResCall 0 succ";
	static final String LOGIN_FAILED = "LoginResCall 1 登录失败，请重新登录。";

	@Test
	public void xiaomiInitsOfflineWithItsKeysLogsInAndPaysByPayCode() throws Exception {
		GameRun.start(ChannelEnum.xiaomi);
		MiCommplatform mi = MiCommplatform.getInstance();
		// The SDK holds exactly the AppId and AppKey that the build's config returns, in offline
		// mode.
		assertEquals(config("AppId"), mi.appInfo.appId);
		assertEquals(config("AppKey"), mi.appInfo.appKey);
		assertEquals(MiAppType.offline, mi.appInfo.appType);
		login(-1, StandIn.REFUSED, LOGIN_FAILED);
		login(-1, StandIn.SIGNED_IN, LOGGED_IN);
		pay(3, false);
		pay(3, true);
		// Good 3 reaches the SDK as product code "003" with a count of 1.
		assertEquals("003", mi.buyInfo.productCode);
		assertEquals(1, mi.buyInfo.count);
	}

	@Test
	public void qihooKeepsTheInitTokenForPayAndExitsThroughMatrix() throws Exception {
		// Points HTTPS at the local QihooUserServer. The finally block stops it even when an
		// assertion fails.
		HttpsURLConnection.setDefaultSSLSocketFactory(QihooUserServer.sslContext().getSocketFactory());
		QihooUserServer.start();
		try {
			MainActivity game = GameRun.start(ChannelEnum.qihoo);
			// Sign-in is refused, yet pay still succeeds, because the token comes from init.
			StandIn.signIn = StandIn.REFUSED; // pay succeeds only with the token from init
			pay(2, false);
			pay(2, true);
			Util.exitGame();
			GameRun.idle();
			assertTrue(game.isFinishing());
		} finally {
			QihooUserServer.stop();
		}
	}

	@Test
	public void tencentLogsInByTypePaysAndHandsLifecycleToYsdk() throws Exception {
		YSDKApi.calls.clear();
		MainActivity game = GameRun.start(ChannelEnum.tencent);
		login(0, StandIn.REFUSED, LOGIN_FAILED);
		login(1, StandIn.SIGNED_IN, LOGGED_IN);
		// Type 2 reports success without a YSDK sign-in, even with signIn set to refused.
		login(2, StandIn.REFUSED, LOGGED_IN); // no YSDK sign-in
		pay(4, false);
		pay(4, true);
		// Makes the undecodable bytes below decode to null, so the third pay runs without the
		// recharge image.
		ShadowBitmapFactory.setAllowInvalidImageData(false); // as a device: what is not an image decodes to null
		overlayAsset("recharge.png", new byte[] { 1, 2, 3 }); // no image: the recharge goes on without it
		pay(4, false);
		Instrumentation instrumentation = ShadowInstrumentation.getInstrumentation();
		instrumentation.callActivityOnPause(game);
		instrumentation.callActivityOnStop(game);
		instrumentation.callActivityOnRestart(game);
		shadowOf(game).callOnActivityResult(1, 0, null);
		// handleIntent and onResume come from the start. The rest match the four lifecycle calls
		// above, in order.
		assertEquals(Arrays.asList("handleIntent", "onResume", "onPause", "onStop", "onRestart", "onActivityResult"),
				YSDKApi.calls);
	}

	@Test
	public void tencentMsdkLogsInInitsMidasPaysAndExitsThroughItsDialog() throws Exception {
		GameRun.start(ChannelEnum.tencent_msdk);
		assertEquals(config("OFFER_ID"), WeGame.getInstance().offerId);
		String firstRun = "单机游戏，数据无法同步到其他设备；卸载游戏会导致数据丢失";
		assertTrue(ShadowToast.showedToast(firstRun));
		ShadowToast.reset();
		// A second start shows no first-run toast, so the first start recorded that the notice had
		// been shown.
		GameRun.start(ChannelEnum.tencent_msdk);
		assertFalse(ShadowToast.showedToast(firstRun));

		// Cancelled and refused both reach the engine as code 1 for either login type. A refused
		// type 0 also shows its own toast.
		login(0, StandIn.CANCELLED, LOGIN_FAILED);
		login(1, StandIn.CANCELLED, LOGIN_FAILED);
		login(0, StandIn.REFUSED, LOGIN_FAILED);
		assertEquals("QQ登录失败", ShadowToast.getTextOfLatestToast());
		login(1, StandIn.REFUSED, LOGIN_FAILED);
		login(1, StandIn.SIGNED_IN, LOGGED_IN);
		// A type 1 sign-in initialises Midas with session type "wc_actoken". A type 0 sign-in
		// re-initialises it with "kp_actoken".
		assertEquals("wc_actoken", APMidasPayAPI.initRequest.sessionType);
		login(0, StandIn.SIGNED_IN, LOGGED_IN);
		APMidasGameRequest init = APMidasPayAPI.initRequest;
		// The init request carries the offer id from config and the signed-in user and token.
		assertEquals(Arrays.asList(config("OFFER_ID"), StandIn.USER, StandIn.TOKEN, "kp_actoken", "openid"),
				Arrays.asList(init.offerId, init.openId, init.openKey, init.sessionType, init.sessionId));
		pay(6, false);
		pay(6, true);
		APMidasGameRequest pay = APMidasPayAPI.payRequest;
		assertEquals(Arrays.asList(config("OFFER_ID"), StandIn.USER, StandIn.TOKEN, "4500"),
				Arrays.asList(pay.offerId, pay.openId, pay.openKey, pay.saveValue));
		// At price 4.5 the request carries "450", so saveValue is the price times 100 written as
		// an integer string.
		GoodsTable.get(6).price = "4.5";
		pay(6, true);
		assertEquals("450", APMidasPayAPI.payRequest.saveValue);
		Cocos2dxHelper.calls.clear();
		// A Midas response with result code 2 reaches the engine as an unpaid answer for the good
		// last bought.
		APMidasResponse cancelled = new APMidasResponse();
		cancelled.resultCode = 2;
		APMidasPayAPI.payCallBack.MidasPayCallBack(cancelled);
		assertTrue(GameRun.engineGot("payCallback 6 2"));

		// The neutral button answers exit code 1 and keeps the login record (flag 0). The positive
		// button answers 0 and logs out (flag -1).
		exitThrough(AlertDialog.BUTTON_NEUTRAL, "ExitCallback 1 ");
		LoginRet record = new LoginRet();
		WGPlatform.WGGetLoginRecord(record);
		assertEquals(0, record.flag);
		exitThrough(AlertDialog.BUTTON_POSITIVE, "ExitCallback 0 ");
		WGPlatform.WGGetLoginRecord(record);
		assertEquals(-1, record.flag); // logged out
	}

	@Test
	public void huaweiInitsWithItsSettingsChecksUpdateLogsInAndPays() throws Exception {
		int updateChecks = GameServiceSDK.updateChecks;
		GameRun.start(ChannelEnum.huawei);
		// Each start runs one update check.
		assertEquals(updateChecks + 1, GameServiceSDK.updateChecks);
		assertEquals(Arrays.asList(config("APP_ID"), config("PAY_ID"), config("PAY_RSA_PRIVATE")),
				Arrays.asList(HuaweiSdkImpl.APP_ID, HuaweiSdkImpl.PAY_ID, HuaweiSdkImpl.PAY_RSA_PRIVATE));
		login(-1, StandIn.REFUSED, LOGIN_FAILED);
		login(-1, StandIn.SIGNED_IN, LOGGED_IN);
		pay(5, false);
		pay(5, true);
	}

	@Test
	public void oppoInitsWithAppSecretPaysInFenAndExits() throws Exception {
		MainActivity game = GameRun.start(ChannelEnum.oppo);
		assertEquals(config("AppSecret"), GameCenterSDK.appSecret);
		pay(4, false);
		pay(4, true);
		// Good 4 reaches the SDK with amount 2000.
		assertEquals(2000, GameCenterSDK.payInfo.amount);
		exitsAndEnds(game);
	}

	@Test
	public void vivoInitsWithItsAppIdAndExits() throws Exception {
		MainActivity game = GameRun.start(ChannelEnum.vivo);
		assertEquals(config("appID"), VivoUnionSDK.appId);
		exitsAndEnds(game);
	}

	@Test
	public void meizuInitsWithGameIdAndKeyAndPays() throws Exception {
		GameRun.start(ChannelEnum.meizu);
		assertEquals(config("GAME_ID"), MzGameCenterPlatform.gameId);
		assertEquals(config("GAME_KEY"), MzGameCenterPlatform.gameKey);
		pay(1, false);
		pay(1, true);
	}

	/** Lays an asset over the shipped ones, as another build's package would hold it. */
	static void overlayAsset(String name, byte[] content) throws Exception {
		// Writes the content under assets/ in a temporary zip, then adds it as an asset path.
		// Later lookups of that name can then find this content instead of the shipped asset.
		File apk = File.createTempFile("overlay", ".apk");
		apk.deleteOnExit();
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk));
		zip.putNextEntry(new ZipEntry("assets/" + name));
		zip.write(content);
		zip.close();
		RuntimeEnvironment.getApplication().getAssets().addAssetPath(apk.getPath());
	}

	static String config(String key) {
		Sdk sdk = SdkUtil.getSdk();
		// Throws a NullPointerException if the build's config has no value for the key.
		return sdk.getGameConfigValue(key).toString();
	}

	/** Logs in as the game does (type -1: Util.login()) with sign-in switched as given. */
	static void login(int type, int signIn, String engineLine) throws Exception {
		// Clears the list so that engineGot matches only a line from this login.
		Cocos2dxHelper.calls.clear();
		StandIn.signIn = signIn;
		// A negative type stands for Util.login(). Any other value is passed to loginPlatform.
		if (type < 0) {
			Util.login();
		} else {
			Util.loginPlatform(type);
		}
		assertTrue(engineLine, GameRun.engineGot(engineLine));
	}

	/** Buys a good as the game does, with billing switched as given; MainActivity takes one pay a second. */
	static void pay(int good, boolean paid) throws Exception {
		Cocos2dxHelper.calls.clear();
		StandIn.paid = paid;
		// Two seconds clears MainActivity's one-pay-a-second window, including the window from
		// clock zero on a fresh run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// The good number is passed as both arguments, so the engine line names that same number.
		Util.pay(good, good);
		String line = "payCallback " + good + (paid ? " 1" : " 2");
		assertTrue(line, GameRun.engineGot(line));
	}

	private static void exitThrough(int button, String engineLine) throws Exception {
		Cocos2dxHelper.calls.clear();
		// Turns the channel exit on, so exitGame opens the dialog whose button is clicked below.
		AppConfig.isShowChannelExit = true;
		Util.exitGame();
		GameRun.idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		assertTrue(engineLine, GameRun.engineGot(engineLine));
	}

	private static void exitsAndEnds(MainActivity game) throws Exception {
		// Clears earlier kills so that wasKilled reflects only this exit.
		ShadowProcess.clearKilledProcesses();
		Util.exitGame();
		GameRun.idle();
		assertTrue(game.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void channel4399ConfiguresTheCenterAndDeliversWhatARechargePaid() throws Exception {
		MainActivity game = GameRun.start(ChannelEnum.channel4399);
		// Reads the private config through reflection: the game key from config, the name "Game"
		// and orientation 1.
		Object center = field(SingleOperateCenter.class, "config").get(SingleOperateCenter.getInstance());
		assertEquals(config("GameKey"), field(OperateCenterConfig.class, "gameKey").get(center));
		assertEquals("Game", field(OperateCenterConfig.class, "gameName").get(center));
		assertEquals(1, field(OperateCenterConfig.class, "orientation").get(center));
		pay(2, true);
		// After a paid delivery, nothing is left under "goods" in the purchase_goods preferences.
		assertFalse(game.getSharedPreferences("purchase_goods", 0).contains("goods"));

		// The portrait pay screen opens the same recharge; unpaid, the delivery fails.
		StandIn.paid = false;
		// The portrait pay screen takes price, name, payCode and Id as extras and opens the same
		// recharge. Unpaid, it reports code 2 for Id 2.
		Robolectric.buildActivity(PortraitPayActivity.class, new Intent().putExtra("price", 6f)
				.putExtra("name", "Coins x400").putExtra("payCode", "002").putExtra("Id", 2)).setup();
		assertTrue(GameRun.engineGot("payCallback 2 2"));
	}

	@Test
	public void channel4399DeliversARechargeSavedBeforeARestartAndReportsNoFailureWithoutGoods() throws Exception {
		MainActivity game = GameRun.start(ChannelEnum.channel4399);
		SingleRechargeListener center = (SingleRechargeListener) field(SingleOperateCenter.class, "listener")
				.get(SingleOperateCenter.getInstance());
		// With nothing saved and nothing bought in this run, delivery reports false.
		assertFalse(center.notifyDeliverGoods(false, null)); // nothing bought in this run
		Goods saved = new Goods();
		saved.setPayCode("002");
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(saved);
		out.close();
		// Saves a serialized Goods, encoded with EncryptUtil, under the same preference key the
		// channel reads. The listener then delivers it as pay code 002, which reaches the engine
		// as good 2 paid.
		game.getSharedPreferences("purchase_goods", 0).edit().putString("goods", EncryptUtil.encode(bytes.toByteArray())).commit();
		assertTrue(center.notifyDeliverGoods(true, null));
		assertTrue(GameRun.engineGot("payCallback 2 1"));
	}

	@Test
	public void chongchongSignsInBeforePayingAndLogsOutOnExit() throws Exception {
		useChongchongAssets();
		// Logs out first, so the first buy finds nobody signed in.
		CCPaySdk.getInstance().onLogOutApp(); // nobody signed in yet
		MainActivity game = GameRun.start(ChannelEnum.chongchong);
		assertEquals("onResume", Stats.CALLS.get(Stats.CALLS.size() - 1));
		StandIn.paid = true;
		buy(1); // not signed in: signs in instead, with a toast
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		pay(1, true);
		// Already signed in, login reports success even though signIn is set to refused.
		login(-1, StandIn.REFUSED, LOGGED_IN); // signed in already: no second sign-in to refuse

		// The back key logs out, so the next login is refused as a new sign-in.
		game.onBackPressed(); // logs out, then the game's exit
		GameRun.idle();
		assertFalse(CCPaySdk.getInstance().isLogined());
		login(-1, StandIn.REFUSED, LOGIN_FAILED);
	}

	@Test
	public void mmyInitsInTheApplicationAndFindsTheTradedGoodsById() throws Exception {
		MainActivity game = GameRun.start(ChannelEnum.mmy);
		// The SDK is initialised with the application itself, not the activity.
		assertSame(RuntimeEnvironment.getApplication(), MMYApplication.initContext);
		assertEquals("app-key", field(PaymentCenterInstance.class, "appKey").get(PaymentCenterInstance.getInstance(game)));
		login(-1, StandIn.SIGNED_IN, LOGGED_IN);
		onLoginListener listener = (onLoginListener) field(PaymentCenterInstance.class, "loginListener")
				.get(PaymentCenterInstance.getInstance(game));
		// A failed login_state and a result that is not JSON both reach the engine as a refused
		// login.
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
		// guopan's exit goes to channelUICallback. The other two callbacks record nothing here.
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
		// Resets the SDK's static sign-in flag, because the flag outlives a single test.
		field(GameSdk.class, "logined").set(null, false); // nobody signed in yet
		login(-1, StandIn.CANCELLED, "LoginResCall 2 登录取消，请重新登录。");
		login(-1, StandIn.SIGNED_IN, LOGGED_IN);
		// A second successful sign-in reports failure, because a user is already signed in.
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
		// Here exitGame returns 0, and the exit reaches the engine as code 1 after the game has
		// finished.
		assertEquals(0, Util.exitGame());
		assertTrue(GameRun.engineGot("ExitCallback 1 "));
		assertTrue(game.isFinishing());
	}

	@Test
	public void iapppayAcceptsOnlyAResultSignedWithThePlatformKey() throws Exception {
		GameRun.start(ChannelEnum.iapppay);
		KeyPair platform = rsa();
		// Sets the platform public key that the channel verifies against.
		field(iapppayImpl.class, "PLATP_KEY").set(null, base64(platform.getPublic()));
		StandIn.paid = true;
		// A result signed with a different key pair fails the check, so the buy ends with a toast
		// and no engine answer.
		IAppPay.paidSignValue = signedResult(rsa());
		buy(3);
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		// Signed with the matching private key, the same result is accepted and the pay succeeds.
		IAppPay.paidSignValue = signedResult(platform);
		pay(3, true);
	}

	/** Buys as the game does, where no answer reaches the engine; MainActivity takes one pay a second. */
	private static void buy(int good) {
		// Like pay, it idles two seconds first, but it asserts nothing on the engine: the outcome
		// here is a toast or a sign-in.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Util.pay(good, good);
		GameRun.idle();
	}

	/** The chongchong build ships its own goods.txt (a bare array) over the shared assets. */
	private void useChongchongAssets() throws Exception {
		// Reads the goods.txt test resource and overlays it as the build's goods.txt asset.
		overlayAsset("goods.txt", Files.readAllBytes(Paths.get(getClass().getResource("/chongchong/goods.txt").toURI())));
	}

	private static String signedResult(KeyPair key) throws Exception {
		String transdata = "{\"cporderid\":\"1\",\"result\":0}";
		// Builds the query the channel parses: a URL-encoded transdata JSON and its signature,
		// made with the given key's private half.
		return "transdata=" + URLEncoder.encode(transdata, "UTF-8") + "&sign="
				+ URLEncoder.encode(SignHelper.sign(transdata, base64(key.getPrivate())), "UTF-8");
	}

	static KeyPair rsa() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		// Generates a fresh 1024-bit key pair on each call, so two calls never share keys.
		generator.initialize(1024);
		return generator.generateKeyPair();
	}

	static String base64(Key key) {
		// Standard Base64 of the key's encoded form, the form the channel's key fields and
		// SignHelper take.
		return Base64.getEncoder().encodeToString(key.getEncoded());
	}

	static Field field(Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		// Opens private and static fields for the reads and writes these tests make.
		field.setAccessible(true);
		return field;
	}
}
