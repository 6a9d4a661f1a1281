/*
 * Closes the dialog it was built with whenever the view it is attached to is clicked.
 */
package com.ralrerix.android.chinese_checkers;

import android.app.Dialog;
import android.view.View;

final class DialogDismissClickListener implements View.OnClickListener {

	private Dialog dialog;
	
	DialogDismissClickListener(Dialog p){
		this.dialog = p;
	}
	
	@Override
	public final void onClick(View v) {
		
		dialog.dismiss();
		
	}

}
