/*
 * Shared Robolectric helpers for the app's tests. Before each test it resets the static
 * preferences and the save-database singleton, and gives every media source a fake duration. The
 * helpers then drive activities, dialogs and the game surface through real views and touch events.
 * Time moves only through the main-looper helpers: idle runs what is due now, run advances the
 * clock, and waitFor mixes real sleeps with clock steps so background threads can finish.
 * startGame builds the game activity with new-game extras and blocks until its scene reports
 * started. touch maps scene or HUD coordinates through the zoom camera onto surface pixels.
 */
package com.ralrerix.android.chinese_checkers;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.gogo.chinese_checkers.R;
import com.ralrerix.android.chinese_checkers.game.GamePrefs;
import com.ralrerix.android.chinese_checkers.game.SaveDatabase;

import java.lang.reflect.Field;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.anddev.andengine.engine.camera.ZoomCamera;
import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Does the host's part for the tests and drives the app as a user would. */
public abstract class AppTestSupport {

	@Before
	public void giveMediaInfo() throws ReflectiveOperationException {
		// Every data source reports a 2000 ms duration and no preparation delay, so the app's
		// sound players can prepare and play under Robolectric.
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(2000, 0));
		// each test has a new application: statics that an earlier test set start again
		GamePrefs.muted = false;
		GamePrefs.autoZoom = true;
		// The private static instance field is set to null through reflection, so a database
		// object made for an earlier test's application is not reused.
		Field saves = SaveDatabase.class.getDeclaredField("instance");
		saves.setAccessible(true);
		saves.set(null, null);
	}

	static StartMenuActivity startMenu() {
		return Robolectric.buildActivity(StartMenuActivity.class).setup().get();
	}

	/** Starts the activity that the given one asked for last. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T follow(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertTrue("no activity started", intent != null);
		// The failure message is the class that was actually started, so a wrong screen is named
		// in the report.
		assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(type.getName()));
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static void click(Activity activity, int id) {
		assertTrue(activity.findViewById(id).performClick());
		idle();
	}

	static void click(Dialog dialog, int id) {
		assertTrue(dialog.findViewById(id).performClick());
		idle();
	}

	static Dialog latestDialog() {
		return ShadowDialog.getLatestDialog();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the main looper's clock run, frame by frame. */
	static void run(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Runs the main looper until the condition holds, giving background tasks time too. */
	static void waitFor(String what, BooleanSupplier condition) {
		// Sixty seconds of wall-clock time, measured with nanoTime and not with the looper's
		// simulated clock.
		long end = System.nanoTime() + 60_000_000_000L;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out waiting for " + what, System.nanoTime() < end);
			try {
				// The short real sleep lets background threads, such as scene loading, make
				// progress. run(33) then advances the main looper by about one frame at 30 frames
				// per second.
				Thread.sleep(2);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			run(33);
		}
	}

	/** Starts the game screen with the extras that the new game setup gives. */
	static GameBoard startGame(int[] playerTypes, int level) {
		return loaded(game(playerTypes, level).get());
	}

	static ActivityController<GameBoard> game(int[] playerTypes, int level) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameBoard.class);
		intent.putExtra("PLAYER_TYPES", playerTypes);
		intent.putExtra("DIFFICULTY", level);
		intent.putExtra("CONTINUE_GAME", false);
		ActivityController<GameBoard> game = Robolectric.buildActivity(GameBoard.class, intent).setup();
		// Waits here too, so callers that keep the controller for pause and stop get a board that
		// has finished loading.
		loaded(game.get());
		return game;
	}

	static GameBoard loaded(GameBoard board) {
		waitFor("the game scene", () -> board.gameStarted);
		return board;
	}

	/** Touches the game surface at a point of the HUD (hud true) or of the scene. */
	static void touch(GameBoard board, int action, float x, float y, boolean hud) {
		View surface = board.findViewById(R.id.game_rendersurfaceview);
		ZoomCamera camera = board.camera;
		// Scene points are scaled against the camera's visible bounds, and HUD points against its
		// fixed width and height. For example, at zoom 1 with bounds 0 to 480, scene x 240 gives
		// 0.5, which is then multiplied by the surface width.
		float relX = hud ? x / camera.getWidth() : (x - camera.getMinX()) / (camera.getMaxX() - camera.getMinX());
		float relY = hud ? y / camera.getHeight() : (y - camera.getMinY()) / (camera.getMaxY() - camera.getMinY());
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, relX * surface.getWidth(), relY * surface.getHeight(), 0);
		surface.dispatchTouchEvent(event);
		event.recycle();
	}

	static void tap(GameBoard board, float x, float y, boolean hud) {
		touch(board, MotionEvent.ACTION_DOWN, x, y, hud);
		touch(board, MotionEvent.ACTION_UP, x, y, hud);
		idle();
	}

	/** Taps the middle of a sprite, wherever it stands in the scene or HUD. */
	static void tap(GameBoard board, Sprite sprite, boolean hud) {
		// Uses the sprite's centre in scene coordinates, so parent offsets and rotation are
		// applied before the point is mapped to the surface.
		float[] p = sprite.convertLocalToSceneCoordinates(sprite.getWidth() / 2, sprite.getHeight() / 2);
		tap(board, p[0], p[1], hud);
	}
}
