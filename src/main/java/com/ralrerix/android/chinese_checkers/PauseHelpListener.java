/*
 * Pause dialog click handler that forwards its dialog to PauseDialog.showHelp.
 */
package com.ralrerix.android.chinese_checkers;

import android.view.View;

final class PauseHelpListener implements View.OnClickListener {
	private PauseDialog dialog;
	
	PauseHelpListener(PauseDialog dialog){
		this.dialog = dialog;
	}
	
	public final void onClick(View view) {
		PauseDialog.showHelp(dialog);
	}
}
