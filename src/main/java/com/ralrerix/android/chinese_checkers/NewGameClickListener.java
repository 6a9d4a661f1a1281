/*
 * Start menu click handler that forwards every click to showGameSetup on the menu activity it was
 * built with.
 */
package com.ralrerix.android.chinese_checkers;

import android.view.View;

final class NewGameClickListener implements View.OnClickListener {

	private StartMenuActivity menuActivity;
	
	NewGameClickListener(StartMenuActivity p){
		this.menuActivity = p;
	}
	
	/**
	 * Opens the new game setup.
	 */
	@Override
	public final void onClick(View v) {
		this.menuActivity.showGameSetup();
	}

}
