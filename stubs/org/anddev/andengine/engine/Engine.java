/*
 * Stand-in for the 2D engine org.anddev.andengine (not served): holds the scene and camera,
 * runs the update loop on the main looper (queued update-thread tasks, then every entity and
 * its modifiers) and turns touches of the render surface into HUD and scene touches through
 * the camera. Nothing is drawn: the engine's renderer is not rebuilt.
 */
package org.anddev.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import org.anddev.andengine.audio.sound.SoundManager;
import org.anddev.andengine.engine.camera.ZoomCamera;
import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.extension.input.touch.controller.MultiTouchController;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.TextureManager;

public class Engine implements View.OnTouchListener {
	/** Time between two updates, in milliseconds. */
	public static final long FRAME_MS = 33;

	private final EngineOptions options;
	private final TextureManager textureManager = new TextureManager();
	private final SoundManager soundManager = new SoundManager();
	private final ArrayList<Runnable> updateQueue = new ArrayList<Runnable>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private MultiTouchController touchController;
	private Scene scene;
	private boolean running;
	private long lastTick;

	/**
	 * The loop runs here on the main thread, once every FRAME_MS, where AndEngine steps it on its
	 * own update thread and draws a frame each time.
	 */
	private final Runnable tick = new Runnable() {
		public void run() {
			final long now = SystemClock.uptimeMillis();
			onUpdate((now - lastTick) / 1000f);
			lastTick = now;
			if (running) {
				handler.postDelayed(this, FRAME_MS);
			}
		}
	};

	public Engine(final EngineOptions options) {
		this.options = options;
	}

	public void setTouchController(final MultiTouchController controller) {
		touchController = controller;
	}

	public TextureManager getTextureManager() {
		return textureManager;
	}

	public SoundManager getSoundManager() {
		if (!options.needsSound()) {
			throw new IllegalStateException("To enable the SoundManager, check the EngineOptions!");
		}
		return soundManager;
	}

	public EngineOptions getEngineOptions() {
		return options;
	}

	public ZoomCamera getCamera() {
		return options.getCamera();
	}

	public void setScene(final Scene scene) {
		this.scene = scene;
	}

	public Scene getScene() {
		return scene;
	}

	public void runOnUpdateThread(final Runnable runnable) {
		synchronized (updateQueue) {
			updateQueue.add(runnable);
		}
	}

	public void start() {
		if (!running) {
			running = true;
			lastTick = SystemClock.uptimeMillis();
			handler.postDelayed(tick, FRAME_MS);
		}
	}

	public void stop() {
		running = false;
		handler.removeCallbacks(tick);
	}

	/** One step of the loop: the queued tasks, then the scene and the HUD. */
	public void onUpdate(final float seconds) {
		final Runnable[] tasks;
		synchronized (updateQueue) {
			tasks = updateQueue.toArray(new Runnable[0]);
			updateQueue.clear();
		}
		for (Runnable task : tasks) {
			task.run();
		}
		if (scene != null) {
			scene.onUpdate(seconds);
		}
		final HUD hud = getCamera().getHUD();
		if (hud != null) {
			hud.onUpdate(seconds);
		}
	}

	/** Touches of the render surface: each pointer's event goes to the HUD, then the scene. */
	public boolean onTouch(final View view, final MotionEvent motionEvent) {
		final int masked = motionEvent.getActionMasked();
		final boolean multi = touchController != null;
		if (masked == MotionEvent.ACTION_MOVE) {
			final int count = multi ? motionEvent.getPointerCount() : 1;
			for (int i = 0; i < count; i++) {
				dispatch(view, motionEvent, i, TouchEvent.ACTION_MOVE);
			}
			return true;
		}
		final int index = motionEvent.getActionIndex();
		if (!multi && index != 0) {
			return true;
		}
		switch (masked) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			dispatch(view, motionEvent, index, TouchEvent.ACTION_DOWN);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			dispatch(view, motionEvent, index, TouchEvent.ACTION_UP);
			break;
		case MotionEvent.ACTION_CANCEL:
			dispatch(view, motionEvent, index, TouchEvent.ACTION_CANCEL);
			break;
		default:
			break;
		}
		return true;
	}

	private void dispatch(final View view, final MotionEvent motionEvent, final int index, final int action) {
		final ZoomCamera camera = getCamera();
		final float relX = motionEvent.getX(index) / view.getWidth();
		final float relY = motionEvent.getY(index) / view.getHeight();
		final int pointerId = motionEvent.getPointerId(index);
		final HUD hud = camera.getHUD();
		if (hud != null && hud.onSceneTouchEvent(new TouchEvent(action, relX * camera.getWidth(),
				relY * camera.getHeight(), pointerId, motionEvent))) {
			return;
		}
		if (scene != null) {
			final float sceneX = camera.getMinX() + relX * (camera.getMaxX() - camera.getMinX());
			final float sceneY = camera.getMinY() + relY * (camera.getMaxY() - camera.getMinY());
			scene.onSceneTouchEvent(new TouchEvent(action, sceneX, sceneY, pointerId, motionEvent));
		}
	}
}
