/** Stand-in for the NGA ad SDK's interstitial ad request (not the real SDK): where, which ad, who listens. */
package cn.sirius.nga.properties;

import android.app.Activity;
import android.view.ViewGroup;

public class NGAInsertProperties {
	private final String appId;
	private final String positionId;
	private NGAInsertListener listener;

	public NGAInsertProperties(Activity activity, String appId, String positionId, ViewGroup container) {
		this.appId = appId;
		this.positionId = positionId;
	}

	public void setListener(NGAInsertListener listener) {
		this.listener = listener;
	}

	public NGAInsertListener getListener() {
		return listener;
	}

	@Override
	public String toString() {
		return "NGAInsertProperties{appId=" + appId + ", positionId=" + positionId + "}";
	}
}
