/**
 * Stand-in for the NGA ad SDK's video ad controller (not the real SDK), made once the ad has
 * loaded: hasCacheAd is true until it is shown; showAd plays it through on the main thread (onShowAd,
 * onCompletedAd, onCloseAd); destroyAd drops it.
 */
package cn.sirius.nga.properties;

import standin.StandIn;

public class NGAVideoController implements NGAdController {
	private final NGAVideoListener listener;
	private boolean cached = true;

	public NGAVideoController(NGAVideoListener listener) {
		this.listener = listener;
	}

	public boolean hasCacheAd() {
		return cached;
	}

	@Override
	public void showAd() {
		if (!cached) {
			return;
		}
		cached = false;
		StandIn.post(new Runnable() {
			@Override
			public void run() {
				listener.onShowAd();
				listener.onCompletedAd();
				listener.onCloseAd();
			}
		});
	}

	public void destroyAd() {
		cached = false;
	}
}
