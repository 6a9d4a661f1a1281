/*
 * Click handler on the ranking screen that sends the player back to the start menu through the
 * activity.
 */
package com.ralrerix.android.chinese_checkers;

import android.view.View;

final class RankingBackListener implements View.OnClickListener {
	private RankingActivity activity;
	
	RankingBackListener(RankingActivity activity){
		this.activity = activity;
	}
	
	public final void onClick(View view) {
		activity.returnToStartMenu();
	}
}
