/*
 * Two static hooks that take a Context and have empty bodies, so calling them does nothing.
 */
package com.norneren.cityblockade.util;

import android.content.Context;

public class PushUtil {

    public static void attachBaseContext(Context base) {

    }

    public static void onActivityCreate(Context context) {

    }
}
