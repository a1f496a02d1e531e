/** Stand-in for the Pengyouwan SDK's config (not the real SDK): the game key. */
package com.pengyouwan.sdk.api;

public class SDKConfig {
	private String gameKey;

	public void setGameKey(String gameKey) {
		this.gameKey = gameKey;
	}
}
