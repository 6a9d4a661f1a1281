/*
 * Forwards a click to GameSetup.selectOption with the stored owner and button, always passing 0 as
 * the third argument.
 */
package com.ralrerix.android.chinese_checkers;

import android.view.View;
import android.widget.Button;

final class ButtonOptionClickListener implements View.OnClickListener {

	private final Button button;
	private GameSetup owner;

	
	ButtonOptionClickListener(GameSetup p, Button b){
		this.owner = p;
		this.button = b;
		
	}
	
	@Override
	public final void onClick(View v) {
		
		GameSetup.selectOption(owner, button, 0);
	}
	
}
