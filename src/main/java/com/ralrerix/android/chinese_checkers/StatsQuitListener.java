/*
 * Quit button handler on the statistics screen; it reaches the start menu through the screen's
 * activity field and calls advanceMenu.
 */
package com.ralrerix.android.chinese_checkers;

import android.view.View;

final class StatsQuitListener implements View.OnClickListener {
	private StatsScreen screen;
	
	StatsQuitListener(StatsScreen screen){
		this.screen = screen;
	}
	
	/**
	 * Back to the menu: the statistics screen's menuStage rebuilds it.
	 */
	public final void onClick(View view) {
		screen.activity.advanceMenu();
	}
}
