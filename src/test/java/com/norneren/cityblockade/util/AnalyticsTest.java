/*
 * Starts the game on the UC channel and drives Util's report calls, then compares the exact list
 * of DataEye calls recorded in DCAgent.calls, so order, arguments and absent calls all count.
 */
package com.norneren.cityblockade.util;

import static org.junit.Assert.assertEquals;

import com.dataeye.DCAgent;
import com.norneren.cityblockade.GameRun;
import com.norneren.cityblockade.MainActivity;
import com.norneren.sdk.ChannelEnum;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The game's events reach DataEye through Util and Analytics when openAnalytics is on. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

	@Test
	public void gameStartsDataEyeAndReportsItsEventsUntilPaused() {
		MainActivity activity = GameRun.start(ChannelEnum.uc);
		Util.oss("shop", "open", "1");
		Util.ossCoinLost("revive", "gold", 50, 150, "");
		Util.ossPaySuccess("order7", "Coins", "6");
		ReflectionHelpers.callInstanceMethod(activity, "performPause");
		// Start-up gives debug off, the config with the app id and channel uc2, report mode 1 and
		// onResume. The event's two strings become a one-entry map, the coin loss with an empty
		// level gives one call, the price 6 becomes 6.0 in CNY, and the forced pause adds onPause.
		assertEquals(Arrays.asList("DCAgent.setDebugMode false",
				"DCAgent.initConfig YOUR_DATAEYE_APP_ID uc2", "DCAgent.setReportMode 1", "DCAgent.onResume",
				"DCEvent.onEvent shop {open=1}", "DCCoin.lost revive gold 50 150",
				"DCVirtualCurrency.paymentSuccess order7 Coins 6.0 CNY 支付宝", "DCAgent.onPause"), DCAgent.calls);
	}

	@Test
	public void levelAndTaskReportsFollowTheirTypes() {
		GameRun.start(ChannelEnum.uc);
		// Clears the start-up calls so only the reports below are compared.
		DCAgent.calls.clear();
		for (int type = 0; type <= 4; type++) {
			Util.ossLevel(7, type);
		}
		for (int type = 0; type <= 7; type++) {
			Util.ossTask("t" + type, type, 1);
		}
		for (int op = 2; op <= 4; op++) {
			Util.ossTask("t2", 2, op);
		}
		// Level types 0 to 4 give only begin, fail and complete, so two types report nothing; task
		// types 1 to 5 map to named lines and 0, 6 and 7 to DC_Other, and of ops 2 to 4 one
		// reports nothing.
		assertEquals(Arrays.asList("DCLevels.begin 7", "DCLevels.fail 7 fail", "DCLevels.complete 7",
				"DCTask.begin t0 DC_Other", "DCTask.begin t1 DC_GuideLine", "DCTask.begin t2 DC_MainLine",
				"DCTask.begin t3 DC_BranchLine", "DCTask.begin t4 DC_Daily", "DCTask.begin t5 DC_Activity",
				"DCTask.begin t6 DC_Other", "DCTask.begin t7 DC_Other", "DCTask.fail t2 fail",
				"DCTask.complete t2"), DCAgent.calls);
	}

	@Test
	public void itemsAndCoinsAreReportedAgainPerLevelOnlyWithALevelId() {
		GameRun.start(ChannelEnum.uc);
		DCAgent.calls.clear();
		for (String level : new String[] {"", "L3"}) {
			Util.ossByTools("bomb", "tool", 2, 40, level);
			Util.ossGetTools("bomb", "tool", 1, "gift", level);
			Util.ossConsumeTools("bomb", "tool", 1, "used", level);
			Util.ossCoinGain("win", "gold", 30, 180, level);
			Util.ossCoinLost("buy", "gold", 40, 140, level);
		}
		// An empty level id gives one call per report; L3 gives the plain call followed by its
		// InLevel form with the id last.
		assertEquals(Arrays.asList("DCItem.buy bomb tool 2 40 Dimond ", "DCItem.get bomb tool 1 gift",
				"DCItem.consume bomb tool 1 used", "DCCoin.gain win gold 30 180", "DCCoin.lost buy gold 40 140",
				"DCItem.buy bomb tool 2 40 Dimond ", "DCItem.buyInLevel bomb tool 2 40 Dimond  L3",
				"DCItem.get bomb tool 1 gift", "DCItem.getInLevel bomb tool 1 gift L3",
				"DCItem.consume bomb tool 1 used", "DCItem.consumeInLevel bomb tool 1 used L3",
				"DCCoin.gain win gold 30 180", "DCCoin.gainInLevel win gold 30 180 L3",
				"DCCoin.lost buy gold 40 140", "DCCoin.lostInLevel buy gold 40 140 L3"), DCAgent.calls);
	}

	@Test
	public void nothingIsReportedWhenAnalyticsIsOff() {
		MainActivity activity = GameRun.start(ChannelEnum.uc);
		// The flag is switched after start-up, so this shows it is read at each report, the pause
		// included, not once at start.
		AppConfig.isUseAnalytics = false;
		DCAgent.calls.clear();
		Util.oss("shop", "open", "1");
		Util.ossLevel(7, 1);
		Util.ossTask("t1", 1, 1);
		Util.ossByTools("bomb", "tool", 2, 40, "L3");
		Util.ossGetTools("bomb", "tool", 1, "gift", "L3");
		Util.ossConsumeTools("bomb", "tool", 1, "used", "L3");
		Util.ossCoinGain("win", "gold", 30, 180, "L3");
		Util.ossCoinLost("buy", "gold", 40, 140, "L3");
		Util.ossPaySuccess("order7", "Coins", "6");
		ReflectionHelpers.callInstanceMethod(activity, "performPause");
		assertEquals(Collections.emptyList(), DCAgent.calls);
	}
}
