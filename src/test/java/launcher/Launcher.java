/*
 * Keeps its own back stack of ActivityControllers, because under Robolectric nothing moves from
 * one activity to another by itself. open pushes a set-up controller after pausing and stopping
 * the top one, and follow, called after every step, pops a finishing top activity, resumes the one
 * below when nothing new was started, and pushes whatever the app did start. step turns one line
 * into a click, key or touch on the top activity or on its showing dialog, and print describes
 * whatever is on top. All of this runs on the paused main looper, which settle advances in 50 ms
 * slices.
 */
package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.List;

import org.anddev.andengine.engine.camera.ZoomCamera;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ui.activity.LayoutGameActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the app under Robolectric, its host: a phone that takes two fingers, with the screen
 * that -Dqualifiers gives (Robolectric qualifiers, e.g. w480dp-h800dp); gives MediaPlayer its media
 * info, starts the manifest's launcher activity, follows the steps file given by -Dsteps (one step
 * a line: click ID, item ID N, type ID TEXT, back, menu, touch X Y, drag X1 Y1 X2 Y2,
 * pinch X Y FROM TO, wait MS) and after each step prints the screen, with a PNG of it in the
 * folder given by -Dpng. On the engine's game screen it prints what the engine shows: each
 * visible sprite, HUD first, with its asset image (and tile) and the screen pixel of its centre.
 * Run: mvn -q test -Dtest=Launcher [-Dsteps=FILE] [-Dpng=DIR] [-Dqualifiers=Q]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
	/**
	 * The top is the screen every step acts on; once it is empty the app has closed and the
	 * remaining steps are skipped.
	 */
	private final ArrayDeque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * Numbers the PNG files, so their names sort in step order.
	 */
	private int screenCount;

	@Test
	public void start() throws Exception {
		// Every data source gets 2000 ms of media and no preparation delay, so the app's players
		// can be created.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH, true);
		String qualifiers = System.getProperty("qualifiers");
		// Without the property, or with a blank one, Robolectric's default screen is kept.
		if (qualifiers != null && !qualifiers.isBlank()) {
			RuntimeEnvironment.setQualifiers(qualifiers);
		}
		// The package manager resolves the launcher intent from the manifest; it names its
		// component, which open needs.
		open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		settle(1000);
		print("start");
		String steps = System.getProperty("steps");
		List<String> lines = steps == null ? Collections.emptyList() : Files.readAllLines(Paths.get(steps));
		for (int i = 0; i < lines.size(); i++) {
			String line = lines.get(i).trim();
			// Blank lines are ignored, and once the app has closed no further step runs or prints.
			if (line.isEmpty() || stack.isEmpty()) {
				continue;
			}
			step(line);
			// a touch that the same touch follows gets no settling time, so that the two fall
			// within the game's double-tap time (250 ms of real time)
			boolean doubleTap = line.startsWith("touch ") && i + 1 < lines.size() && lines.get(i + 1).trim().equals(line);
			// For a pair of identical touch lines, only the first gets no settling: with two lines
			// "touch 100 200", the first is followed by follow(0) and the second by follow(1000).
			follow(doubleTap ? 0 : 1000);
			print(line);
		}
	}

	private void open(Intent intent) throws ClassNotFoundException {
		if (!stack.isEmpty()) {
			// The covered activity is paused and stopped before the new one starts.
			stack.peek().pause().stop();
		}
		// The intent must name a component; follow only calls open when it does.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		stack.push(Robolectric.buildActivity(type, intent).setup());
	}

	/** Goes to the activity that the app started, or back to the one below a finished one. */
	private void follow(long settleMillis) throws Exception {
		// Taking the next started intent also removes it, so each started activity is opened once.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// A finishing top is popped and destroyed; the one below is restarted only when nothing
		// new was started, otherwise the new activity goes on top and the one below stays stopped.
		if (stack.peek().get().isFinishing()) {
			stack.pop().pause().stop().destroy();
			if (next == null && !stack.isEmpty()) {
				stack.peek().restart().resume();
			}
		}
		// An intent without a component, such as a market link, is only printed, because there is
		// no class to build.
		if (next != null && next.getComponent() != null) {
			open(next);
		} else if (next != null) {
			System.out.println("(the app asked for " + next + ")");
		}
		settle(settleMillis);
	}

	private void step(String line) throws InterruptedException {
		// The limit of 3 keeps the spaces inside "type ID TEXT"; the numeric steps are split again
		// in full.
		String[] word = line.split("\\s+", 3);
		float[] n = new float[0];
		if (word[0].equals("touch") || word[0].equals("drag") || word[0].equals("pinch")) {
			String[] all = line.split("\\s+");
			// One number per word after the step name; a step with too few numbers fails when they
			// are read.
			n = new float[all.length - 1];
			for (int i = 0; i < n.length; i++) {
				n[i] = Float.parseFloat(all[i + 1]);
			}
		}
		Activity activity = stack.peek().get();
		View root = activity.getWindow().getDecorView();
		// Every event of one gesture shares this down time, as a MotionEvent sequence expects.
		long down = SystemClock.uptimeMillis();
		switch (word[0]) {
		case "click":
			find(word[1]).performClick();
			break;
		case "item":
			ListView list = (ListView) find(word[1]);
			int row = Integer.parseInt(word[2]);
			// The row's view comes from the adapter, and the row number is passed as both position
			// and id.
			list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
			break;
		// "type ID" with no text clears the field.
		case "type":
			((EditText) find(word[1])).setText(word.length > 2 ? word[2] : "");
			break;
		case "back":
		case "menu":
			int key = word[0].equals("back") ? KeyEvent.KEYCODE_BACK : KeyEvent.KEYCODE_MENU;
			// Keys go to a showing dialog when there is one, since it covers the activity; both
			// down and up are sent, so handlers on either fire.
			Dialog dialog = dialog();
			for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
				KeyEvent event = new KeyEvent(action, key);
				if (dialog != null) {
					dialog.dispatchKeyEvent(event);
				} else {
					activity.dispatchKeyEvent(event);
				}
			}
			break;
		case "touch":
			send(root, down, MotionEvent.ACTION_DOWN, n[0], n[1]);
			send(root, down, MotionEvent.ACTION_UP, n[0], n[1]);
			break;
		case "drag":
			send(root, down, MotionEvent.ACTION_DOWN, n[0], n[1]);
			// Ten moves on a straight line: "drag 0 0 100 50" moves through (10,5), (20,10) and on
			// to (100,50), then lifts there.
			for (int i = 1; i <= 10; i++) {
				send(root, down, MotionEvent.ACTION_MOVE, n[0] + (n[2] - n[0]) * i / 10, n[1] + (n[3] - n[1]) * i / 10);
			}
			send(root, down, MotionEvent.ACTION_UP, n[2], n[3]);
			break;
		case "pinch":
			// two fingers on a line through X Y, FROM then TO pixels apart
			int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
			send(root, down, MotionEvent.ACTION_DOWN, n[0] - n[2] / 2, n[1]);
			send(root, down, MotionEvent.ACTION_POINTER_DOWN | second, n[0] - n[2] / 2, n[1], n[0] + n[2] / 2, n[1]);
			// The last spacing is kept after the loop, so both fingers lift where the last move
			// left them.
			float apart = n[2];
			for (int i = 1; i <= 10; i++) {
				apart = n[2] + (n[3] - n[2]) * i / 10;
				send(root, down, MotionEvent.ACTION_MOVE, n[0] - apart / 2, n[1], n[0] + apart / 2, n[1]);
			}
			send(root, down, MotionEvent.ACTION_POINTER_UP | second, n[0] - apart / 2, n[1], n[0] + apart / 2, n[1]);
			// Only the first finger is left, so the final up carries one pointer.
			send(root, down, MotionEvent.ACTION_UP, n[0] - apart / 2, n[1]);
			break;
		case "wait":
			// The wait comes on top of the usual settling that follow adds after every step.
			settle(Long.parseLong(word[1]));
			break;
		default:
			// An unknown step ends the whole run.
			throw new IllegalArgumentException("unknown step: " + String.join(" ", word));
		}
	}

	/** Sends the window a touch event of one or two fingers, given as x, y pairs. */
	private static void send(View root, long down, int action, float... xy) {
		// One finger per x, y pair, with ids counting from 0; an odd trailing value is ignored.
		MotionEvent.PointerProperties[] fingers = new MotionEvent.PointerProperties[xy.length / 2];
		MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[fingers.length];
		for (int i = 0; i < fingers.length; i++) {
			fingers[i] = new MotionEvent.PointerProperties();
			fingers[i].id = i;
			fingers[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			at[i] = new MotionEvent.PointerCoords();
			at[i].x = xy[2 * i];
			at[i].y = xy[2 * i + 1];
			at[i].pressure = 1;
		}
		MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, fingers.length, fingers, at,
				0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
		root.dispatchTouchEvent(event);
		// The event is recycled once dispatched, so nothing may hold on to it.
		event.recycle();
	}

	/** Lets the app's clock run, giving its background tasks real time too. */
	private static void settle(long millis) throws InterruptedException {
		// Each slice moves the looper 50 ms for 5 ms of real sleep, so 1000 ms takes 20 slices;
		// any remainder rounds up a slice, and 0 runs none.
		for (long done = 0; done < millis; done += 50) {
			Thread.sleep(5);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}

	/** The newest dialog still showing that belongs to the activity on top, if any. */
	private Dialog dialog() {
		// Newest first, so the dialog most recently shown wins.
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			Context owner = shown.get(i).getContext();
			// A dialog's context may wrap the activity, so wrappers are unwrapped until an
			// Activity or a plain context remains.
			while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
				owner = ((ContextWrapper) owner).getBaseContext();
			}
			// Dismissed dialogs stay in the list and dialogs of covered activities are still
			// there, so both checks are needed.
			if (shown.get(i).isShowing() && owner == stack.peek().get()) {
				return shown.get(i);
			}
		}
		return null;
	}

	private View screenRoot(Dialog dialog) {
		return dialog != null ? dialog.getWindow().getDecorView() : stack.peek().get().getWindow().getDecorView();
	}

	private View find(String idName) {
		// An unknown id name resolves to 0, which finds no view and ends in the exception below.
		int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
		View view = screenRoot(dialog()).findViewById(id);
		if (view == null) {
			throw new IllegalArgumentException("no view " + idName + " on this screen");
		}
		return view;
	}

	private void print(String step) throws Exception {
		if (stack.isEmpty()) {
			System.out.println("> " + step + "\n(the app has closed)");
			return;
		}
		Dialog dialog = dialog();
		// The screen is named after the showing dialog, or after the top activity when none shows.
		String name = (dialog != null ? dialog : stack.peek().get()).getClass().getSimpleName();
		System.out.println("> " + step + "\n[" + name + "]");
		View root = screenRoot(dialog);
		printViews(root, "  ");
		// Sprites are printed only when the engine's activity is on top and no dialog covers it.
		if (dialog == null && stack.peek().get() instanceof LayoutGameActivity) {
			LayoutGameActivity game = (LayoutGameActivity) stack.peek().get();
			ZoomCamera camera = game.getEngine().getCamera();
			View view = game.getRenderSurfaceView();
			int[] at = new int[2];
			view.getLocationInWindow(at);
			// The render surface's box in window pixels, so sprite positions come out in the same
			// pixels as the screen.
			Rect surface = new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
			if (camera.getHUD() != null) {
				// The HUD's box is the camera's size from the origin, while the scene's box is the
				// camera's current bounds, so the two spaces map onto the surface differently.
				printSprites(camera.getHUD(), "hud", new RectF(0, 0, camera.getWidth(), camera.getHeight()), surface);
			}
			if (game.getEngine().getScene() != null) {
				RectF shown = new RectF(camera.getMinX(), camera.getMinY(), camera.getMaxX(), camera.getMaxY());
				printSprites(game.getEngine().getScene(), "scene", shown, surface);
			}
		}
		String png = System.getProperty("png");
		if (png != null) {
			Files.createDirectories(Paths.get(png));
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			// A two-digit counter and the screen name, for example 03-GameBoard.png.
			try (FileOutputStream out = new FileOutputStream(Paths.get(png, String.format("%02d-%s.png", screenCount++, name)).toFile())) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
	}

	/**
	 * Each visible sprite of the HUD or the scene whose centre is on the render surface: the part
	 * of the HUD's or scene's space that the surface shows is the box, the surface's window pixels
	 * are surface.
	 */
	private static void printSprites(Entity entity, String space, RectF box, Rect surface) {
		// An invisible entity hides its whole subtree, so none of its children are visited.
		if (!entity.isVisible()) {
			return;
		}
		if (entity instanceof Sprite) {
			Sprite sprite = (Sprite) entity;
			// The centre is mapped into the box as a fraction and then onto the surface: with a
			// box 480 wide, a centre at x 120 gives 0.25, which is pixel 240 on a surface 960
			// pixels wide that starts at 0.
			float[] centre = sprite.convertLocalToSceneCoordinates(sprite.getWidth() / 2, sprite.getHeight() / 2);
			float relX = (centre[0] - box.left) / box.width();
			float relY = (centre[1] - box.top) / box.height();
			// A half-open test, so a centre on the box's right or bottom edge is not printed.
			if (relX >= 0 && relX < 1 && relY >= 0 && relY < 1) {
				String tile = sprite instanceof AnimatedSprite ? " tile " + ((AnimatedSprite) sprite).getCurrentTileIndex() : "";
				System.out.println("  " + space + " " + sprite.getTextureRegion().getAssetName() + tile + " at "
						+ Math.round(surface.left + relX * surface.width()) + " " + Math.round(surface.top + relY * surface.height()));
			}
		}
		for (int i = 0; i < entity.getChildCount(); i++) {
			printSprites((Entity) entity.getChild(i), space, box, surface);
		}
	}

	private void printViews(View view, String indent) {
		// A view that is not visible is skipped together with its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Views with no id, or with an id at or below 0x7f000000, get no line of their own, but
		// their children are still visited.
		if (view.getId() != View.NO_ID && view.getId() > 0x7f000000) {
			StringBuilder line = new StringBuilder(indent).append(app.getResources().getResourceEntryName(view.getId()));
			if (view instanceof TextView) {
				line.append(" \"").append(((TextView) view).getText()).append('"');
			}
			if (view instanceof Checkable) {
				line.append(((Checkable) view).isChecked() ? " [checked]" : " [unchecked]");
			}
			if (view.isSelected()) {
				line.append(" [selected]");
			}
			System.out.println(line);
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				// Children keep the parent's indent, so the output is a flat list rather than a
				// tree.
				printViews(group.getChildAt(i), indent);
			}
		}
	}
}
