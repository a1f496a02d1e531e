/** Stand-in for the Pengyouwan SDK's event listener (not the real SDK): every answer is an int event code. */
package com.pengyouwan.sdk.api;

import android.os.Bundle;

public interface OnSDKEventListener {
	void onEvent(int eventCode, Bundle bundle);
}
