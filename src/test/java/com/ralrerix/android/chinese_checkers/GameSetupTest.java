/*
 * Drives the start menu's new-game dialog: player count, level and seat kind buttons, and the
 * start button. On the first start only, the start button shows a two-page tips dialog. After that
 * it launches the game board with the chosen seats and level as intent extras. Seat codes are 1
 * for human, 0 for computer and -1 for empty. Each player count fills a fixed set of seats,
 * keeping seat 0's kind.
 */
package com.ralrerix.android.chinese_checkers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.gogo.chinese_checkers.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameSetupTest extends AppTestSupport {

	private static GameSetup openSetup(StartMenuActivity menu) {
		click(menu, R.id.btn_new_game);
		// The setup dialog is taken as the newest dialog after the menu button is pressed.
		GameSetup setup = (GameSetup) latestDialog();
		assertTrue(setup.isShowing());
		return setup;
	}

	private static String text(GameSetup setup, int id) {
		return ((Button) setup.findViewById(id)).getText().toString();
	}

	@Test
	public void firstStartGoesThroughBothTipsPagesToTheGame() {
		StartMenuActivity menu = startMenu();
		GameSetup setup = openSetup(menu);
		// With nothing stored, two players and level 1 are selected.
		assertTrue(setup.findViewById(R.id.btn_players_2).isSelected());
		assertTrue(setup.findViewById(R.id.btn_level_1).isSelected());

		click(setup, R.id.btn_level_4);
		assertTrue(setup.findViewById(R.id.btn_level_4).isSelected());
		assertFalse(setup.findViewById(R.id.btn_level_1).isSelected());
		// With two players, seat 3 starts as a computer; one click makes it human.
		click(setup, R.id.btn_seat_3);
		assertEquals("Human", text(setup, R.id.btn_seat_3));

		click(setup, R.id.btn_start_game);
		TipsDialog tips = (TipsDialog) latestDialog();
		// The first tips page shows only text and the second only the image. The game starts only
		// after the second OK.
		assertEquals(View.VISIBLE, tips.findViewById(R.id.tv_tips).getVisibility());
		assertEquals(View.GONE, tips.findViewById(R.id.img_tips).getVisibility());
		click(tips, R.id.btn_tips_ok);
		assertEquals(View.GONE, tips.findViewById(R.id.tv_tips).getVisibility());
		assertEquals(View.VISIBLE, tips.findViewById(R.id.img_tips).getVisibility());
		assertNull(shadowOf(menu).getNextStartedActivity());
		click(tips, R.id.btn_tips_ok);

		Intent game = shadowOf(menu).getNextStartedActivity();
		assertEquals(GameBoard.class.getName(), game.getComponent().getClassName());
		// Seat 3 is now human, so two humans face each other.
		assertArrayEquals(new int[] {1, -1, -1, 1, -1, -1}, game.getIntArrayExtra("PLAYER_TYPES"));
		assertEquals(4, game.getIntExtra("DIFFICULTY", 0));
		assertFalse(game.getBooleanExtra("CONTINUE_GAME", true));
		// Both the tips and setup dialogs close once the game starts.
		assertFalse(tips.isShowing());
		assertFalse(setup.isShowing());
	}

	@Test
	public void laterStartsSkipTheTipsAndTheLevelComesFromThePreferences() {
		// A stored tips flag skips the tips, and a stored level selects that level's button.
		RuntimeEnvironment.getApplication().getSharedPreferences("CHECKERS_PREF", Context.MODE_PRIVATE).edit()
				.putBoolean("HAS_TIPS_DISPLAYED", true).putInt("DIFFICULTY", 3).commit();
		StartMenuActivity menu = startMenu();
		GameSetup setup = openSetup(menu);
		assertTrue(setup.findViewById(R.id.btn_level_3).isSelected());
		click(setup, R.id.btn_start_game);
		// No tips dialog opened, because the setup dialog is still the newest one.
		assertSame(setup, latestDialog());
		Intent game = shadowOf(menu).getNextStartedActivity();
		assertEquals(3, game.getIntExtra("DIFFICULTY", 0));
	}

	@Test
	public void countsFillFacingSeatsAndSeatsSwitchKind() {
		GameSetup setup = openSetup(startMenu());
		click(setup, R.id.btn_players_3);
		// Three players take every other seat: 0, 2 and 4.
		assertArrayEquals(new int[] {1, -1, 0, -1, 0, -1}, setup.playerTypes);
		assertTrue(setup.findViewById(R.id.btn_players_3).isSelected());
		assertFalse(setup.findViewById(R.id.btn_players_2).isSelected());
		click(setup, R.id.btn_players_4);
		// Four players fill seats 0, 1, 3 and 4, two facing pairs, and leave 2 and 5 empty.
		assertArrayEquals(new int[] {1, 0, -1, 0, 0, -1}, setup.playerTypes);
		assertEquals(4, setup.playerCount);
		click(setup, R.id.btn_players_6);
		// Six players fill every seat. Seat 0 stays human and the added seats are computers.
		assertArrayEquals(new int[] {1, 0, 0, 0, 0, 0}, setup.playerTypes);
		click(setup, R.id.btn_players_2);
		// Going back to two players empties seats 1, 2, 4 and 5 again.
		assertArrayEquals(new int[] {1, -1, -1, 0, -1, -1}, setup.playerTypes);
		assertEquals("Empty", text(setup, R.id.btn_seat_1));

		// an empty seat stays empty; a filled one switches between human and computer
		click(setup, R.id.btn_seat_1);
		assertEquals(-1, setup.playerTypes[1]);
		assertEquals("Empty", text(setup, R.id.btn_seat_1));
		click(setup, R.id.btn_seat_0);
		// Clicking seat 0 switches it from human to computer and back, and it is selected again
		// once it is human.
		assertEquals(0, setup.playerTypes[0]);
		assertEquals("Computer", text(setup, R.id.btn_seat_0));
		click(setup, R.id.btn_seat_0);
		assertEquals(1, setup.playerTypes[0]);
		assertEquals("Human", text(setup, R.id.btn_seat_0));
		assertTrue(setup.findViewById(R.id.btn_seat_0).isSelected());
	}
}
