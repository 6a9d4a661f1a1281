/*
 * Pause dialog click handler that switches the dialog to its save slots list through showSaveList.
 */
package com.ralrerix.android.chinese_checkers;

import android.view.View;

final class SaveGameListener implements View.OnClickListener {
	private PauseDialog dialog;
	
	SaveGameListener(PauseDialog dialog){
		this.dialog = dialog;
	}
	
	public final void onClick(View view) {
		dialog.showSaveList();
	}
}
