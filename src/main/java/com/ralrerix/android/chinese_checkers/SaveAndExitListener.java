/*
 * Save-and-exit handler for one fixed slot: on click it calls PauseDialog.saveToSlot with exit
 * set, so a non-empty name saves and returns to the start menu.
 */
package com.ralrerix.android.chinese_checkers;

import android.view.View;
import android.widget.EditText;

final class SaveAndExitListener implements View.OnClickListener {
	private PauseDialog pauseDialog;
	private final EditText nameInput;
	private final int slot;
	
	SaveAndExitListener(PauseDialog pauseDialog, EditText nameInput, int slot){
		this.pauseDialog = pauseDialog;
		this.nameInput = nameInput;
		this.slot = slot;
	}
	
	public final void onClick(View view) {
		//save game and return to the start menu
		PauseDialog.saveToSlot(pauseDialog, nameInput, slot, true);
	}
}
