/** Stand-in for DataEye's payment reporting (not the real SDK): kept in DCAgent.calls, nothing sent. */
package com.dataeye;

public class DCVirtualCurrency {
	public static void paymentSuccess(String orderId, String iapId, double amount, String currencyType,
			String paymentType) {
		DCAgent.keep("DCVirtualCurrency.paymentSuccess " + orderId + " " + iapId + " " + amount + " "
				+ currencyType + " " + paymentType);
	}
}
