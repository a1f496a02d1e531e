/**
 * Stand-in for the cocos2d-x engine's GL view (not the real engine): a GLSurfaceView without a
 * renderer or GL thread; getInstance() is the last one made, and queueEvent runs the event on the
 * main thread, where the engine's GL thread would have run it.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
	private static Cocos2dxGLSurfaceView instance;

	/**
	 * No renderer is set, so GLSurfaceView's onPause and onResume, which use the GL thread that
	 * setRenderer starts, would throw on this view.
	 */
	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
		instance = this;
	}

	public static Cocos2dxGLSurfaceView getInstance() {
		return instance;
	}

	@Override
	public void queueEvent(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}
}
