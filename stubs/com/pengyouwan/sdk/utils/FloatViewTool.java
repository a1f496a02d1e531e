/** Stand-in for the Pengyouwan SDK's floating button (not the real SDK): one shared tool that only remembers whether it is shown. */
package com.pengyouwan.sdk.utils;

import android.app.Activity;

public final class FloatViewTool {
	private static final FloatViewTool INSTANCE = new FloatViewTool();

	private boolean shown;

	private FloatViewTool() {
	}

	public static FloatViewTool instance(Activity activity) {
		return INSTANCE;
	}

	public void showFloatView() {
		shown = true;
	}

	public void hideFloatView() {
		shown = false;
	}

	public void destroyFloatView() {
		shown = false;
	}
}
