/** Stand-in for the Meizu game SDK's pay listener (not the real SDK): result code, order bundle, message. */
package com.meizu.gamesdk.model.callback;

import android.os.Bundle;

public interface MzPayListener {
	void onPayResult(int code, Bundle info, String msg);
}
