/*
 * Robolectric tests for the carrier channels (yidong, dianxin, dianxinSingle, liantong), each
 * built through SdkUtil and driven through Util as the game drives it. paysPaidAndUnpaid is shared
 * with CombineSdkTest: it spaces pays two seconds apart and checks one paid and one unpaid answer.
 * startAttached repeats the application's order for liantong builds: newSdk, attachApplication,
 * onApplicationCreate, then the activity. Before that it clears the recorded calls and the static
 * mApplication field, so each test sees only its own calls.
 */
package com.norneren.sdk.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.res.Configuration;
import android.os.Looper;

import cn.cmgame.billing.api.GameInterface;

import com.norneren.cityblockade.GameRun;
import com.norneren.cityblockade.MainActivity;
import com.norneren.cityblockade.util.AppConfig;
import com.norneren.cityblockade.util.Util;
import com.norneren.sdk.ChannelEnum;
import com.norneren.sdk.Sdk;
import com.norneren.sdk.SdkUtil;
import com.unicom.dcLoader.UnicomApplication;
import com.unicom.dcLoader.Utils;
import com.unicom.shield.unipay;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import standin.StandIn;

/** The carrier builds: each channel's Sdk made as the application makes it, driven through Util as the game does. */
@RunWith(RobolectricTestRunner.class)
public class CarrierChannelsTest {

	/** The game buys one good paid and one unpaid; the engine hears each result under the good's id. */
	static void paysPaidAndUnpaid(int paidGood, int unpaidGood) throws Exception {
		// Idling two seconds before each pay keeps it clear of MainActivity's one-pay-a-second
		// window. The first pay needs this too, because the looper clock starts near zero.
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		looper.idleFor(Duration.ofSeconds(2)); // MainActivity takes one pay a second
		StandIn.paid = true;
		Util.pay(0, paidGood);
		// The engine line carries the good's id followed by 1 for paid or 2 for unpaid. For
		// example, paidGood 2 gives "payCallback 2 1".
		assertTrue(GameRun.engineGot("payCallback " + paidGood + " 1"));
		looper.idleFor(Duration.ofSeconds(2));
		StandIn.paid = false;
		Util.pay(0, unpaidGood);
		assertTrue(GameRun.engineGot("payCallback " + unpaidGood + " 2"));
	}

	/** As PansenApplication does for liantong builds: the Sdk is attached in attachBaseContext, then created. */
	static ActivityController<MainActivity> startAttached(ChannelEnum channel) throws Exception {
		// Clears the per-test state first, so the call lists asserted later hold only this start's
		// calls.
		GameRun.reset();
		unipay.calls.clear();
		UnicomApplication.calls.clear();
		Utils.calls.clear();
		// The field stays set once attached. Nulling it lets attachApplication attach again in
		// every test that shares this JVM.
		Field unicom = LiantongSdkImpl.class.getDeclaredField("mApplication"); // attached once a process
		unicom.setAccessible(true);
		unicom.set(null, null);
		Application app = RuntimeEnvironment.getApplication();
		// The order matters: the Sdk must exist before attach, and attach must run before
		// onApplicationCreate. This gives the recorded order attachBaseContext, then onCreate.
		Sdk sdk = SdkUtil.newSdk(app, channel);
		sdk.attachApplication(app, app.getBaseContext());
		sdk.onApplicationCreate(app);
		// setup takes the activity through create, start and resume. That resume is the first
		// entry Utils.calls records.
		ActivityController<MainActivity> game = Robolectric.buildActivity(MainActivity.class).setup();
		GameRun.idle();
		return game;
	}

	@Test
	public void yidongPaysByPayCodeAndExitsThroughTheCarrier() throws Exception {
		MainActivity game = GameRun.start(ChannelEnum.yidong);
		paysPaidAndUnpaid(2, 3);
		int viewed = GameInterface.moreGamesViewed;
		Util.moreGame();
		GameRun.idle();
		// moreGame goes to the carrier's more-games view, which counts one more viewing.
		assertEquals(viewed + 1, GameInterface.moreGamesViewed);
		assertEquals(0, Util.exitGame());
		GameRun.idle();
		assertTrue(game.isFinishing());
	}

	@Test
	public void dianxinPaysByToolsAliasAndExitsThroughEgame() throws Exception {
		MainActivity game = GameRun.start(ChannelEnum.dianxin);
		paysPaidAndUnpaid(4, 1);
		Util.moreGame();
		// Without the channel exit flag, exitGame returns 1 and does not finish the game. Setting
		// the flag makes the next call finish it.
		assertEquals(1, Util.exitGame());
		AppConfig.isShowChannelExit = true;
		Util.exitGame();
		GameRun.idle();
		assertTrue(game.isFinishing());
	}

	@Test
	public void dianxinSingleReportsChannelExitButHandsItToTheGameExitUi() throws Exception {
		MainActivity game = GameRun.start(ChannelEnum.dianxinSingle);
		paysPaidAndUnpaid(6, 5);
		Util.moreGame();
		assertEquals(0, Util.exitGame());
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		// Each exit hands off to the game's exit UI, which is Util.exitGame again and posts
		// another exit. After five tasks the looper still has work, and the game has not finished.
		for (int i = 0; i < 5; i++) {
			looper.runOneTask(); // the game's exit UI is Util.exitGame, which posts the exit again
		}
		assertFalse(looper.isIdle());
		assertFalse(game.isFinishing());
	}

	@Test
	public void liantongAttachesUnicomAndPaysThroughIt() throws Exception {
		ActivityController<MainActivity> game = startAttached(ChannelEnum.liantong);
		Application app = RuntimeEnvironment.getApplication();
		SdkUtil.getSdk().onApplicationConfigurationChanged(app, new Configuration());
		SdkUtil.getSdk().onApplicationLowMemory(app);
		// unipay is installed once, and the application's lifecycle calls reach UnicomApplication
		// in order.
		assertEquals("[install]", unipay.calls.toString());
		assertEquals("[attachBaseContext, onCreate, onConfigurationChanged, onLowMemory]",
				UnicomApplication.calls.toString());
		paysPaidAndUnpaid(1, 2);
		game.pause();
		// Utils records the resume from setup and the pause from game.pause().
		assertEquals("[onResume, onPause]", Utils.calls.toString());
	}
}
