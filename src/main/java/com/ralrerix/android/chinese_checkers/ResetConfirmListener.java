/*
 * Button handler for the reset confirmation dialog; it carries the played, win and loss TextViews
 * through to StatsScreen.resetStats so the reset can update them as well.
 */
package com.ralrerix.android.chinese_checkers;

import android.content.DialogInterface;
import android.widget.TextView;

final class ResetConfirmListener implements DialogInterface.OnClickListener {
	private StatsScreen screen;
	private final TextView playedTimes;
	private final TextView winCount;
	private final TextView lossCount;
	
	ResetConfirmListener(StatsScreen screen, TextView playedTimes, TextView winCount, TextView lossCount){
		this.screen = screen;
		this.playedTimes = playedTimes;
		this.winCount = winCount;
		this.lossCount = lossCount;
	}
	
	/**
	 * Serves both buttons: only the positive one resets; the other just closes the dialog.
	 */
	public final void onClick(DialogInterface dialog, int which) {
		// which is compared with DialogInterface.BUTTON_POSITIVE, so this one listener can be set
		// on any button of the dialog.
		if (which == DialogInterface.BUTTON_POSITIVE) {
			StatsScreen.resetStats(screen, playedTimes, winCount, lossCount);
		}
	}
}
