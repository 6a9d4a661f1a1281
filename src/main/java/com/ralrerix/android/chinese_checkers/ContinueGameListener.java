/*
 * Win-dialog click handler that closes the dialog and unpauses the board's game so play goes on.
 */
package com.ralrerix.android.chinese_checkers;

import android.view.View;

final class ContinueGameListener  implements View.OnClickListener {
	private WinDialog dialog;
	
	ContinueGameListener(WinDialog dialog){
		this.dialog = dialog;
	}
	
	public final void onClick(View view) {
		dialog.dismiss();
		dialog.board.game.setPaused(false);
	}
}
