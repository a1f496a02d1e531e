/** Stand-in for the NGA ad SDK's video ad request (not the real SDK): which ad, who listens. */
package cn.sirius.nga.properties;

import android.app.Activity;

public class NGAVideoProperties {
	private final String appId;
	private final String positionId;
	private NGAVideoListener listener;

	public NGAVideoProperties(Activity activity, String appId, String positionId) {
		this.appId = appId;
		this.positionId = positionId;
	}

	public void setListener(NGAVideoListener listener) {
		this.listener = listener;
	}

	public NGAVideoListener getListener() {
		return listener;
	}

	@Override
	public String toString() {
		return "NGAVideoProperties{appId=" + appId + ", positionId=" + positionId + "}";
	}
}
