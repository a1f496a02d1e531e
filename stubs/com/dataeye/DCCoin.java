/** Stand-in for DataEye's coin reporting (not the real SDK): kept in DCAgent.calls, nothing sent. */
package com.dataeye;

/**
 * Each call becomes one space-separated line of its name and its arguments, in order.
 */
public class DCCoin {
	public static void gain(String reason, String coinType, int gain, int left) {
		DCAgent.keep("DCCoin.gain " + reason + " " + coinType + " " + gain + " " + left);
	}

	public static void gainInLevel(String reason, String coinType, int gain, int left, String levelId) {
		DCAgent.keep("DCCoin.gainInLevel " + reason + " " + coinType + " " + gain + " " + left + " "
				+ levelId);
	}

	public static void lost(String reason, String coinType, int lost, int left) {
		DCAgent.keep("DCCoin.lost " + reason + " " + coinType + " " + lost + " " + left);
	}

	public static void lostInLevel(String reason, String coinType, int lost, int left, String levelId) {
		DCAgent.keep("DCCoin.lostInLevel " + reason + " " + coinType + " " + lost + " " + left + " "
				+ levelId);
	}
}
