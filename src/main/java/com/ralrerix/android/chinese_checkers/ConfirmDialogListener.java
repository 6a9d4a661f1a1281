/*
 * Click handler for a confirm dialog's accept button: it runs the dialog's confirm action first,
 * then dismisses the dialog.
 */
package com.ralrerix.android.chinese_checkers;

import android.view.View;

final class ConfirmDialogListener implements View.OnClickListener {
	private ConfirmDialog dialog;
	ConfirmDialogListener (ConfirmDialog dialog) {
		this.dialog = dialog;
	}
	public final void onClick(View view) {
		ConfirmDialog.onConfirm(dialog);
		
		dialog.dismiss();	
	}
}
