/*
 * Walks the launch chain one screen at a time: each screen is built and idled, the activity it
 * starts is awaited and checked, and that intent builds the next screen. The game screen is then
 * checked for the chosen channel's Sdk, the goods table, analytics and the engine view.
 */
package com.norneren.cityblockade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataeye.DCAgent;
import com.norneren.cityblockade.market.GoodsTable;
import com.norneren.cityblockade.util.AppConfig;
import com.norneren.cityblockade.util.LoadingActivity;
import com.norneren.sdk.SdkUtil;
import com.norneren.sdk.activity.SplashActivity;
import com.norneren.sdk.activity.SplashChannelActivity;
import com.norneren.sdk.channel.UCSdkImpl;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the shipped build from the manifest's launcher activity and prints each screen it
 * reaches (README: the start command).
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startsFromLauncherThroughSplashAndLoadingToTheGame() throws Exception {
		GameRun.reset();
		// The launcher intent comes from the manifest of the package named here, so this assertion
		// fails if the launcher activity changes.
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.norneren.cityblockade.uc");
		assertEquals(SplashChannelActivity.class.getName(), intent.getComponent().getClassName());

		Activity screen = show(SplashChannelActivity.class, intent);
		intent = GameRun.nextStarted(screen);
		assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());

		screen = show(SplashActivity.class, intent);
		intent = GameRun.nextStarted(screen);
		assertEquals(LoadingActivity.class.getName(), intent.getComponent().getClassName());

		screen = show(LoadingActivity.class, intent);
		// The progress bar must exist in LoadingActivity's layout before it moves on.
		assertNotNull(screen.findViewById(com.norneren.cityblockade.uc.R.id.bar));
		intent = GameRun.nextStarted(screen);
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());

		MainActivity game = (MainActivity) show(MainActivity.class, intent);
		assertEquals("Coins x400", GoodsTable.get(2).name);
		assertTrue(SdkUtil.getSdk() instanceof UCSdkImpl);
		assertTrue(AppConfig.isUseAnalytics);
		assertTrue(DCAgent.calls.toString(), DCAgent.calls.toString().contains("initConfig"));
		// The engine's GL view must be the first child of the content frame.
		assertTrue(((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0) instanceof Cocos2dxGLSurfaceView);
	}

	private static Activity show(Class<? extends Activity> type, Intent intent) {
		// setup runs the activity through create, start and resume; idling the main looper then
		// runs what those steps posted before the tree is printed.
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		GameRun.idle();
		System.out.println("== screen: " + type.getSimpleName());
		print(activity.findViewById(android.R.id.content), "  ");
		return activity;
	}

	private static void print(View view, String indent) {
		// Views without an id print no #name; the others print their resource entry name, such as
		// #bar.
		String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		System.out.println(indent + view.getClass().getSimpleName() + id + text);
		// Children print one level deeper, two more spaces each, so the output shows the view
		// tree's nesting.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
