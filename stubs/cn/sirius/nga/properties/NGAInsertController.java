/**
 * Stand-in for the NGA ad SDK's interstitial ad controller (not the real SDK), made once the ad has
 * loaded: showAd shows it on the main thread (onShowAd) and the user closes it (onCloseAd);
 * closeAd closes it if still shown; cancelAd drops an ad not yet shown.
 */
package cn.sirius.nga.properties;

import standin.StandIn;

public class NGAInsertController implements NGAdController {
	private final NGAInsertListener listener;
	private boolean loaded = true;
	private boolean showing;

	public NGAInsertController(NGAInsertListener listener) {
		this.listener = listener;
	}

	@Override
	public void showAd() {
		if (!loaded) {
			return;
		}
		loaded = false;
		showing = true;
		StandIn.post(new Runnable() {
			@Override
			public void run() {
				listener.onShowAd();
				if (showing) {
					showing = false;
					listener.onCloseAd();
				}
			}
		});
	}

	public void cancelAd() {
		loaded = false;
	}

	public void closeAd() {
		if (!showing) {
			return;
		}
		showing = false;
		StandIn.post(new Runnable() {
			@Override
			public void run() {
				listener.onCloseAd();
			}
		});
	}
}
