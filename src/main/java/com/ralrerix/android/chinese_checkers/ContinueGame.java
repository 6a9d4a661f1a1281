/*
 * Opens the saved games list from the start menu. If no SaveDatabase was passed in, it first
 * fetches the instance and stores it on the activity as well.
 */
package com.ralrerix.android.chinese_checkers;

import com.ralrerix.android.chinese_checkers.game.SaveDatabase;

/**
 * Opens the list of saved games on the start menu.
 */
final class ContinueGame {
	private StartMenuActivity activity;
	private SaveDatabase saveManager;

	ContinueGame(StartMenuActivity activity, SaveDatabase saveManager) {
		this.activity = activity;
		this.saveManager = saveManager;
	}

	final void start() {
		// Kept in the menu, which closes it in onDestroy.
		if (saveManager == null) {
			saveManager = SaveDatabase.getInstance(activity);
			activity.saveManager = saveManager;
		}
		(new LoadGameScreen(activity, saveManager)).show();
	}
}
