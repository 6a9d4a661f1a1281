/*
 * Start button handler that hands the configured setup to GameSetup.startGame when clicked.
 */
package com.ralrerix.android.chinese_checkers;

import android.view.View;

// starts the game
final class StartGameListener implements View.OnClickListener {
	private GameSetup game;
	
	StartGameListener(GameSetup game){
		this.game = game;
	}
	
	public final void onClick(View view) {
		GameSetup.startGame(game);
	}
}
