/*
 * Drives StartMenuActivity under Robolectric by clicking its buttons and pressing back, and checks
 * the screen it shows, its backgroundMusic player and the "CHECKERS_PREF" store. Each test either
 * seeds that store before startMenu() or reads it after a click, so the order matters: a seeded
 * value is only seen if it is written before the activity starts. Music checks go through
 * ShadowMediaPlayer, and the update test waits on a background result before starting the menu
 * again to see what it shows.
 */
package com.ralrerix.android.chinese_checkers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import com.gogo.chinese_checkers.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import updateserver.UpdateServer;

@RunWith(RobolectricTestRunner.class)
public class StartMenuTest extends AppTestSupport {

	/**
	 * Opens the same preference file the app writes, so tests can seed values before the menu
	 * starts and read what its clicks stored.
	 */
	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("CHECKERS_PREF", Context.MODE_PRIVATE);
	}

	/**
	 * Returns the drawable resource id the background was created from, so a button's icon can be
	 * compared with an R.drawable id rather than a Drawable instance.
	 */
	private static int background(Button button) {
		return shadowOf(button.getBackground()).getCreatedFromResId();
	}

	@Test
	public void menuOpensWithItsButtonsAndMusic() {
		StartMenuActivity menu = startMenu();
		// All seven buttons must have a click listener attached by the time start-up is done.
		for (int id : new int[] {R.id.btn_continue, R.id.btn_new_game, R.id.btn_stats, R.id.btn_help, R.id.btn_exit,
				R.id.btn_start_menu_info, R.id.btn_start_menu_mute}) {
			assertTrue(menu.findViewById(id).hasOnClickListeners());
		}
		assertTrue(menu.backgroundMusic.isPlaying());
		// the completion listener starts the music again
		shadowOf(menu.backgroundMusic).invokeCompletionListener();
		assertTrue(menu.backgroundMusic.isPlaying());
	}

	@Test
	public void muteTogglesFlagButtonAndMusic() {
		StartMenuActivity menu = startMenu();
		Button mute = (Button) menu.findViewById(R.id.btn_start_menu_mute);
		// An unmuted start shows the plain audio icon.
		assertEquals(R.drawable.btn_audio_2, background(mute));

		// The first click sets the flag, swaps the icon and stops the music, and the second click
		// undoes all three; each getBoolean default is the opposite of the expected value, so a
		// missing key fails the check.
		click(menu, R.id.btn_start_menu_mute);
		assertTrue(prefs().getBoolean("ISMUTE_PREFKEY", false));
		assertEquals(R.drawable.btn_audio_2_mute, background(mute));
		assertFalse(menu.backgroundMusic.isPlaying());

		click(menu, R.id.btn_start_menu_mute);
		assertFalse(prefs().getBoolean("ISMUTE_PREFKEY", true));
		assertEquals(R.drawable.btn_audio_2, background(mute));
		assertTrue(menu.backgroundMusic.isPlaying());
	}

	@Test
	public void mutedStartHasNoMusicUntilUnmuted() {
		// commit() writes synchronously, so the flag is stored before the activity reads it at
		// start.
		prefs().edit().putBoolean("ISMUTE_PREFKEY", true).commit();
		StartMenuActivity menu = startMenu();
		// A muted start creates no player at all; the first unmute must create one and start it.
		assertNull(menu.backgroundMusic);
		assertEquals(R.drawable.btn_audio_2_mute, background((Button) menu.findViewById(R.id.btn_start_menu_mute)));
		click(menu, R.id.btn_start_menu_mute);
		assertTrue(menu.backgroundMusic.isPlaying());
	}

	@Test
	public void menuWithoutAPlayerStartsAndMutes() {
		// the platform cannot create the player
		ShadowMediaPlayer.setMediaInfoProvider(source -> null);
		// With no media info the player is never created, so both mute clicks must run with
		// backgroundMusic still null and still toggle the stored flag.
		StartMenuActivity menu = startMenu();
		assertNull(menu.backgroundMusic);
		click(menu, R.id.btn_start_menu_mute);
		click(menu, R.id.btn_start_menu_mute);
		assertFalse(prefs().getBoolean("ISMUTE_PREFKEY", true));
	}

	@Test
	public void aboutReturnsToTheMenuByItsButtonAndByBack() {
		StartMenuActivity menu = startMenu();
		// The about screen replaces the menu inside the same activity, which is why its quit
		// button and then the menu's buttons are found on menu itself.
		click(menu, R.id.btn_start_menu_info);
		assertNotNull(menu.findViewById(R.id.btn_about_quit));
		click(menu, R.id.btn_about_quit);
		assertNotNull(menu.findViewById(R.id.btn_new_game));

		click(menu, R.id.btn_start_menu_info);
		// Back from the about screen returns to the menu content and must not finish the activity,
		// unlike back on the menu itself in exitAndBackCloseTheMenu.
		menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertNotNull(menu.findViewById(R.id.btn_new_game));
		assertFalse(menu.isFinishing());
	}

	@Test
	public void statisticsShowStoredCountsAndResetOnlyWhenConfirmed() {
		// Seeds 7 games, 3 player wins and 4 computer wins; the stats screen shows the computer's
		// count in txt_loss_count.
		prefs().edit().putInt("PLAYED_TIMES", 7).putInt("PLAYER_WIN_COUNT", 3).putInt("COMPUTER_WIN_COUNT", 4).commit();
		StartMenuActivity menu = startMenu();
		click(menu, R.id.btn_stats);
		TextView played = (TextView) menu.findViewById(R.id.txt_played_times);
		assertEquals("7", played.getText().toString());
		assertEquals("3", ((TextView) menu.findViewById(R.id.txt_win_count)).getText().toString());
		assertEquals("4", ((TextView) menu.findViewById(R.id.txt_loss_count)).getText().toString());

		click(menu, R.id.btn_stats_reset);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		// Answering no must leave both the shown count and the stored count at 7; idle() runs
		// before the checks.
		ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals("7", played.getText().toString());
		assertEquals(7, prefs().getInt("PLAYED_TIMES", 0));

		click(menu, R.id.btn_stats_reset);
		// Answering yes zeroes both the labels and the store; the -1 defaults make a missing key
		// fail instead of passing as zero.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("0", played.getText().toString());
		assertEquals("0", ((TextView) menu.findViewById(R.id.txt_loss_count)).getText().toString());
		assertEquals(0, prefs().getInt("PLAYED_TIMES", -1));
		assertEquals(0, prefs().getInt("COMPUTER_WIN_COUNT", -1));

		// Quitting stats brings the menu buttons back in the same activity.
		click(menu, R.id.btn_stats_quit);
		assertNotNull(menu.findViewById(R.id.btn_new_game));
	}

	@Test
	public void helpOpensTheRulesAndItsButtonClosesThem() {
		StartMenuActivity menu = startMenu();
		click(menu, R.id.btn_help);
		// Help is a separate activity, so the test takes it from follow() and checks that its own
		// quit button finishes it.
		HelpInGameActivity rules = follow(menu, HelpInGameActivity.class);
		click(rules, R.id.btn_help_quit);
		assertTrue(rules.isFinishing());
	}

	@Test
	public void exitAndBackCloseTheMenu() {
		StartMenuActivity menu = startMenu();
		click(menu, R.id.btn_exit);
		assertTrue(menu.isFinishing());

		// A second menu is started because the first one is already finishing.
		StartMenuActivity other = startMenu();
		other.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(other.isFinishing());
	}

	@Test
	public void newVersionFoundIsShownAtTheNextStart() throws Exception {
		UpdateServer server = new UpdateServer(2, 80);
		// The server is stopped in finally, so a failed wait does not leave it running.
		try {
			startMenu();
			// The flag is written by work that finishes later, so the test polls with waitFor
			// instead of asserting at once.
			waitFor("the new version flag", () -> prefs().getBoolean("HAS_NEW_VERSION", false));
		} finally {
			server.stop();
		}

		// Next time closes the dialog and keeps the flag
		StartMenuActivity menu = startMenu();
		// This second start reads the stored flag and must show a NewVersionDialog.
		Dialog dialog = latestDialog();
		assertTrue(dialog instanceof NewVersionDialog);
		click(dialog, R.id.btn_download_next_time);
		assertFalse(dialog.isShowing());
		// The flag survives "next time", which is what makes the third start show the dialog
		// again.
		assertTrue(prefs().getBoolean("HAS_NEW_VERSION", false));

		// Download opens the market link and clears it
		menu = startMenu();
		dialog = latestDialog();
		click(dialog, R.id.btn_download_now);
		// "Download now" starts a view intent for the market page and clears the flag; the default
		// of true makes a missing key fail.
		Intent market = shadowOf(menu).getNextStartedActivity();
		assertEquals("market://details?id=com.ralrerix.android.chinese_checkers", market.getDataString());
		assertFalse(prefs().getBoolean("HAS_NEW_VERSION", true));
	}
}
