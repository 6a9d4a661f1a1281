/*
 * Dialog for setting up a new game; every button goes through the static helpers here, which keep
 * playerCount, level and playerTypes in step with the buttons' selected state. onCreate builds the
 * button arrays, loads the stored difficulty and calls setPlayerCount(2), so no helper may run
 * before it. startGame, after the tips if needed, launches GameBoard with the chosen types and
 * level.
 */
package com.ralrerix.android.chinese_checkers;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

import com.gogo.chinese_checkers.R;
import com.ralrerix.android.chinese_checkers.game.GamePrefs;

/**
 * New game setup: the player count, human or computer for each seat, and the level.
 * Seats 0 to 5 are the six camps and colours; PLAYER_TYPES holds -1 for an empty seat, 0 for a
 * computer and 1 for a human.
 */
public final class GameSetup extends Dialog {
	StartMenuActivity activity;
	int playerCount = 2;
	int level = 1;
	/**
	 * Each value other than -1 also indexes showSeat's words array, so only -1, 0 and 1 may be
	 * stored.
	 */
	final int[] playerTypes = {-1, -1, -1, -1, -1, -1};
	/**
	 * Filled in onCreate in the order 2, 3, 4, 6 players, the same order in which updateButtons
	 * takes them.
	 */
	private Button[] countButtons;
	private Button[] seatButtons;

	public GameSetup(StartMenuActivity activity) {
		super(activity, R.style.DialogGameSetup);
		this.activity = activity;
	}

	/**
	 * Fills the seats that face each other, seat 0 with a human and the others with computers.
	 */
	static void setPlayerCount(GameSetup setup, int count) {
		// Any count other than 2, 3 or 4 fills all six seats. Example: 3 gives seats 0, 2 and 4,
		// so playerTypes becomes {1, -1, 0, -1, 0, -1}.
		final int[] seats = (count == 2) ? new int[] {0, 3} : (count == 3) ? new int[] {0, 2, 4}
				: (count == 4) ? new int[] {0, 1, 3, 4} : new int[] {0, 1, 2, 3, 4, 5};
		setup.playerCount = count;
		// All seats are emptied first, so seats left over from a larger earlier count do not stay
		// filled.
		for (int i = 0; i < setup.playerTypes.length; i++) {
			setup.playerTypes[i] = -1;
		}
		for (int seat : seats) {
			setup.playerTypes[seat] = (seat == 0) ? 1 : 0;
		}
		for (int i = 0; i < setup.seatButtons.length; i++) {
			showSeat(setup, setup.seatButtons[i], i);
		}
		updateButtons(setup.countButtons[0], setup.countButtons[1], setup.countButtons[2],
				setup.countButtons[3], count);
	}

	/**
	 * Selects exactly one button for a count of 2, 3, 4 or 6, and none for any other count.
	 */
	static void updateButtons(Button two, Button three, Button four, Button six, int count) {
		two.setSelected(count == 2);
		three.setSelected(count == 3);
		four.setSelected(count == 4);
		six.setSelected(count == 6);
	}

	/**
	 * Switches a filled seat between human and computer; an empty seat stays empty.
	 */
	static void selectOption(GameSetup setup, Button button, int seat) {
		if (setup.playerTypes[seat] != -1) {
			// 1 - type swaps 0 and 1: a computer seat becomes human and a human seat becomes
			// computer.
			setup.playerTypes[seat] = 1 - setup.playerTypes[seat];
			showSeat(setup, button, seat);
		}
	}

	private static void showSeat(GameSetup setup, Button button, int seat) {
		final int[] words = {R.string.seat_computer, R.string.seat_human};
		final int type = setup.playerTypes[seat];
		// Here type 0 or 1 picks the computer or human label; only a human seat is shown selected.
		button.setText(type == -1 ? R.string.seat_empty : words[type]);
		button.setSelected(type == 1);
	}

	/**
	 * Only the button whose number equals level ends up selected; a level outside 1 to 4 leaves
	 * all four off.
	 */
	static void highlightLevel(Button one, Button two, Button three, Button four, int level) {
		one.setSelected(level == 1);
		two.setSelected(level == 2);
		three.setSelected(level == 3);
		four.setSelected(level == 4);
	}

	/**
	 * The very first start shows the tips first; they call startGame() when closed.
	 */
	static void startGame(GameSetup setup) {
		if (!GamePrefs.consumeTipsDisplayed(setup.activity)) {
			(new TipsDialog(setup.activity, setup)).show();
		} else {
			setup.startGame();
		}
	}

	final void startGame() {
		Intent game = new Intent(activity, GameBoard.class);
		game.putExtra("PLAYER_TYPES", playerTypes);
		game.putExtra("DIFFICULTY", level);
		// false marks a fresh game; LoadGameScreen sends true together with a SAVE_ID instead.
		game.putExtra("CONTINUE_GAME", false);
		activity.startActivity(game);
		dismiss();
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_game_setup);

		countButtons = new Button[] {(Button) findViewById(R.id.btn_players_2),
				(Button) findViewById(R.id.btn_players_3), (Button) findViewById(R.id.btn_players_4),
				(Button) findViewById(R.id.btn_players_6)};
		countButtons[0].setOnClickListener(new SetCount2Listener(this));
		countButtons[1].setOnClickListener(new SetCount3Listener(this));
		countButtons[2].setOnClickListener(new SetCount4Listener(this));
		countButtons[3].setOnClickListener(new SetCount6Listener(this));

		seatButtons = new Button[] {(Button) findViewById(R.id.btn_seat_0),
				(Button) findViewById(R.id.btn_seat_1), (Button) findViewById(R.id.btn_seat_2),
				(Button) findViewById(R.id.btn_seat_3), (Button) findViewById(R.id.btn_seat_4),
				(Button) findViewById(R.id.btn_seat_5)};
		seatButtons[0].setOnClickListener(new ButtonOptionClickListener(this, seatButtons[0]));
		seatButtons[1].setOnClickListener(new SelectOption1Listener(this, seatButtons[1]));
		seatButtons[2].setOnClickListener(new SelectOption2Listener(this, seatButtons[2]));
		seatButtons[3].setOnClickListener(new SelectOption3Listener(this, seatButtons[3]));
		seatButtons[4].setOnClickListener(new SelectOption4Listener(this, seatButtons[4]));
		seatButtons[5].setOnClickListener(new SelectOption5Listener(this, seatButtons[5]));

		final Button level1 = (Button) findViewById(R.id.btn_level_1);
		final Button level2 = (Button) findViewById(R.id.btn_level_2);
		final Button level3 = (Button) findViewById(R.id.btn_level_3);
		final Button level4 = (Button) findViewById(R.id.btn_level_4);
		level1.setOnClickListener(new SelectLevel1Listener(this, level1, level2, level3, level4));
		level2.setOnClickListener(new SelectLevel2Listener(this, level1, level2, level3, level4));
		level3.setOnClickListener(new SelectLevel3Listener(this, level1, level2, level3, level4));
		level4.setOnClickListener(new SelectLevel4Listener(this, level1, level2, level3, level4));

		final Button start = (Button) findViewById(R.id.btn_start_game);
		start.setOnClickListener(new StartGameListener(this));

		// The stored difficulty replaces the default of 1 before the level buttons are
		// highlighted.
		level = GamePrefs.getDifficulty(activity);
		highlightLevel(level1, level2, level3, level4, level);
		// Must follow the assignments of countButtons and seatButtons above, because
		// setPlayerCount redraws both sets.
		setPlayerCount(this, 2);
	}
}
