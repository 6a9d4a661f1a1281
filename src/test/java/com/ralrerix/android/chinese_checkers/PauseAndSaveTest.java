/*
 * Covers the pause dialog that Back opens on the game board. The tests save to a named slot,
 * continue that game from the start menu, and check the automatic save on leaving. They also cover
 * quitting through a confirm dialog, stepping back through the dialog's pages, and the sound,
 * help, auto-zoom and two-controls switches. Saves are read straight from the save database.
 * There, listSaves(true) holds the auto-save at row 0 and slot 2 at row 1, and an unused slot has
 * an empty created time. Helpers press Back through onKeyDown and pick list rows with
 * performItemClick on a freshly built row view.
 */
package com.ralrerix.android.chinese_checkers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.gogo.chinese_checkers.R;
import com.ralrerix.android.chinese_checkers.game.GamePrefs;
import com.ralrerix.android.chinese_checkers.game.SaveDatabase;
import com.ralrerix.android.chinese_checkers.game.TurnController;
import com.ralrerix.android.chinese_checkers.scene.AiPlayer;
import com.ralrerix.android.chinese_checkers.scene.GameConfig;
import com.ralrerix.android.chinese_checkers.scene.HumanPlayer;
import com.ralrerix.android.chinese_checkers.scene.Player;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class PauseAndSaveTest extends AppTestSupport {

	private static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

	private static PauseDialog pause(GameBoard board) {
		// Calls onKeyDown directly with a Back down event rather than dispatching it, then idles
		// so the dialog is shown.
		board.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
		idle();
		return (PauseDialog) latestDialog();
	}

	private static void pickRow(android.app.Dialog dialog, android.app.Activity activity, int listId, int row) {
		ListView list = (ListView) (dialog != null ? dialog.findViewById(listId) : activity.findViewById(listId));
		// The row index is passed as both position and id.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		idle();
	}

	/** Opens the name form of the first save slot (slot 2) and saves under the name. */
	private static PauseDialog saveAs(GameBoard board, String name) {
		PauseDialog dialog = pause(board);
		click(dialog, R.id.btn_save);
		pickRow(dialog, null, R.id.lv_saved_game_data, 0);
		((EditText) dialog.findViewById(R.id.et_save_name)).setText(name);
		// Pressing save on the name form writes the slot; with a name given, it also closes the
		// dialog.
		click(dialog, R.id.btn_save);
		return dialog;
	}

	private static ArrayList<GameConfig> saves() {
		// Reads the table directly, so the checks do not depend on what the dialog lists.
		return SaveDatabase.getInstance(RuntimeEnvironment.getApplication()).listSaves(true);
	}

	@Test
	public void savedGameContinuesFromTheStartMenu() {
		GameBoard board = startGame(new int[] {1, -1, -1, 0, -1, -1}, 2);
		// play a turn each, so that pieces have moved
		tap(board, GamePlayTest.hudArea(board, "TickButton"), true);
		tap(board, GamePlayTest.hudArea(board, "EndTurnButton"), true);
		waitFor("the computer's move", () -> board.game.currentIndex == 0);
		PauseDialog dialog = saveAs(board, "My game");
		assertFalse(dialog.isShowing());
		// The slot just written is row 1, after the auto-save row.
		assertEquals("My game", saves().get(1).name);

		StartMenuActivity menu = startMenu();
		click(menu, R.id.btn_continue);
		ListView list = (ListView) menu.findViewById(R.id.lv_saved_games);
		// Row 1 of the continue list starts the saved game with save id 2; row 2 is still unused
		// and starts nothing.
		assertEquals(4, list.getAdapter().getCount());
		pickRow(null, menu, R.id.lv_saved_games, 2);
		assertNull("an empty slot starts nothing", shadowOf(menu).getNextStartedActivity());
		pickRow(null, menu, R.id.lv_saved_games, 1);
		Intent intent = shadowOf(menu).getNextStartedActivity();
		assertTrue(intent.getBooleanExtra("CONTINUE_GAME", false));
		assertEquals(2, intent.getIntExtra("SAVE_ID", 0));

		// The mode is set to another level first, so the check below shows that loading restores
		// the saved level 2.
		TurnController.mode = 1;
		GameBoard continued = loaded(Robolectric.buildActivity(GameBoard.class, intent).setup().get());
		assertEquals(2, TurnController.mode);
		// The player to move, the player kinds, the colours and every piece position come back as
		// saved.
		assertEquals(board.game.currentIndex, continued.game.currentIndex);
		Player[] before = board.game.players;
		Player[] after = continued.game.players;
		assertTrue(after[0] instanceof HumanPlayer);
		assertTrue(after[1] instanceof AiPlayer);
		for (int i = 0; i < 2; i++) {
			assertEquals(before[i].colourIndex, after[i].colourIndex);
			for (int j = 0; j < 10; j++) {
				assertEquals(before[i].pieces[j].getX(), after[i].pieces[j].getX(), 0.001);
				assertEquals(before[i].pieces[j].getY(), after[i].pieces[j].getY(), 0.001);
			}
		}

		// Back leaves the list for the menu
		menu.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
		assertNotNull(menu.findViewById(R.id.btn_new_game));
	}

	@Test
	public void leavingTheGameWritesTheAutoSave() {
		// leaving while the game still loads writes nothing
		ShadowPausedAsyncTask.overrideExecutor(new PausedExecutorService());
		// This board has no extras and its loading is held on the paused executor, so it has not
		// started; pause and stop then leave the auto-save row unused.
		Robolectric.buildActivity(GameBoard.class).setup().pause().stop();
		assertEquals("", saves().get(0).createdTime);
		// Restores serial execution so that the next game loads before it is paused and stopped.
		ShadowPausedAsyncTask.overrideExecutor(AsyncTask.SERIAL_EXECUTOR);
		game(new int[] {1, -1, -1, 0, -1, -1}, 1).pause().stop();
		// Leaving a loaded game writes the auto-save under its localised name, with a creation
		// time.
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.auto_save), saves().get(0).name);
		assertFalse(saves().get(0).createdTime.isEmpty());
	}

	@Test
	public void quitAsksThenReturnsToTheMenu() {
		GameBoard board = startGame(new int[] {1, -1, -1, 0, -1, -1}, 1);
		PauseDialog dialog = pause(board);
		click(dialog, R.id.btn_quit);
		ConfirmDialog confirm = (ConfirmDialog) latestDialog();
		// Cancel closes only the confirmation and the game keeps running.
		click(confirm, R.id.btn_cancel_quit);
		assertFalse(confirm.isShowing());
		assertFalse(board.isFinishing());

		click(dialog, R.id.btn_quit);
		click((ConfirmDialog) latestDialog(), R.id.btn_confirm_quit);
		assertEquals(StartMenuActivity.class.getName(), shadowOf(board).getNextStartedActivity().getComponent().getClassName());
		assertTrue(board.isFinishing());
		// Quit leaves autoSave set, unlike save and exit below.
		assertTrue(board.autoSave);
	}

	@Test
	public void blankNameSavesNothingAndLongNameIsCut() {
		GameBoard board = startGame(new int[] {1, -1, -1, 0, -1, -1}, 1);
		// A blank name keeps the dialog open and writes nothing to slot 2.
		PauseDialog dialog = saveAs(board, "");
		assertTrue(dialog.isShowing());
		assertEquals("", saves().get(1).createdTime);

		EditText name = (EditText) dialog.findViewById(R.id.et_save_name);
		name.setText("123456789012345678901234567890123456789012345");
		click(dialog, R.id.btn_save_and_exit);
		// The 45-character name is cut to its first 39 characters.
		assertEquals("123456789012345678901234567890123456789", saves().get(1).name);
		assertTrue(board.isFinishing());
		// Save and exit finishes the board with autoSave cleared.
		assertFalse(board.autoSave);
	}

	@Test
	public void backStepsFromTheNameFormToTheListToTheGame() {
		GameBoard board = startGame(new int[] {1, -1, -1, 0, -1, -1}, 1);
		PauseDialog dialog = pause(board);
		click(dialog, R.id.btn_save);
		pickRow(dialog, null, R.id.lv_saved_game_data, 1);
		assertEquals("2", ((EditText) dialog.findViewById(R.id.et_save_name)).getText().toString());
		// Each Back goes up one page: from the name form to the slot list, then to the main pause
		// page, then the dialog closes.
		dialog.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
		assertNotNull(dialog.findViewById(R.id.lv_saved_game_data));
		dialog.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
		assertNotNull(dialog.findViewById(R.id.btn_resume));
		dialog.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
		assertFalse(dialog.isShowing());

		dialog = pause(board);
		click(dialog, R.id.btn_resume);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void soundHelpAndAutoZoomSwitches() {
		GameBoard board = startGame(new int[] {1, -1, -1, 0, -1, -1}, 1);
		PauseDialog dialog = pause(board);
		// The two-controls button is hidden at the default screen size.
		assertEquals(View.GONE, dialog.findViewById(R.id.btn_pause_2_controls).getVisibility());
		Button audio = (Button) dialog.findViewById(R.id.btn_pause_audio);
		click(dialog, R.id.btn_pause_audio);
		assertTrue(GamePrefs.muted);
		// The button's background follows the muted flag, checked by the resource the drawable was
		// created from.
		assertEquals(R.drawable.audio_mute, shadowOf(audio.getBackground()).getCreatedFromResId());
		click(dialog, R.id.btn_pause_audio);
		assertFalse(GamePrefs.muted);
		assertEquals(R.drawable.audio, shadowOf(audio.getBackground()).getCreatedFromResId());

		CheckBox autoZoom = (CheckBox) dialog.findViewById(R.id.cb_auto_zoom_out);
		assertTrue(autoZoom.isChecked());
		autoZoom.performClick();
		assertFalse(GamePrefs.autoZoom);
		// Unticking also writes AUTO_ZOOM_KEY as false to the shared preferences, not only to the
		// static.
		assertFalse(board.getSharedPreferences("CHECKERS_PREF", Context.MODE_PRIVATE).getBoolean("AUTO_ZOOM_KEY", true));

		click(dialog, R.id.btn_pause_help);
		assertEquals(HelpInGameActivity.class.getName(), shadowOf(board).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void autoZoomOffComesBackAfterANewStart() {
		GamePrefs.setAutoZoom(RuntimeEnvironment.getApplication(), false);
		GamePrefs.autoZoom = true; // the app starts again: its statics hold their defaults
		// Starting the menu reads the stored preference back into the static, so the box starts
		// unticked.
		startMenu();
		PauseDialog dialog = pause(startGame(new int[] {1, -1, -1, 0, -1, -1}, 1));
		assertFalse(((CheckBox) dialog.findViewById(R.id.cb_auto_zoom_out)).isChecked());
	}

	@Test
	@Config(qualifiers = "w480dp-h800dp")
	public void twoSidedControlsOnALargeScreen() {
		GameBoard board = startGame(new int[] {1, -1, -1, 0, -1, -1}, 1);
		// A 480 by 800 dp screen is size class 2, where the two-controls button is offered.
		assertEquals(2, board.screenSizeClass);
		// A single human starts without the second set of controls.
		assertFalse(board.twoControls);
		assertNull(GamePlayTest.hudArea(board, "FlippedTickButton"));
		PauseDialog dialog = pause(board);
		Button controls = (Button) dialog.findViewById(R.id.btn_pause_2_controls);
		assertEquals(View.VISIBLE, controls.getVisibility());
		click(dialog, R.id.btn_pause_2_controls);
		assertTrue(board.twoControls);
		assertNotNull(GamePlayTest.hudArea(board, "FlippedTickButton"));
		// While on, the button shows the btn_2controls drawable.
		assertEquals(R.drawable.btn_2controls, shadowOf(controls.getBackground()).getCreatedFromResId());
		click(dialog, R.id.btn_pause_2_controls);
		assertFalse(board.twoControls);
		assertNull(GamePlayTest.hudArea(board, "FlippedTickButton"));

		// two humans get them from the start, and the top tick confirms for the top side
		GameBoard two = startGame(new int[] {1, -1, -1, 1, -1, -1}, 1);
		// Two human players get both sets of controls from the start.
		assertTrue(two.twoControls);
		run(1000);
		tap(two, GamePlayTest.hudArea(two, "FlippedTickButton"), true);
		// The top tick with no move opens the skip question, and its EndTurn button is turned 180
		// degrees to face the top side.
		assertEquals(180, GamePlayTest.hudArea(two, "EndTurnButton").getRotation(), 0);
	}
}
