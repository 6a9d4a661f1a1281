/*
 * Player-count button handler: a click has GameSetup.setPlayerCount set six players on the shared
 * setup.
 */
package com.ralrerix.android.chinese_checkers;

import android.view.View;

//set player count
final class SetCount6Listener implements View.OnClickListener {
	private GameSetup game;
	
	SetCount6Listener(GameSetup game){
		this.game = game;
	}
	
	public final void onClick(View view) {
		GameSetup.setPlayerCount(game, 6);
	}
}
