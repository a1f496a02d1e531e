/*
 * Robolectric tests that drive the game's static entry points on Util and MainActivity, mostly on
 * the uc channel, and check what reaches the engine, what toasts show and whether the activity
 * finishes. Each test starts a fresh game with GameRun.start and sets StandIn.paid or
 * StandIn.signIn to choose the outcome. It then runs posted work with GameRun.idle or the main
 * looper's idleFor before asserting on the shared Cocos2dxHelper.calls list. Pays need a second of
 * looper time between them, because MainActivity drops a pay within a second of the previous one.
 */
package com.norneren.cityblockade.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.norneren.cityblockade.GameRun;
import com.norneren.cityblockade.MainActivity;
import com.norneren.sdk.ADCallback;
import com.norneren.sdk.ChannelEnum;
import com.norneren.sdk.SdkUtil;
import com.norneren.sdk.channel.BaseSdk;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;

/** The game's calls into Java (Util, MainActivity) on the shipped uc build. */
@RunWith(RobolectricTestRunner.class)
public class UtilTest {
	/**
	 * The same list object as Cocos2dxHelper.calls, so engine lines show here as they arrive. The
	 * exact-content assertions only hold if the list holds nothing from earlier runs when a game
	 * starts.
	 */
	private final List<String> calls = Cocos2dxHelper.calls;

	@Test
	public void initReportsOnceThenPayFailsUnpaidSucceedsPaidAndDropsASecondPayWithinOneSecond() throws Exception {
		GameRun.start(ChannelEnum.uc);
		assertEquals(1, GameRun.initReports());
		// Robolectric's clock starts near 0, a device's at the epoch: let the first pay through
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// The second pay comes less than a second after the first, so MainActivity drops it. The
		// exact list checked at the end shows a single unpaid answer for these two calls.
		Util.pay(9, 3);
		Util.pay(9, 3);
		GameRun.idle();
		assertTrue(GameRun.engineGot("payCallback 3 2"));
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		// Switches the billing outcome, so the next pay reports code 1 where the earlier one
		// reported 2.
		StandIn.paid = true;
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Util.pay(9, 3);
		assertTrue(GameRun.engineGot("payCallback 3 1"));
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		// Exactly two answers in this order: the dropped pay added nothing, and each pay that went
		// through added one line.
		assertEquals(Arrays.asList("payCallback 3 2", "payCallback 3 1"), calls);
	}

	@Test
	public void loginSignsInThroughBaseSdkAndLoginPlatformOnlyForTypeTwo() {
		GameRun.start(ChannelEnum.uc);
		// Type 1 produces no engine line, even after idling.
		Util.loginPlatform(1);
		GameRun.idle();
		assertTrue(calls.isEmpty());
		Util.login();
		// Util.login() and loginPlatform(2) each add one success line, which gives the two
		// identical entries.
		Util.loginPlatform(2);
		GameRun.idle();
		assertEquals(Arrays.asList("LoginResCall 0 succ", "LoginResCall 0 succ"), calls);
	}

	@Test
	public void refusedAndCancelledChannelSignInReachTheEngine() throws Exception {
		// papa's channel code maps refused to onFail and cancelled to onCancel, and keeps no sign-in
		GameRun.start(ChannelEnum.papa);
		StandIn.signIn = StandIn.REFUSED;
		Util.login();
		// Refused reaches the engine as result code 1 and cancelled as code 2, each with its own
		// message.
		assertTrue(GameRun.engineGot("LoginResCall 1 登录失败，请重新登录。"));
		StandIn.signIn = StandIn.CANCELLED;
		Util.login();
		assertTrue(GameRun.engineGot("LoginResCall 2 登录取消，请重新登录。"));
	}

	@Test
	public void backKeyAndExitGameRunUcExitWhichCallsTheGameBackAndFinishes() {
		MainActivity game = GameRun.start(ChannelEnum.uc);
		game.onBackPressed();
		assertFalse(game.isFinishing()); // until the channel's exit answers
		GameRun.idle();
		assertTrue(game.isFinishing());
		assertEquals(Arrays.asList("ExitCallback 1 "), calls);
		// A second start. The list below holds one exit line again, so entries from the first run
		// are gone.
		game = GameRun.start(ChannelEnum.uc);
		assertTrue(AppConfig.isShowChannelExit); // uc's isChannelExit, not the manifest's channelExit
		assertEquals(0, Util.exitGame());
		GameRun.idle();
		assertEquals(Arrays.asList("ExitCallback 1 "), calls);
		assertTrue(game.isFinishing());
		// With the flag cleared, exitGame returns 1 and posts nothing to the engine, so the list
		// size stays at one.
		AppConfig.isShowChannelExit = false;
		assertEquals(1, Util.exitGame());
		GameRun.idle();
		assertEquals(1, calls.size());
	}

