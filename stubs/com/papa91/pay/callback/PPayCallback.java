package com.papa91.pay.callback;

/** Stand-in for the PaPa SDK's pay callback (not the real SDK): 5000 paid, 5001 failed, 5002 cancelled. */
public interface PPayCallback {
	void onPayFinished(int status);
}
