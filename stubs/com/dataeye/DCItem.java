/** Stand-in for DataEye's item reporting (not the real SDK): kept in DCAgent.calls, nothing sent. */
package com.dataeye;

/**
 * Each call becomes one space-separated line of its name and every argument in order; a null
 * string argument appears as "null".
 */
public class DCItem {
	public static void buy(String itemId, String itemType, int count, int cost, String coinType,
			String payWay) {
		DCAgent.keep("DCItem.buy " + itemId + " " + itemType + " " + count + " " + cost + " " + coinType
				+ " " + payWay);
	}

	public static void buyInLevel(String itemId, String itemType, int count, int cost, String coinType,
			String payWay, String levelId) {
		DCAgent.keep("DCItem.buyInLevel " + itemId + " " + itemType + " " + count + " " + cost + " "
				+ coinType + " " + payWay + " " + levelId);
	}

	public static void get(String itemId, String itemType, int count, String reason) {
		DCAgent.keep("DCItem.get " + itemId + " " + itemType + " " + count + " " + reason);
	}

	public static void getInLevel(String itemId, String itemType, int count, String reason,
			String levelId) {
		DCAgent.keep("DCItem.getInLevel " + itemId + " " + itemType + " " + count + " " + reason + " "
				+ levelId);
	}

	public static void consume(String itemId, String itemType, int count, String reason) {
		DCAgent.keep("DCItem.consume " + itemId + " " + itemType + " " + count + " " + reason);
	}

	public static void consumeInLevel(String itemId, String itemType, int count, String reason,
			String levelId) {
		DCAgent.keep("DCItem.consumeInLevel " + itemId + " " + itemType + " " + count + " " + reason
				+ " " + levelId);
	}
}
