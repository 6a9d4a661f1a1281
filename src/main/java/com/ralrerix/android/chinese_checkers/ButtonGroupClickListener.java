/*
 * Click handler shared by a group of four buttons: any click sets the owner's playerCount to 4,
 * then asks GameSetup.updateButtons to restyle all four buttons for that count.
 */
package com.ralrerix.android.chinese_checkers;

import android.view.View;
import android.widget.Button;

final class ButtonGroupClickListener implements View.OnClickListener {
	
	private GameSetup owner;
	private final Button firstButton;
	private final Button secondButton;
	private final Button thirdButton;
	private final Button fourthButton;
	
	ButtonGroupClickListener(GameSetup p, Button b1, Button b2, Button b3, Button b4){
		this.owner = p;
		
		this.firstButton = b1;
		this.secondButton = b2;
		this.thirdButton = b3;
		this.fourthButton = b4;
	}
	
	@Override
	public final void onClick(View v) {
		
		this.owner.playerCount = 4;
		
		GameSetup.updateButtons(firstButton, secondButton, thirdButton, fourthButton, owner.playerCount);
	}
}
