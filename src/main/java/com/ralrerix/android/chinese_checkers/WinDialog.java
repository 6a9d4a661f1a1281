/*
 * End-of-game dialog on the board activity that shows the winner's colour, with a continue button
 * and an exit button. Continue closes the dialog and unpauses the game. Exit and the back key both
 * run returnToRanking, which records results, opens the ranking activity with the returned player
 * list, and then finishes the board and dismisses the dialog.
 */
package com.ralrerix.android.chinese_checkers;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.gogo.chinese_checkers.R;

public final class WinDialog extends Dialog {
	GameBoard board;
	private String winner;
	/**
	 * Index into the ball icon table in onCreate; a negative value leaves the layout's default
	 * image in place.
	 */
	private int winnerColour;
	
	public WinDialog(GameBoard board, String winner, int winnerColour) {
		super(board, R.style.DialogWinTheme);
		this.board = board;
		this.winner = winner;
		this.winnerColour = winnerColour;
	}

	final void returnToRanking() {
		// Autosave is switched off before the board activity is finished below.
		board.autoSave = false;
		
		String playerList = board.game.recordResults();
		
		Intent rankingActivity = new Intent(board, RankingActivity.class);
		rankingActivity.putExtra("PLAYER_LIST", playerList);
	    board.startActivity(rankingActivity);

		board.finish();
		dismiss();
	}
	
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_win);
		
		//show color
		if (winnerColour >= 0) {
			final int[] iconList = {R.drawable.ball_red, R.drawable.ball_purple, R.drawable.ball_blue, 
					R.drawable.ball_green, R.drawable.ball_yellow, R.drawable.ball_orange};
	    	ImageView img = (ImageView) this.findViewById(R.id.img_win_player);
	    	img.setImageResource(iconList[winnerColour]);
		}
		
    	final Button cont = (Button) this.findViewById(R.id.btn_win_continue);
    	cont.setOnClickListener(new ContinueGameListener(this));
    	
    	final Button exit = (Button) this.findViewById(R.id.btn_win_exit);
    	exit.setOnClickListener(new ExitGameListener(this));
	}
	
	public final boolean onKeyDown (int keyCode, KeyEvent keyEvent) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back does not just close the dialog: it ends the game the same way the exit button
			// does.
			returnToRanking();
			return true;
		} else {
			return super.onKeyDown(keyCode, keyEvent);
		}
	}
}