	@Test
	public void joinQQGroupStartsQQWhenInstalledElseToastsAndReturnsFalse() {
		MainActivity game = GameRun.start(ChannelEnum.uc);
		Application app = RuntimeEnvironment.getApplication();
		// With activity checking on, starting an intent that resolves to no activity fails, so
		// JoinQQGroup returns false and toasts.
		shadowOf(app).checkActivities(true);
		try {
			assertFalse(game.JoinQQGroup("key1"));
			assertEquals("无法调用手机QQ", ShadowToast.getTextOfLatestToast());
			// Registers an activity that accepts VIEW intents in the default category with the
			// mqqopensdkapi scheme, so the same call now resolves and starts it.
			ComponentName qq = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.JumpActivity");
			IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
			filter.addCategory(Intent.CATEGORY_DEFAULT);
			filter.addDataScheme("mqqopensdkapi");
			shadowOf(app.getPackageManager()).addActivityIfNotPresent(qq);
			shadowOf(app.getPackageManager()).addIntentFilterForActivity(qq, filter);
			Util.JoinQQGroup("key2");
			GameRun.idle();
			Intent started = shadowOf(game).getNextStartedActivity();
			// The key passed in ends the started intent's data, URL-encoded as a query parameter.
			assertTrue(started.getDataString().endsWith("%26k%3Dkey2"));
		} finally {
			shadowOf(app).checkActivities(false);
		}
	}

	@Test
	public void infoCallsAnswerForTheRunningChannel() {
		MainActivity game = GameRun.start(ChannelEnum.uc);
		assertEquals("1.0.0", Util.getVersionName());
		shadowOf((TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
		assertEquals("860000000000001", Util.GetDeviceId());
		assertEquals("uc", Util.GetChanelId());
		assertEquals(0, Util.isLoginPlatform());
		// GetSign answers through a posted task, so nothing is on the list until the idle below.
		Util.GetSign();
		Util.moreGame(); // uc shows no more games
		assertTrue(calls.isEmpty());
		GameRun.idle();
		assertEquals(Arrays.asList("getSign " + Cocos2dxHelper.sign), calls);
		Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
		// Passing true yields PNG bytes, which begin with the PNG signature, and recycles the
		// source bitmap.
		byte[] png = Util.bmpToByteArray(bitmap, true);
		assertArrayEquals(new byte[] { (byte) 0x89, 'P', 'N', 'G' }, Arrays.copyOf(png, 4));
		assertTrue(bitmap.isRecycled());
		// Swapping the Sdk changes what the same Util calls report: tencent gives isLoginPlatform
		// 1, and none gives the channel id "chongchong".
		SdkUtil.newSdk(game, ChannelEnum.tencent);
		assertEquals(1, Util.isLoginPlatform());
		SdkUtil.newSdk(game, ChannelEnum.none);
		assertEquals("chongchong", Util.GetChanelId());
	}

	@Test
	public void ucAdsLoadShowAndDestroyThroughNga() {
		MainActivity game = GameRun.start(ChannelEnum.uc);
		final List<String> events = new ArrayList<String>();
		ADCallback ads = new ADCallback() {
			public void onRequestAd() { events.add("request"); }
			public void onReadyAd() { events.add("ready"); }
			public void onShowAd() { events.add("show"); }
			public void onCloseAd() { events.add("close"); }
			public void onClickAd() { events.add("click"); }
			public void onCompletedAd() { events.add("completed"); }
			public void onErrorAd(int code, String message) { events.add("error " + code); }
		};
		BaseSdk uc = BaseSdk.SDKInstance;
		// An Insert ad runs its whole cycle from one preload: request, ready, show and close.
		uc.OnPreLoadAD(game, "Insert", ads);
		GameRun.idle();
		assertEquals(Arrays.asList("request", "ready", "show", "close"), events);
		events.clear();
		// A Video ad only requests and readies on preload. Show, completed and close come from
		// OnShowAD.
		uc.OnPreLoadAD(game, "Video", ads);
		GameRun.idle();
		uc.OnShowAD(game, "Video", ads);
		GameRun.idle();
		assertEquals(Arrays.asList("request", "ready", "show", "completed", "close"), events);
		events.clear();
		uc.OnPreLoadAD(game, "Video", ads);
		GameRun.idle();
		// Once the loaded video is destroyed, showing it adds no events and shows a toast instead.
		uc.OnDestroyAD(game, "Video", ads);
		uc.OnShowAD(game, "Video", ads);
		GameRun.idle();
		assertEquals(Arrays.asList("request", "ready"), events);
		assertEquals("广告正在缓存中，请稍等", ShadowToast.getTextOfLatestToast());
	}
}
