/**
 * Stand-in for the cocos2d-x engine's activity (not the real engine): onCreate loads the native
 * libraries through onLoadNativeLibraries() and shows the view that onCreateView() makes.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onLoadNativeLibraries();
		setContentView(onCreateView());
	}

	/** The game loads its native library here. */
	protected void onLoadNativeLibraries() {
	}

	/** The view the engine draws in. */
	public Cocos2dxGLSurfaceView onCreateView() {
		return new Cocos2dxGLSurfaceView(this);
	}
}
