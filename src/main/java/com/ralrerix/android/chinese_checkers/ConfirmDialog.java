/*
 * Dialog over the pause menu with two buttons: the OK button runs onConfirm through
 * ConfirmDialogListener, and the cancel button only dismisses it.
 */
package com.ralrerix.android.chinese_checkers;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

import com.gogo.chinese_checkers.R;

/**
 * Asks to confirm leaving the game from the pause menu.
 */
public final class ConfirmDialog extends Dialog {
	private PauseDialog pauseDialog;

	public ConfirmDialog(PauseDialog pauseDialog) {
		// Built on the pause dialog's board, so it appears over the same game activity as the
		// pause dialog.
		super(pauseDialog.board, R.style.DialogPauseTheme);
		this.pauseDialog = pauseDialog;
	}

	/**
	 * Back to the start menu; auto save stays on, so the game can be continued.
	 */
	static void onConfirm(ConfirmDialog dialog) {
		dialog.pauseDialog.returnToStartMenu();
		// The pause dialog is dismissed before its board activity is finished, so no dialog window
		// is left open on a finishing activity.
		dialog.pauseDialog.dismiss();
		dialog.pauseDialog.board.finish();
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_confirm_quit);

		final Button ok = (Button) findViewById(R.id.btn_confirm_quit);
		ok.setOnClickListener(new ConfirmDialogListener(this));
		final Button cancel = (Button) findViewById(R.id.btn_cancel_quit);
		cancel.setOnClickListener(new DismissDialogListener(this));
	}
}
