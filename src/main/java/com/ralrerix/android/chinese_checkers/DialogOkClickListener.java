/*
 * Confirms the new-version dialog: calls NewVersionDialog.openMarket on it first, then dismisses
 * it.
 */
package com.ralrerix.android.chinese_checkers;

import android.view.View;

final class DialogOkClickListener implements View.OnClickListener {

	private NewVersionDialog dialog;
	
	DialogOkClickListener(NewVersionDialog pl) {
		this.dialog = pl;
	}

	@Override
	public final void onClick(View v) {
		NewVersionDialog.openMarket(this.dialog);
		dialog.dismiss();
	}

}
