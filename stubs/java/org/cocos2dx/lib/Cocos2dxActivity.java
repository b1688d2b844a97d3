/*
 * Stand-in for the Java side of the Cocos2d-x engine, which is not in this repo.
 * It lets AirRaid run: onCreate sets onCreateView() as the content view, and since
 * without the engine's renderer there is no GL thread, runOnGLThread runs the Runnable.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public abstract class Cocos2dxActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(onCreateView());
	}

	public abstract Cocos2dxGLSurfaceView onCreateView();

	/**
	 * Cocos2d-x instead queues the Runnable for its GL view's render thread.
	 */
	public void runOnGLThread(Runnable pRunnable) {
		pRunnable.run();
	}
}
