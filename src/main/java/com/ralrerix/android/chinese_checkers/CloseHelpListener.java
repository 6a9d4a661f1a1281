/*
 * Click handler that ends the in-game help activity by calling finish on it.
 */
package com.ralrerix.android.chinese_checkers;

import android.view.View;

final class CloseHelpListener implements View.OnClickListener {
	private HelpInGameActivity activity;
	
	CloseHelpListener(HelpInGameActivity activity){
		this.activity = activity;
	}
	public final void onClick(View view) {
		activity.finish();		
	}
}
