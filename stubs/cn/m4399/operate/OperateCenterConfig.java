/**
 * Stand-in for 4399's operate-center config (not the real SDK): the Builder collects the settings,
 * and build() makes the config the one SingleOperateCenter.init takes up.
 */
package cn.m4399.operate;

import android.app.Activity;

public class OperateCenterConfig {
	/** The config last built; SingleOperateCenter.init takes it. */
	static OperateCenterConfig current;

	final boolean debugEnabled;
	final int orientation;
	final boolean supportExcess;
	final String gameKey;
	final String gameName;

	private OperateCenterConfig(Builder b) {
		debugEnabled = b.debugEnabled;
		orientation = b.orientation;
		supportExcess = b.supportExcess;
		gameKey = b.gameKey;
		gameName = b.gameName;
	}

	public static class Builder {
		private boolean debugEnabled;
		private int orientation;
		private boolean supportExcess;
		private String gameKey;
		private String gameName;

		public Builder(Activity activity) {
		}

		public Builder setDebugEnabled(boolean debugEnabled) {
			this.debugEnabled = debugEnabled;
			return this;
		}

		public Builder setOrientation(int orientation) {
			this.orientation = orientation;
			return this;
		}

		public Builder setSupportExcess(boolean supportExcess) {
			this.supportExcess = supportExcess;
			return this;
		}

		public Builder setGameKey(String gameKey) {
			this.gameKey = gameKey;
			return this;
		}

		public Builder setGameName(String gameName) {
			this.gameName = gameName;
			return this;
		}

		public OperateCenterConfig build() {
			OperateCenterConfig config = new OperateCenterConfig(this);
			current = config;
			return config;
		}
	}
}
