package com.qihoo.gamecenter.sdk.activity;

import android.app.Activity;

/**
 * Stand-in for the 360 SDK's container activity (not the real SDK): only the target that the game's
 * intents name; {@link com.qihoo.gamecenter.sdk.matrix.Matrix} answers those intents itself.
 */
public class ContainerActivity extends Activity {
}
