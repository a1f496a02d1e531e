/** Stand-in for the nubia game SDK's app info (not the real SDK): app id, key, channel and orientation. */
package cn.nubia.sdk.entry;

public class AppInfo {
	private int appId;
	private String appKey;
	private int channelId;
	private int orientation;

	public void setAppId(int appId) {
		this.appId = appId;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}

	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}

	public int getOrientation() {
		return orientation;
	}
}
