/*
 * Pause dialog click handler; each click creates and shows a new ConfirmDialog over the pause
 * dialog it holds.
 */
package com.ralrerix.android.chinese_checkers;

import android.view.View;

final class QuitGameListener implements View.OnClickListener {
	private PauseDialog dialog;
	
	QuitGameListener(PauseDialog dialog){
		this.dialog = dialog;
	}
	
	/**
	 * Asks to confirm before the game is left.
	 */
	public final void onClick(View view) {
		(new ConfirmDialog(dialog)).show();
	}
}
