/** Stand-in for DataEye's custom events (not the real SDK): kept in DCAgent.calls, nothing sent. */
package com.dataeye;

import java.util.Map;

public class DCEvent {
	public static void onEvent(String eventId, Map<String, String> values) {
		DCAgent.keep("DCEvent.onEvent " + eventId + " " + values);
	}
}
