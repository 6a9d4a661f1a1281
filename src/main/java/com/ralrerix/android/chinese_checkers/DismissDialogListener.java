/*
 * Click handler that only dismisses a confirm dialog, running none of its confirm action.
 */
package com.ralrerix.android.chinese_checkers;

import android.view.View;

final class DismissDialogListener implements View.OnClickListener {
	private ConfirmDialog dialog;
	DismissDialogListener (ConfirmDialog dialog) {
		this.dialog = dialog;
	}
	public final void onClick(View view) {
		dialog.dismiss();		
	}
}
