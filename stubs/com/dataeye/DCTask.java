/** Stand-in for DataEye's task reporting (not the real SDK): kept in DCAgent.calls, nothing sent. */
package com.dataeye;

public class DCTask {
	public static void begin(String taskId, DCTaskType type) {
		DCAgent.keep("DCTask.begin " + taskId + " " + type);
	}

	public static void fail(String taskId, String reason) {
		DCAgent.keep("DCTask.fail " + taskId + " " + reason);
	}

	public static void complete(String taskId) {
		DCAgent.keep("DCTask.complete " + taskId);
	}
}
