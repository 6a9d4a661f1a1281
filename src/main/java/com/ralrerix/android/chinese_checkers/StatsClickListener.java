/*
 * Start menu click handler that builds a new StatsScreen for the menu activity on each click and
 * shows it.
 */
package com.ralrerix.android.chinese_checkers;

import android.view.View;

final class StatsClickListener implements View.OnClickListener {

	private StartMenuActivity menuActivity;
	
	StatsClickListener(StartMenuActivity p){
		this.menuActivity = p;
	}
	
	@Override
	public final void onClick(View v) {
		(new StatsScreen(this.menuActivity)).showStatistics();
	}

}
