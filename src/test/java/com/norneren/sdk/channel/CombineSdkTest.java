/*
 * Robolectric tests for combinechannel4399, which joins the 4399 Sdk with a carrier Sdk that the
 * SIM operator selects. simOperator sets the operator on the shadow TelephonyManager before a
 * start. unpaidAnswer builds a Goods from GoodsTable as MainActivity does, passes it to the Sdk,
 * and takes the first message that payAnswer recorded. The form of that message shows which Sdk
 * handled the pay.
 */
package com.norneren.sdk.channel;

import static com.norneren.sdk.ChannelEnum.dianxin;
import static com.norneren.sdk.ChannelEnum.liantong;
import static com.norneren.sdk.ChannelEnum.yidong;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.norneren.cityblockade.GameRun;
import com.norneren.cityblockade.MainActivity;
import com.norneren.cityblockade.market.Good;
import com.norneren.cityblockade.market.GoodsTable;
import com.norneren.sdk.ChannelEnum;
import com.norneren.sdk.ExitGameCallback;
import com.norneren.sdk.Goods;
import com.norneren.sdk.PayCallback;
import com.norneren.sdk.SdkUtil;
import com.unicom.dcLoader.UnicomApplication;
import com.unicom.dcLoader.Utils;
import com.unicom.shield.unipay;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * combinechannel4399: the 4399 Sdk and the carrier Sdk that the SIM operator selects. Unpaid answers
 * tell which one billed: the carriers' messages echo the pay code ("005", "{toolsAlias=005}") or
 * say "unpaid", 4399's says "fail".
 */
@RunWith(RobolectricTestRunner.class)
public class CombineSdkTest {
	/**
	 * Collects PayCallback and exit answers in order. unpaidAnswer removes them from the front.
	 */
	private final List<String> answers = new ArrayList<String>();

	/**
	 * Formats each answer as the pay code followed by "paid", "cancelled" or the failure message.
	 * For example, a carrier failure on code 005 that echoes the code reads "005 005".
	 */
	private final PayCallback payAnswer = new PayCallback() {
		public void onSuccess(String payCode) {
			answers.add(payCode + " paid");
		}

		public void onCancel(String payCode) {
			answers.add(payCode + " cancelled");
		}

		public void onFail(String payCode, int code, String message) {
			answers.add(payCode + " " + message);
		}
	};

	/**
	 * Sets the operator that SdkUtil.getRealChannel reads. It must run before the Sdk is built to
	 * take effect on that build.
	 */
	private static void simOperator(String operator) {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator(operator);
	}

	/** Hands the Sdk the good as MainActivity does and returns the unpaid answer. */
	private String unpaidAnswer(Activity game, int id) {
		Good good = GoodsTable.get(id);
		Goods goods = new Goods();
		goods.setId(id);
		// The price string from GoodsTable is parsed into the Float the Sdk receives. A price that
		// does not parse would throw here.
		goods.setPrice(Float.valueOf(good.price));
		goods.setPayCode(good.payCode);
		SdkUtil.getSdk().pay(game, goods, payAnswer);
		GameRun.idle();
		// Assumes exactly one answer arrived after idling. remove(0) throws on an empty list.
		return answers.remove(0);
	}

	@Test
	public void combinePaysThroughBothSdksAndExitsThrough4399() throws Exception {
		simOperator("46000");
		MainActivity game = GameRun.start(ChannelEnum.combinechannel4399);
		// Two rounds of pays with different goods, so both of the joined Sdks answer paid and
		// unpaid.
		CarrierChannelsTest.paysPaidAndUnpaid(6, 2);
		CarrierChannelsTest.paysPaidAndUnpaid(3, 6);
		SdkUtil.getSdk().exitGame(game, new ExitGameCallback() {
			public void exitgame(int result) {
				answers.add("exit " + result);
			}

			public void showGameExitUI() {
				answers.add("game exit UI");
			}

			public void channelUICallback() {
			}
		});
		GameRun.idle();
		// The exit went only to showGameExitUI. exitgame was never called, and the game keeps
		// running.
		assertEquals("[game exit UI]", answers.toString());
		assertFalse(game.isFinishing());
	}

	@Test
	public void simOperatorSelectsTheCarrier() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Entries pair by index with the channels on the next line. An empty or null operator
		// falls back to yidong, like any unlisted code.
		String[] operators = {"46000", "46002", "46007", "46001", "46003", "45400", "", null};
		ChannelEnum[] carriers = {yidong, yidong, yidong, liantong, dianxin, yidong, yidong, yidong};
		for (int i = 0; i < operators.length; i++) {
			simOperator(operators[i]);
			assertEquals(operators[i], carriers[i], SdkUtil.getRealChannel(app, ChannelEnum.sanwang));
		}
		// Only the sanwang channel is resolved by operator. Any other channel passes through
		// unchanged.
		assertEquals(dianxin, SdkUtil.getRealChannel(app, dianxin));

		simOperator("46003");
		// The dianxin carrier's unpaid message echoes the alias as {toolsAlias=004}.
		assertEquals("004 {toolsAlias=004}", unpaidAnswer(GameRun.start(ChannelEnum.combinechannel4399), 4));

		simOperator("46001");
		// The liantong carrier needs the application-level attach, so this start goes through
		// startAttached.
		ActivityController<MainActivity> game = CarrierChannelsTest.startAttached(ChannelEnum.combinechannel4399);
		SdkUtil.getSdk().onApplicationLowMemory(app);
		assertEquals("[install]", unipay.calls.toString());
		assertEquals("[attachBaseContext, onCreate, onLowMemory]", UnicomApplication.calls.toString());
		assertEquals("004 unpaid", unpaidAnswer(game.get(), 4));
		// Good 6 fails with 4399's "fail" message, while good 4 on the same build answers through
		// the carrier.
		assertEquals("006 fail", unpaidAnswer(game.get(), 6));
		game.pause();
		assertEquals("[onResume, onPause]", Utils.calls.toString());
	}

	@Test
	public void goodsAbove30PayThrough4399AndTheRestThroughTheCarrier() throws Exception {
		simOperator("46000");
		MainActivity game = GameRun.start(ChannelEnum.combinechannel4399);
		// On the yidong carrier, goods 1 and 5 echo their pay codes. Good 6 goes to 4399 instead.
		assertEquals("001 001", unpaidAnswer(game, 1));
		assertEquals("005 005", unpaidAnswer(game, 5));
		assertEquals("006 fail", unpaidAnswer(game, 6));
	}
}
