/*
 * Reset button handler on the statistics screen; a click resets nothing itself but hands the
 * screen and the three count TextViews to StatsScreen.confirmReset.
 */
package com.ralrerix.android.chinese_checkers;

import android.view.View;
import android.widget.TextView;

final class ResetStatsListener implements View.OnClickListener {
	private StatsScreen screen;
	private final TextView playedTimes;
	private final TextView winCount;
	private final TextView lossCount;
	
	ResetStatsListener(StatsScreen screen, TextView playedTimes, TextView winCount, TextView lossCount){
		this.screen = screen;
		this.playedTimes = playedTimes;
		this.winCount = winCount;
		this.lossCount = lossCount;
	}
	
	/**
	 * Asks to confirm before the statistics are zeroed.
	 */
	public final void onClick(View view) {
		StatsScreen.confirmReset(screen, playedTimes, winCount, lossCount);
	}
}
