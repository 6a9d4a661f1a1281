/*
 * Win-dialog click handler that hands control to the dialog's return-to-ranking flow when pressed.
 */
package com.ralrerix.android.chinese_checkers;

import android.view.View;

final class ExitGameListener implements View.OnClickListener{
	private WinDialog dialog;
	
	ExitGameListener(WinDialog dialog){
		this.dialog = dialog;
	}
	
	public final void onClick(View view) {
		dialog.returnToRanking();
	}
}
