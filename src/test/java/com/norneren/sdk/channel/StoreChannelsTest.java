package com.norneren.sdk.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Instrumentation;
import android.os.Looper;
import android.os.Process;

import com.huawei.gameservice.sdk.GameServiceSDK;
import com.meizu.gamesdk.offline.core.MzGameCenterPlatform;
import com.nearme.game.sdk.GameCenterSDK;
import com.norneren.cityblockade.GameRun;
import com.norneren.cityblockade.MainActivity;
import com.norneren.cityblockade.market.GoodsTable;
import com.norneren.cityblockade.util.AppConfig;
import com.norneren.cityblockade.util.Util;
import com.norneren.sdk.ChannelEnum;
import com.norneren.sdk.Sdk;
import com.norneren.sdk.SdkUtil;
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

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.HttpsURLConnection;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
	static final String LOGGED_IN = "LoginResCall 0 succ";
	static final String LOGIN_FAILED = "LoginResCall 1 登录失败，请重新登录。";

	@Test
	public void xiaomiInitsOfflineWithItsKeysLogsInAndPaysByPayCode() throws Exception {
		GameRun.start(ChannelEnum.xiaomi);
		MiCommplatform mi = MiCommplatform.getInstance();
		assertEquals(config("AppId"), mi.appInfo.appId);
		assertEquals(config("AppKey"), mi.appInfo.appKey);
		assertEquals(MiAppType.offline, mi.appInfo.appType);
		login(-1, StandIn.REFUSED, LOGIN_FAILED);
		login(-1, StandIn.SIGNED_IN, LOGGED_IN);
		pay(3, false);
		pay(3, true);
		assertEquals("003", mi.buyInfo.productCode);
		assertEquals(1, mi.buyInfo.count);
	}

	@Test
	public void qihooKeepsTheInitTokenForPayAndExitsThroughMatrix() throws Exception {
		HttpsURLConnection.setDefaultSSLSocketFactory(QihooUserServer.sslContext().getSocketFactory());
		QihooUserServer.start();
		try {
			MainActivity game = GameRun.start(ChannelEnum.qihoo);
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
		login(2, StandIn.REFUSED, LOGGED_IN); // no YSDK sign-in
		pay(4, false);
		pay(4, true);
		ShadowBitmapFactory.setAllowInvalidImageData(false); // as a device: what is not an image decodes to null
		overlayAsset("recharge.png", new byte[] { 1, 2, 3 }); // no image: the recharge goes on without it
		pay(4, false);
		Instrumentation instrumentation = ShadowInstrumentation.getInstrumentation();
		instrumentation.callActivityOnPause(game);
		instrumentation.callActivityOnStop(game);
		instrumentation.callActivityOnRestart(game);
		shadowOf(game).callOnActivityResult(1, 0, null);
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
		GameRun.start(ChannelEnum.tencent_msdk);
		assertFalse(ShadowToast.showedToast(firstRun));

		login(0, StandIn.CANCELLED, LOGIN_FAILED);
		login(1, StandIn.CANCELLED, LOGIN_FAILED);
		login(0, StandIn.REFUSED, LOGIN_FAILED);
		assertEquals("QQ登录失败", ShadowToast.getTextOfLatestToast());
		login(1, StandIn.REFUSED, LOGIN_FAILED);
		login(1, StandIn.SIGNED_IN, LOGGED_IN);
		assertEquals("wc_actoken", APMidasPayAPI.initRequest.sessionType);
		login(0, StandIn.SIGNED_IN, LOGGED_IN);
		APMidasGameRequest init = APMidasPayAPI.initRequest;
		assertEquals(Arrays.asList(config("OFFER_ID"), StandIn.USER, StandIn.TOKEN, "kp_actoken", "openid"),
				Arrays.asList(init.offerId, init.openId, init.openKey, init.sessionType, init.sessionId));
		pay(6, false);
		pay(6, true);
		APMidasGameRequest pay = APMidasPayAPI.payRequest;
		assertEquals(Arrays.asList(config("OFFER_ID"), StandIn.USER, StandIn.TOKEN, "4500"),
				Arrays.asList(pay.offerId, pay.openId, pay.openKey, pay.saveValue));
		GoodsTable.get(6).price = "4.5";
		pay(6, true);
		assertEquals("450", APMidasPayAPI.payRequest.saveValue);
		Cocos2dxHelper.calls.clear();
		APMidasResponse cancelled = new APMidasResponse();
		cancelled.resultCode = 2;
		APMidasPayAPI.payCallBack.MidasPayCallBack(cancelled);
		assertTrue(GameRun.engineGot("payCallback 6 2"));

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
		return sdk.getGameConfigValue(key).toString();
	}

	/** Logs in as the game does (type -1: Util.login()) with sign-in switched as given. */
	static void login(int type, int signIn, String engineLine) throws Exception {
		Cocos2dxHelper.calls.clear();
		StandIn.signIn = signIn;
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
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Util.pay(good, good);
		String line = "payCallback " + good + (paid ? " 1" : " 2");
		assertTrue(line, GameRun.engineGot(line));
	}

	private static void exitThrough(int button, String engineLine) throws Exception {
		Cocos2dxHelper.calls.clear();
		AppConfig.isShowChannelExit = true;
		Util.exitGame();
		GameRun.idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		assertTrue(engineLine, GameRun.engineGot(engineLine));
	}

	private static void exitsAndEnds(MainActivity game) throws Exception {
		ShadowProcess.clearKilledProcesses();
		Util.exitGame();
		GameRun.idle();
		assertTrue(game.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
