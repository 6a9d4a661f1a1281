/*
 * Start menu click handler that launches HelpInGameActivity with an explicit Intent built from the
 * menu activity it holds.
 */
package com.ralrerix.android.chinese_checkers;

import android.content.Intent;
import android.view.View;

final class HelpClickListener implements View.OnClickListener {

	private StartMenuActivity menuActivity;
	
	HelpClickListener(StartMenuActivity p){
		this.menuActivity = p;
	}
	
	/**
	 * Opens the rules screen.
	 */
	@Override
	public final void onClick(View v) {
		this.menuActivity.startActivity(new Intent(this.menuActivity, HelpInGameActivity.class));
	}

}
