package com.norneren.cityblockade;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dataeye.DCAgent;
import com.norneren.sdk.ChannelEnum;
import com.norneren.sdk.SdkUtil;

import java.util.concurrent.Callable;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import standin.StandIn;

/** Runs the game as a channel's build does: the application makes the Sdk, then MainActivity starts. */
public class GameRun {

	/** Clears what the stand-ins kept, their switches and the log. */
	public static void reset() {
		StandIn.reset();
		ShadowLog.clear();
		Cocos2dxHelper.calls.clear();
		DCAgent.calls.clear();
	}

	/** Makes the channel's Sdk as the application does, then starts MainActivity. */
	public static MainActivity start(ChannelEnum channel) {
		// Otherwise records from an earlier test would show in this one's calls and logs.
		reset();
		Application app = RuntimeEnvironment.getApplication();
		// The Sdk must exist before MainActivity is built, as in a channel's application start.
		SdkUtil.newSdk(app, channel).onApplicationCreate(app);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Runs what start-up posted to the main thread, so init callbacks have run on return.
		idle();
		return activity;
	}

	/** How often MainActivity logged "init succ", which it does when the channel's init reports success. */
	public static int initReports() {
		int reports = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			if ("init succ".equals(item.msg)) {
				reports++;
			}
		}
		return reports;
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Idles the main looper until the condition holds, for up to ten seconds; counted in turns, as
	 * the clock here is Robolectric's.
	 */
	public static boolean waitFor(Callable<Boolean> condition) throws Exception {
		// 500 turns of a 20 ms sleep make the ten seconds. The sleep lets real background threads
		// move on between idles.
		for (int turn = 0; turn < 500; turn++) {
			idle();
			if (condition.call()) {
				return true;
			}
			Thread.sleep(20);
		}
		return false;
	}

	/** Waits until the engine was handed this line. */
	public static boolean engineGot(final String line) throws Exception {
		return waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return Cocos2dxHelper.calls.contains(line);
			}
		});
	}

	/** Waits for the activity that this one starts. */
	public static Intent nextStarted(final Activity activity) throws Exception {
		// A one-slot array, as the anonymous class can only capture final locals.
		final Intent[] next = new Intent[1];
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				next[0] = shadowOf(activity).getNextStartedActivity();
				return next[0] != null;
			}
		});
		// null when nothing was started in time, since waitFor's answer is not checked.
		return next[0];
	}
}
