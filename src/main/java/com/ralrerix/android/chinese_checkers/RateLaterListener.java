package com.ralrerix.android.chinese_checkers;

import android.view.View;

final class RateLaterListener implements View.OnClickListener {
	private RatePromptDialog dialog;

	RateLaterListener(RatePromptDialog dialog) {
		this.dialog = dialog;
	}

	public final void onClick(View view) {
		dialog.dismiss();
	}
}
