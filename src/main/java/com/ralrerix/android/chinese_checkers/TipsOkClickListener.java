/*
 * OK button handler of the tips dialog; it only forwards the dialog to TipsDialog.onOkClicked.
 */
package com.ralrerix.android.chinese_checkers;

import android.view.View;

final class TipsOkClickListener implements View.OnClickListener {
	private TipsDialog dialog;
	
	TipsOkClickListener(TipsDialog dialog){
		this.dialog = dialog;
	}
	
	public final void onClick(View view) {
		TipsDialog.onOkClicked(dialog);
	}
}
