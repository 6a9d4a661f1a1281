/*
 * Quit button handler for the about screen; each click calls advanceMenu on the activity of the
 * AboutScreen it holds.
 */
package com.ralrerix.android.chinese_checkers;

import android.view.View;

final class AboutQuitListener implements View.OnClickListener {
	private AboutScreen screen;
	
	AboutQuitListener(AboutScreen screen){
		this.screen = screen;
	}
	
	/**
	 * Back to the menu: the about screen's menuStage rebuilds it.
	 */
	public final void onClick(View view) {
		screen.activity.advanceMenu();
	}
}
