package com.norneren.sdk.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.norneren.cityblockade.GameRun;
import com.norneren.cityblockade.MainActivity;
import com.norneren.cityblockade.util.AppConfig;
import com.norneren.cityblockade.util.Util;
import com.norneren.sdk.ChannelEnum;
import com.norneren.sdk.SdkUtil;

import java.time.Duration;
import java.util.Arrays;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;

/** The small store builds (zy, funkiigame, mzw, papa, leshi, jinli, iqy, yyh, dangle), driven through Util as the game does. */
@RunWith(RobolectricTestRunner.class)
public class SmallStoreChannelsTest {
	/**
	 * The engine line for a refused sign-in.
	 */
	private static final String REFUSED = "LoginResCall 1 登录失败，请重新登录。";

	/** The game's pay, a second after the last: MainActivity drops a pay within a second of the previous one (or of clock zero). */
	private static void pay(int serial, int index) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Util.pay(serial, index);
	}

	@Test
	public void storesInitThenReportAPaidAndAnUnpaidPayUnderTheGoodsId() throws Exception {
		ChannelEnum[] stores = { ChannelEnum.zy, ChannelEnum.funkiigame, ChannelEnum.mzw, ChannelEnum.papa, ChannelEnum.leshi };
		for (int i = 0; i < stores.length; i++) {
			GameRun.start(stores[i]);
			assertEquals(stores[i] + " init", 1, GameRun.initReports());
			StandIn.paid = true;
			// The serial is never checked; the engine line carries the second argument, so the
			// paid and unpaid pays use different goods.
			pay(7, i + 1);
			assertTrue(stores[i] + " paid", GameRun.engineGot("payCallback " + (i + 1) + " 1"));
			StandIn.paid = false;
			pay(8, i + 2);
			assertTrue(stores[i] + " unpaid", GameRun.engineGot("payCallback " + (i + 2) + " 2"));
		}
	}

	/** Each store's own sign-in: signed in reaches the engine as 0, a refusal as that code maps it (papa's refusal is UtilTest's). */
	@Test
	public void storeSignInReachesTheEngineAndLeshiKeepsItsUser() throws Exception {
		// papa has no refusal here; UtilTest covers it.
		Object[][] stores = { { ChannelEnum.mzw, REFUSED }, { ChannelEnum.papa, null }, { ChannelEnum.iqy, REFUSED },
				{ ChannelEnum.leshi, "LoginResCall 2 登录取消，请重新登录。" } };
		for (Object[] store : stores) {
			GameRun.start((ChannelEnum) store[0]);
			Util.login();
			assertTrue(store[0] + " signed in", GameRun.engineGot("LoginResCall 0 succ"));
			if (store[1] != null) {
				StandIn.signIn = StandIn.REFUSED;
				Util.login();
				assertTrue(store[0] + " refused", GameRun.engineGot((String) store[1]));
			}
		}
		// leshi is the last store started, so GetDeviceId answers with its signed-in user; moving
		// leshi from last place breaks this.
		assertEquals(StandIn.USER, Util.GetDeviceId()); // leshi's letv_uid, kept from its sign-in
	}

	/** leshi claims the exit and finishes the game once its dialog confirms; papa claims it too (not driven: it calls System.exit). */
	@Test
	public void leshiExitsThroughItsOwnDialogAndPapaClaimsTheExit() throws Exception {
		MainActivity game = GameRun.start(ChannelEnum.leshi);
		assertEquals(0, Util.exitGame());
		GameRun.idle();
		assertTrue(game.isFinishing());
		// Cleared first so the assertion below shows papa's start turned it on.
		AppConfig.isShowChannelExit = false;
		GameRun.start(ChannelEnum.papa);
		assertTrue(AppConfig.isShowChannelExit);
	}

	/** jinli answers success then failure to login and pay; yyh shows its splash and reports init; dangle inits Downjoy, reports it and the game runs as dangle; channel37 runs on the no-op Sdk. */
	@Test
	public void placeholderChannelsAnswerAsTheirCodeDoes() throws Exception {
		GameRun.start(ChannelEnum.jinli);
		Util.login();
		pay(7, 4);
		// jinli answers twice to login and to pay: the failure lines are checked here, and the
		// success lines just below.
		assertTrue(GameRun.engineGot(REFUSED));
		assertTrue(GameRun.engineGot("payCallback 4 2"));
		assertTrue(Cocos2dxHelper.calls.toString(), Cocos2dxHelper.calls.containsAll(Arrays.asList("LoginResCall 0 succ", "payCallback 4 1")));
		GameRun.start(ChannelEnum.yyh);
		assertEquals(1, GameRun.initReports());
		GameRun.start(ChannelEnum.dangle);
		assertEquals(1, GameRun.initReports());
		assertEquals("dangle", Util.GetChanelId());
		GameRun.start(ChannelEnum.channel37);
		// channel37 falls back to the Sdk of ChannelEnum.none.
		assertEquals(ChannelEnum.none, SdkUtil.getSdk().getChannel());
	}
}
