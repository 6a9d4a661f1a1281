/*
 * Finishes the start menu activity it holds when the attached view is clicked.
 */
package com.ralrerix.android.chinese_checkers;

import android.view.View;

final class ExitClickListener implements View.OnClickListener {

	private StartMenuActivity menuActivity;
	
	ExitClickListener(StartMenuActivity p){
		this.menuActivity = p;
	}
	
	@Override
	public final void onClick(View v) {
		this.menuActivity.finish();
		
	}

}
