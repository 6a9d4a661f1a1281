/*
 * Save button handler of the name form; it keeps the EditText and slot number it was built with
 * and calls saveToSlot with false as the last argument.
 */
package com.ralrerix.android.chinese_checkers;

import android.view.View;
import android.widget.EditText;

final class SaveListener implements View.OnClickListener {
	private PauseDialog pauseDialog;
	private final EditText nameInput;
	private final int slot;
	
	SaveListener(PauseDialog pauseDialog, EditText nameInput, int slot){
		this.pauseDialog = pauseDialog;
		this.nameInput = nameInput;
		this.slot = slot;
	}
	
	/**
	 * Saves and plays on; a blank name saves nothing.
	 */
	public final void onClick(View view) {
		PauseDialog.saveToSlot(pauseDialog, nameInput, slot, false);
	}
}
