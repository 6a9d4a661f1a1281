/*
 * Stand-in for the 2D engine org.anddev.andengine (not served): the game activity's life cycle.
 * onCreate loads the engine, goes full screen when its options say so, sets the layout and
 * hands touches of the render surface view to the engine; the first onResume loads resources
 * and the scene; the update loop runs while the activity is resumed.
 */
package org.anddev.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import org.anddev.andengine.audio.sound.SoundManager;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;

public abstract class LayoutGameActivity extends Activity {
	protected Engine mEngine;
	private boolean gameLoaded;
	private View renderSurfaceView;

	public abstract Engine onLoadEngine();

	public abstract void onLoadResources();

	public abstract Scene onLoadScene();

	public abstract void onLoadComplete();

	protected abstract int getLayoutID();

	protected abstract int getRenderSurfaceViewID();

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mEngine = onLoadEngine();
		// In this stub only fullscreen is applied, while AndEngine also sets the screen
		// orientation and volume control stream from the engine options.
		if (mEngine.getEngineOptions().isFullscreen()) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		setContentView(getLayoutID());
		renderSurfaceView = findViewById(getRenderSurfaceViewID());
		renderSurfaceView.setOnTouchListener(mEngine);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!gameLoaded) {
			gameLoaded = true;
			onLoadResources();
			mEngine.setScene(onLoadScene());
			onLoadComplete();
		}
		mEngine.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// In this stub only the engine stops, while AndEngine also pauses the render surface view
		// and releases its wake lock here.
		mEngine.stop();
	}

	public Engine getEngine() {
		return mEngine;
	}

	public View getRenderSurfaceView() {
		return renderSurfaceView;
	}

	public void runOnUpdateThread(final Runnable runnable) {
		mEngine.runOnUpdateThread(runnable);
	}

	public SoundManager getSoundManager() {
		return mEngine.getSoundManager();
	}
}
