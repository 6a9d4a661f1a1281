/*
 * Handler that turns the TurnController's numbered messages into calls on the game board, on the
 * thread whose Looper it was created with, so UI work such as the win dialog runs there.
 */
package com.ralrerix.android.chinese_checkers;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.gogo.chinese_checkers.R;

/**
 * Messages of the TurnController: 100 hands the turn to the current player, 200 shows that a
 * player has finished, 300 moves the camera to the current player's view.
 */
final class GameHandler extends Handler {
	private GameBoard board;

	GameHandler(GameBoard board) {
		this.board = board;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 100:
			board.game.startTurn();
			break;
		case 200:
			Bundle b = msg.getData();
			// The game is paused first and stays paused while the win dialog is up.
			board.game.pause();
			WinDialog dialog = new WinDialog(board, b.getString("WINNER_NAME"), b.getInt("WINNER_COLOUR"));
			dialog.show();
			// Nobody is left to play on.
			if (b.getBoolean("ALL_PLAYER_FINISHED")) {
				// The button exists only after show(), which creates the dialog's content through
				// onCreate.
				dialog.findViewById(R.id.btn_win_continue).setVisibility(View.GONE);
			}
			break;
		case 300:
			GameBoard.focusCamera(board);
			break;
		}
	}
}
