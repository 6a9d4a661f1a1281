/*
 * On each click, builds a new ContinueGame from the start menu activity and its current
 * saveManager, then starts it.
 */
package com.ralrerix.android.chinese_checkers;

import android.view.View;

final class ContinueClickListener implements View.OnClickListener {

	private StartMenuActivity menuActivity;
	
	ContinueClickListener(StartMenuActivity p){
		this.menuActivity = p;
	}
	
	@Override
	public final void onClick(View v) {
		final ContinueGame continueNow = new ContinueGame(	this.menuActivity, 
				this.menuActivity.saveManager);
		continueNow.start(); 
	}

}
