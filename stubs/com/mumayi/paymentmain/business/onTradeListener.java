package com.mumayi.paymentmain.business;

import android.content.Intent;

/**
 * Stand-in for the Mumayi SDK's trade listener (not the real SDK): tradeCode 1 paid, 0 failed; the
 * intent's extras carry the order ("productDesc" etc.).
 */
public interface onTradeListener {
	void onTradeFinish(String tradeId, int tradeCode, Intent intent);
}
