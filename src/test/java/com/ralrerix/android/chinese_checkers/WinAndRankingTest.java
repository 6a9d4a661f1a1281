/*
 * Plays whole games between computer players through startGame and run, then checks the win
 * dialog, the intent to RankingActivity and the counts stored in "CHECKERS_PREF". RankingActivity
 * is also built on its own from a PLAYER_LIST extra, to check its rows, its ball images, its way
 * back to the menu and the rate prompt, which depends on the stored play count and rating flag.
 */
package com.ralrerix.android.chinese_checkers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.gogo.chinese_checkers.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WinAndRankingTest extends AppTestSupport {

	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("CHECKERS_PREF", Context.MODE_PRIVATE);
	}

	/** Plays on until a player finishes and the win dialog shows. */
	private static WinDialog playToAWin(GameBoard board) {
		// Each pass calls run(1000), for at most 3000 passes; if no win dialog ever shows, the
		// AssertionError fails the test instead of letting it loop forever.
		for (int second = 0; second < 3000; second++) {
			run(1000);
			// A WinDialog from earlier can still be the latest dialog after it was dismissed, so
			// it must also be showing.
			if (latestDialog() instanceof WinDialog && latestDialog().isShowing()) {
				return (WinDialog) latestDialog();
			}
		}
		throw new AssertionError("nobody finished");
	}

	@Test
	public void twoComputersPlayToTheEndAndTheRankingCounts() {
		GameBoard board = startGame(new int[] {0, -1, -1, 0, -1, -1}, 3);
		WinDialog win = playToAWin(board);
		// With these seats the first finisher ends the game: play stops and the win dialog hides
		// its continue button.
		assertFalse(board.game.isRunning());
		assertEquals(View.GONE, win.findViewById(R.id.btn_win_continue).getVisibility());
		// The winner's colour indexes this array, so only colour 0 (red) or 3 (green) is expected;
		// if colour 3 wins, the image must be ball_green.
		int winner = board.game.getCurrentColour();
		assertEquals(new int[] {R.drawable.ball_red, 0, 0, R.drawable.ball_green}[winner],
				shadowOf(((ImageView) win.findViewById(R.id.img_win_player)).getDrawable()).getCreatedFromResId());

		click(win, R.id.btn_win_exit);
		Intent ranking = shadowOf(board).getNextStartedActivity();
		// The ranking lists the winner first, then the other colour: a win by 3 gives "3,0".
		assertEquals(winner + "," + (3 - winner), ranking.getStringExtra("PLAYER_LIST"));
		assertTrue(board.isFinishing());
		// After the exit there is no auto-save, and exactly one game is counted, as a computer
		// win.
		assertFalse(board.autoSave);
		assertEquals(1, prefs().getInt("PLAYED_TIMES", 0));
		assertEquals(1, prefs().getInt("COMPUTER_WIN_COUNT", 0));
		assertEquals(0, prefs().getInt("PLAYER_WIN_COUNT", 0));
	}

	@Test
	public void withThreePlayersContinuePlaysOnAfterTheFirstFinisher() {
		// With three players still in play after the first finisher, the win dialog offers
		// continue.
		GameBoard board = startGame(new int[] {0, -1, 0, -1, 0, -1}, 3);
		WinDialog win = playToAWin(board);
		// The finisher's index is kept so the test can check that the turn moves on after
		// continue.
		int first = board.game.currentIndex;
		assertEquals(View.VISIBLE, win.findViewById(R.id.btn_win_continue).getVisibility());
		click(win, R.id.btn_win_continue);
		assertFalse(win.isShowing());
		assertTrue(board.game.isRunning());
		assertNotEquals(first, board.game.currentIndex);
		// the next player may finish with this very move, which shows the win dialog again
		waitFor("the next player's move", () -> board.game.currentIndex == (first + 2) % 3
				|| board.game.players[(first + 1) % 3].finished);
		// The first finisher stays marked finished while the others play on.
		assertTrue(board.game.players[first].finished);
	}

	private static RankingActivity ranking(String players) {
		// Builds the ranking with nothing but the PLAYER_LIST extra and runs it through setup(),
		// which creates and resumes it like a normal start.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RankingActivity.class);
		intent.putExtra("PLAYER_LIST", players);
		return Robolectric.buildActivity(RankingActivity.class, intent).setup().get();
	}

	@Test
	public void rankingShowsARowForEachPlayerAndLeadsBackToTheMenu() {
		// Three entries show the second and third rows with the line before the third, and hide
		// the fourth row and its line; each image follows its entry's colour, so entry 2 shows
		// blue, entry 0 red and entry 5 orange.
		RankingActivity ranking = ranking("2,0,5");
		int[] rows = {R.id.tr_player2, R.id.tr_player3, R.id.tr_player4, R.id.tr_line_player3, R.id.tr_line_player4};
		int[] shown = {View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE};
		for (int i = 0; i < rows.length; i++) {
			assertEquals(shown[i], ranking.findViewById(rows[i]).getVisibility());
		}
		int[] images = {R.id.img_ranking_player1, R.id.img_ranking_player2, R.id.img_ranking_player3};
		int[] balls = {R.drawable.ball_blue_ranking, R.drawable.ball_red_ranking, R.drawable.ball_orange_ranking};
		for (int i = 0; i < 3; i++) {
			ImageView image = (ImageView) ranking.findViewById(images[i]);
			assertEquals(balls[i], shadowOf(image.getDrawable()).getCreatedFromResId());
		}
		// At the default play count no rate prompt shows.
		assertNull(latestDialog());

		click(ranking, R.id.btn_ranking_quit);
		assertEquals(StartMenuActivity.class.getName(), shadowOf(ranking).getNextStartedActivity().getComponent().getClassName());
		assertTrue(ranking.isFinishing());

		// A two-entry list hides the third row, and back finishes the activity.
		RankingActivity other = ranking("1,4");
		other.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(other.isFinishing());
		assertEquals(View.GONE, other.findViewById(R.id.tr_player3).getVisibility());
	}

	@Test
	public void ratePromptComesEveryFifthGameUntilRated() {
		// A count of 4 gives no prompt, while 5 does.
		prefs().edit().putInt("PLAYED_TIMES", 4).commit();
		ranking("0,3");
		assertNull(latestDialog());

		prefs().edit().putInt("PLAYED_TIMES", 5).commit();
		RankingActivity ranking = ranking("0,3");
		RatePromptDialog prompt = (RatePromptDialog) latestDialog();
		// "Later" closes the prompt without setting HAS_RATED, so the next ranking prompts again.
		click(prompt, R.id.btn_rate_later);
		assertFalse(prompt.isShowing());
		assertFalse(prefs().getBoolean("HAS_RATED", false));

		ranking = ranking("0,3");
		prompt = (RatePromptDialog) latestDialog();
		// "Rate now" opens the market page and stores HAS_RATED.
		click(prompt, R.id.btn_rate_now);
		assertEquals("market://details?id=com.ralrerix.android.chinese_checkers",
				shadowOf(ranking).getNextStartedActivity().getDataString());
		assertTrue(prefs().getBoolean("HAS_RATED", false));
		assertFalse(prompt.isShowing());
		// Once rated, a new ranking creates no dialog: the latest dialog is still the same prompt
		// instance.
		ranking("0,3");
		assertSame(prompt, latestDialog());
	}
}
