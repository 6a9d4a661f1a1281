package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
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
 * Starts the app under Robolectric, its host: gives MediaPlayer its media info, starts the
 * manifest's launcher activity, follows the steps file given by -Dsteps (one step a line:
 * click ID, item ID N, type ID TEXT, back, menu, touch X Y, wait MS) and after each step prints
 * the screen, with a PNG of it in the folder given by -Dpng.
 * Run: mvn -q test -Dtest=Launcher [-Dsteps=FILE] [-Dpng=DIR]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
	private final ArrayDeque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
	private final Context app = RuntimeEnvironment.getApplication();
	private int screenCount;

	@Test
	public void start() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
		open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		settle(1000);
		print("start");
		String steps = System.getProperty("steps");
		List<String> lines = steps == null ? Collections.emptyList() : Files.readAllLines(Paths.get(steps));
		for (String line : lines) {
			if (line.isBlank() || stack.isEmpty()) {
				continue;
			}
			step(line.trim().split("\\s+", 3));
			follow();
			print(line.trim());
		}
	}

	private void open(Intent intent) throws ClassNotFoundException {
		if (!stack.isEmpty()) {
			stack.peek().pause().stop();
		}
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		stack.push(Robolectric.buildActivity(type, intent).setup());
	}

	/** Goes to the activity that the app started, or back to the one below a finished one. */
	private void follow() throws Exception {
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (stack.peek().get().isFinishing()) {
			stack.pop().pause().stop().destroy();
			if (next == null && !stack.isEmpty()) {
				stack.peek().restart().resume();
			}
		}
		if (next != null && next.getComponent() != null) {
			open(next);
		} else if (next != null) {
			System.out.println("(the app asked for " + next + ")");
		}
		settle(1000);
	}

	private void step(String[] word) throws InterruptedException {
		Activity activity = stack.peek().get();
		switch (word[0]) {
		case "click":
			find(word[1]).performClick();
			break;
		case "item":
			ListView list = (ListView) find(word[1]);
			int row = Integer.parseInt(word[2]);
			list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
			break;
		case "type":
			((EditText) find(word[1])).setText(word.length > 2 ? word[2] : "");
			break;
		case "back":
		case "menu":
			int key = word[0].equals("back") ? KeyEvent.KEYCODE_BACK : KeyEvent.KEYCODE_MENU;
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
			View root = activity.getWindow().getDecorView();
			for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
				long now = SystemClock.uptimeMillis();
				MotionEvent event = MotionEvent.obtain(now, now, action, Float.parseFloat(word[1]),
						Float.parseFloat(word[2]), 0);
				root.dispatchTouchEvent(event);
				event.recycle();
			}
			break;
		case "wait":
			settle(Long.parseLong(word[1]));
			break;
		default:
			throw new IllegalArgumentException("unknown step: " + String.join(" ", word));
		}
	}

	/** Lets the app's clock run, giving its background tasks real time too. */
	private static void settle(long millis) throws InterruptedException {
		for (long done = 0; done < millis; done += 50) {
			Thread.sleep(5);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}

	private static Dialog dialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	private View screenRoot() {
		Dialog dialog = dialog();
		return dialog != null ? dialog.getWindow().getDecorView() : stack.peek().get().getWindow().getDecorView();
	}

	private View find(String idName) {
		int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
		View view = screenRoot().findViewById(id);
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
		String name = (dialog != null ? dialog : stack.peek().get()).getClass().getSimpleName();
		System.out.println("> " + step + "\n[" + name + "]");
		View root = screenRoot();
		printViews(root, "  ");
		String png = System.getProperty("png");
		if (png != null) {
			Files.createDirectories(Paths.get(png));
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			try (FileOutputStream out = new FileOutputStream(Paths.get(png, String.format("%02d-%s.png", screenCount++, name)).toFile())) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
	}

	private void printViews(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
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
				printViews(group.getChildAt(i), indent);
			}
		}
	}
}
