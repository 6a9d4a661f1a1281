/*
 * Player-count button handler: a click has GameSetup.setPlayerCount set three players on the
 * shared setup.
 */
package com.ralrerix.android.chinese_checkers;

import android.view.View;

//set player count
final class SetCount3Listener implements View.OnClickListener {
	private GameSetup game;
	
	SetCount3Listener(GameSetup game){
		this.game = game;
	}
	public final void onClick(View view) {
		GameSetup.setPlayerCount(game, 3);
	}
}
