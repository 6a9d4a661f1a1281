/*
 * Opens the about screen by building a new AboutScreen for the start menu activity on each click.
 */
package com.ralrerix.android.chinese_checkers;

import android.view.View;

final class InfoClickListener implements View.OnClickListener {
	
	private StartMenuActivity menuActivity;
	
	InfoClickListener(StartMenuActivity p){
		this.menuActivity = p;
	}
	
	@Override
	public final void onClick(View v) {
		(new AboutScreen(this.menuActivity)).showAbout();
		
	}

}
