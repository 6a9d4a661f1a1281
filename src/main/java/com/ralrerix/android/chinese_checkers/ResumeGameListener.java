/*
 * Resume button handler; dismissing the pause dialog is all it does.
 */
package com.ralrerix.android.chinese_checkers;

import android.view.View;

final class ResumeGameListener implements View.OnClickListener {
	private PauseDialog dialog;
	
	ResumeGameListener(PauseDialog dialog){
		this.dialog = dialog;
	}
	
	public final void onClick(View view) {
		dialog.dismiss();
	}
}
