/*
 * Click handler for the rate prompt's rate button; it passes its dialog to RatePromptDialog.rate.
 */
package com.ralrerix.android.chinese_checkers;

import android.view.View;

final class RateNowListener implements View.OnClickListener {
	private RatePromptDialog dialog;

	RateNowListener(RatePromptDialog dialog) {
		this.dialog = dialog;
	}

	public final void onClick(View view) {
		RatePromptDialog.rate(dialog);
	}
}
