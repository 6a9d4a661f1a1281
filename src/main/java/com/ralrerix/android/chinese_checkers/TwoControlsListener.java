/*
 * Pause dialog click handler that passes the dialog and the button it was built with to
 * PauseDialog.toggleTwoControls on every click.
 */
package com.ralrerix.android.chinese_checkers;

import android.view.View;
import android.widget.Button;

final class TwoControlsListener implements View.OnClickListener {
	private PauseDialog dialog;
	private final Button button;
	
	TwoControlsListener(PauseDialog dialog, Button button){
		this.dialog = dialog;
		this.button = button;
	}
	
	public final void onClick(View view) {
		PauseDialog.toggleTwoControls(dialog, button);
	}
}
