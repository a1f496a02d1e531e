/**
 * Stand-in for the NGA ad SDK (not the real SDK). On the main thread: init succeeds; loadAd
 * requests and loads the ad (onRequestAd, then onReadyAd with its controller), which shows when
 * the controller's showAd is called.
 */
package cn.sirius.nga;

import android.app.Activity;
import android.util.Log;

import cn.sirius.nga.properties.NGAInsertController;
import cn.sirius.nga.properties.NGAInsertListener;
import cn.sirius.nga.properties.NGAInsertProperties;
import cn.sirius.nga.properties.NGAVideoController;
import cn.sirius.nga.properties.NGAVideoListener;
import cn.sirius.nga.properties.NGAVideoProperties;

import java.util.Map;

import standin.StandIn;

public class NGASDK {
	private static final String TAG = "NGASDK";

	public interface InitCallback {
		void success();

		void fail(Throwable throwable);
	}

	NGASDK() {
	}

	public void init(Activity activity, Map<String, Object> args, final InitCallback callback) {
		Log.i(TAG, "init " + args);
		StandIn.post(new Runnable() {
			@Override
			public void run() {
				callback.success();
			}
		});
	}

	public void loadAd(NGAInsertProperties properties) {
		final NGAInsertListener listener = properties.getListener();
		StandIn.post(new Runnable() {
			@Override
			public void run() {
				listener.onRequestAd();
				listener.onReadyAd(new NGAInsertController(listener));
			}
		});
	}

	public void loadAd(NGAVideoProperties properties) {
		final NGAVideoListener listener = properties.getListener();
		StandIn.post(new Runnable() {
			@Override
			public void run() {
				listener.onRequestAd();
				listener.onReadyAd(new NGAVideoController(listener));
			}
		});
	}
}
