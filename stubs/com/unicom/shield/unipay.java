/**
 * Stand-in for China Unicom's loader shield (not the real SDK): install loads nothing and is
 * recorded in {@link #calls}.
 */
package com.unicom.shield;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class unipay {
	/** "install" once per call. */
	public static final List<String> calls = new ArrayList<String>();

	public static void install(Application application, Context base) {
		calls.add("install");
	}
}
